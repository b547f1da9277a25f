/*
 * Fills a HomeBaseFragment's presenter, database session and network manager fields from
 * providers, after first letting the BaseFragment injector fill the inherited fields. The four
 * collaborators are stored once at construction. Each injectMembers call then asks every provider
 * for a value, in a fixed order.
 */
package com.rendanor.app.view.fragment.base;

import com.rendanor.app.view.fragment.presenter.HomePresenter;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeBaseFragment_MembersInjector implements MembersInjector<HomeBaseFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<HomePresenter> mHomePresenterProvider;
  private final Provider<DaoSession> mDaoSessionProvider;
  private final Provider<NetManager> mNetManagerProvider;

  public HomeBaseFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<HomePresenter> mHomePresenterProvider,
      Provider<DaoSession> mDaoSessionProvider,
      Provider<NetManager> mNetManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mHomePresenterProvider = mHomePresenterProvider;
    this.mDaoSessionProvider = mDaoSessionProvider;
    this.mNetManagerProvider = mNetManagerProvider;
  }

  @Override
  public void injectMembers(HomeBaseFragment instance) {
    // Fails fast on a null target before any injector or provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected first, so inherited state is in place before the subclass
    // fields are assigned.
    supertypeInjector.injectMembers(instance);
    // Each field receives whatever its provider returns at call time; whether that is a shared or
    // new instance depends on the provider.
    instance.mHomePresenter = mHomePresenterProvider.get();
    instance.mDaoSession = mDaoSessionProvider.get();
    instance.mNetManager = mNetManagerProvider.get();
  }

  /**
   * Static factory that passes its four arguments straight to the constructor.
   */
  public static MembersInjector<HomeBaseFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<HomePresenter> mHomePresenterProvider,
      Provider<DaoSession> mDaoSessionProvider,
      Provider<NetManager> mNetManagerProvider) {
    return new HomeBaseFragment_MembersInjector(
        supertypeInjector, mHomePresenterProvider, mDaoSessionProvider, mNetManagerProvider);
  }
}
