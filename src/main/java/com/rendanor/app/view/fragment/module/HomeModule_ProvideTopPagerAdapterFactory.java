/*
 * Dagger Factory for HomeTopPagerAdapter that depends on nothing but the module: each get()
 * constructs a fresh adapter through provideTopPagerAdapter and turns a null return into a
 * NullPointerException.
 */
package com.rendanor.app.view.fragment.module;

import com.dravadex.yunduoketang.view.adapter.HomeTopPagerAdapter;

import dagger.internal.Factory;

public final class HomeModule_ProvideTopPagerAdapterFactory implements Factory<HomeTopPagerAdapter> {
  private final HomeModule module;

  public HomeModule_ProvideTopPagerAdapterFactory(HomeModule module) {
    this.module = module;
  }

  @Override
  public HomeTopPagerAdapter get() {  
    HomeTopPagerAdapter result = module.provideTopPagerAdapter();
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<HomeTopPagerAdapter> create(HomeModule module) {
    return new HomeModule_ProvideTopPagerAdapterFactory(module);
  }
}
