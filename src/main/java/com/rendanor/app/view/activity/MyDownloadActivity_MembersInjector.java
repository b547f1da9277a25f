/*
 * Fills the two injected fields of MyDownloadActivity after its BaseActivity fields. create wraps
 * the three dependencies, and injectMembers runs the supertype injector first, then takes one
 * DaoSession and one NetManager from their providers.
 */
package com.rendanor.app.view.activity;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyDownloadActivity_MembersInjector implements MembersInjector<MyDownloadActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;

  private final Provider<DaoSession> mDaoSessionProvider;

  private final Provider<NetManager> mNetManagerProvider;

  public MyDownloadActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<DaoSession> mDaoSessionProvider,
      Provider<NetManager> mNetManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mDaoSessionProvider = mDaoSessionProvider;
    this.mNetManagerProvider = mNetManagerProvider;
  }

  @Override
  public void injectMembers(MyDownloadActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first, so BaseActivity's state is in place before the subclass
    // fields are assigned. A null instance is rejected above, before any provider is touched.
    supertypeInjector.injectMembers(instance);
    instance.mDaoSession = mDaoSessionProvider.get();
    instance.mNetManager = mNetManagerProvider.get();
  }

  /**
   * Static factory that only forwards to the constructor; no provider is called until
   * injectMembers runs.
   */
  public static MembersInjector<MyDownloadActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<DaoSession> mDaoSessionProvider,
      Provider<NetManager> mNetManagerProvider) {
    return new MyDownloadActivity_MembersInjector(
        supertypeInjector, mDaoSessionProvider, mNetManagerProvider);
  }
}
