/*
 * Supplies CoursePackagePresenter instances to Dagger, building each one with a NetManager drawn
 * from the provider held since construction.
 */
package com.rendanor.app.view.activity.presenter;

import com.dravadex.yunduoketang.net.NetManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for generating {@link CoursePackagePresenter}.
 */
public final class CoursePackagePresenter_Factory implements Factory<CoursePackagePresenter> {
  private final Provider<NetManager> netManagerProvider;

  public CoursePackagePresenter_Factory(Provider<NetManager> netManagerProvider) {
    this.netManagerProvider = netManagerProvider;
  }

  @Override
  public CoursePackagePresenter get() {
    // Each get call creates a new presenter with whatever NetManager the provider returns at that
    // moment.
    return new CoursePackagePresenter(netManagerProvider.get());
  }

  public static Factory<CoursePackagePresenter> create(Provider<NetManager> netManagerProvider) {
    return new CoursePackagePresenter_Factory(netManagerProvider);
  }
}
