package com.rendanor.app.view.activity.component;

import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Implements AppComponent in the shape Dagger generates, wiring the project's own factories and
 * members injectors. NetManager is a single instance for the application.
 */
public final class DaggerAppComponent implements AppComponent {

    private final Provider<NetManager> netManagerProvider;
    private final Provider<DaoSession> daoSessionProvider;

    private DaggerAppComponent(final YunApplation application) {
        this.netManagerProvider = DoubleCheck.provider(() -> new NetManager(application));
        this.daoSessionProvider = YunApplation::getMDaoSession;
    }

    public static DaggerAppComponent create(YunApplation application) {
        return new DaggerAppComponent(application);
    }

    @Override
    public NetManager getNetManager() {
        return netManagerProvider.get();
    }

    @Override
    public DaoSession getDaoSession() {
        return daoSessionProvider.get();
    }
}
