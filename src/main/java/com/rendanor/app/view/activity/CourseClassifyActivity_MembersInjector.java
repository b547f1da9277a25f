/*
 * Fills CourseClassifyActivity's three @Inject fields from providers, after first running the
 * injector for BaseActivity so inherited fields are set too. The providers are supplied once
 * through create and kept. Each injectMembers call asks every provider for a value again, so
 * whether instances are shared depends on how each binding is scoped.
 */
package com.rendanor.app.view.activity;

import com.dravadex.yunduoketang.data.CourseManager;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseClassifyActivity_MembersInjector implements MembersInjector<CourseClassifyActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<CourseManager> mCourseManagerProvider;
  private final Provider<NetManager> mNetManagerProvider;
  private final Provider<DaoSession> mDaoSessionProvider;

  public CourseClassifyActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<CourseManager> mCourseManagerProvider,
      Provider<NetManager> mNetManagerProvider,
      Provider<DaoSession> mDaoSessionProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mCourseManagerProvider = mCourseManagerProvider;
    this.mNetManagerProvider = mNetManagerProvider;
    this.mDaoSessionProvider = mDaoSessionProvider;
  }

  @Override
  public void injectMembers(CourseClassifyActivity instance) {
    // Rejects null up front, so nothing is injected partially into a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class is injected first, so superclass members exist before the subclass fields are
    // assigned.
    supertypeInjector.injectMembers(instance);
    instance.mCourseManager = mCourseManagerProvider.get();
    instance.mNetManager = mNetManagerProvider.get();
    instance.mDaoSession = mDaoSessionProvider.get();
  }

  /**
   * Static factory with the same arguments as the constructor; it returns a new injector on each
   * call.
   */
  public static MembersInjector<CourseClassifyActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<CourseManager> mCourseManagerProvider,
      Provider<NetManager> mNetManagerProvider,
      Provider<DaoSession> mDaoSessionProvider) {
    return new CourseClassifyActivity_MembersInjector(
        supertypeInjector, mCourseManagerProvider, mNetManagerProvider, mDaoSessionProvider);
  }
}
