package com.gensee.rtdemo.adapter;

import android.graphics.drawable.Drawable;

/**
 * Emoji ("avatar") picker of the chat input. The room screens receive the picked emoji through
 * {@link SelectAvatarInterface}.
 */
public class GridViewAvatarAdapter {

    /**
     * Told which emoji was picked: its text code and its image.
     */
    public interface SelectAvatarInterface {
        void selectAvatar(String code, Drawable drawable);
    }
}
