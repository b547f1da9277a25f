/*
 * Binds a timetable list made of two row kinds, picking the layout by each row's itemType: day
 * headers and lesson rows. convert sends a header row to convertHead, which builds the date,
 * weekday and lesson-count texts. Any other row goes to convertCourse, which either shows the
 * lesson's details or swaps in the placeholder view. Lesson times are turned into "HH:mm" by
 * clock, and a time that cannot be parsed is shown as the original text.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.net.response.bean.CourseScheduleBean;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.DateUtil;
import com.dravadex.yunduoketang.view.bean.TimeTablePinnedHeaderEntity;
import com.dravadex.yunduoketang.view.typeEnum.CourseTypeEnum;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The timetable: row type 1 is a day header (date, weekday and the number of lessons that day),
 * row type 2 a lesson (time, kind, course, module and teacher) or, for a day without lessons, a
 * placeholder.
 */
public class TimeTableHeadAdapter extends BaseMultiItemQuickAdapter<TimeTablePinnedHeaderEntity<CourseScheduleBean>, BaseViewHolder> {

    public static final int TYPE_HEAD = 1;
    public static final int TYPE_COURSE = 2;

    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1: Calendar.SUNDAY is 1, so Sunday maps to index 0 and
     * Saturday (7) maps to index 6.
     */
    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public TimeTableHeadAdapter(List<TimeTablePinnedHeaderEntity<CourseScheduleBean>> data) {
        super(data);
        addItemType(TYPE_HEAD, R.layout.item_timetable_head);
        addItemType(TYPE_COURSE, R.layout.item_timetable_course);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeTablePinnedHeaderEntity<CourseScheduleBean> item) {
        // Any itemType other than TYPE_HEAD, including unexpected values, is bound as a lesson
        // row.
        if (item.getItemType() == TYPE_HEAD) {
            convertHead(helper, item);
        } else {
            convertCourse(helper, item.getData());
        }
    }

    private void convertHead(BaseViewHolder helper, TimeTablePinnedHeaderEntity<CourseScheduleBean> item) {
        Date date = item.getHeadDate();
        String text = "";
        // A header without a date shows an empty date text but still shows its count.
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // A Tuesday in March, for example, gives "03月05日 星期二", and " 今天" is appended below
            // when that date is today.
            text = new SimpleDateFormat("MM月dd日", Locale.CHINA).format(date) + " "
                    + WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
            if (DateUtil.isSameDay(date, DateUtil.getNow())) {
                text = text + " 今天";
            }
        }
        helper.setText(R.id.tt_head_date, text);
        // A count of 3 gives "共3节课"; zero or a negative count gives "无课".
        helper.setText(R.id.tt_head_count, item.getCount() > 0 ? "共" + item.getCount() + "节课" : "无课");
    }

    private void convertCourse(BaseViewHolder helper, CourseScheduleBean bean) {
        View content = helper.getView(R.id.tt_course_content);
        View empty = helper.getView(R.id.tt_course_empty);
        // A placeholder row returns early and leaves the lesson texts unset, which works only
        // because their container is hidden.
        if (bean == null || bean.isEmpty()) {
            content.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
            return;
        }
        // Both visibilities are set on every bind because holders are recycled: a holder that last
        // showed a placeholder must show its content again.
        content.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
        String start = clock(bean.getStartTime());
        String end = clock(bean.getEndTime());
        // With no end time only the start is shown, e.g. "09:00"; otherwise the text reads "09:00
        // - 10:30".
        helper.setText(R.id.tt_course_time, CheckUtil.isEmpty(end) ? start : start + " - " + end);
        CourseTypeEnum type = CourseTypeEnum.getTypeEnumByName(bean.getType());
        // Only the live and face-to-face kinds get a label; every other or unknown type shows an
        // empty label.
        String typeText = type == CourseTypeEnum.TEACH_METHOD_LIVE ? "直播"
                : type == CourseTypeEnum.TEACH_METHOD_MEET ? "面授" : "";
        helper.setText(R.id.tt_course_type, typeText);
        helper.setText(R.id.tt_course_name, bean.getName() == null ? "" : bean.getName());
        helper.setText(R.id.tt_course_module, bean.getClassModuleName() == null ? "" : bean.getClassModuleName());
        // BaseViewHolder.setGone(id, visible) shows the view when true, so the module line appears
        // only when a module name exists.
        helper.setGone(R.id.tt_course_module, CheckUtil.isNotEmpty(bean.getClassModuleName()));
        String teacher = CheckUtil.isEmpty(bean.getTeacherName()) ? "" : "讲师：" + bean.getTeacherName();
        if (CheckUtil.isNotEmpty(bean.getClassroom())) {
            // The classroom is appended after the teacher with two spaces, e.g. "讲师：A  教室：B", or
            // it stands alone when there is no teacher.
            teacher = CheckUtil.isEmpty(teacher) ? "教室：" + bean.getClassroom() : teacher + "  教室：" + bean.getClassroom();
        }
        helper.setText(R.id.tt_course_teacher, teacher);
        helper.setGone(R.id.tt_course_teacher, CheckUtil.isNotEmpty(teacher));
    }

    /** "HH:mm" of a server time, or the text as it is when it cannot be read. */
    private static String clock(String time) {
        if (CheckUtil.isEmpty(time)) {
            return "";
        }
        // DateUtil.getDate returning null means the text could not be parsed, and the raw text is
        // then shown as is.
        Date date = DateUtil.getDate(time);
        if (date == null) {
            return time;
        }
        // A new formatter is built on each call instead of being shared.
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
    }
}
