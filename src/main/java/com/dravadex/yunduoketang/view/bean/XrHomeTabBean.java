/*
 * Public-field holder: int ids and image value, and two names.
 */
package com.dravadex.yunduoketang.view.bean;

public class XrHomeTabBean {
    public int id;
    public int parentId;
    public int imageUrl;
    public String itemName;
    public String tabNmae;

}
