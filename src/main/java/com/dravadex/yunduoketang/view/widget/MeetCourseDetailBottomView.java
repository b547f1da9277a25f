package com.dravadex.yunduoketang.view.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendanor.app.view.activity.MeetCourseDetailBaseActivity;
import com.rendanor.app.view.activity.MeetMainActivity;
import com.rendanor.app.view.activity.presenter.MeetDetailPresenter;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.response.bean.MeetSetBean;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.bean.CourseLiveFaceHintBean;

/**
 * The bar under a course detail: consult (online customer service, with an unread badge), and
 * depending on the course either buy ("立即购买", or "免费加入" for a free course) or, once bought,
 * "进入直播" (when a live lesson is on or coming up) and "预约上课" (booking screen of a meet
 * course). fillData refreshes it from the host's course.
 */
public class MeetCourseDetailBottomView extends LinearLayout {

    protected MeetCourseDetailBaseActivity activity;
    protected NetManager mNetManager;

    private TextView tvConsult;
    private TextView tvDot;
    private TextView tvLive;
    private TextView tvMeet;
    private Button btnBuy;

    public MeetCourseDetailBottomView(Context context) {
        this(context, null);
    }

    public MeetCourseDetailBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeetCourseDetailBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_meet_course_detail_bottom, this, true);
        tvConsult = findViewById(R.id.tv_bottom_consult);
        tvDot = findViewById(R.id.tv_bottom_dot);
        tvLive = findViewById(R.id.tv_bottom_live);
        tvMeet = findViewById(R.id.tv_bottom_meet);
        btnBuy = findViewById(R.id.btn_bottom_buy);
        tvConsult.setOnClickListener(v -> toConsult());
        tvLive.setOnClickListener(v -> {
            if (activity != null) {
                activity.toLivePage();
            }
        });
        tvMeet.setOnClickListener(v -> toMeet());
        btnBuy.setOnClickListener(v -> doBuy());
    }

    public void setActivity(MeetCourseDetailBaseActivity activity) {
        this.activity = activity;
    }

    public void setmNetManager(NetManager netManager) {
        this.mNetManager = netManager;
    }

    /**
     * Refreshes the bar from the host's course: setBean is the school's booking configuration
     * (null when none was loaded), hint the live hint of the current tab (may be null).
     */
    public void fillData(MeetSetBean setBean, CourseLiveFaceHintBean hint) {
        CourseBean course = activity == null ? null : activity.getmCourseDetail();
        if (course == null) {
            tvLive.setVisibility(GONE);
            tvMeet.setVisibility(GONE);
            btnBuy.setVisibility(GONE);
            return;
        }
        boolean bought = course.getBuyFlag() != null && course.getBuyFlag() == 1;
        if (bought) {
            btnBuy.setVisibility(GONE);
            boolean hasLive = hint != null && hint.isShowHint() && hint.getLiveFace() != null;
            tvLive.setVisibility(hasLive ? VISIBLE : GONE);
            tvMeet.setVisibility(course.isMeet() && setBean != null ? VISIBLE : GONE);
        } else {
            tvLive.setVisibility(GONE);
            tvMeet.setVisibility(GONE);
            btnBuy.setVisibility(VISIBLE);
            boolean free = course.getRealPrice() == null || course.getRealPrice() == 0;
            btnBuy.setText(free ? "免费加入" : "立即购买");
        }
    }

    /** Shows the number of unread customer-service messages; 0 hides the badge. */
    public void setDot(int count) {
        if (count > 0) {
            tvDot.setVisibility(VISIBLE);
            tvDot.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            tvDot.setVisibility(GONE);
        }
    }

    /** Buys (or, when free, joins) the course through the host's presenter. */
    protected void doBuy() {
        MeetDetailPresenter presenter = activity == null ? null : activity.getPresenter();
        if (presenter != null) {
            presenter.buy();
        }
    }

    private void toMeet() {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MeetMainActivity.class);
        intent.putExtra("COURSE_ID", activity.getClassTypeId());
        activity.startActivity(intent);
    }

    /** Opens the online customer service, telling it which course the user is looking at. */
    private void toConsult() {
        setDot(0);
        CourseBean course = activity == null ? null : activity.getmCourseDetail();
        String suffix = course == null ? "" : course.getName();
        Intent intent = new Intent(Intent.ACTION_VIEW, UrlList.getKeFuUrl(suffix));
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showStringToast(getContext(), "无法打开在线客服");
        }
    }
}
