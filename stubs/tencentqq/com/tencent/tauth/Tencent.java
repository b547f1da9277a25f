// Stand-in for the Tencent QQ connect SDK (not available here): written from the app's calls.
package com.tencent.tauth;

/** QQ connect entry; only the user's consent flag is kept here. */
public class Tencent {
    private static volatile boolean permissionGranted;

    private Tencent() {
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}
