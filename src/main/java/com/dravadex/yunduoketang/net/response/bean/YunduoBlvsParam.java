/*
 * Holds one live provider's viewer parameters as three strings: the provider user id, the channel
 * id and the chat user id. The getters return them unchanged.
 */
package com.dravadex.yunduoketang.net.response.bean;

import java.io.Serializable;

/**
 * 保利威视直播参数；随 LiveFace 序列化，所以可序列化
 */
public class YunduoBlvsParam implements Serializable {

    private String blvsUserId;
    private String channelId;
    private String chatUserId;

    public String getBlvsUserId() {
        return blvsUserId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChatUserId() {
        return chatUserId;
    }
}
