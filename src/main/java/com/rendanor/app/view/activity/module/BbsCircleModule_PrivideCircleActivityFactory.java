/*
 * Wraps BbsCircleModule.privideCircleActivity as a Dagger Factory. Each get() asks the module
 * again and refuses a null result with a NullPointerException, so the activity given to the module
 * must not be null.
 */
package com.rendanor.app.view.activity.module;

import com.rendanor.app.view.activity.QaListActivity;

import dagger.internal.Factory;

public final class BbsCircleModule_PrivideCircleActivityFactory implements Factory<QaListActivity> {
  private final BbsCircleModule module;

  public BbsCircleModule_PrivideCircleActivityFactory(BbsCircleModule module) {
    this.module = module;
  }

  @Override
  public QaListActivity get() {
    QaListActivity provided = module.privideCircleActivity();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point used to obtain the factory for a given module instance.
   */
  public static Factory<QaListActivity> create(BbsCircleModule module) {
    return new BbsCircleModule_PrivideCircleActivityFactory(module);
  }
}
