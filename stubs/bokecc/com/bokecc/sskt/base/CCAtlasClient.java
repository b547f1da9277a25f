// Stand-in for the CC classroom SDK (com.bokecc.sskt, not available here): written from the app's calls.
package com.bokecc.sskt.base;

import com.bokecc.sskt.base.bean.InteractBean;
import com.bokecc.sskt.base.callback.OnInterludeMediaListener;
import com.bokecc.sskt.base.callback.OnMediaSyncListener;

/**
 * Classroom client. The CC classroom service is not available here: no class is ever joined, so
 * there is no stored media state and the listeners are kept but never called.
 */
public class CCAtlasClient {

    private static final CCAtlasClient INSTANCE = new CCAtlasClient();

    private OnInterludeMediaListener interludeMediaListener;
    private OnMediaSyncListener mediaSyncListener;

    private CCAtlasClient() {
    }

    public static CCAtlasClient getInstance() {
        return INSTANCE;
    }

    /** Class settings by key; none are stored without a class, so this is always empty. */
    public String getString(String key) {
        return "";
    }

    /** Class settings by key; none are stored without a class, so this gives the default. */
    public boolean getBoolean(String key, boolean defValue) {
        return defValue;
    }

    /** The shared-media state of the joined class: null, as no class is joined. */
    public InteractBean getInteractBean() {
        return null;
    }

    public void setOnInterludeMediaListener(OnInterludeMediaListener listener) {
        this.interludeMediaListener = listener;
    }

    public void setOnMediaSyncListener(OnMediaSyncListener listener) {
        this.mediaSyncListener = listener;
    }
}
