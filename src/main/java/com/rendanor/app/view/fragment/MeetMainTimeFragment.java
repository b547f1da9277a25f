/*
 * Shows a strip of the next 14 days and, for the chosen day, the bookable hours from the server.
 * Picks are kept as rows in the local database rather than in memory. buildDays creates one text
 * view per day; a tap sets selectedDay, recolors the strip and reloads the hours for that date.
 * MeetHourAdapter reads and writes TeacherHourBean rows through the host's DaoSession on each bind
 * and tap, records a label per hour in HOUR_LABELS, then runs a callback that refreshes the cart
 * views. showHours, refreshCart, getHourLabel and number are static and take everything they use
 * as arguments.
 */
package com.rendanor.app.view.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.activity.MeetMainActivity;
import com.rendanor.app.view.fragment.base.BaseFragment;
import com.dravadex.yunduoketang.database.bean.TeacherHourBean;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.database.dao.TeacherHourBeanDao;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.widget.MeetShopCartContentView;
import com.dravadex.yunduoketang.view.widget.MeetShopCartHeadView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * "约时间" of the booking screen: pick a day of the next two weeks and the bookable hours of that
 * day (course/findMeetHourByOperatTime) are listed; tapping an hour puts it into the cart or takes
 * it out again (MeetHourAdapter).
 */
public class MeetMainTimeFragment extends BaseFragment {

    /**
     * Number of days offered, counting today as offset 0.
     */
    private static final int DAYS = 14;
    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, because Calendar numbers Sunday as 1.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    MeetMainActivity activity;
    LinearLayout liDays;
    RecyclerView recyclerView;
    TextView tvHintMsg;
    MeetHourAdapter mAdapter;
    /**
     * Offset of the chosen day from today; 0 is today.
     */
    int selectedDay = 0;

    public static MeetMainTimeFragment newInstance(MeetMainActivity activity) {
        MeetMainTimeFragment fragment = new MeetMainTimeFragment();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_meet_main_time);
        if (getActivity() instanceof MeetMainActivity) {
            activity = (MeetMainActivity) getActivity();
        }
        liDays = mContentView.findViewById(R.id.li_meet_days);
        recyclerView = mContentView.findViewById(R.id.recyclerview);
        tvHintMsg = mContentView.findViewById(R.id.tv_hint_msg);
        // The adapter writes picks through the host's DaoSession and refreshes the host's cart
        // after each change.
        mAdapter = new MeetHourAdapter(activity.getDaoSession(), activity.getClassTypeId(), () -> refreshCart(activity));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        buildDays();
        loadHours();
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hours picked on another page show their state here too.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void buildDays() {
        // Cleared first so that a second call does not add another 14 days.
        liDays.removeAllViews();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.CHINA);
        for (int i = 0; i < DAYS; i++) {
            Calendar day = day(i);
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(24, 0, 24, 0);
            // For example, offset 0 on a Monday shows the date as MM-dd above 周一.
            tv.setText(format.format(day.getTime()) + "\n" + WEEK[day.get(Calendar.DAY_OF_WEEK) - 1]);
            // Copied into a final local so the listener lambda can use it.
            final int index = i;
            tv.setOnClickListener(v -> {
                selectedDay = index;
                markDays();
                loadHours();
            });
            liDays.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        markDays();
    }

    private void markDays() {
        for (int i = 0; i < liDays.getChildCount(); i++) {
            TextView tv = (TextView) liDays.getChildAt(i);
            // The chosen day is shown in blue and every other day in the fixed color 0xFF333333.
            tv.setTextColor(i == selectedDay ? CommonUtil.getColor(R.color.blue) : 0xFF333333);
        }
    }

