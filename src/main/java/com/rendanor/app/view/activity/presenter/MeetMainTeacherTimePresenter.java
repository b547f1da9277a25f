/*
 * Presenter for the teacher-time meet screen; it keeps a typed reference to the screen and its
 * Resources and adds no behaviour of its own beyond BasePresenter.
 */
package com.rendanor.app.view.activity.presenter;

import android.content.res.Resources;

import com.rendanor.app.view.activity.MeetMainTeacherTimeActivity;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

public class MeetMainTeacherTimePresenter extends BasePresenter{
    MeetMainTeacherTimeActivity activity;
    Resources res;

    public MeetMainTeacherTimePresenter(NetManager mNetManager, DaoSession mDaoSession, MeetMainTeacherTimeActivity activity) {
        super(mNetManager, mDaoSession, activity);
        this.activity = activity;
        res = this.activity.getResources();
    }


}
