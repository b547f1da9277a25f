// Stand-in for the Umeng share SDK (not available here): written from the app's calls.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/** Share SDK entry. No share screen is ever started here, so there are no results to take back. */
public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Accepts the host activity's results; none belongs to a share here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
