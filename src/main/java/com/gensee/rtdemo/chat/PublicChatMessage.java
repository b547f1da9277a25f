package com.gensee.rtdemo.chat;

/**
 * A message sent to the whole room. The room decides per message whether its time is shown.
 */
public class PublicChatMessage extends AbsChatMessage {

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }
}
