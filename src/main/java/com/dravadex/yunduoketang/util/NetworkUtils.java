/*
 * Reports whether the device has a connected network and whether that network is mobile data. Both
 * checks read the active NetworkInfo from a shared private lookup through ConnectivityManager, and
 * a null context, a missing service or no active network makes both return false.
 */
package com.dravadex.yunduoketang.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the device.
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    /** Whether any network is connected. */
    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /** Whether the connected network is mobile data (not Wi-Fi). */
    public static boolean isGSM(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Only TYPE_MOBILE counts, so Wi-Fi, Ethernet or any other connected type gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null here means the service is unavailable or no network is active, and both callers
        // treat that as not connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
