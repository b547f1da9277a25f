package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TikuPaper {

    @Id(autoincrement = true)
    private Long id;
    private long remote_id;
    private String paper_name;
    private String paper_type;
    private String paper_status;
    private int tku_subject_id;

    @Generated(hash = 1877782580)
    public TikuPaper(Long id, long remote_id, String paper_name, String paper_type, String paper_status, int tku_subject_id) {
        this.id = id;
        this.remote_id = remote_id;
        this.paper_name = paper_name;
        this.paper_type = paper_type;
        this.paper_status = paper_status;
        this.tku_subject_id = tku_subject_id;
    }

    @Generated(hash = 498369318)
    public TikuPaper() {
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

    public String getPaper_name() {
        return this.paper_name;
    }

    public void setPaper_name(String paper_name) {
        this.paper_name = paper_name;
    }

    public String getPaper_type() {
        return this.paper_type;
    }

    public void setPaper_type(String paper_type) {
        this.paper_type = paper_type;
    }

    public String getPaper_status() {
        return this.paper_status;
    }

    public void setPaper_status(String paper_status) {
        this.paper_status = paper_status;
    }

    public int getTku_subject_id() {
        return this.tku_subject_id;
    }

    public void setTku_subject_id(int tku_subject_id) {
        this.tku_subject_id = tku_subject_id;
    }
}
