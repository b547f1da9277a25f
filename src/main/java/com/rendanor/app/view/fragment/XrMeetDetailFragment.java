/*
 * Shows one course's details in a scrollable page: name, purchase and lesson-hour line, price with
 * a struck original price, a validity line, an optional member-discount list and an HTML
 * description in a bridge web view. Data arrives through setData. fillData renders only when both
 * the bound views and a course are present, so a course set before the view exists is drawn by
 * initView, and onResume repaints it. The description page reports its content height over the JS
 * bridge, and that height resizes the web view. The host activity from newInstance holds the
 * member list's fold state and supplies context.
 */
package com.rendanor.app.view.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.aozhuo.edu.R;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebSettings;
import com.rendanor.app.view.activity.MeetCourseDetailBaseActivity;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.TextViewUtils;
import com.dravadex.yunduoketang.view.adapter.MeetMemberAdapter;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;
import com.dravadex.yunduoketang.view.widget.jsbridge.BridgeHandler;
import com.dravadex.yunduoketang.view.widget.jsbridge.BridgeWebView;
import com.dravadex.yunduoketang.view.widget.jsbridge.CallBackFunction;
import com.dravadex.yunduoketang.view.widget.jsbridge.DefaultHandler;
import com.zrq.spanbuilder.Spans;

import java.util.Locale;

public class XrMeetDetailFragment extends ScrollBaseFragment {

    /**
     * Set only by newInstance; supplies context and resources and holds the member list's fold
     * state.
     */
    MeetCourseDetailBaseActivity activity;

    @BindView(R.id.sb_valid_time)
    SuperButton sb_valid_time;

    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * Last course passed to setData; while it is null, fillData and onResume do nothing.
     */
    CourseBean courseDetail;

    MeetMemberAdapter memberAdapter;
    @BindView(R.id.li_member)
    LinearLayout li_member;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * 描述
     */
    @BindView(R.id.course_detail_describe)
    BridgeWebView mDescribe;
    @BindView(R.id.scrollview)
    ScrollView mScrollView;

    @BindView(R.id.tv_more_member)
    TextView tv_more_member;
    @BindView(R.id.tv_desc_buy_info)
    TextView tv_desc_buy_info;
    @BindView(R.id.tv_desc_price)
    TextView tv_desc_price;
    @BindView(R.id.empty_view)
    EmptyHintView emptyHintView;

