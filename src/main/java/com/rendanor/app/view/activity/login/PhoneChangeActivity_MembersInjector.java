/*
 * Fills the two @Inject fields of PhoneChangeActivity. injectMembers first runs the BaseActivity
 * injector, then takes one value from each Provider for mNetManager and mDaoSession on every call.
 * The static create method only wraps the constructor with the same three arguments.
 */
package com.rendanor.app.view.activity.login;

import com.rendanor.app.view.activity.BaseActivity;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneChangeActivity_MembersInjector
    implements MembersInjector<PhoneChangeActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<NetManager> mNetManagerProvider;
  private final Provider<DaoSession> mDaoSessionProvider;

  public PhoneChangeActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<NetManager> mNetManagerProvider,
      Provider<DaoSession> mDaoSessionProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mNetManagerProvider = mNetManagerProvider;
    this.mDaoSessionProvider = mDaoSessionProvider;
  }

  @Override
  public void injectMembers(PhoneChangeActivity instance) {
    // A null target fails fast with a NullPointerException before any injector or Provider is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype is injected first, so BaseActivity's fields are set before the subclass's
    // fields.
    supertypeInjector.injectMembers(instance);
    instance.mNetManager = mNetManagerProvider.get();
    instance.mDaoSession = mDaoSessionProvider.get();
  }

  public static MembersInjector<PhoneChangeActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<NetManager> mNetManagerProvider,
      Provider<DaoSession> mDaoSessionProvider) {
    return new PhoneChangeActivity_MembersInjector(
        supertypeInjector, mNetManagerProvider, mDaoSessionProvider);
  }
}
