// Stand-in for the device-id SDK (not available here): written from the app's calls.
package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** Gives this device a lasting id: made once, then kept in the app's preferences. */
public class UTDevice {

    public static String getUtdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("utdevice", Context.MODE_PRIVATE);
        String id = prefs.getString("utdid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("utdid", id).apply();
        }
        return id;
    }
}
