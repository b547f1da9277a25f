/*
 * Dagger module that keeps the CourseFragment passed to its constructor and builds the course
 * screen's presenter and both sort adapters around it, all marked @CourseScope. The same fragment
 * reference goes into every object it builds, and a null fragment is passed on unchecked.
 */
package com.rendanor.app.view.fragment.module;

import com.rendanor.app.view.fragment.CourseFragment;
import com.rendanor.app.view.fragment.presenter.CoursePresenter;
import com.rendanor.app.view.fragment.scope.CourseScope;
import com.dravadex.yunduoketang.data.CourseManager;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.view.adapter.CourseSortAdapter;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class CourseModule {

    private CourseFragment mCourseFragment;

    public CourseModule(CourseFragment mCourseFragment) {
        this.mCourseFragment = mCourseFragment;
    }

    @CourseScope
    @Provides
    CoursePresenter providePresenter(CourseManager mCourseManager,DaoSession mSession){
        return new CoursePresenter(mCourseFragment,mCourseManager,mSession);
    }

    @CourseScope
    @Provides @Named("sort")
    CourseSortAdapter provideSortAdapter(){
        return new CourseSortAdapter(mCourseFragment);
    }

    @CourseScope
    @Provides @Named("type")
    CourseSortAdapter provideCourseAdapter(){
        return new CourseSortAdapter(mCourseFragment);
    }

}
