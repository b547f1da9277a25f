/*
 * Dagger Factory around ProtocolModule.prividePayContractView. Each get() returns the module's
 * stored activity and raises NullPointerException when it is null, so the module needs a non-null
 * activity.
 */
package com.rendanor.app.view.activity.module;

import com.rendanor.app.view.activity.ProtocolActivity;

import dagger.internal.Factory;

public final class ProtocolModule_PrividePayContractViewFactory implements Factory<ProtocolActivity> {
  private final ProtocolModule module;

  public ProtocolModule_PrividePayContractViewFactory(ProtocolModule module) {
    this.module = module;
  }

  @Override
  public ProtocolActivity get() {
    ProtocolActivity provided = module.prividePayContractView();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Creates the factory for one module instance.
   */
  public static Factory<ProtocolActivity> create(ProtocolModule module) {
    return new ProtocolModule_PrividePayContractViewFactory(module);
  }
}
