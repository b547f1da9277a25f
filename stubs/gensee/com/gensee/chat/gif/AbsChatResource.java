// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.chat.gif;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Emoji ("brow") resources for chat. The SDK's own emoji set is not available here, so the list
 * holds only what a subclass adds in onExtraBrowInit.
 */
public abstract class AbsChatResource {
    /** One emoji: the text code it stands for and its drawable resource. */
    public static class Item {
    }

    private final List<Item> items = new ArrayList<>();

    public void initResource(Context context) {
        items.clear();
        onExtraBrowInit(items);
    }

    protected int getBrowBatch() {
        return 0;
    }

    protected Drawable getPngDrawableForGif(Context context, String item, int resId) {
        return context.getResources().getDrawable(resId);
    }

    protected void onExtraBrowInit(List<Item> items) {
    }
}
