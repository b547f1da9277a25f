/*
 * Dagger members injector for XrSearchCourseTypeActivity. It runs the BaseActivity injector first,
 * then sets mDaoSession from its provider. injectMembers rejects a null instance with
 * NullPointerException, and create is a static factory taking the same two dependencies as the
 * constructor.
 */
package com.rendanor.app.view.activity;

import com.dravadex.yunduoketang.database.dao.DaoSession;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XrSearchCourseTypeActivity_MembersInjector
    implements MembersInjector<XrSearchCourseTypeActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;

  private final Provider<DaoSession> mDaoSessionProvider;

  public XrSearchCourseTypeActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<DaoSession> mDaoSessionProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mDaoSessionProvider = mDaoSessionProvider;
  }

  @Override
  public void injectMembers(XrSearchCourseTypeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get runs on every injection; whether the same DaoSession returns each time depends on how
    // the provider is scoped.
    instance.mDaoSession = mDaoSessionProvider.get();
  }

  public static MembersInjector<XrSearchCourseTypeActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<DaoSession> mDaoSessionProvider) {
    return new XrSearchCourseTypeActivity_MembersInjector(supertypeInjector, mDaoSessionProvider);
  }
}
