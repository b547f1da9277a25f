// Stand-in for NCalendar's WeekCalendar (not available here): written from the app's calls.
package com.ncalendar.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * A strip of the seven days (Monday to Sunday) of one week with one selected day. Tapping a day
 * selects it, a horizontal fling moves to the previous or next week, and setDate jumps to a day.
 */
public class WeekCalendar extends LinearLayout {
    /** Change types passed to the listener. */
    public static final int TYPE_CLICK = 1000;
    public static final int TYPE_SET = 1001;
    public static final int TYPE_WEEK = 1002;

    private static final String[] WEEK_NAMES = {"一", "二", "三", "四", "五", "六", "日"};
    private static final DateTimeFormatter FORMAT = DateTimeFormat.forPattern("yyyy-M-d");

    /** Reports the newly selected day and how it was chosen (TYPE_CLICK, TYPE_SET or TYPE_WEEK). */
    public interface OnWeekCalendarChangedListener {
        void onWeekCalendarChanged(DateTime dateTime, int type);
    }

    private final TextView[] dayViews = new TextView[7];
    private final GestureDetector gestureDetector;
    private OnWeekCalendarChangedListener listener;
    private LocalDate selected = new LocalDate();
    private LocalDate startDate = new LocalDate(1901, 1, 1);
    private LocalDate endDate = new LocalDate(2099, 12, 31);
    private int selectColor = Color.rgb(0x2E, 0x8B, 0xF0);

    public WeekCalendar(Context context) {
        this(context, null);
    }

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int padding = dp(6);
        for (int i = 0; i < 7; i++) {
            TextView day = new TextView(context);
            day.setGravity(Gravity.CENTER);
            day.setPadding(0, padding, 0, padding);
            day.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            dayViews[i] = day;
        }
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int width = getWidth();
                if (width <= 0) {
                    return false;
                }
                int index = Math.max(0, Math.min(6, (int) (e.getX() * 7 / width)));
                LocalDate day = weekStart(selected).plusDays(index);
                if (inInterval(day)) {
                    select(day, TYPE_CLICK);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                moveWeek(velocityX < 0 ? 1 : -1);
                return true;
            }
        });
        refresh();
    }

    public void setSelectColor(int color) {
        selectColor = color;
        refresh();
    }

    /** Limits the days that can be selected; both ends are "yyyy-M-d" and included. */
    public void setDateInterval(String start, String end) {
        startDate = FORMAT.parseLocalDate(start);
        endDate = FORMAT.parseLocalDate(end);
        if (selected.isBefore(startDate)) {
            selected = startDate;
        } else if (selected.isAfter(endDate)) {
            selected = endDate;
        }
        refresh();
    }

    public void setOnWeekCalendarChangedListener(OnWeekCalendarChangedListener listener) {
        this.listener = listener;
    }

    /** Selects the given "yyyy-MM-dd" day and shows its week; days outside the interval are ignored. */
    public void setDate(String date) {
        LocalDate day;
        try {
            day = FORMAT.parseLocalDate(date);
        } catch (IllegalArgumentException e) {
            return;
        }
        if (!day.equals(selected) && inInterval(day)) {
            select(day, TYPE_SET);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void moveWeek(int weeks) {
        LocalDate day = selected.plusWeeks(weeks);
        if (day.isBefore(startDate)) {
            day = startDate;
        } else if (day.isAfter(endDate)) {
            day = endDate;
        }
        if (!weekStart(day).equals(weekStart(selected))) {
            select(day, TYPE_WEEK);
        }
    }

    private void select(LocalDate day, int type) {
        selected = day;
        refresh();
        if (listener != null) {
            listener.onWeekCalendarChanged(day.toDateTimeAtStartOfDay(), type);
        }
    }

    private void refresh() {
        LocalDate first = weekStart(selected);
        LocalDate today = new LocalDate();
        for (int i = 0; i < 7; i++) {
            LocalDate day = first.plusDays(i);
            TextView view = dayViews[i];
            view.setText(WEEK_NAMES[i] + "\n" + day.getDayOfMonth());
            if (day.equals(selected)) {
                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(dp(8));
                background.setColor(selectColor);
                view.setBackground(background);
                view.setTextColor(Color.WHITE);
            } else {
                view.setBackground(null);
                view.setTextColor(!inInterval(day) ? Color.LTGRAY : day.equals(today) ? selectColor : Color.DKGRAY);
            }
        }
    }

    private boolean inInterval(LocalDate day) {
        return !day.isBefore(startDate) && !day.isAfter(endDate);
    }

    private static LocalDate weekStart(LocalDate day) {
        return day.minusDays(day.getDayOfWeek() - 1);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
