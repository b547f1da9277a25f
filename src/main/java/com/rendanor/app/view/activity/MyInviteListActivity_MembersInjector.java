/*
 * Injects MyInviteListActivity: BaseActivity's members first through supertypeInjector, then one
 * DaoSession and one NetManager from the stored providers.
 */
package com.rendanor.app.view.activity;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Silences unchecked and rawtypes compiler warnings for the whole class.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MyInviteListActivity_MembersInjector implements MembersInjector<MyInviteListActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;

  private final Provider<DaoSession> mDaoSessionProvider;

  private final Provider<NetManager> mNetManagerProvider;

  public MyInviteListActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<DaoSession> mDaoSessionProvider,
      Provider<NetManager> mNetManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mDaoSessionProvider = mDaoSessionProvider;
    this.mNetManagerProvider = mNetManagerProvider;
  }

  @Override
  public void injectMembers(MyInviteListActivity instance) {
    // Null is rejected before any injection, so this failure leaves no field half-filled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // These fields must be set before onCreate reaches initView, which loads InviteConfigBean rows
    // through mDaoSession.
    instance.mDaoSession = mDaoSessionProvider.get();
    instance.mNetManager = mNetManagerProvider.get();
  }

  // Builds a new injector that holds the given providers; nothing is fetched until injectMembers
  // runs.
  public static MembersInjector<MyInviteListActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<DaoSession> mDaoSessionProvider,
      Provider<NetManager> mNetManagerProvider) {
    return new MyInviteListActivity_MembersInjector(
        supertypeInjector, mDaoSessionProvider, mNetManagerProvider);
  }
}
