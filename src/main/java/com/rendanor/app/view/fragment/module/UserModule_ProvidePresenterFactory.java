/*
 * Dagger Factory for UserPresenter that holds the module and a DaoSession provider. Each get()
 * fetches a session, passes it to providePresenter and guards against a null result.
 */
package com.rendanor.app.view.fragment.module;

import com.rendanor.app.view.fragment.presenter.UserPresenter;
import com.dravadex.yunduoketang.database.dao.DaoSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserModule_ProvidePresenterFactory implements Factory<UserPresenter> {
  private final UserModule module;

  private final Provider<DaoSession> daoSessionProvider;

  public UserModule_ProvidePresenterFactory(UserModule module, Provider<DaoSession> daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public UserPresenter get() {  
    // A session is fetched on every call, so each new presenter gets whatever the provider returns
    // at that moment; the factory keeps no presenter between calls.
    UserPresenter result = module.providePresenter(daoSessionProvider.get());
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<UserPresenter> create(UserModule module, Provider<DaoSession> daoSessionProvider) {
    return new UserModule_ProvidePresenterFactory(module, daoSessionProvider);
  }
}
