/*
 * Turns BbsCircleModule.providePresenter into a Dagger Factory for QaPresenter. The factory keeps
 * the module and one Provider per dependency, and on each get() it resolves the DaoSession,
 * NetManager and CircleComponent.View and passes them to the module. A null presenter is turned
 * into a NullPointerException instead of being handed to the injection site.
 */
package com.rendanor.app.view.activity.module;

import com.rendanor.app.view.activity.component.CircleComponent;
import com.rendanor.app.view.activity.presenter.QaPresenter;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BbsCircleModule_ProvidePresenterFactory implements Factory<QaPresenter> {
  private final BbsCircleModule module;
  /**
   * Each provider is queried afresh on every get(), so the values depend on how those bindings are
   * scoped elsewhere in the graph.
   */
  private final Provider<DaoSession> daoSessionProvider;
  private final Provider<NetManager> netManagerProvider;
  private final Provider<CircleComponent.View> viewProvider;

  public BbsCircleModule_ProvidePresenterFactory(BbsCircleModule module,
      Provider<DaoSession> daoSessionProvider,
      Provider<NetManager> netManagerProvider,
      Provider<CircleComponent.View> viewProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
    this.netManagerProvider = netManagerProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public QaPresenter get() {
    // The providers are queried in the order of the module method's parameters, which is
    // DaoSession, then NetManager, then View; the module then builds a new QaPresenter per call.
    QaPresenter provided = module.providePresenter(daoSessionProvider.get(), netManagerProvider.get(), viewProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Convenience factory method taking the same module and providers as the constructor.
   */
  public static Factory<QaPresenter> create(BbsCircleModule module,
      Provider<DaoSession> daoSessionProvider,
      Provider<NetManager> netManagerProvider,
      Provider<CircleComponent.View> viewProvider) {
    return new BbsCircleModule_ProvidePresenterFactory(module, daoSessionProvider, netManagerProvider, viewProvider);
  }
}
