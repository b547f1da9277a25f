/*
 * Sets LoginSchoolActivity's injected fields. injectMembers rejects a null target with a
 * NullPointerException, runs the BaseActivity injector first so inherited fields are filled, then
 * assigns NetManager and DaoSession from their providers. Each injection calls get() again, so
 * whether instances are shared depends on the providers' scope. create is a static factory
 * equivalent to the constructor.
 */
package com.rendanor.app.view.activity;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginSchoolActivity_MembersInjector implements MembersInjector<LoginSchoolActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<NetManager> mNetManagerProvider;
  private final Provider<DaoSession> mDaoSessionProvider;

  public LoginSchoolActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<NetManager> mNetManagerProvider,
      Provider<DaoSession> mDaoSessionProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mNetManagerProvider = mNetManagerProvider;
    this.mDaoSessionProvider = mDaoSessionProvider;
  }

  @Override
  public void injectMembers(LoginSchoolActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mNetManager = mNetManagerProvider.get();
    instance.mDaoSession = mDaoSessionProvider.get();
  }

  public static MembersInjector<LoginSchoolActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<NetManager> mNetManagerProvider,
      Provider<DaoSession> mDaoSessionProvider) {
    return new LoginSchoolActivity_MembersInjector(
        supertypeInjector, mNetManagerProvider, mDaoSessionProvider);
  }
}
