/*
 * Builds CoursePresenter instances for Dagger by taking the fragment, course manager and DAO
 * session from three providers each time get is called. create is a static shortcut that wraps the
 * same constructor. The factory holds no presenter itself, so every get returns a new instance.
 */
package com.rendanor.app.view.fragment.presenter;

import com.rendanor.app.view.fragment.CourseFragment;
import com.dravadex.yunduoketang.data.CourseManager;
import com.dravadex.yunduoketang.database.dao.DaoSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoursePresenter_Factory implements Factory<CoursePresenter> {
  private final Provider<CourseFragment> courseFragmentProvider;

  private final Provider<CourseManager> courseManagerProvider;

  private final Provider<DaoSession> daoSessionProvider;

  public CoursePresenter_Factory(
      Provider<CourseFragment> courseFragmentProvider,
      Provider<CourseManager> courseManagerProvider,
      Provider<DaoSession> daoSessionProvider) {
    this.courseFragmentProvider = courseFragmentProvider;
    this.courseManagerProvider = courseManagerProvider;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public CoursePresenter get() {
    return new CoursePresenter(
        courseFragmentProvider.get(), courseManagerProvider.get(), daoSessionProvider.get());
  }

  public static Factory<CoursePresenter> create(
      Provider<CourseFragment> courseFragmentProvider,
      Provider<CourseManager> courseManagerProvider,
      Provider<DaoSession> daoSessionProvider) {
    return new CoursePresenter_Factory(
        courseFragmentProvider, courseManagerProvider, daoSessionProvider);
  }
}
