/*
 * Read-only holder for one contact entry: a type, an on/off switch and a value, with getters but
 * no setters.
 */
package com.dravadex.yunduoketang.net.response.bean;

public class ContactUsItemBean {
    String contactType;
    boolean openSwitch;
    String value;

    public String getContactType() {
        return contactType;
    }

    public boolean isOpenSwitch() {
        return openSwitch;
    }

    public String getValue() {
        return value;
    }
}
