/*
 * Dagger factory for the presenter: it holds providers for the activity and the DAO session and
 * resolves both only when a presenter is requested.
 */
package com.rendanor.app.view.fragment.presenter;

import com.rendanor.app.view.activity.MainActivity;
import com.dravadex.yunduoketang.database.dao.DaoSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeXinRuiOnePresenter_Factory implements Factory<HomeXinRuiOnePresenter> {
  private final Provider<MainActivity> activityProvider;

  private final Provider<DaoSession> daoSessionProvider;

  public HomeXinRuiOnePresenter_Factory(
      Provider<MainActivity> activityProvider, Provider<DaoSession> daoSessionProvider) {
    this.activityProvider = activityProvider;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public HomeXinRuiOnePresenter get() {
    // Each call builds a new presenter from the providers' current values.
    return new HomeXinRuiOnePresenter(activityProvider.get(), daoSessionProvider.get());
  }

  public static Factory<HomeXinRuiOnePresenter> create(
      Provider<MainActivity> activityProvider, Provider<DaoSession> daoSessionProvider) {
    return new HomeXinRuiOnePresenter_Factory(activityProvider, daoSessionProvider);
  }
}
