/*
 * Supplies the MainActivity given to the constructor to Dagger under the MainScope scope, so
 * injections within that scope share one instance.
 */
package com.rendanor.app.view.activity.module;

import com.rendanor.app.view.activity.MainActivity;
import com.rendanor.app.view.fragment.scope.MainScope;

import dagger.Module;
import dagger.Provides;

// @Module 注解表明这个类为一个Dagger2中的Module，也可以称作模块类。

@Module
public class MainActivityModule {

  /**
   * Set once in the constructor and returned unchanged by provideActivity.
   */
  MainActivity mMainActivity;

  public MainActivityModule(MainActivity activity) {
    mMainActivity = activity;
  }

  // @Provides 注解表明此方法是Dagger2的提供者，用于将提供的对象(我们构造方法的返回值)注入到有 @Inject 实例变量的地方。
  @MainScope
  @Provides
  public MainActivity provideActivity() {
    return mMainActivity;
  }

}
