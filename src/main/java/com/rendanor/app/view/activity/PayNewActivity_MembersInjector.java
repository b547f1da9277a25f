/*
 * Fills the dependency fields of a PayNewActivity: injectMembers first runs the BaseActivity
 * injector on the same instance, then assigns mNetManager from its provider.
 */
package com.rendanor.app.view.activity;

import com.dravadex.yunduoketang.net.NetManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayNewActivity_MembersInjector implements MembersInjector<PayNewActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;

  private final Provider<NetManager> mNetManagerProvider;

  public PayNewActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector,
      Provider<NetManager> mNetManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mNetManagerProvider = mNetManagerProvider;
  }

  @Override
  public void injectMembers(PayNewActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs first, so fields declared on BaseActivity are set before the field declared on
    // PayNewActivity.
    supertypeInjector.injectMembers(instance);
    // Calls get() on each injection, so every activity takes whatever instance the provider hands
    // out at that moment.
    instance.mNetManager = mNetManagerProvider.get();
  }

  public static MembersInjector<PayNewActivity> create(
      MembersInjector<BaseActivity> supertypeInjector, Provider<NetManager> mNetManagerProvider) {
    return new PayNewActivity_MembersInjector(supertypeInjector, mNetManagerProvider);
  }
}
