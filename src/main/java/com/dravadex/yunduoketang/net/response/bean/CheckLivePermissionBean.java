/*
 * Holds the answer to a live or replay permission check, read from JSON. flag and reason decide
 * whether the user may enter. The other fields carry what each live platform needs to open a room:
 * tokens, user auth, replay addresses and CC parameters. The nested AllReplayUrl groups the full
 * replay records, and each ZsRecord holds one replay address.
 */
package com.dravadex.yunduoketang.net.response.bean;

import com.dravadex.yunduoketang.view.bean.ZsAuthBean;

import java.util.List;

/**
 * 直播/回放权限检查结果。flag 为 0 表示允许进入，否则 reason 是拒绝原因；
 * 其余字段是各直播平台进入房间所需的参数。
 */
public class CheckLivePermissionBean {

    /**
     * This is the class's own field, separate from any envelope flag: it reports the permission
     * result, not whether the request succeeded.
     */
    private int flag;
    private String reason;
    //欢拓 access_token
    private String assessToken;
    //展示互动的用户认证
    private ZsAuthBean zsAuth;
    /**
     * A single replay address, separate from the full record list in allReplayUrl.
     */
    private String replayUrl;
    private String tkyAccount;
    //公开课昵称（URL 编码）
    private String publicUserName;
    //全部回放记录
    private AllReplayUrl allReplayUrl;
    //CC 直播参数
    private YunduoCcLiveParams ccPaream;

    public int getFlag() {
        return flag;
    }

    public String getReason() {
        return reason;
    }

    public String getAssessToken() {
        return assessToken;
    }

    public ZsAuthBean getZsAuth() {
        return zsAuth;
    }

    public String getReplayUrl() {
        return replayUrl;
    }

    public String getTkyAccount() {
        return tkyAccount;
    }

    public String getPublicUserName() {
        return publicUserName;
    }

    public AllReplayUrl getAllReplayUrl() {
        return allReplayUrl;
    }

    public YunduoCcLiveParams getCcPaream() {
        return ccPaream;
    }

    /**
     * 全部回放记录：展示互动（zsRecordList）和天空云的回放
     */
    public static class AllReplayUrl {

        private List<ZsRecord> zsRecordList;

        public List<ZsRecord> getZsRecordList() {
            return zsRecordList;
        }

        /**
         * 一条展示互动回放；url 形如 .../{liveromm}?...
         */
        public static class ZsRecord {
            /**
             * Full replay address; the live room id is the last path segment before the query
             * string.
             */
            private String url;

            public String getUrl() {
                return url;
            }
        }

        /**
         * 一条天空云回放
         */
        public static class RecordlistBean {
        }
    }
}