    /**
     * Today plus offset days, keeping the current time of day. Calendar.add rolls over month and
     * year ends, so the 28th of a 30-day month plus 5 gives the 3rd of the next month.
     */
    private static Calendar day(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, offset);
        return day;
    }

    private void loadHours() {
        Setting setting = Setting.getInstance(activity);
        JsonObject params = BasicBean.newInstance(activity);
        params.addProperty("token", setting.getToken());
        params.addProperty("classTypeId", activity.getClassTypeId());
        params.addProperty("stuId", setting.getStuId());
        params.addProperty("userId", setting.getUserId());
        // The chosen day as yyyy-MM-dd, computed again each time a request is made.
        params.addProperty("operatTime", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day(selectedDay).getTime()));
        NetManager.getApiData("course/findMeetHourByOperatTime", params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        if (recyclerView == null) {
                            return;
                        }
                        YunduoApiListResult<JsonObject> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiListResult<JsonObject>>() {
                                });
                        // The shared renderer hides the list when the day has no hours.
                        showHours(recyclerView, tvHintMsg, mAdapter, result, "这一天没有可预约的课时");
                    }
                });
    }

    /** Shows the hours of a response, or its message (or emptyText) instead of the list. */
    public static void showHours(RecyclerView list, TextView hint, MeetHourAdapter adapter,
                                 YunduoApiListResult<JsonObject> result, String emptyText) {
        // The first failing check wins: a null result, then a non-zero flag (the server's
        // message), then empty data (emptyText).
        String message = null;
        if (result == null) {
            message = "数据错误";
        } else if (result.getFlag() != 0) {
            message = result.getMsg();
        } else if (CheckUtil.isEmpty(result.getData())) {
            message = emptyText;
        }
        if (message != null) {
            hint.setText(message);
            hint.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
            // The adapter is emptied too, so the previous day's hours are not left behind the
            // hint.
            adapter.setNewData(null);
        } else {
            hint.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
            adapter.setNewData(result.getData());
        }
    }

    /** Redraws the cart of the booking screen after the picks changed. */
    public static void refreshCart(MeetMainActivity activity) {
        // Looks up the cart views by id in the activity's layout and refreshes each one that has
        // the expected type. A null activity, or a view of another type, is skipped.
        if (activity == null) {
            return;
        }
        View handle = activity.findViewById(R.id.handle);
        if (handle instanceof MeetShopCartHeadView) {
            ((MeetShopCartHeadView) handle).refresh();
        }
        View content = activity.findViewById(R.id.content);
        if (content instanceof MeetShopCartContentView) {
            ((MeetShopCartContentView) content).refresh();
        }
    }

    /** Labels ("date start-end teacher") of the hours seen, by lesson id, for the cart. */
    private static final Map<Long, String> HOUR_LABELS = new HashMap<>();

    /** The label of a picked hour, or a generic one when it was not seen in this run. */
    public static String getHourLabel(long lessonId) {
        // Labels come from HOUR_LABELS, a static map filled in convert as rows are bound. For
        // example, lesson 42 never bound in this process gives 课时 42.
        String label = HOUR_LABELS.get(lessonId);
        return label != null ? label : "课时 " + lessonId;
    }

    /**
     * Gets the text for the keys through MeetTeachersFragment.text and parses it as a long. Empty
     * or non-numeric text gives 0, so a value of 12.0 also gives 0.
     */
    static long number(JsonObject obj, String... keys) {
        try {
            String value = MeetTeachersFragment.text(obj, keys);
            return value.isEmpty() ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Bookable hours (id, teacherId, teacherName, meetDate, startTime, endTime, classModuleNoId).
     * An hour already booked shows 已预约; tapping another puts it into the cart (a TeacherHourBean
     * row with isHasMeetHour 0) or takes it out, then runs onCartChanged.
     */
    public static class MeetHourAdapter extends BaseQuickAdapter<JsonObject, BaseViewHolder> {

        private final DaoSession daoSession;
        private final long classTypeId;
        private final Runnable onCartChanged;

        /**
         * classTypeId is stored in every row inserted when an hour is picked.
         */
        public MeetHourAdapter(DaoSession daoSession, long classTypeId, Runnable onCartChanged) {
            super(R.layout.item_meet_hour, null);
            this.daoSession = daoSession;
            this.classTypeId = classTypeId;
            this.onCartChanged = onCartChanged;
        }

        /**
         * Queries the database on every call. If several rows share a lesson id, the first one is
         * used; null means the hour is not picked.
         */
        private TeacherHourBean stored(long lessonId) {
            List<TeacherHourBean> rows = daoSession.getTeacherHourBeanDao().queryBuilder()
                    .where(TeacherHourBeanDao.Properties.LessonId.eq(lessonId))
                    .list();
            return rows.isEmpty() ? null : rows.get(0);
        }

        @Override
        protected void convert(BaseViewHolder helper, JsonObject item) {
            // The lesson id keys both the stored pick and the label; a missing id becomes 0.
            final long lessonId = number(item, "id", "lessonId");
            final long teacherId = number(item, "teacherId");
            final long moduleNoId = number(item, "classModuleNoId");
            String time = (MeetTeachersFragment.text(item, "meetDate", "lessonDate") + " " + MeetTeachersFragment.text(item, "startTime")
                    + "-" + MeetTeachersFragment.text(item, "endTime")).trim();
            String teacher = MeetTeachersFragment.text(item, "teacherName");
            // Written on every bind, so the label follows the latest data shown for the lesson.
            HOUR_LABELS.put(lessonId, (time + " " + teacher).trim());
            helper.setText(R.id.tv_hour_time, time);
            helper.setText(R.id.tv_hour_teacher, teacher);
            TeacherHourBean row = stored(lessonId);
            TextView state = helper.getView(R.id.tv_hour_state);
            // isHasMeetHour 1 marks a booked hour: it is shown in a fixed color with no click
            // listener, and the return skips the pick state.
            if (row != null && row.getIsHasMeetHour() == 1) {
                state.setText("已预约");
                state.setTextColor(0xFF999999);
                // Cleared because a recycled view may still carry the listener of an earlier row.
                helper.itemView.setOnClickListener(null);
                return;
            }
            boolean picked = row != null;
            state.setText(picked ? "已选" : "选择");
            state.setTextColor(picked ? CommonUtil.getColor(R.color.blue) : 0xFF333333);
            helper.itemView.setOnClickListener(v -> {
                // Read again at tap time, because the database may have changed since the row was
                // bound.
                TeacherHourBean current = stored(lessonId);
                // With no row, a pick is inserted with isHasMeetHour 0; a row with 0 is deleted; a
                // row with any other isHasMeetHour value is left unchanged.
                if (current == null) {
                    daoSession.getTeacherHourBeanDao().insert(
                            new TeacherHourBean(null, classTypeId, moduleNoId, lessonId, teacherId, 0));
                } else if (current.getIsHasMeetHour() == 0) {
                    daoSession.getTeacherHourBeanDao().delete(current);
                }
                // The row is rebound at its current position so that convert reads the new state.
                // NO_POSITION means the view is no longer bound.
                int position = helper.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    notifyItemChanged(position);
                }
                // Runs after every tap, even one that changed nothing, so the cart is redrawn each
                // time.
                if (onCartChanged != null) {
                    onCartChanged.run();
                }
            });
        }
    }
}
