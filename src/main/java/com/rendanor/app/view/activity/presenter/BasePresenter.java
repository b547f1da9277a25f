package com.rendanor.app.view.activity.presenter;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.rendanor.app.view.activity.BaseActivity;

/** Base of the screen presenters: the network client, the database and the screen they serve. */
public class BasePresenter {

    protected NetManager mNetManager;
    protected DaoSession mDaoSession;
    protected BaseActivity mActivity;

    public BasePresenter(NetManager mNetManager, DaoSession mDaoSession, BaseActivity activity) {
        this.mNetManager = mNetManager;
        this.mDaoSession = mDaoSession;
        this.mActivity = activity;
    }
}
