// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.download;

/** A recording download: its id, the nick name it was added under, state, percent and size. */
public class VodDownLoadEntity {
    private final String downLoadId;
    private final String nickName;
    private int status = VodDownLoadStatus.WAIT.getStatus();
    private int nPercent;
    private long length;

    public VodDownLoadEntity(String downLoadId, String nickName) {
        this.downLoadId = downLoadId;
        this.nickName = nickName;
    }

    public String getDownLoadId() {
        return downLoadId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getnPercent() {
        return nPercent;
    }

    public long getLength() {
        return length;
    }
}
