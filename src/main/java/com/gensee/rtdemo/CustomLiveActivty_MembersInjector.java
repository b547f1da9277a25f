/*
 * Fills CustomLiveActivty's DaoSession and NetManager fields. The injector for
 * AbsMutiVideoActivity runs first, so the base-class fields are set before the subclass fields.
 * Each injection calls get() on both providers again, so the fields get whatever those providers
 * return at that moment.
 */
package com.gensee.rtdemo;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomLiveActivty_MembersInjector
    implements MembersInjector<CustomLiveActivty> {
  private final MembersInjector<AbsMutiVideoActivity> supertypeInjector;
  private final Provider<DaoSession> mDaoSessionProvider;
  private final Provider<NetManager> mNetManagerProvider;

  public CustomLiveActivty_MembersInjector(
      MembersInjector<AbsMutiVideoActivity> supertypeInjector,
      Provider<DaoSession> mDaoSessionProvider,
      Provider<NetManager> mNetManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mDaoSessionProvider = mDaoSessionProvider;
    this.mNetManagerProvider = mNetManagerProvider;
  }

  @Override
  public void injectMembers(CustomLiveActivty instance) {
    // Fails fast on a null target with an explicit message, before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mDaoSession = mDaoSessionProvider.get();
    instance.mNetManager = mNetManagerProvider.get();
  }

  /**
   * Static factory with the same three arguments as the constructor.
   */
  public static MembersInjector<CustomLiveActivty> create(
      MembersInjector<AbsMutiVideoActivity> supertypeInjector,
      Provider<DaoSession> mDaoSessionProvider,
      Provider<NetManager> mNetManagerProvider) {
    return new CustomLiveActivty_MembersInjector(
      supertypeInjector,
      mDaoSessionProvider,
      mNetManagerProvider);
  }
}
