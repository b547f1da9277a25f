package com.rendanor.app.view.activity;

import android.os.Bundle;

import com.aozhuo.edu.R;
import com.rendanor.app.view.activity.component.AppComponent;
import com.rendanor.app.view.fragment.TimeTableFragment;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

/**
 * The user's timetable as its own screen (opened from "my courses" and the "me" page): hosts one
 * TimeTableFragment, which shows its back button here and finishes this screen with it.
 */
public class MyTimeTableActivity extends BaseActivity {

    private DaoSession mDaoSession;
    private NetManager mNetManager;

    @Override
    protected void createComponent() {
        super.createComponent();
        AppComponent appComponent = ((YunApplation) getApplication()).getAppComponent();
        mDaoSession = appComponent.getDaoSession();
        mNetManager = appComponent.getNetManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_root, TimeTableFragment.newInstance(this, mDaoSession, mNetManager, getString(R.string.my_timetable)))
                .commit();
    }
}
