/*
 * Names one home page course module; its sequence places the module among the home page sections.
 */
package com.dravadex.yunduoketang.net.response.bean;

/**
 * 首页的课程模块；sequence 对应首页 sequences 中的顺序号
 */
public class CourseModuleListBean {

    private int sequence;
    private String moduleName;

    public int getSequence() {
        return sequence;
    }

    public String getModuleName() {
        return moduleName;
    }
}
