/*
 * Dagger Factory behind the "type" qualified adapter: each get() asks CourseModule for a new
 * CourseSortAdapter, because the factory keeps nothing between calls. A null result is rejected
 * with a NullPointerException rather than handed on.
 */
package com.rendanor.app.view.fragment.module;

import com.dravadex.yunduoketang.view.adapter.CourseSortAdapter;

import dagger.internal.Factory;

public final class CourseModule_ProvideCourseAdapterFactory implements Factory<CourseSortAdapter> {
  private final CourseModule module;

  public CourseModule_ProvideCourseAdapterFactory(CourseModule module) {
    this.module = module;
  }

  @Override
  public CourseSortAdapter get() {  
    CourseSortAdapter result = module.provideCourseAdapter();
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<CourseSortAdapter> create(CourseModule module) {
    return new CourseModule_ProvideCourseAdapterFactory(module);
  }
}
