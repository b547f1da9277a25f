// Stand-in for the Umeng share SDK (not available here): written from the app's calls.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** One entry of a share board: the target platform. */
public class SnsPlatform {
    public SHARE_MEDIA mPlatform;

    public SnsPlatform(SHARE_MEDIA platform) {
        this.mPlatform = platform;
    }
}
