/*
 * Wraps SubjectTestModule.providePresenter as a Dagger Factory. Each get() resolves a DaoSession
 * and a NetManager from its providers, passes them to the module, which adds its stored activity,
 * and throws NullPointerException if the result is null.
 */
package com.rendanor.app.view.activity.module;

import com.rendanor.app.view.activity.presenter.SubjectTestPresenter;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubjectTestModule_ProvidePresenterFactory
    implements Factory<SubjectTestPresenter> {
  private final SubjectTestModule module;

  private final Provider<DaoSession> daoSessionProvider;

  private final Provider<NetManager> netManagerProvider;

  public SubjectTestModule_ProvidePresenterFactory(
      SubjectTestModule module,
      Provider<DaoSession> daoSessionProvider,
      Provider<NetManager> netManagerProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
    this.netManagerProvider = netManagerProvider;
  }

  @Override
  public SubjectTestPresenter get() {
    // DaoSession is fetched before NetManager to match the module method's parameter order; a new
    // presenter results from every call.
    SubjectTestPresenter provided =
        module.providePresenter(daoSessionProvider.get(), netManagerProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static creation mirror of the constructor.
   */
  public static Factory<SubjectTestPresenter> create(
      SubjectTestModule module,
      Provider<DaoSession> daoSessionProvider,
      Provider<NetManager> netManagerProvider) {
    return new SubjectTestModule_ProvidePresenterFactory(
        module, daoSessionProvider, netManagerProvider);
  }
}
