/*
 * Fills FileDisplayActivity's injected fields. A null instance is rejected, then the BaseActivity
 * injector runs. After that mNetManager and mDaoSession each take the value returned by their
 * Provider's get(), NetManager first. create is a static factory taking the same three arguments
 * in the same order as the constructor.
 */
package com.rendanor.app.view.activity;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileDisplayActivity_MembersInjector implements MembersInjector<FileDisplayActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<NetManager> mNetManagerProvider;
  private final Provider<DaoSession> mDaoSessionProvider;

  public FileDisplayActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<NetManager> mNetManagerProvider,
      Provider<DaoSession> mDaoSessionProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mNetManagerProvider = mNetManagerProvider;
    this.mDaoSessionProvider = mDaoSessionProvider;
  }

  @Override
  public void injectMembers(FileDisplayActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass members are filled before this class's own two fields.
    supertypeInjector.injectMembers(instance);
    instance.mNetManager = mNetManagerProvider.get();
    instance.mDaoSession = mDaoSessionProvider.get();
  }

  public static MembersInjector<FileDisplayActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<NetManager> mNetManagerProvider,
      Provider<DaoSession> mDaoSessionProvider) {
    return new FileDisplayActivity_MembersInjector(
        supertypeInjector, mNetManagerProvider, mDaoSessionProvider);
  }
}
