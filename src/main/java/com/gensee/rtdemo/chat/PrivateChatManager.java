/*
 * Holds private chat messages grouped by the other user's id, in one shared instance that callers
 * reach through getIns.
 */
package com.gensee.rtdemo.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Private chat messages, one conversation per other user, kept while the room is open. */
public class PrivateChatManager {

    private static final PrivateChatManager INSTANCE = new PrivateChatManager();
    /**
     * Each user id maps to its messages in the order addMsg received them.
     */
    private final Map<Long, List<AbsChatMessage>> mConversations = new HashMap<>();

    public static PrivateChatManager getIns() {
        return INSTANCE;
    }

    public void addMsg(long userId, AbsChatMessage msg) {
        getMsgListByUserId(userId).add(msg);
    }

    public List<AbsChatMessage> getMsgListByUserId(long userId) {
        List<AbsChatMessage> list = mConversations.get(userId);
        // The first request for a user stores a new empty list, so addMsg and every caller of this
        // method share that same list object.
        if (list == null) {
            list = new ArrayList<>();
            mConversations.put(userId, list);
        }
        return list;
    }
}
