/*
 * Holds one home-page question bank: its id, an allowUse code, and its subjects as database
 * Subject entities, each returned unchanged by its getter.
 */
package com.dravadex.yunduoketang.net.response.bean;

import com.dravadex.yunduoketang.database.bean.Subject;

import java.util.ArrayList;

/**
 * 首页题库：题库 id、是否有做题权限（0 无）和它的科目
 */
public class TikuListBean {

    private int id;
    private int allowUse;
    private ArrayList<Subject> subject;

    public int getId() {
        return id;
    }

    public int getAllowUse() {
        return allowUse;
    }

    public ArrayList<Subject> getSubject() {
        return subject;
    }
}
