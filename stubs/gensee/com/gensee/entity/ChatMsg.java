// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.entity;

/** A chat message: type 0 is public, type 2 is private. */
public class ChatMsg {
    private String id;
    private String content;
    private String richText;
    private String sender;
    private long senderId;
    private int senderRole;
    private long receiverId;
    private int chatMsgType;
    private long timeStamp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRichText() {
        return richText;
    }

    public void setRichText(String richText) {
        this.richText = richText;
    }

    public String getSender() {
        return sender;
    }

    public long getSenderId() {
        return senderId;
    }

    public int getSenderRole() {
        return senderRole;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    public int getChatMsgType() {
        return chatMsgType;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
