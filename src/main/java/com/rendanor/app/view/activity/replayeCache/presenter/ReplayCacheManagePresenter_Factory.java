/*
 * Dagger factory that builds ReplayCacheManagePresenter instances from a network-manager provider
 * and a DAO-session provider, both held from construction.
 */
package com.rendanor.app.view.activity.replayeCache.presenter;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReplayCacheManagePresenter_Factory
        implements Factory<ReplayCacheManagePresenter> {
  private final Provider<NetManager> mNetManagerProvider;

  private final Provider<DaoSession> mDaoSessionProvider;

  public ReplayCacheManagePresenter_Factory(
      Provider<NetManager> mNetManagerProvider, Provider<DaoSession> mDaoSessionProvider) {
    this.mNetManagerProvider = mNetManagerProvider;
    this.mDaoSessionProvider = mDaoSessionProvider;
  }

  @Override
  public ReplayCacheManagePresenter get() {
    // Each call asks both providers again and constructs a new presenter, so this factory caches
    // no instance.
    return new ReplayCacheManagePresenter(mNetManagerProvider.get(), mDaoSessionProvider.get());
  }

  /**
   * Static entry point that wraps the two providers in a new factory without calling either of
   * them yet.
   */
  public static Factory<ReplayCacheManagePresenter> create(
      Provider<NetManager> mNetManagerProvider, Provider<DaoSession> mDaoSessionProvider) {
    return new ReplayCacheManagePresenter_Factory(mNetManagerProvider, mDaoSessionProvider);
  }
}
