/*
 * Sets the injected fields of ReplayCacheManageActivity: it first injects the BaseActivity
 * members, then assigns the presenter, the DaoSession and the NetManager, each taken from its
 * Provider when injection runs. The static create method only wraps the constructor with the same
 * four arguments.
 */
package com.rendanor.app.view.activity.replayeCache;

import com.rendanor.app.view.activity.BaseActivity;
import com.rendanor.app.view.activity.replayeCache.presenter.ReplayCacheManagePresenter;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReplayCacheManageActivity_MembersInjector implements MembersInjector<ReplayCacheManageActivity> {
	private final MembersInjector<BaseActivity> supertypeInjector;
	private final Provider<ReplayCacheManagePresenter> presenterProvider;
	private final Provider<DaoSession> mDaoSessionProvider;
	private final Provider<NetManager> mNetManagerProvider;

	public ReplayCacheManageActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector,
			Provider<ReplayCacheManagePresenter> presenterProvider, Provider<DaoSession> mDaoSessionProvider,
			Provider<NetManager> mNetManagerProvider) {
		this.supertypeInjector = supertypeInjector;
		this.presenterProvider = presenterProvider;
		this.mDaoSessionProvider = mDaoSessionProvider;
		this.mNetManagerProvider = mNetManagerProvider;
	}

	@Override
	public void injectMembers(ReplayCacheManageActivity instance) {
		// A null target fails at once, before any Provider is asked for a value.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Base-class fields are filled before this class's own fields.
		supertypeInjector.injectMembers(instance);
		instance.presenter = presenterProvider.get();
		instance.mDaoSession = mDaoSessionProvider.get();
		instance.mNetManager = mNetManagerProvider.get();
	}

	public static MembersInjector<ReplayCacheManageActivity> create(
			MembersInjector<BaseActivity> supertypeInjector,
			Provider<ReplayCacheManagePresenter> presenterProvider, Provider<DaoSession> mDaoSessionProvider,
			Provider<NetManager> mNetManagerProvider) {
		return new ReplayCacheManageActivity_MembersInjector(supertypeInjector, presenterProvider, mDaoSessionProvider, mNetManagerProvider);
	}
}
