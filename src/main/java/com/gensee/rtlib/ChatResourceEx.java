/*
 * Sets up chat emoticon images by running the inherited resource initialisation on a
 * ChatResourceEx, whose overrides report brow batch 1, load each PNG drawable sized to its own
 * dimensions and add no extra emoticons.
 */
package com.gensee.rtlib;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.gensee.chat.gif.AbsChatResource;

import java.util.List;

/**
 * 聊天窗口表情资源初始化
 */
public class ChatResourceEx extends ChatResource {
    private static final int BROW_BATCH_1_PNG = 1;

    public static void initChatResource(Context ctx) {
        // Switching to the application context keeps the setup from holding the caller's activity.
        ctx = ctx.getApplicationContext();
        ChatResource chatResource = new ChatResourceEx();
        // 初始化表情图片资源
        chatResource.initResource(ctx);
    }

    protected int getBrowBatch() {
        return BROW_BATCH_1_PNG;
    }

    @Override
    protected Drawable getPngDrawableForGif(Context context, String item, int resId) {
        Resources resources = context.getResources();
        Drawable drawable = resources.getDrawable(resId);
        // A Drawable needs bounds before drawing, so a 48x48 image gets bounds (0,0,48,48).
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    @Override
    protected void onExtraBrowInit(List<AbsChatResource.Item> items) {

    }
}
