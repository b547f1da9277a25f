// Stand-in for the CC live SDK (com.bokecc.sdk, not available here): written from the app's calls.
package com.bokecc.sdk.mobile.live.pojo;

/** Login result data; the app only passes it through. */
public class RoomInfo {
}
