/*
 * Counts and books the picked hours of one course. initMeetInfo stores the host, the course id,
 * the network manager and the DaoSession, then refresh counts the rows of that course whose
 * IsHasMeetHour is 0 and enables the button only when the count is above zero. commit builds a
 * JSON body from the settings, with one entry per picked hour, and posts it. When the reply has
 * flag 0, it marks those same hour objects as booked in one transaction, refreshes, and posts a
 * MeetCommitEvent. Other views, such as the cart list after a removal, call refresh to update the
 * count.
 */
package com.dravadex.yunduoketang.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.activity.BaseActivity;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.database.bean.TeacherHourBean;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.database.dao.TeacherHourBeanDao;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.event.MeetCommitEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The handle of the booking cart: how many hours are picked for the course, and "确认预约", which
 * books them (course/saveMeetHour). Booked hours are kept as booked (isHasMeetHour 1) and a
 * MeetCommitEvent closes the booking screen.
 */
public class MeetShopCartHeadView extends LinearLayout {

    private final TextView tvCount;
    private final Button btnCommit;
    /**
     * The host provides the settings and the request's progress subscriber. It is null until
     * initMeetInfo, and commit checks it.
     */
    private BaseActivity activity;
    /**
     * The course id is 0 until initMeetInfo sets it, so no rows match before then.
     */
    private long classTypeId;
    private NetManager netManager;
    private DaoSession daoSession;

    public MeetShopCartHeadView(Context context) {
        this(context, null);
    }

    public MeetShopCartHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeetShopCartHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        // The minimum height is 50dp, truncated to pixels; at density 3 that is 150.
        setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
        LayoutInflater.from(context).inflate(R.layout.view_meet_shop_cart_head, this, true);
        tvCount = findViewById(R.id.tv_cart_count);
        btnCommit = findViewById(R.id.btn_cart_commit);
        btnCommit.setOnClickListener(v -> commit());
    }

    /** The course being booked and what the head needs to book it; shows the current picks. */
    public void initMeetInfo(BaseActivity activity, long classTypeId, NetManager netManager, DaoSession daoSession) {
        this.activity = activity;
        this.classTypeId = classTypeId;
        this.netManager = netManager;
        this.daoSession = daoSession;
        refresh();
    }

    /** Shows the number of picked hours again. */
    public void refresh() {
        // picked returns an empty list while there is no session, so before initMeetInfo the count
        // shows 0 and the button is disabled.
        int count = picked().size();
        // For example, three picks show "已选 3 课时".
        tvCount.setText("已选 " + count + " 课时");
        btnCommit.setEnabled(count > 0);
    }

    private List<TeacherHourBean> picked() {
        if (daoSession == null) {
            return new ArrayList<>();
        }
        // The two conditions passed to where must both hold: the row belongs to this course and is
        // not yet booked.
        return daoSession.getTeacherHourBeanDao().queryBuilder()
                .where(TeacherHourBeanDao.Properties.ClassTypeId.eq(classTypeId),
                        TeacherHourBeanDao.Properties.IsHasMeetHour.eq(0))
                .list();
    }

    private void commit() {
        // This list is taken once. The success callback marks these same objects, so hours picked
        // after the tap are not sent and not marked.
        final List<TeacherHourBean> hours = picked();
        // A missing host also gets the "pick first" toast, because the request needs it.
        if (hours.isEmpty() || activity == null) {
            ToastUtil.showStringToast(getContext(), "请先选择课时");
            return;
        }
        Setting setting = Setting.getInstance(activity);
        // BasicBean.newInstance starts the body; the token and the user ids from Setting, plus the
        // course id, are added to it.
        JsonObject params = BasicBean.newInstance(activity);
        params.addProperty("token", setting.getToken());
        params.addProperty("classTypeId", classTypeId);
        params.addProperty("stuId", setting.getStuId());
        params.addProperty("userId", setting.getUserId());
        JsonArray meetHours = new JsonArray();
        // Each hour becomes one object with lessonId, teacherId and classModuleNoId; two picks
        // give a meetHours array of two.
        for (TeacherHourBean hour : hours) {
            JsonObject item = new JsonObject();
            item.addProperty("lessonId", hour.getLessonId());
            item.addProperty("teacherId", hour.getTeacherId());
            item.addProperty("classModuleNoId", hour.getClassModuleNoId());
            meetHours.add(item);
        }
        params.add("meetHours", meetHours);
        // The subscriber is created with the host activity, and onHandleSuccess receives the raw
        // response body as a string.
        NetManager.postApiDataNoCache("course/saveMeetHour", params)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        JsonObject obj = JsonUtil.json2Bean(response.body(), JsonObject.class);
                        // If the body does not parse or has no flag, nothing changes and the hours
                        // stay picked.
                        if (obj == null || !obj.has("flag")) {
                            return;
                        }
                        // A non-zero flag shows the server's msg, or "预约失败" when there is none.
                        // The local rows stay unbooked, so the user can commit again.
                        if (obj.get("flag").getAsInt() != 0) {
                            ToastUtil.showStringToast(activity, obj.has("msg") ? obj.get("msg").getAsString() : "预约失败");
                            return;
                        }
                        // The booked mark is set on the objects taken at the start, and updateInTx
                        // writes all of them in one transaction. They then drop out of picked, so
                        // refresh shows 0 and disables the button.
                        for (TeacherHourBean hour : hours) {
                            hour.setIsHasMeetHour(1);
                        }
                        daoSession.getTeacherHourBeanDao().updateInTx(hours);
                        ToastUtil.showStringToast(activity, "预约成功");
                        refresh();
                        // The event is posted only after the database update, so anything that
                        // handles it already sees these hours as booked.
                        EventBus.getDefault().post(new MeetCommitEvent());
                    }
                });
    }
}
