package com.gensee.rtlib;

import android.content.Context;

import com.gensee.chat.gif.AbsChatResource;

/**
 * Sets up the emoji ("brow") images that the chat input and chat lines draw. This base uses the
 * SDK's own set (batch 0); subclasses such as ChatResourceEx pick another batch and add images.
 */
public class ChatResource extends AbsChatResource {

    /**
     * Loads the emoji set once per call, on the application context so that no Activity is kept.
     */
    public static void initChatResource(Context ctx) {
        ctx = ctx.getApplicationContext();
        ChatResource chatResource = new ChatResource();
        chatResource.initResource(ctx);
    }
}
