/*
 * Dagger Factory that exposes the fragment stored in HomeModule: get() returns the same reference
 * every time, since the module only hands back its field, and throws NullPointerException if the
 * module was built with null.
 */
package com.rendanor.app.view.fragment.module;

import com.rendanor.app.view.fragment.base.HomeBaseFragment;

import dagger.internal.Factory;

public final class HomeModule_ProvideHomeFragmentFactory implements Factory<HomeBaseFragment> {
  private final HomeModule module;

  public HomeModule_ProvideHomeFragmentFactory(HomeModule module) {
    this.module = module;
  }

  @Override
  public HomeBaseFragment get() {  
    HomeBaseFragment result = module.provideHomeFragment();
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<HomeBaseFragment> create(HomeModule module) {
    return new HomeModule_ProvideHomeFragmentFactory(module);
  }
}
