/*
 * Passes one CourseTypeBean from sender to receiver; the bean is given in the constructor and only
 * read back through its getter.
 */
package com.dravadex.yunduoketang.view.event;

import com.dravadex.yunduoketang.view.bean.CourseTypeBean;

public class XrHomeSearchToCourseEvent {
   private CourseTypeBean typeBean;
    public CourseTypeBean getTypeBean() {
        return typeBean;
    }

    public XrHomeSearchToCourseEvent(CourseTypeBean typeBean) {
        this.typeBean=typeBean;
    }
}
