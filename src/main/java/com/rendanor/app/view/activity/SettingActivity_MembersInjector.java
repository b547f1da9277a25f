package com.rendanor.app.view.activity;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.rendanor.app.view.activity.presenter.SettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of SettingActivity. Fields declared in BaseActivity are injected
 * first, then mNetManager, mPresenter and mDaoSession.
 */
public final class SettingActivity_MembersInjector implements MembersInjector<SettingActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;

  private final Provider<NetManager> mNetManagerProvider;

  private final Provider<SettingPresenter> mPresenterProvider;

  private final Provider<DaoSession> mDaoSessionProvider;

  public SettingActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<NetManager> mNetManagerProvider,
      Provider<SettingPresenter> mPresenterProvider,
      Provider<DaoSession> mDaoSessionProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mNetManagerProvider = mNetManagerProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.mDaoSessionProvider = mDaoSessionProvider;
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mNetManager = mNetManagerProvider.get();
    instance.mPresenter = mPresenterProvider.get();
    instance.mDaoSession = mDaoSessionProvider.get();
  }

  public static MembersInjector<SettingActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<NetManager> mNetManagerProvider,
      Provider<SettingPresenter> mPresenterProvider,
      Provider<DaoSession> mDaoSessionProvider) {
    return new SettingActivity_MembersInjector(
        supertypeInjector, mNetManagerProvider, mPresenterProvider, mDaoSessionProvider);
  }
}
