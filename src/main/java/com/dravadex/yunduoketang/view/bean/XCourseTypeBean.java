/*
 * A selectable option with a title, a params string and a long value, all fixed by the
 * three-argument constructor. Only the checked flag changes afterwards. The no-argument
 * constructor leaves null, 0 and false.
 */
package com.dravadex.yunduoketang.view.bean;

public class XCourseTypeBean {
    private boolean isChecked;
    private String title;
    private String params;
    private long value;

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public long getValue() {
        return value;
    }

    public XCourseTypeBean(String title, String params, long value) {
        this.title = title;
        this.params = params;
        this.value = value;
    }

    public XCourseTypeBean() {
        super();
    }

    public String getParams() {
        return params;
    }

}
