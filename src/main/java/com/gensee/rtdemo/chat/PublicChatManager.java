package com.gensee.rtdemo.chat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The messages of the room's public chat, kept for the chat list while the room is open. */
public class PublicChatManager {

    private static final PublicChatManager INSTANCE = new PublicChatManager();
    private final List<AbsChatMessage> mMsgList = new ArrayList<>();

    public static PublicChatManager getIns() {
        return INSTANCE;
    }

    public List<AbsChatMessage> getMsgList() {
        return mMsgList;
    }

    public void addMsg(AbsChatMessage msg) {
        mMsgList.add(msg);
    }

    /** Removes the message the room withdrew: the one with this id sent by this user. */
    public void remove(long userId, String msgId) {
        Iterator<AbsChatMessage> it = mMsgList.iterator();
        while (it.hasNext()) {
            AbsChatMessage msg = it.next();
            if (msg.getSendUserId() == userId && msgId != null && msgId.equals(msg.getId())) {
                it.remove();
            }
        }
    }

    public void clearAll() {
        mMsgList.clear();
    }
}
