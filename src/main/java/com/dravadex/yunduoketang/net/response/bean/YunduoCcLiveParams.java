/*
 * Holds one live provider's room and replay parameters: user id, live room id, live id, replay id,
 * viewer name and password, all kept as strings and returned unchanged. Like the other live
 * parameter beans, it is Serializable.
 */
package com.dravadex.yunduoketang.net.response.bean;

import java.io.Serializable;

/**
 * CC 直播参数
 */
public class YunduoCcLiveParams implements Serializable {

    private String userId;
    private String liveRoomId;
    private String liveId;
    private String rePlayId;
    private String viewername;
    private String passWord;

    public String getUserId() {
        return userId;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getRePlayId() {
        return rePlayId;
    }

    public String getViewername() {
        return viewername;
    }

    public String getPassWord() {
        return passWord;
    }
}
