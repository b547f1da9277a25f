/*
 * Wraps ProtocolModule.presenterProtocolPresenter as a Dagger Factory. On each get() it resolves a
 * ProtocolActivity and a NetManager from its providers, hands them to the module, and throws
 * NullPointerException if the module returns null.
 */
package com.rendanor.app.view.activity.module;

import com.rendanor.app.view.activity.ProtocolActivity;
import com.rendanor.app.view.activity.presenter.ProtocolPresenter;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProtocolModule_PresenterProtocolPresenterFactory
    implements Factory<ProtocolPresenter> {
  private final ProtocolModule module;

  /**
   * Provider for the ProtocolActivity argument, normally backed by the module's own activity
   * binding.
   */
  private final Provider<ProtocolActivity> paProvider;

  private final Provider<NetManager> mNetManagerProvider;

  public ProtocolModule_PresenterProtocolPresenterFactory(
      ProtocolModule module,
      Provider<ProtocolActivity> paProvider,
      Provider<NetManager> mNetManagerProvider) {
    this.module = module;
    this.paProvider = paProvider;
    this.mNetManagerProvider = mNetManagerProvider;
  }

  @Override
  public ProtocolPresenter get() {
    // Arguments are fetched in the module method's parameter order: activity first, then
    // NetManager.
    ProtocolPresenter provided =
        module.presenterProtocolPresenter(paProvider.get(), mNetManagerProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static creation mirror of the constructor.
   */
  public static Factory<ProtocolPresenter> create(
      ProtocolModule module,
      Provider<ProtocolActivity> paProvider,
      Provider<NetManager> mNetManagerProvider) {
    return new ProtocolModule_PresenterProtocolPresenterFactory(
        module, paProvider, mNetManagerProvider);
  }
}
