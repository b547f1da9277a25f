// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.callback;

import com.gensee.entity.ChatMsg;

/** Chat events of a room. */
public interface IChatCallBack {
    void onChatJoinConfirm(boolean confirm);

    void onChatEnable(boolean enable);

    void onChatMode(int mode);

    void onChatMessage(ChatMsg msg);

    void onChatCensor(long userId, String msgId);
}
