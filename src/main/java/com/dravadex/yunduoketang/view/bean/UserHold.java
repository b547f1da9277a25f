/*
 * Describes one menu entry: an int name and an int id, a target Class, an optional Bundle, and
 * display flags. holeName and wxNickName are set only through setters.
 */
package com.dravadex.yunduoketang.view.bean;

import android.os.Bundle;

import javax.inject.Inject;

public class UserHold {
    private int id;
    private int name;
    private String holeName;
    private Class clazz;
    private Bundle bd;
    //是否需要登录
    boolean requireLogin =true;
    /**
     * Both layout flags start false and change only through their setters.
     */
    boolean showDivider=false;
    boolean showTopSpace =false;
    private String wxNickName;

    /**
     * Marked for a javax.inject injector, which must be able to supply the int and Class
     * arguments.
     */
    @Inject
    public UserHold(int name, int id, Class clazz) {
        this.id = id;
        this.name = name;
        this.clazz = clazz;
    }

    /**
     * Unlike the first constructor, this one also stores bd. With the first, bd stays null until
     * setBd is called.
     */
    public UserHold(int name, int id, Class clazz, Bundle bd) {
        this.id = id;
        this.name = name;
        this.clazz = clazz;
        this.bd = bd;
    }

    /**
     * The only constructor that sets requireLogin; the others leave it true.
     */
    public UserHold(int name, int id, Class clazz, Bundle bd, boolean requireLogin) {
        this.id = id;
        this.name = name;
        this.clazz = clazz;
        this.bd = bd;
        this.requireLogin = requireLogin;
    }

    public void setBd(Bundle bd) {
        this.bd = bd;
    }

    public void setClazz(Class clazz) {
        this.clazz = clazz;
    }

    public void setHoleName(String holeName) {
        this.holeName = holeName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(int name) {
        this.name = name;
    }

    public void setRequireLogin(boolean requireLogin) {
        this.requireLogin = requireLogin;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void setShowTopSpace(boolean showTopSpace) {
        this.showTopSpace = showTopSpace;
    }

    public void setWxNickName(String wxNickName) {
        this.wxNickName = wxNickName;
    }

    public int getId() {
        return id;
    }

    public int getName() {
        return name;
    }

    public String getHoleName() {
        return holeName;
    }

    public Class getClazz() {
        return clazz;
    }

    public Bundle getBd() {
        return bd;
    }

    public boolean isRequireLogin() {
        return requireLogin;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public boolean isShowTopSpace() {
        return showTopSpace;
    }

    public String getWxNickName() {
        return wxNickName;
    }
}
