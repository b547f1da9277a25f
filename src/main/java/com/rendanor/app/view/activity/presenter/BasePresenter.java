package com.rendanor.app.view.activity.presenter;

import android.content.Context;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.rendanor.app.view.activity.BaseActivity;

/** Base of the screen presenters: the network client, the database and the screen they serve. */
public class BasePresenter {

    protected NetManager mNetManager;
    protected DaoSession mDaoSession;
    protected BaseActivity mActivity;
    protected Context context;

    public BasePresenter(NetManager mNetManager, DaoSession mDaoSession, BaseActivity activity) {
        this.mNetManager = mNetManager;
        this.mDaoSession = mDaoSession;
        this.mActivity = activity;
        this.context = activity;
    }

    /** Shows the server's message to the user. */
    protected void notice(String msg) {
        ToastUtil.showStringToast(context, msg);
    }

    /** Tells the user that a request failed on the network. */
    protected void notice() {
        notice(YunduoProgressSubscriber.NET_ERROR);
    }
}
