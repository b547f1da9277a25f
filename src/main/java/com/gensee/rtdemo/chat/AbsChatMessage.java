package com.gensee.rtdemo.chat;

/**
 * One chat line of a live room or a recording: who sent it, when, and its plain and rich text.
 * Abstract so that each kind of message (public, private, history) is its own type.
 */
public abstract class AbsChatMessage {
    private String id;
    private String rich;
    private int senderRole;
    /** Milliseconds since the epoch. */
    private long time;
    private long sendUserId;
    private String sendUserName;
    private String text;
    /** Whether the list shows a time label above this line. */
    protected boolean showTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRich() {
        return rich;
    }

    public void setRich(String rich) {
        this.rich = rich;
    }

    public int getSenderRole() {
        return senderRole;
    }

    public void setSenderRole(int senderRole) {
        this.senderRole = senderRole;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(long sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isShowTime() {
        return showTime;
    }
}
