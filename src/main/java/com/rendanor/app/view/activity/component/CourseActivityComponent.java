package com.rendanor.app.view.activity.component;

import com.rendanor.app.view.activity.module.CourseActivityModule;
import com.rendanor.app.view.fragment.component.CourseComponent;
import com.rendanor.app.view.fragment.module.CourseModule;
import com.rendanor.app.view.fragment.scope.MainScope;

import dagger.Subcomponent;

/**
 * Component of the course screen, made by AppComponent.plus(CourseActivityModule). It makes the
 * component of the CourseFragment the screen hosts.
 */
@MainScope
@Subcomponent(modules = CourseActivityModule.class)
public interface CourseActivityComponent {

    /** The course list's component (CoursePresenter and the two CourseSortAdapters). */
    CourseComponent plus(CourseModule courseModule);
}
