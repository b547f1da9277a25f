package com.rendanor.app.view.activity.component;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

/**
 * A host activity that shares its injected network manager and database session with the
 * fragments it holds.
 */
public interface NetParams {

    NetManager getNetManager();

    DaoSession getDaoSession();
}
