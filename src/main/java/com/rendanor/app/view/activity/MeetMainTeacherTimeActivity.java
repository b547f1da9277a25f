/*
 * Shows one teacher's bookable hours for a class type and lets the user pick them with the hour
 * adapter that MeetMainTimeFragment also uses. onCreate reads the class type, teacher id, name and
 * head picture URL from the intent, and builds the adapter from the DAO session and class type. It
 * then calls loadHours, which sends the ids to course/findMeetHourByTacherId and passes the parsed
 * list to MeetMainTimeFragment.showHours. That call fills the list or the hint text. onCreate
 * hands mNetManager and mDaoSession to the presenter and the adapter, so createComponent must have
 * filled them first.
 */
package com.rendanor.app.view.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.activity.component.AppComponent;
import com.rendanor.app.view.activity.presenter.MeetMainTeacherTimePresenter;
import com.rendanor.app.view.fragment.MeetMainTimeFragment;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;

/**
 * The bookable hours of one teacher (course/findMeetHourByTacherId), picked into the booking cart
 * like on "约时间"; "选好了" returns to the booking screen, which shows the cart. Extras:
 * MeetMainActivity.KEY_CLASSTYPEID (long), KEY_TEACHER_NAME, KEY_HEADPICURL, and KEY_TEACHER_ID
 * (long).
 */
public class MeetMainTeacherTimeActivity extends BaseActivity {

    /**
     * Intent extra key for the teacher id, read as a long.
     */
    public static final String KEY_TEACHER_ID = "KEY_TEACHER_ID";

    NetManager mNetManager;
    DaoSession mDaoSession;
    MeetMainTeacherTimePresenter presenter;

    /**
     * Both ids fall back to 0 when the extra is missing, and that 0 is sent to the server as it
     * is.
     */
    long classTypeId;
    long teacherId;
    RecyclerView recyclerView;
    TextView tvHintMsg;
    MeetMainTimeFragment.MeetHourAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_main_teacher_time);
        presenter = new MeetMainTeacherTimePresenter(mNetManager, mDaoSession, this);
        classTypeId = getIntent().getLongExtra(MeetMainActivity.KEY_CLASSTYPEID, 0);
        teacherId = getIntent().getLongExtra(KEY_TEACHER_ID, 0);
        ((TextView) findViewById(R.id.tv_teacher_name)).setText(getIntent().getStringExtra(MeetMainActivity.KEY_TEACHER_NAME));
        ImageView head = findViewById(R.id.iv_teacher_head);
        // Placeholder and error image are the same default head, so a null or failing URL still
        // shows a picture.
        Glide.with(this).load(getIntent().getStringExtra(MeetMainActivity.KEY_HEADPICURL))
                .placeholder(R.mipmap.head_big).error(R.mipmap.head_big).into(head);
        findViewById(R.id.toolbar_back).setOnClickListener(v -> finish());
        // Both "done" and back only finish; no result is set for the caller.
        findViewById(R.id.btn_meet_done).setOnClickListener(v -> finish());

        recyclerView = findViewById(R.id.recyclerview);
        tvHintMsg = findViewById(R.id.tv_hint_msg);
        // The adapter gets this screen's class type and DAO session, so hours picked here go
        // through the same adapter logic as on the time tab.
        mAdapter = new MeetMainTimeFragment.MeetHourAdapter(mDaoSession, classTypeId, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        loadHours();
    }

    @Override
    protected void createComponent() {
        super.createComponent();
        AppComponent component = ((YunApplation) getApplication()).getAppComponent();
        mNetManager = component.getNetManager();
        mDaoSession = component.getDaoSession();
    }

    private void loadHours() {
        Setting setting = Setting.getInstance(this);
        JsonObject params = BasicBean.newInstance(this);
        params.addProperty("token", setting.getToken());
        params.addProperty("classTypeId", classTypeId);
        params.addProperty("teacherId", teacherId);
        params.addProperty("stuId", setting.getStuId());
        params.addProperty("userId", setting.getUserId());
        // The static call is used, not mNetManager. NO_CACHE makes each opening fetch fresh hours.
        NetManager.getApiData("course/findMeetHourByTacherId", params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiListResult<JsonObject> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiListResult<JsonObject>>() {
                                });
                        // The parsed result may be null when the body can't be parsed. The last
                        // argument is the hint shown when the teacher has no bookable hours.
                        MeetMainTimeFragment.showHours(recyclerView, tvHintMsg, mAdapter, result, "该老师暂无可预约的课时");
                    }
                });
    }
}
