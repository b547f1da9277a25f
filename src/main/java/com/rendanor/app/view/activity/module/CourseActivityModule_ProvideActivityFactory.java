/*
 * Dagger Factory around CourseActivityModule.provideActivity. Every get() returns what the module
 * holds and throws NullPointerException if that is null, so the module must be built with a
 * non-null activity.
 */
package com.rendanor.app.view.activity.module;

import com.rendanor.app.view.activity.CourseActivity;

import dagger.internal.Factory;

public final class CourseActivityModule_ProvideActivityFactory
    implements Factory<CourseActivity> {
  private final CourseActivityModule module;

  public CourseActivityModule_ProvideActivityFactory(CourseActivityModule module) {
    this.module = module;
  }

  @Override
  public CourseActivity get() {
    CourseActivity provided = module.provideActivity();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Creates the factory bound to one module instance.
   */
  public static Factory<CourseActivity> create(CourseActivityModule module) {
    return new CourseActivityModule_ProvideActivityFactory(module);
  }
}
