/*
 * Supplies UserPresenter instances for dependency injection by taking a fragment and a DAO session
 * from its two providers and passing them to the constructor.
 */
package com.rendanor.app.view.fragment.presenter;

import com.rendanor.app.view.fragment.base.UserBaseFragment;
import com.dravadex.yunduoketang.database.dao.DaoSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPresenter_Factory implements Factory<UserPresenter> {
  private final Provider<UserBaseFragment> userFragmentProvider;
  private final Provider<DaoSession> daoSessionProvider;

  public UserPresenter_Factory(
      Provider<UserBaseFragment> userFragmentProvider,
      Provider<DaoSession> daoSessionProvider) {
    this.userFragmentProvider = userFragmentProvider;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public UserPresenter get() {
    // Each call builds a new presenter and asks both providers again, so no instance is cached
    // here.
    return new UserPresenter(userFragmentProvider.get(), daoSessionProvider.get());
  }

  public static Factory<UserPresenter> create(
      Provider<UserBaseFragment> userFragmentProvider,
      Provider<DaoSession> daoSessionProvider) {
    return new UserPresenter_Factory(userFragmentProvider, daoSessionProvider);
  }
}
