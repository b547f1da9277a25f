package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TikuChapter {

    @Id(autoincrement = true)
    private Long id;
    private long remote_id;
    private String chapter_name;
    private int tiku_subject_id;
    private int chapter_order;
    private String del_flag;

    @Generated(hash = 1457486256)
    public TikuChapter(Long id, long remote_id, String chapter_name, int tiku_subject_id, int chapter_order, String del_flag) {
        this.id = id;
        this.remote_id = remote_id;
        this.chapter_name = chapter_name;
        this.tiku_subject_id = tiku_subject_id;
        this.chapter_order = chapter_order;
        this.del_flag = del_flag;
    }

    @Generated(hash = 532997041)
    public TikuChapter() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getRemote_id() {
        return this.remote_id;
    }

    public void setRemote_id(long remote_id) {
        this.remote_id = remote_id;
    }

    public String getChapter_name() {
        return this.chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public int getTiku_subject_id() {
        return this.tiku_subject_id;
    }

    public void setTiku_subject_id(int tiku_subject_id) {
        this.tiku_subject_id = tiku_subject_id;
    }

    public int getChapter_order() {
        return this.chapter_order;
    }

    public void setChapter_order(int chapter_order) {
        this.chapter_order = chapter_order;
    }

    public String getDel_flag() {
        return this.del_flag;
    }

    public void setDel_flag(String del_flag) {
        this.del_flag = del_flag;
    }
}
