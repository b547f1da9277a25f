/*
 * Supplies a ReplayCourseDownLoadActivity with its dependencies. injectMembers first runs the
 * BaseActivity injector, then sets mDaoSession and mNetManager from their providers, in that
 * order. create builds the injector from the same three parts.
 */
package com.rendanor.app.view.activity.replayeCache;

import com.rendanor.app.view.activity.BaseActivity;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReplayCourseDownLoadActivity_MembersInjector implements MembersInjector<ReplayCourseDownLoadActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;

  private final Provider<DaoSession> mDaoSessionProvider;

  private final Provider<NetManager> mNetManagerProvider;

  public ReplayCourseDownLoadActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<DaoSession> mDaoSessionProvider,
      Provider<NetManager> mNetManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mDaoSessionProvider = mDaoSessionProvider;
    this.mNetManagerProvider = mNetManagerProvider;
  }

  @Override
  public void injectMembers(ReplayCourseDownLoadActivity instance) {
    // A null instance fails with NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are filled first, so they are in place before this class's own fields are
    // set.
    supertypeInjector.injectMembers(instance);
    instance.mDaoSession = mDaoSessionProvider.get();
    instance.mNetManager = mNetManagerProvider.get();
  }

  public static MembersInjector<ReplayCourseDownLoadActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<DaoSession> mDaoSessionProvider,
      Provider<NetManager> mNetManagerProvider) {
    return new ReplayCourseDownLoadActivity_MembersInjector(supertypeInjector, mDaoSessionProvider, mNetManagerProvider);
  }
}
