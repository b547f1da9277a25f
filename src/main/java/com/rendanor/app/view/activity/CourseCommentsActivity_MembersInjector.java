/*
 * Fills a CourseCommentsActivity's injected field: injectMembers rejects a null instance with a
 * NullPointerException, runs the BaseActivity injector, then sets mNetManager from its provider
 * with a new get() on each call. create is a factory that builds the injector from those two
 * parts.
 */
package com.rendanor.app.view.activity;

import com.dravadex.yunduoketang.net.NetManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseCommentsActivity_MembersInjector implements MembersInjector<CourseCommentsActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<NetManager> mNetManagerProvider;

  public CourseCommentsActivity_MembersInjector(
          MembersInjector<BaseActivity> supertypeInjector,
      Provider<NetManager> mNetManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mNetManagerProvider = mNetManagerProvider;
  }

  @Override
  public void injectMembers(CourseCommentsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled before the subclass field.
    supertypeInjector.injectMembers(instance);
    instance.mNetManager = mNetManagerProvider.get();
  }

  public static MembersInjector<CourseCommentsActivity> create(
          MembersInjector<BaseActivity> supertypeInjector,
      Provider<NetManager> mNetManagerProvider) {
    return new CourseCommentsActivity_MembersInjector(supertypeInjector, mNetManagerProvider);
  }
}
