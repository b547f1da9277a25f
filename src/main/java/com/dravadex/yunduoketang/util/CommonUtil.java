package com.dravadex.yunduoketang.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.DownLoadVideo;
import com.dravadex.yunduoketang.database.bean.DownLoadVideoPermission;
import com.dravadex.yunduoketang.database.bean.SysConfigService;
import com.dravadex.yunduoketang.database.bean.TemplateStyle;
import com.dravadex.yunduoketang.database.bean.UserInfo;
import com.dravadex.yunduoketang.database.dao.DownLoadVideoDao;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.net.response.bean.VideoCourseBean;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;
import com.dravadex.yunduoketang.view.typeEnum.ThemeModeEnum;
import com.dravadex.yunduoketang.view.typeEnum.VideoStorageTypeEnum;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * App-wide helpers: resources, units, prices, the school's theme and configuration rows, and a
 * few course/video rules shared by several screens.
 */
public class CommonUtil {

    /** Theme mode code used when no TemplateStyle row is stored (ThemeModeEnum.MODE_ONE). */
    private static final int DEFAULT_THEME_MODE = 1;
    /** Colour used when no theme colour resource can be found. */
    private static final int DEFAULT_THEME_COLOR = 0xFF00B7EE;
    /** Name shown for points when the school has not named them. */
    private static final String DEFAULT_INTEGRAL_NAME = "积分";

    /** DownLoadVideoPermission.courseStatus of a course whose validity has ended. */
    private static final int COURSE_STATUS_EXPIRED = 1;
    /** toCheackVideoPermission result: playable. */
    private static final int VIDEO_PERMISSION_OK = 0;
    /** toCheackVideoPermission result: the course has expired (or no permission is known). */
    private static final int VIDEO_PERMISSION_EXPIRED = 1;
    /** toCheackVideoPermission result: no plays left. */
    private static final int VIDEO_PERMISSION_NO_TIMES = 2;

    private CommonUtil() {
    }

    // ---- resources and units ----

