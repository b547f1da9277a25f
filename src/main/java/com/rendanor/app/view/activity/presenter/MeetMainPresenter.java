/*
 * Presenter for the main meet screen that only stores the screen and its Resources, and adds no
 * behaviour beyond BasePresenter.
 */
package com.rendanor.app.view.activity.presenter;

import android.content.res.Resources;

import com.rendanor.app.view.activity.MeetMainActivity;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

public class MeetMainPresenter extends BasePresenter{
    MeetMainActivity activity;
    Resources res;

    public MeetMainPresenter(NetManager mNetManager, DaoSession mDaoSession, MeetMainActivity activity) {
        super(mNetManager, mDaoSession, activity);
        this.activity = activity;
        res = this.activity.getResources();
    }


}
