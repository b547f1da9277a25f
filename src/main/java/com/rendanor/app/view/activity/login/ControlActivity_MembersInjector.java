/*
 * Fills the two @Inject fields of ControlActivity using Dagger's MembersInjector contract.
 * BaseActivity's injector runs first, and then the DaoSession and NetManager providers each supply
 * one value.
 */
package com.rendanor.app.view.activity.login;

import com.rendanor.app.view.activity.BaseActivity;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ControlActivity_MembersInjector implements MembersInjector<ControlActivity> {
	private final MembersInjector<BaseActivity> supertypeInjector;
	private final Provider<DaoSession> mDaoSessionProvider;
	private final Provider<NetManager> mNetManagerProvider;

	public ControlActivity_MembersInjector(
			MembersInjector<BaseActivity> supertypeInjector,
			Provider<DaoSession> mDaoSessionProvider,
			Provider<NetManager> mNetManagerProvider) {
		this.supertypeInjector = supertypeInjector;
		this.mDaoSessionProvider = mDaoSessionProvider;
		this.mNetManagerProvider = mNetManagerProvider;
	}

	@Override
	public void injectMembers(ControlActivity instance) {
		// A null target fails here at once with a clear message instead of failing later on a
		// field write.
		if (instance == null) {
			throw new NullPointerException(
					"Cannot inject members into a null reference");
		}
		// Runs the parent class's injection first, so the BaseActivity fields are set before this
		// class's own fields.
		supertypeInjector.injectMembers(instance);

		instance.mDaoSession = mDaoSessionProvider.get();
		instance.mNetManager = mNetManagerProvider.get();

	}

	/**
	 * Static factory that wraps the three dependencies in a new injector.
	 */
	public static MembersInjector<ControlActivity> create(
			MembersInjector<BaseActivity> supertypeInjector,
			Provider<DaoSession> mDaoSessionProvider,
			Provider<NetManager> mNetManagerProvider) {
		return new ControlActivity_MembersInjector(supertypeInjector,
				mDaoSessionProvider, mNetManagerProvider);
	}
}