    public static int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(YunApplation.context, resId);
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        return ContextCompat.getDrawable(YunApplation.context, resId);
    }

    /**
     * Text colours for a view that shows normalColor normally and selectedColor when it is
     * checked, selected or pressed.
     */
    public static ColorStateList createColorStateList(int normalColor, int selectedColor) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{android.R.attr.state_selected},
                new int[]{android.R.attr.state_pressed},
                new int[]{}
        };
        int[] colors = new int[]{selectedColor, selectedColor, selectedColor, normalColor};
        return new ColorStateList(states, colors);
    }

    /**
     * Fills the view's shape background with the colour resource. A GradientDrawable background
     * keeps its shape and only changes colour; any other background is replaced by a rounded
     * rectangle (4dp corners).
     */
    public static void setGradientDrawable(View view, @ColorRes int colorRes) {
        if (view == null) {
            return;
        }
        int color = getColor(colorRes);
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            GradientDrawable drawable = (GradientDrawable) background.mutate();
            drawable.setColor(color);
            view.setBackground(drawable);
        } else {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(dip2px(view.getContext(), 4));
            drawable.setColor(color);
            view.setBackground(drawable);
        }
    }

    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / density + 0.5f);
    }

    public static int getPixelsFromDp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * The id of the per-theme image called name: "name_mode_two" for ThemeModeEnum.MODE_TWO and
     * so on, falling back to the plain "name"; mipmap resources are looked up before drawables.
     * Returns 0 when none exists.
     */
    public static int getResId(Context context, String name, ThemeModeEnum mode) {
        Resources res = context.getResources();
        String pkg = context.getPackageName();
        List<String> names = new ArrayList<>();
        if (mode != null) {
            names.add(name + "_" + mode.name().toLowerCase(Locale.US));
        }
        names.add(name);
        for (String candidate : names) {
            for (String type : new String[]{"mipmap", "drawable"}) {
                int id = res.getIdentifier(candidate, type, pkg);
                if (id != 0) {
                    return id;
                }
            }
        }
        return 0;
    }

    // ---- text ----

    /**
     * Domain part of a school or live address: surrounding spaces and an http:// or https://
     * prefix are removed, the rest (path included) is kept, e.g. "https://a.com/schools/x" gives
     * "a.com/schools/x".
     */
    public static String getDomain(String url) {
        String domain = url.trim();
        String lower = domain.toLowerCase(Locale.US);
        if (lower.startsWith("http://")) {
            domain = domain.substring("http://".length());
        } else if (lower.startsWith("https://")) {
            domain = domain.substring("https://".length());
        }
        return domain;
    }

    /**
     * Full URL of an image path from the server: absolute URLs stay as they are, "//host/x"
     * gets "http:", and a relative path is resolved against the server root (UrlList.ROOT_URL
     * without its "appApi/" part).
     */
    public static String getImageUrl(String path) {
        if (CheckUtil.isEmpty(path)) {
            return path;
        }
        String lower = path.toLowerCase(Locale.US);
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return path;
        }
        if (path.startsWith("//")) {
            return "http:" + path;
        }
        String root = UrlList.ROOT_URL.replace("appApi/", "");
        if (!root.endsWith("/")) {
            root = root + "/";
        }
        return root + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** Name to show for a user: nick name, else real name, else user name, else mobile. */
    public static String getUserNickName(UserInfo user) {
        if (user == null) {
            return "";
        }
        if (CheckUtil.isNotEmpty(user.getNickName())) {
            return user.getNickName();
        }
        if (CheckUtil.isNotEmpty(user.getName())) {
            return user.getName();
        }
        if (CheckUtil.isNotEmpty(user.getUsername())) {
            return user.getUsername();
        }
        return user.getMobile() == null ? "" : user.getMobile();
    }

    /** A yuan amount with two decimals, e.g. 99.5 gives "99.50". */
    public static String covertYuanToString(double yuan) {
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(yuan);
    }

    /** The value rounded half-up to two decimals, e.g. 3.14159 gives 3.14. */
    public static double formatDouble2(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    // ---- school configuration and theme ----

    /** The school's name for points (SysConfigService.serviceIntegralName), default "积分". */
    public static String getIntegralName() {
        try {
            List<SysConfigService> configs = YunApplation.getMDaoSession().getSysConfigServiceDao().loadAll();
            if (CheckUtil.isNotEmpty(configs) && CheckUtil.isNotEmpty(configs.get(0).getServiceIntegralName())) {
                return configs.get(0).getServiceIntegralName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_INTEGRAL_NAME;
    }

    /**
     * The home page's theme mode code (TemplateStyle.indexTemplateStyle of the stored row), for
     * ThemeModeEnum.getTypeEnumByCode; MODE_ONE's code when no row is stored.
     */
    public static int querryMode() {
        TemplateStyle style = getTemplateStyle();
        return style == null ? DEFAULT_THEME_MODE : style.getIndexTemplateStyle();
    }

    /**
     * The school's theme colour: the colour resource named like TemplateStyle.themeColor (e.g.
     * "themeBlue"), else the "theme" colour, else the "blue" colour, else #00B7EE.
     */
    public static int getThemeColor() {
        Context context = YunApplation.context;
        Resources res = context.getResources();
        String pkg = context.getPackageName();
        TemplateStyle style = getTemplateStyle();
        List<String> names = new ArrayList<>();
        if (style != null && CheckUtil.isNotEmpty(style.getThemeColor())) {
            names.add(style.getThemeColor());
        }
        names.add("theme");
        names.add("blue");
        for (String name : names) {
            int id = res.getIdentifier(name, "color", pkg);
            if (id != 0) {
                return ContextCompat.getColor(context, id);
            }
        }
        return DEFAULT_THEME_COLOR;
    }

    private static TemplateStyle getTemplateStyle() {
        try {
            List<TemplateStyle> styles = YunApplation.getMDaoSession().getTemplateStyleDao().loadAll();
            return CheckUtil.isEmpty(styles) ? null : styles.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // ---- video play and download ----

    /** A fresh positive id for one play of a video; study-progress rows carry it. */
    public static long toCreatePlayUUID() {
        return UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE;
    }

    /**
     * Whether an offline video may play: 1 when the course has expired (or no permission is
     * stored), 2 when the lesson has no plays left (residueDegree 0 or less; null means
     * unlimited), 0 when it may play.
     */
    public static int toCheackVideoPermission(DownLoadVideoPermission permission) {
        if (permission == null || permission.getCourseStatus() == COURSE_STATUS_EXPIRED) {
            return VIDEO_PERMISSION_EXPIRED;
        }
        Integer residue = permission.getResidueDegree();
        if (residue != null && residue <= 0) {
            return VIDEO_PERMISSION_NO_TIMES;
        }
        return VIDEO_PERMISSION_OK;
    }

    /**
     * The downloadable videos of a course: one DownLoadVideo per BLVS or CC lecture of the
     * chapters that has a video id. A video the current user already has a download row for is
     * returned as stored (with its state); the others are new rows in the NORMAL state.
     */
    public static List<DownLoadVideo> getDownLoadVideoByVCB(CourseBean course, List<VideoCourseBean> chapters, Context context) {
        List<DownLoadVideo> result = new ArrayList<>();
        if (course == null || CheckUtil.isEmpty(chapters)) {
            return result;
        }
        long courseId = course.getId();
        long userId = Setting.getInstance(context).getUserId();
        long companyId = Setting.getInstance(context).getCompanyId();
        DownLoadVideoDao dao = YunApplation.getMDaoSession().getDownLoadVideoDao();
        for (VideoCourseBean chapter : chapters) {
            if (chapter == null || CheckUtil.isEmpty(chapter.getLectures())) {
                continue;
            }
            for (YunduoLecture lecture : chapter.getLectures()) {
                VideoStorageTypeEnum type = VideoStorageTypeEnum.getTypeEnumByName(lecture.getStorageType());
                String vid;
                if (type == VideoStorageTypeEnum.VIDEO_STORAGE_TYPE_CC) {
                    vid = lecture.getVideoCcId();
                } else if (type == VideoStorageTypeEnum.VIDEO_STORAGE_TYPE_BLVS) {
                    vid = lecture.getWebVideoId();
                } else {
                    continue;
                }
                if (CheckUtil.isEmpty(vid)) {
                    continue;
                }
                long lessonId = lecture.getId();
                DownLoadVideo stored = dao.queryBuilder()
                        .where(DownLoadVideoDao.Properties.LessonId.eq(lessonId),
                                DownLoadVideoDao.Properties.UserId.eq(userId),
                                DownLoadVideoDao.Properties.Vid.eq(vid))
                        .limit(1)
                        .unique();
                if (stored != null) {
                    result.add(stored);
                    continue;
                }
                DownLoadVideo video = new DownLoadVideo();
                video.setLessonId(lessonId);
                video.setCourseId(courseId);
                video.setUserId(userId);
                video.setCompanyId(companyId);
                video.setVid(vid);
                video.setVideoName(lecture.getLectureName());
                video.setStorageType(lecture.getStorageType());
                video.setState(DownloadState.NORMAL.getName());
                video.setCourseName(course.getName());
                video.setCourseImage(course.getCover());
                result.add(video);
            }
        }
        return result;
    }

    /**
     * The live lesson to feature at now: of the lessons that have not ended yet, the one that
     * starts first (which may be live right now). Null when there is none.
     */
    public static LiveFace getRecentLive(Date now, List<LiveFace> lessons) {
        if (now == null || CheckUtil.isEmpty(lessons)) {
            return null;
        }
        LiveFace recent = null;
        long recentStart = Long.MAX_VALUE;
        for (LiveFace lesson : lessons) {
            Date start = getLessonTime(lesson, lesson.getLessonTimeStart());
            Date end = getLessonTime(lesson, lesson.getLessonTimeEnd());
            if (start == null || end == null || end.getTime() < now.getTime()) {
                continue;
            }
            if (start.getTime() < recentStart) {
                recent = lesson;
                recentStart = start.getTime();
            }
        }
        return recent;
    }

    /**
     * The face-to-face lesson taking place at now (start and end inclusive), or null.
     */
    public static LiveFace getCurrentFace(Date now, List<LiveFace> lessons) {
        if (now == null || CheckUtil.isEmpty(lessons)) {
            return null;
        }
        for (LiveFace lesson : lessons) {
            Date start = getLessonTime(lesson, lesson.getLessonTimeStart());
            Date end = getLessonTime(lesson, lesson.getLessonTimeEnd());
            if (start != null && end != null
                    && start.getTime() <= now.getTime() && now.getTime() <= end.getTime()) {
                return lesson;
            }
        }
        return null;
    }

    /** The lesson's date joined with a clock time ("HH:mm" or "HH:mm:ss"), or null. */
    private static Date getLessonTime(LiveFace lesson, String clock) {
        if (lesson == null || CheckUtil.isEmpty(lesson.getLessonDate()) || CheckUtil.isEmpty(clock)) {
            return null;
        }
        return DateUtil.getDate(lesson.getLessonDate().trim() + " " + clock.trim());
    }

    /**
     * Hands the school's keys to the Polyv video SDK that plays and downloads its videos. That SDK
     * is a stand-in here (stubs/polyv) with nothing to configure.
     */
    public static void initBlVSConfig(Context context, String sdkSecretKey, String sdkPramsKey, String sdkScretStr) {
        initBlVSConfig(context, sdkSecretKey, sdkPramsKey, sdkScretStr, false);
    }

    public static void initBlVSConfig(Context context, String sdkSecretKey, String sdkPramsKey, String sdkScretStr, boolean isStart) {
    }

    /**
     * Hands the school's CC account to the CC video SDK. That SDK is a stand-in here
     * (stubs/bokecc) with nothing to configure.
     */
    public static void initCCConfig(YunApplation application, String userId, String apiKey) {
        initCCConfig(application, userId, apiKey, false);
    }

    public static void initCCConfig(YunApplation application, String userId, String apiKey, boolean isStart) {
    }
}
