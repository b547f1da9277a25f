/*
 * Supplies the injected fields of XrMeetCourseDetailActivity. injectMembers hands the instance to
 * the MeetCourseDetailBaseActivity injector, then assigns mDaoSession and mNetManager from
 * providers given at construction.
 */
package com.rendanor.app.view.activity;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XrMeetCourseDetailActivity_MembersInjector implements MembersInjector<XrMeetCourseDetailActivity> {
  private final MembersInjector<MeetCourseDetailBaseActivity> supertypeInjector;

  private final Provider<DaoSession> mDaoSessionProvider;

  private final Provider<NetManager> mNetManagerProvider;

  public XrMeetCourseDetailActivity_MembersInjector(
      MembersInjector<MeetCourseDetailBaseActivity> supertypeInjector,
      Provider<DaoSession> mDaoSessionProvider,
      Provider<NetManager> mNetManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mDaoSessionProvider = mDaoSessionProvider;
    this.mNetManagerProvider = mNetManagerProvider;
  }

  @Override
  public void injectMembers(XrMeetCourseDetailActivity instance) {
    // A null input fails with NullPointerException before the supertype injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled first, and each of the two providers is queried once per
    // injection.
    supertypeInjector.injectMembers(instance);
    instance.mDaoSession = mDaoSessionProvider.get();
    instance.mNetManager = mNetManagerProvider.get();
  }

  /**
   * Factory taking the constructor's parameters; each call builds a new injector.
   */
  public static MembersInjector<XrMeetCourseDetailActivity> create(
      MembersInjector<MeetCourseDetailBaseActivity> supertypeInjector,
      Provider<DaoSession> mDaoSessionProvider,
      Provider<NetManager> mNetManagerProvider) {
    return new XrMeetCourseDetailActivity_MembersInjector(
        supertypeInjector, mDaoSessionProvider, mNetManagerProvider);
  }
}
