/*
 * Read-only holder for one lesson material, with getters only.
 */
package com.dravadex.yunduoketang.view.bean;

/**
 * 课次资料：名称、格式（带点，如 ".pdf"）和文件 id
 */
public class MaterialBean {

    private String name;
    private String format;
    /**
     * The id of the file the material refers to.
     */
    private long fileId;

    public String getName() {
        return name;
    }

    public String getFormat() {
        return format;
    }

    public long getFileId() {
        return fileId;
    }
}
