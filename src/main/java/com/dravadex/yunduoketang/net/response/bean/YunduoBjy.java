/*
 * Holds one live provider's parameters for a room and its replay: the room, the user role, a
 * private domain, the user's name, avatar and number, and two separate signatures, one for
 * entering live and one for replay. All values are strings returned unchanged.
 */
package com.dravadex.yunduoketang.net.response.bean;

import java.io.Serializable;

/**
 * 百家云直播参数；随 LiveFace 序列化，所以可序列化
 */
public class YunduoBjy implements Serializable {

    //直播房间号（数字）
    private String roomId;
    //用户角色（数字）
    private String userRole;
    //私有域名
    private String privateDomain;
    private String userName;
    private String userAvatar;
    /**
     * A string like the other identifiers; nothing here checks its format.
     */
    private String userNumber;
    //进入直播的签名
    private String sign;
    //回放的签名
    private String token;

    public String getRoomId() {
        return roomId;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getPrivateDomain() {
        return privateDomain;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public String getSign() {
        return sign;
    }

    public String getToken() {
        return token;
    }
}
