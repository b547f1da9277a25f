/*
 * Event holding an int type and a Bundle, both stored as given. Only the bundle can be read back
 * through a getter.
 */
package com.dravadex.yunduoketang.view.event;

import android.os.Bundle;

/**
 * 点击直播：bundle 中是进入直播间所需的参数
 */
public class EventRuixinClickLiveEvent {
    private int type;
    private Bundle bundle;

    public EventRuixinClickLiveEvent(int type, Bundle bundle) {
        this.type = type;
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
