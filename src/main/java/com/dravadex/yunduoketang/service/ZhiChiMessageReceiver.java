package com.dravadex.yunduoketang.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dravadex.yunduoketang.view.event.HomeZhiChiMessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the customer-service chat (Sobot, "智齿") broadcasts that MainActivity registers for and
 * passes the unread count on as a HomeZhiChiMessageEvent, which shows or hides the chat badges.
 */
public class ZhiChiMessageReceiver extends BroadcastReceiver {

    /** Sent by the chat SDK when the number of unread messages changes. */
    public static final String ACTION_UNREAD_COUNT = "sobot_unreadCountBrocast";
    /** Sent by the chat SDK when the user taps one of its message notifications. */
    public static final String ACTION_NOTIFICATION_CLICK = "sobot_notification_click";
    /** Extra of ACTION_UNREAD_COUNT: the unread message count. */
    public static final String EXTRA_NO_READ_COUNT = "noReadCount";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case ACTION_UNREAD_COUNT:
                EventBus.getDefault().post(new HomeZhiChiMessageEvent(intent.getIntExtra(EXTRA_NO_READ_COUNT, 0)));
                break;
            case ACTION_NOTIFICATION_CLICK:
                // The user goes to read the messages, so the badges are cleared.
                EventBus.getDefault().post(new HomeZhiChiMessageEvent(0));
                break;
            default:
        }
    }
}