    public static XrMeetDetailFragment newInstance(MeetCourseDetailBaseActivity activity) {
        XrMeetDetailFragment fragment = new XrMeetDetailFragment();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.xr_fragment_meet_course_detail);
        // Binding must precede fillData, which touches the bound views; with no course yet,
        // fillData just returns.
        ButterKnife.bind(this, mContentView);
        fillData();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Re-renders on each resume, which reloads the description and rebuilds the member
        // adapter.
        if (CheckUtil.isNotEmpty(courseDetail)) {
            setData(courseDetail);
        }
    }
    public void setData(CourseBean courseDetail) {
        // Empty input is ignored, so the previous course stays on screen.
        if (CheckUtil.isEmpty(courseDetail)) {
            return;
        }
        this.courseDetail = courseDetail;
        fillData();
    }

    private void fillData() {
        // mDescribe is null until binding, so this also covers setData called before initView;
        // initView calls fillData again afterwards.
        if (CheckUtil.isEmpty(mDescribe) || CheckUtil.isEmpty(courseDetail)) {
            return;
        }

        // With no description a hint replaces the web view and nothing is loaded; the top section
        // is filled in both cases.
        if (TextUtils.isEmpty(courseDetail.getDetailDesc())) {
            emptyHintView.setVisibility(View.VISIBLE);
            emptyHintView.setHintContent("此课程暂时没有课程介绍");
        } else {
            emptyHintView.setVisibility(View.GONE);
            loadDescibe();
        }
        setDetailTop();
    }

    private void setDetailTop() {
        TextViewUtils.setText(tvName, courseDetail.getName());
        // Displayed buyers are the base number plus real purchases, e.g. base 100 and 23 bought
        // shows 123.
        int buyNum = courseDetail.getBaseNum() + courseDetail.getBuyNum().intValue();

        StringBuffer buffer = new StringBuffer();
        buffer.append("购买人数：" + buyNum);
        if (courseDetail.isMeet()) {
            // For a meet course with buyFlag 1, remaining hours are the total minus
            // getMeet_lessonPlan, e.g. 20 and 5 gives 15; a total of 0 prints the unlimited text
            // instead.
            if (courseDetail.getBuyFlag().intValue() == 1) {
                buffer.append("     剩余课时数：");
                if (courseDetail.getMeet_totalClassHour() == 0) {
                    buffer.append("不限数量");
                } else {
                    buffer.append("" + (courseDetail.getMeet_totalClassHour() - courseDetail.getMeet_lessonPlan()));
                }
            } else {
                buffer.append("     课时数：");
                if (courseDetail.getMeet_totalClassHour() == 0) {
                    buffer.append("不限数量");
                } else {
                    buffer.append(courseDetail.getMeet_totalClassHour());
                }
            }
        } else {
            // Non-meet courses show hours only when the total is positive, the course is not mixed
            // and videoFlag is 1.
            if (courseDetail.getMeet_totalClassHour() > 0
                    && !courseDetail.isMix()
                    && courseDetail.getVideoFlag().intValue() == 1) {
                buffer.append("     课时数：" + courseDetail.getMeet_totalClassHour());
            }
        }
        tv_desc_buy_info.setText(buffer.toString());
        courseDetail.getcurrentVipPrice();
        Spans.Builder builder = Spans.builder();
        // The price line is built only when a real price exists; an original price, if present,
        // follows in a smaller gray struck-through span, with 20 and 16 as the sizes passed to
        // Spans.
        if (CheckUtil.isNotEmpty(courseDetail.getRealPrice())) {
            builder.text("￥" + CommonUtil.covertYuanToString(courseDetail.getRealPrice().doubleValue()), 20, CommonUtil.getColor(R.color.price_color))
                    .text("   ");
            if (CheckUtil.isNotEmpty(courseDetail.getOriginalPrice())) {
                builder.text("￥" + CommonUtil.covertYuanToString(courseDetail.getOriginalPrice().doubleValue()), 16, activity.getResources().getColor(R.color.gray_four))
                        .deleteLine();
            }
        }
        Spans spans = builder.build();
        tv_desc_price.setText(spans);
        // The price is hidden once bought (buyFlag 1) and shown otherwise.
        int visibility = courseDetail.getBuyFlag() == 1 ? View.GONE : View.VISIBLE;
        tv_desc_price.setVisibility(visibility);


        // Defaults to the unlimited text; is_vali_day 1 shows yxq as a day count, otherwise yxq is
        // shown as an end date unless it equals the unlimited marker.
        String yxqStr = "课程有效期至：" + "不限天数";
        if (courseDetail.getBuyFlag() == 1) {
            if (courseDetail.getIs_vali_day() == 1) {
                yxqStr = "课程有效天数：" + courseDetail.getYxq();
            } else {
                if (!"无限期".equals(courseDetail.getYxq()))
                    yxqStr = "课程有效期至：" + courseDetail.getYxq();
            }
        } else {
            if (courseDetail.getIs_vali_day() == 1) {
                yxqStr = "课程有效天数：" + courseDetail.getYxq();
            } else {
                if (!"无限期".equals(courseDetail.getYxq()))
                    yxqStr = "课程有效期至：" + courseDetail.getYxq();
            }
        }
        sb_valid_time.setTextColor(CommonUtil.getColor(R.color.price_color));
        sb_valid_time.setText(yxqStr);

        // A new adapter is built on every render; initFold needs memberAdapter, so it runs after
        // construction and before the adapter is attached.
        if (CheckUtil.isNotEmpty(courseDetail.getClassTypeMemberDiscounts())) {
            li_member.setVisibility(View.VISIBLE);
            recyclerview.setOverScrollMode(View.OVER_SCROLL_NEVER);
            recyclerview.setLayoutManager(new LinearLayoutManager(activity));
            memberAdapter = new MeetMemberAdapter(activity, courseDetail);
            initFold();
            recyclerview.setAdapter(memberAdapter);
        } else {
            li_member.setVisibility(View.GONE);
        }
    }

    private void loadDescibe() {
        String url = Setting.getInstance(YunApplation.context).getSchoolUrl();
        // %1$s takes the school host from Setting, %2$d the course id and %3$s the fixed type.
        url = String.format(Locale.CHINA, "http://%1$s/interfaces/getVideoDetail?id=%2$d&type=%3$s", url, courseDetail.getId(), "class");

        WebSettings settings = mDescribe.getSettings();
        // JavaScript must be enabled for the bridge; caching is off so each load fetches the
        // current description.
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置网页在加载的时候不用缓存
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);

        //设置默认handler
        mDescribe.setDefaultHandler(new DefaultHandler());
        mDescribe.setVerticalScrollBarEnabled(false);
        if (Build.VERSION.SDK_INT > 21) {
            settings.setMixedContentMode(0);
        }
        mDescribe.loadUrl(url);
        // The page calls this handler name with its content height, which receiveMessage applies.
        mDescribe.registerHandler("androidReceiveMessage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                receiveMessage(data);
            }
        });
    }

    /**
     * Expects JSON with an integer height, e.g. height 300, converted by getPixelsFromDp into the
     * web view's layout height; the cast assumes a LinearLayout parent, and requestLayout applies
     * the change.
     */
    private void receiveMessage(String data) {
        Log.d("----receiveMessage---", data);
        JsonObject jsonObject = JsonUtil.json2Bean(data, JsonObject.class);
        int height = jsonObject.get("height").getAsInt();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mDescribe.getLayoutParams();
        params.height = CommonUtil.getPixelsFromDp(activity, height);
        mDescribe.requestLayout();
    }

    /**
     * Toggles the fold state held by the activity, then refreshes the adapter and the label to
     * match.
     */
    @OnClick({R.id.tv_more_member})
    protected void viewClick(View v) {
        if (v.getId() == R.id.tv_more_member) {
            activity.changeOnlyShowOneItem();
            initFold();
        }
    }

    /**
     * The label reads "show more" while only one item is shown and "collapse" when expanded;
     * memberAdapter must already exist.
     */
    private void initFold() {
        memberAdapter.initUnCollapsed(activity.isOnlyShowOneItem());
        if (activity.isOnlyShowOneItem()) {
            tv_more_member.setText("查看更多");
        } else {
            tv_more_member.setText("收起更多");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The web view is destroyed after the base teardown so it releases its resources along
        // with the view.
        mDescribe.destroy();
    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onFirstUserVisible(boolean isFirst) {

    }

    /**
     * Delegates to the inner ScrollView; onFlingOver passes the remaining fling distance y on as a
     * smooth scroll and ignores duration.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return mScrollView.canScrollVertically(direction);
    }

    @Override
    public void onFlingOver(int y, long duration) {
        mScrollView.smoothScrollBy(0, y);
    }
}
