/*
 * Serializable holder for four contact strings (phone, QQ, WX and WeiBo), with a plain getter and
 * setter for each and no checks on their values.
 */
package com.dravadex.yunduoketang.net.response.bean;

import java.io.Serializable;

/**
 * 联系我们详情
 */
public class ContactUsBean implements Serializable {
    String phone;
    String QQ;
    String WX;
    String WeiBo;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public void setWX(String WX) {
        this.WX = WX;
    }

    public void setWeiBo(String weiBo) {
        WeiBo = weiBo;
    }

    public String getPhone() {
        return phone;
    }

    public String getQQ() {
        return QQ;
    }

    public String getWX() {
        return WX;
    }

    public String getWeiBo() {
        return WeiBo;
    }
}
