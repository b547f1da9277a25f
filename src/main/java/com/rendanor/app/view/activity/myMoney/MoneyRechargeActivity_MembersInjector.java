/*
 * Injects MoneyRechargeActivity's fields for Dagger. The activity's BaseActivity supertype
 * injector runs first, then mDaoSession and mNetManager are set from their providers; a null
 * activity is rejected with NullPointerException.
 */
package com.rendanor.app.view.activity.myMoney;

import com.rendanor.app.view.activity.BaseActivity;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoneyRechargeActivity_MembersInjector
    implements MembersInjector<MoneyRechargeActivity> {
  /**
   * Handles the fields declared on BaseActivity so this injector only has to set the subclass's
   * own fields.
   */
  private final MembersInjector<BaseActivity> supertypeInjector;

  private final Provider<DaoSession> mDaoSessionProvider;

  private final Provider<NetManager> mNetManagerProvider;

  public MoneyRechargeActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<DaoSession> mDaoSessionProvider,
      Provider<NetManager> mNetManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mDaoSessionProvider = mDaoSessionProvider;
    this.mNetManagerProvider = mNetManagerProvider;
  }

  @Override
  public void injectMembers(MoneyRechargeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled before the subclass's, keeping inherited state ready when the
    // subclass fields are assigned.
    supertypeInjector.injectMembers(instance);
    instance.mDaoSession = mDaoSessionProvider.get();
    instance.mNetManager = mNetManagerProvider.get();
  }

  /**
   * Static creation mirror of the constructor.
   */
  public static MembersInjector<MoneyRechargeActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<DaoSession> mDaoSessionProvider,
      Provider<NetManager> mNetManagerProvider) {
    return new MoneyRechargeActivity_MembersInjector(
        supertypeInjector, mDaoSessionProvider, mNetManagerProvider);
  }
}
