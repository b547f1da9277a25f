package com.gensee.rtdemo.chat;

/**
 * A message between two users; it also records who receives it.
 */
public class PrivateChatMessage extends AbsChatMessage {
    private long receiveUserId;

    public void setReceiveUserId(long receiveUserId) {
        this.receiveUserId = receiveUserId;
    }
}
