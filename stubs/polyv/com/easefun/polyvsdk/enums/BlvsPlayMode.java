// Stand-in for the Polyv video SDK (com.easefun, not available here): written from the app's calls.
package com.easefun.polyvsdk.enums;

/** Screen orientation a video player opens in. */
public enum BlvsPlayMode {
    landScape
}
