/*
 * Supplies SettingPresenter instances from two providers, one for NetManager and one for
 * DaoSession. Each get pulls the current values from both providers and calls the package-private
 * constructor. create is a static shortcut for the constructor.
 */
package com.rendanor.app.view.activity.presenter;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingPresenter_Factory implements Factory<SettingPresenter> {
  private final Provider<NetManager> netManagerProvider;
  private final Provider<DaoSession> daoSessionProvider;

  public SettingPresenter_Factory(
      Provider<NetManager> netManagerProvider, Provider<DaoSession> daoSessionProvider) {
    this.netManagerProvider = netManagerProvider;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public SettingPresenter get() {
    // Every call builds a new presenter, and no instance is kept here.
    return new SettingPresenter(netManagerProvider.get(), daoSessionProvider.get());
  }

  public static Factory<SettingPresenter> create(
      Provider<NetManager> netManagerProvider, Provider<DaoSession> daoSessionProvider) {
    return new SettingPresenter_Factory(netManagerProvider, daoSessionProvider);
  }
}
