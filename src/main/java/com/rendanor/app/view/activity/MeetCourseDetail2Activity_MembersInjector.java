/*
 * Sets MeetCourseDetail2Activity's injected fields. After rejecting a null target with
 * NullPointerException, injectMembers first runs the MeetCourseDetailBaseActivity injector, so
 * everything declared on that base class is filled before this class's own fields. It then assigns
 * DaoSession and NetManager from their providers, calling get() on each per injection. create is a
 * static factory equivalent to the constructor.
 */
package com.rendanor.app.view.activity;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeetCourseDetail2Activity_MembersInjector implements MembersInjector<MeetCourseDetail2Activity> {
  private final MembersInjector<MeetCourseDetailBaseActivity> supertypeInjector;
  private final Provider<DaoSession> mDaoSessionProvider;
  private final Provider<NetManager> mNetManagerProvider;

  public MeetCourseDetail2Activity_MembersInjector(
      MembersInjector<MeetCourseDetailBaseActivity> supertypeInjector,
      Provider<DaoSession> mDaoSessionProvider,
      Provider<NetManager> mNetManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mDaoSessionProvider = mDaoSessionProvider;
    this.mNetManagerProvider = mNetManagerProvider;
  }

  @Override
  public void injectMembers(MeetCourseDetail2Activity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mDaoSession = mDaoSessionProvider.get();
    instance.mNetManager = mNetManagerProvider.get();
  }

  public static MembersInjector<MeetCourseDetail2Activity> create(
      MembersInjector<MeetCourseDetailBaseActivity> supertypeInjector,
      Provider<DaoSession> mDaoSessionProvider,
      Provider<NetManager> mNetManagerProvider) {
    return new MeetCourseDetail2Activity_MembersInjector(
        supertypeInjector, mDaoSessionProvider, mNetManagerProvider);
  }
}
