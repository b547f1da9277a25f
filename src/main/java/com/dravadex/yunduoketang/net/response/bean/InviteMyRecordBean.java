/*
 * Holds one invitation record: inviter and invitee names, invite and reward type codes, the reward
 * value as text and the creation time as text. The fields are package-private and have getters
 * only.
 */
package com.dravadex.yunduoketang.net.response.bean;

/**
 * 邀请记录实体
 */
public class InviteMyRecordBean {

    int inviteType;
    String inviteName;
    String inviteesName;
    int rewardType;
    String rewardValue;
    String createTime;

    public int getInviteType() {
        return inviteType;
    }

    public String getInviteName() {
        return inviteName;
    }

    public String getInviteesName() {
        return inviteesName;
    }

    public int getRewardType() {
        return rewardType;
    }

    public String getRewardValue() {
        return rewardValue;
    }

    public String getCreateTime() {
        return createTime;
    }
}
