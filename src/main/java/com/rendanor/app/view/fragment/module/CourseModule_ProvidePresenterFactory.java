/*
 * Dagger Factory for CoursePresenter that holds the CourseModule plus providers for CourseManager
 * and DaoSession. On each get() it pulls one value from each provider and hands both to the
 * module's providePresenter. The factory keeps nothing between calls, so each get() builds a new
 * presenter.
 */
package com.rendanor.app.view.fragment.module;

import com.rendanor.app.view.fragment.presenter.CoursePresenter;
import com.dravadex.yunduoketang.data.CourseManager;
import com.dravadex.yunduoketang.database.dao.DaoSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseModule_ProvidePresenterFactory implements Factory<CoursePresenter> {
  private final CourseModule module;

  private final Provider<CourseManager> courseManagerProvider;

  private final Provider<DaoSession> daoSessionProvider;

  public CourseModule_ProvidePresenterFactory(CourseModule module, Provider<CourseManager> courseManagerProvider, Provider<DaoSession> daoSessionProvider) {
    this.module = module;
    this.courseManagerProvider = courseManagerProvider;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public CoursePresenter get() {  
    // Arguments are evaluated left to right, so the CourseManager provider is queried before the
    // DaoSession provider, and a throwing provider stops the call before the presenter exists.
    CoursePresenter result = module.providePresenter(courseManagerProvider.get(), daoSessionProvider.get());
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<CoursePresenter> create(CourseModule module, Provider<CourseManager> courseManagerProvider, Provider<DaoSession> daoSessionProvider) {
    return new CourseModule_ProvidePresenterFactory(module, courseManagerProvider, daoSessionProvider);
  }
}
