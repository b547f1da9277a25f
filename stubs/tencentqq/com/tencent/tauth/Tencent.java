// Stand-in for the Tencent QQ connect SDK (not available here): written from the app's calls.
package com.tencent.tauth;

/** QQ connect entry; nothing here reads the user's consent. */
public class Tencent {
    private Tencent() {
    }

    public static void setIsPermissionGranted(boolean granted) {
    }
}
