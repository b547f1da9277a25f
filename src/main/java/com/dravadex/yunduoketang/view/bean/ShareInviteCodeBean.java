/*
 * Pairs a label, a drawable resource id and a Umeng SnsPlatform for one share option. The fields
 * are set only in the constructor and are read through getters.
 */
package com.dravadex.yunduoketang.view.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

/**
 * 邀请码类
 */
public class ShareInviteCodeBean {

    String typeName;
    int imgResourceID;
    SnsPlatform share_media;

    public ShareInviteCodeBean(String typeName, int imgResourceID, SnsPlatform share_media) {
        this.typeName = typeName;
        this.imgResourceID = imgResourceID;
        this.share_media = share_media;
    }

    public String getTypeName() {
        return typeName;
    }


    public int getImgResourceID() {
        return imgResourceID;
    }



    public SnsPlatform getShare_media() {
        return share_media;
    }

}
