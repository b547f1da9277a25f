package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

@Entity
public class TikuSection {

    @Id(autoincrement = true)
    private Long id;
    private long remote_id;
    private String section_name;
    private long chapter_id;
    private int section_order;
    private int del_flag;
    @Transient
    private int topic_num;
    @Transient
    private int answer_num;
    @Transient
    private boolean unfinishTikuUserExercise;
    @Transient
    private int currentPostion;
    @Transient
    private int allPostion;
    @Transient
    private boolean lastChapter;

    @Generated(hash = 1038694243)
    public TikuSection(Long id, long remote_id, String section_name, long chapter_id, int section_order, int del_flag) {
        this.id = id;
        this.remote_id = remote_id;
        this.section_name = section_name;
        this.chapter_id = chapter_id;
        this.section_order = section_order;
        this.del_flag = del_flag;
    }

    @Generated(hash = 1261841520)
    public TikuSection() {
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

    public String getSection_name() {
        return this.section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public long getChapter_id() {
        return this.chapter_id;
    }

    public void setChapter_id(long chapter_id) {
        this.chapter_id = chapter_id;
    }

    public int getSection_order() {
        return this.section_order;
    }

    public void setSection_order(int section_order) {
        this.section_order = section_order;
    }

    public int getDel_flag() {
        return this.del_flag;
    }

    public void setDel_flag(int del_flag) {
        this.del_flag = del_flag;
    }

    public int getTopic_num() {
        return this.topic_num;
    }

    public void setTopic_num(int topic_num) {
        this.topic_num = topic_num;
    }

    public int getAnswer_num() {
        return this.answer_num;
    }

    public void setAnswer_num(int answer_num) {
        this.answer_num = answer_num;
    }

    public boolean getUnfinishTikuUserExercise() {
        return this.unfinishTikuUserExercise;
    }

    public void setUnfinishTikuUserExercise(boolean unfinishTikuUserExercise) {
        this.unfinishTikuUserExercise = unfinishTikuUserExercise;
    }

    public int getCurrentPostion() {
        return this.currentPostion;
    }

    public void setCurrentPostion(int currentPostion) {
        this.currentPostion = currentPostion;
    }

    public int getAllPostion() {
        return this.allPostion;
    }

    public void setAllPostion(int allPostion) {
        this.allPostion = allPostion;
    }

    public boolean getLastChapter() {
        return this.lastChapter;
    }

    public void setLastChapter(boolean lastChapter) {
        this.lastChapter = lastChapter;
    }
}
