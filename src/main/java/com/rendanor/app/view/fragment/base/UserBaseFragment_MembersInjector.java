/*
 * Fills a UserBaseFragment's injected fields through Dagger. The constructor stores the
 * BaseFragment injector and one provider each for DaoSession, UserPresenter and NetManager.
 * injectMembers rejects a null target, runs the parent injection and then assigns each field from
 * its provider. The static create method takes the same arguments as the constructor.
 */
package com.rendanor.app.view.fragment.base;

import com.rendanor.app.view.fragment.presenter.UserPresenter;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserBaseFragment_MembersInjector implements MembersInjector<UserBaseFragment> {
    private final MembersInjector<BaseFragment> supertypeInjector;

    private final Provider<DaoSession> mDaoSessionProvider;

    private final Provider<UserPresenter> mUserPresenterProvider;

    private final Provider<NetManager> mNetManagerProvider;

    public UserBaseFragment_MembersInjector(
            MembersInjector<BaseFragment> supertypeInjector,
            Provider<DaoSession> mDaoSessionProvider,
            Provider<UserPresenter> mUserPresenterProvider,
            Provider<NetManager> mNetManagerProvider) {
        this.supertypeInjector = supertypeInjector;
        this.mDaoSessionProvider = mDaoSessionProvider;
        this.mUserPresenterProvider = mUserPresenterProvider;
        this.mNetManagerProvider = mNetManagerProvider;
    }

    @Override
    public void injectMembers(UserBaseFragment instance) {
        // Fails fast with a clear message instead of a later null dereference.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The inherited BaseFragment fields are filled before this class's own fields.
        supertypeInjector.injectMembers(instance);
        instance.mDaoSession = mDaoSessionProvider.get();
        instance.mUserPresenter = mUserPresenterProvider.get();
        instance.mNetManager = mNetManagerProvider.get();
    }

    public static MembersInjector<UserBaseFragment> create(
            MembersInjector<BaseFragment> supertypeInjector,
            Provider<DaoSession> mDaoSessionProvider,
            Provider<UserPresenter> mUserPresenterProvider,
            Provider<NetManager> mNetManagerProvider) {
        return new UserBaseFragment_MembersInjector(
                supertypeInjector, mDaoSessionProvider, mUserPresenterProvider, mNetManagerProvider);
    }
}
