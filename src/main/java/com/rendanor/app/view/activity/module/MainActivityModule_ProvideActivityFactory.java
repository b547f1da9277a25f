/*
 * Dagger Factory around MainActivityModule.provideActivity. Each get() returns the module's
 * activity and throws NullPointerException on null, which happens if the module was built with
 * null.
 */
package com.rendanor.app.view.activity.module;

import com.rendanor.app.view.activity.MainActivity;

import dagger.internal.Factory;

public final class MainActivityModule_ProvideActivityFactory implements Factory<MainActivity> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideActivityFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public MainActivity get() {
    MainActivity provided = module.provideActivity();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Creates the factory bound to one module instance.
   */
  public static Factory<MainActivity> create(MainActivityModule module) {
    return new MainActivityModule_ProvideActivityFactory(module);
  }
}
