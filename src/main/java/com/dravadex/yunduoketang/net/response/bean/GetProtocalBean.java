/*
 * Holds the name and HTML text of one protocol waiting to be signed; both fields are Strings, so
 * the object serializes as it stands.
 */
package com.dravadex.yunduoketang.net.response.bean;

import java.io.Serializable;

/**
 * 待签署的协议（course/getSignProtocol）；随 Intent 传给协议页，所以可序列化
 */
public class GetProtocalBean implements Serializable {

    //协议名称
    private String name;
    //协议内容（HTML）
    private String content;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
