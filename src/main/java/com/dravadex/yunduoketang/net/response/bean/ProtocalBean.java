/*
 * Holds a course's agreement settings as three integer codes that the getters return unchanged;
 * each code's meaning is noted on its field.
 */
package com.dravadex.yunduoketang.net.response.bean;

/**
 * 课程的协议设置
 */
public class ProtocalBean {

    //协议类型：1 按套餐签署，其它按课程签署
    private int type;
    //0 表示没有启用任何阶段
    private int status;
    //1 表示签署协议后方可学习
    private int useTime;

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getUseTime() {
        return useTime;
    }
}
