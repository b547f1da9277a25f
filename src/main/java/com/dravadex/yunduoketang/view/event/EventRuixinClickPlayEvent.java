/*
 * Event holding an int type and a Bundle, both stored as given. Only the bundle can be read back
 * through a getter.
 */
package com.dravadex.yunduoketang.view.event;

import android.os.Bundle;

/**
 * 点击回放：bundle 中是播放回放所需的参数
 */
public class EventRuixinClickPlayEvent {
    private int type;
    private Bundle bundle;

    public EventRuixinClickPlayEvent(int type, Bundle bundle) {
        this.type = type;
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
