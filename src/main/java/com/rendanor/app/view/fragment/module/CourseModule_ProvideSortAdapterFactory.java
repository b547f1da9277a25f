/*
 * Dagger Factory behind the "sort" qualified CourseSortAdapter: get() delegates to
 * CourseModule.provideSortAdapter, so every call yields a new adapter, and a null return is turned
 * into a NullPointerException rather than handed on.
 */
package com.rendanor.app.view.fragment.module;

import com.dravadex.yunduoketang.view.adapter.CourseSortAdapter;

import dagger.internal.Factory;

public final class CourseModule_ProvideSortAdapterFactory implements Factory<CourseSortAdapter> {
  private final CourseModule module;

  public CourseModule_ProvideSortAdapterFactory(CourseModule module) {
    this.module = module;
  }

  @Override
  public CourseSortAdapter get() {  
    CourseSortAdapter result = module.provideSortAdapter();
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<CourseSortAdapter> create(CourseModule module) {
    return new CourseModule_ProvideSortAdapterFactory(module);
  }
}
