/*
 * Dagger Factory that returns the UserBaseFragment held by UserModule: get() yields the same
 * reference on every call and throws NullPointerException instead of returning null if the module
 * was given none.
 */
package com.rendanor.app.view.fragment.module;

import com.rendanor.app.view.fragment.base.UserBaseFragment;

import dagger.internal.Factory;

public final class UserModule_ProvideFragmentFactory implements Factory<UserBaseFragment> {
  private final UserModule module;

  public UserModule_ProvideFragmentFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public UserBaseFragment get() {  
    UserBaseFragment result = module.provideFragment();
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<UserBaseFragment> create(UserModule module) {
    return new UserModule_ProvideFragmentFactory(module);
  }
}
