/*
 * Declares the course screen's injection surface: it injects a CourseFragment and exposes two
 * CourseSortAdapter bindings told apart only by their @Named qualifiers, "sort" and "type".
 */
package com.rendanor.app.view.fragment.component;

import com.rendanor.app.view.fragment.CourseFragment;
import com.rendanor.app.view.fragment.scope.CourseScope;
import com.dravadex.yunduoketang.view.adapter.CourseSortAdapter;

import javax.inject.Named;

@CourseScope
public interface CourseComponent {

    void inject(CourseFragment mCourseFragment);

    @Named("sort")
    CourseSortAdapter provideSortAdapter();

    @Named("type")
    CourseSortAdapter provideCourseAdapter();
}
