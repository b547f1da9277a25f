package com.rendanor.app.view.activity.component;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

/**
 * The application's component: one NetManager and the app's DaoSession, injected into the screens
 * that ask for them. DaggerAppComponent implements it.
 */
public interface AppComponent {

    NetManager getNetManager();

    DaoSession getDaoSession();
}
