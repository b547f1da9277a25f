package com.rendanor.app.view.fragment;

import com.rendanor.app.view.fragment.base.BaseFragment;
import com.dravadex.yunduoketang.database.dao.DaoSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects BaseFragment's members first, then mDaoSession, so supertype fields are set before this
 * class's own field.
 */
public final class MyAllMsgFragment_MembersInjector implements MembersInjector<MyAllMsgFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;

  private final Provider<DaoSession> mDaoSessionProvider;

  public MyAllMsgFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<DaoSession> mDaoSessionProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mDaoSessionProvider = mDaoSessionProvider;
  }

  @Override
  public void injectMembers(MyAllMsgFragment instance) {
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mDaoSession = mDaoSessionProvider.get();
  }

  public static MembersInjector<MyAllMsgFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<DaoSession> mDaoSessionProvider) {
    return new MyAllMsgFragment_MembersInjector(supertypeInjector, mDaoSessionProvider);
  }
}
