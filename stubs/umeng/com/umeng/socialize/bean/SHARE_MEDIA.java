// Stand-in for the Umeng share SDK (not available here): written from the app's calls.
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

/** The share targets the app offers. */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    MORE;

    /** A share-board entry for this target. */
    public SnsPlatform toSnsPlatform() {
        return new SnsPlatform(this);
    }
}
