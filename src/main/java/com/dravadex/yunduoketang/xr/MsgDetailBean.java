/*
 * Holds one message's title, id, content and creation time, and is Parcelable so it can be put
 * into an Intent or Bundle and rebuilt on the other side.
 */
package com.dravadex.yunduoketang.xr;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息详情：随 Intent 传给消息详情页，也由推送事件携带
 */
public class MsgDetailBean implements Parcelable {
    private String title;
    private long id;
    private String content;
    private String createTime;

    public MsgDetailBean(String title, long id, String content, String createTime) {
        this.title = title;
        this.id = id;
        this.content = content;
        this.createTime = createTime;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other mixes up the fields.
     */
    protected MsgDetailBean(Parcel in) {
        title = in.readString();
        id = in.readLong();
        content = in.readString();
        createTime = in.readString();
    }

    /**
     * Required by Parcelable to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<MsgDetailBean> CREATOR = new Creator<MsgDetailBean>() {
        @Override
        public MsgDetailBean createFromParcel(Parcel in) {
            return new MsgDetailBean(in);
        }

        @Override
        public MsgDetailBean[] newArray(int size) {
            return new MsgDetailBean[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeLong(id);
        dest.writeString(content);
        dest.writeString(createTime);
    }
}
