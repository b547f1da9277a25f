package com.dravadex.yunduoketang.util;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and formatting for the server's date strings ("yyyy-MM-dd", "HH:mm",
 * "yyyy-MM-dd HH:mm:ss"). The shared formatters are for use on the main thread.
 */
public class DateUtil {

    /** Day, e.g. "2021-03-05". */
    public static final SimpleDateFormat FORMATOR_YMD = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /** Day and minute, e.g. "2021-03-05 19:30". */
    public static final SimpleDateFormat FORMATOR_HM = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    /** Patterns getDate tries, longest first; the whole string must match one of them. */
    private static final String[] DATE_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy-MM-ddHH:mm:ss",
            "yyyy-MM-ddHH:mm",
            "yyyy/MM/dd HH:mm:ss",
            "yyyy/MM/dd HH:mm",
            "yyyy-MM-dd",
            "yyyy/MM/dd"
    };

    private DateUtil() {
    }

    public static Date getNow() {
        return new Date();
    }

    /**
     * Parses a date string in any of the server's formats (see DATE_PATTERNS), or a number of
     * milliseconds since 1970. Returns null for null, empty or unparseable text.
     */
    public static Date getDate(String text) {
        if (CheckUtil.isEmpty(text)) {
            return null;
        }
        String value = text.trim();
        if (value.matches("\\d{10,}")) {
            try {
                return new Date(Long.parseLong(value));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        for (String pattern : DATE_PATTERNS) {
            Date date = parseFully(value, pattern);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    /** Formats date with format; "" for a null date. */
    public static String getString(Date date, DateFormat format) {
        if (date == null) {
            return "";
        }
        return format.format(date);
    }

    /** "yyyy-MM-dd" of date; "" for null. */
    public static String getStringYMD(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * The day (midnight) of a "yyyy-MM-dd HH:mm:ss" string; the time part is ignored, so all
     * items of one day map to the same Date. Returns null when the day cannot be parsed.
     */
    public static Date convertYMDHMS2Date(String text) {
        if (text == null || text.trim().length() < 10) {
            return null;
        }
        return parseFully(text.trim().substring(0, 10), "yyyy-MM-dd");
    }

    /** Whether both dates fall on the same calendar day; false if either is null. */
    public static boolean isSameDay(Date first, Date second) {
        if (first == null || second == null) {
            return false;
        }
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentTime_Today() {
        return getStringYMD(new Date());
    }

    /**
     * Milliseconds since 1970 of the midnight of a "yyyy-MM-dd" day, as text; "" when the day
     * cannot be parsed. Longer strings are cut to their day part.
     */
    public static String date2TimeStamp(String day) {
        Date date = convertYMDHMS2Date(day);
        return date == null ? "" : String.valueOf(date.getTime());
    }

    /**
     * Formats a millisecond timestamp given as text as month and day, e.g. "03月05日"; returns the
     * text unchanged when it is not a number.
     */
    public static String times(String timeStamp) {
        try {
            long millis = Long.parseLong(timeStamp.trim());
            return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date(millis));
        } catch (Exception e) {
            return timeStamp;
        }
    }

    /**
     * Hours from start to end, both clock times "HH:mm" (or "HH:mm:ss") on the same day, e.g.
     * "21:30" and "19:00" give 2.5. Returns 0 when either time cannot be parsed.
     */
    public static double getTwoHour(String end, String start) {
        long endMinutes = getClockMinutes(end);
        long startMinutes = getClockMinutes(start);
        if (endMinutes < 0 || startMinutes < 0) {
            return 0;
        }
        return (endMinutes - startMinutes) / 60.0;
    }

    /**
     * Milliseconds of a duration "HH:mm:ss"; "mm:ss" and plain seconds are accepted too, e.g.
     * "01:02:03" gives 3723000 and "05:30" gives 330000. Returns 0 for empty or unparseable text.
     */
    public static long getMilliSecondFromHms(String hms) {
        if (CheckUtil.isEmpty(hms)) {
            return 0;
        }
        String[] parts = hms.trim().split(":");
        if (parts.length > 3) {
            return 0;
        }
        try {
            long seconds = 0;
            for (String part : parts) {
                seconds = seconds * 60 + Long.parseLong(part.trim());
            }
            return seconds * 1000;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Formats a duration in milliseconds as "HH:mm:ss", e.g. 3723000 gives "01:02:03".
     */
    public static String secToTime(long millis) {
        long totalSeconds = Math.max(0, millis / 1000);
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
    }

    /** Minutes since midnight of "HH:mm" or "HH:mm:ss" (seconds ignored); -1 if unparseable. */
    private static long getClockMinutes(String clock) {
        if (CheckUtil.isEmpty(clock)) {
            return -1;
        }
        String[] parts = clock.trim().split(":");
        if (parts.length < 2 || parts.length > 3) {
            return -1;
        }
        try {
            return Long.parseLong(parts[0].trim()) * 60 + Long.parseLong(parts[1].trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Date parseFully(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(text, position);
        if (date == null || position.getIndex() != text.length()) {
            return null;
        }
        return date;
    }
}
