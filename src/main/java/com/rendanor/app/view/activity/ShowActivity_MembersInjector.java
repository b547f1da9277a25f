package com.rendanor.app.view.activity;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of ShowActivity. Fields declared in BaseActivity are injected first,
 * then mNetManager and mDaoSession.
 */
public final class ShowActivity_MembersInjector implements MembersInjector<ShowActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;

  private final Provider<NetManager> mNetManagerProvider;

  private final Provider<DaoSession> mDaoSessionProvider;

  public ShowActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<NetManager> mNetManagerProvider,
      Provider<DaoSession> mDaoSessionProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mNetManagerProvider = mNetManagerProvider;
    this.mDaoSessionProvider = mDaoSessionProvider;
  }

  @Override
  public void injectMembers(ShowActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mNetManager = mNetManagerProvider.get();
    instance.mDaoSession = mDaoSessionProvider.get();
  }

  public static MembersInjector<ShowActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<NetManager> mNetManagerProvider,
      Provider<DaoSession> mDaoSessionProvider) {
    return new ShowActivity_MembersInjector(supertypeInjector, mNetManagerProvider, mDaoSessionProvider);
  }
}
