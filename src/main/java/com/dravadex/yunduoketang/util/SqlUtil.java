package com.dravadex.yunduoketang.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravadex.yunduoketang.database.bean.DownLoadVideo;
import com.dravadex.yunduoketang.database.bean.DownLoadVideoPermission;
import com.dravadex.yunduoketang.database.bean.LessonsBean;
import com.dravadex.yunduoketang.database.bean.LivePlayBean;
import com.dravadex.yunduoketang.database.bean.MeetNumInfo;
import com.dravadex.yunduoketang.database.bean.Subject;
import com.dravadex.yunduoketang.database.bean.TeacherHourBean;
import com.dravadex.yunduoketang.database.bean.TikuUserExerciseAnswerNet;
import com.dravadex.yunduoketang.database.bean.TikuUserExerciseNet;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.database.dao.DownLoadVideoDao;
import com.dravadex.yunduoketang.database.dao.DownLoadVideoPermissionDao;
import com.dravadex.yunduoketang.database.dao.LessonsBeanDao;
import com.dravadex.yunduoketang.database.dao.SubjectDao;
import com.dravadex.yunduoketang.database.dao.TikuChapterDao;
import com.dravadex.yunduoketang.database.dao.TikuUserExerciseAnswerNetDao;
import com.dravadex.yunduoketang.database.dao.TikuUserExerciseNetDao;
import com.dravadex.yunduoketang.view.bean.CourseDownloadBean;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;
import com.dravadex.yunduoketang.view.typeEnum.DownloadStateNew;
import com.dravadex.yunduoketang.view.typeEnum.ExerciseTypeEnum;
import com.rendanor.app.view.activity.replayeCache.YunduoReplayDownloadService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Database queries shared by the screens: recorded-video downloads (DownLoadVideo and their play
 * permissions), live-replay downloads (LessonsBean rows, grouped into LivePlayBean), the question
 * bank's subjects and the user's exercises, and meet-course hours.
 * <p>
 * LessonsBean keeps its user, company and course ids as text, so those are compared as the decimal
 * text of the id.
 */
public class SqlUtil {

    /** TikuUserExerciseNet.status of a submitted exercise; any other value is unfinished. */
    public static final String EXERCISE_STATUS_FINISH = "FINISH";
    /** TikuUserExerciseNet.status of an exercise that was started and not submitted. */
    public static final String EXERCISE_STATUS_UNFINISH = "UNFINISH";
    /** User id under which exercises are kept while nobody is logged in. */
    public static final int NO_LOGIN_USER_ID = -1;

    /** Topic table of a downloaded subject database, and the columns the topic filters use. */
    static final String TOPIC_TABLE = "TIKU_TOPIC";
    static final String TOPIC_COL_ID = "REMOTE_ID";
    static final String TOPIC_COL_CHAPTER = "CHAPTER_ID";
    static final String TOPIC_COL_SECTION = "SECTION_ID";
    static final String TOPIC_COL_TYPE = "TOPIC_TYPE";
    static final String TOPIC_COL_PAPER_TYPE = "PAPER_TYPE";
    static final String TOPIC_COL_DEL_FLAG = "DEL_FLAG";
    static final String TOPIC_COL_ORDER = "TOPIC_ORDER";

    private SqlUtil() {
    }

    // ------------------------------------------------------------------ recorded videos (CC/Polyv)

    /**
     * The user's downloaded recorded videos of this company, one CourseDownloadBean per course in
     * the order the courses were first added, named as its videos keep it.
     */
    public static List<CourseDownloadBean> getCourseDownLoadList(DaoSession daoSession, long userId, long companyId) {
        List<DownLoadVideo> videos = daoSession.getDownLoadVideoDao().queryBuilder()
                .where(DownLoadVideoDao.Properties.UserId.eq(userId),
                        DownLoadVideoDao.Properties.CompanyId.eq(companyId))
                .orderAsc(DownLoadVideoDao.Properties.Id)
                .list();
        Map<Long, List<DownLoadVideo>> byCourse = new LinkedHashMap<>();
        for (DownLoadVideo video : videos) {
            Long courseId = video.getCourseId();
            List<DownLoadVideo> list = byCourse.get(courseId);
            if (list == null) {
                list = new ArrayList<>();
                byCourse.put(courseId, list);
            }
            list.add(video);
        }
        List<CourseDownloadBean> result = new ArrayList<>();
        for (List<DownLoadVideo> list : byCourse.values()) {
            result.add(new CourseDownloadBean(list.get(0).getCourseName(), list));
        }
        return result;
    }

    /** The user's download row for a lecture's video, or null when it was never added. */
    public static DownLoadVideo getDownLoadVideoByVid(Context context, DaoSession daoSession, long lessonId, String vid, long userId) {
        List<DownLoadVideo> list = daoSession.getDownLoadVideoDao().queryBuilder()
                .where(DownLoadVideoDao.Properties.LessonId.eq(lessonId),
                        DownLoadVideoDao.Properties.Vid.eq(vid),
                        DownLoadVideoDao.Properties.UserId.eq(userId))
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Run at start: downloads that were running or waiting when the app stopped are stored as
     * paused, recorded videos and replay lessons alike.
     */
    public static void changeDownLoadtoPause(DaoSession daoSession) {
        List<DownLoadVideo> videos = daoSession.getDownLoadVideoDao().queryBuilder()
                .where(DownLoadVideoDao.Properties.State.in(DownloadState.DOWNLOGING.getName(), DownloadState.WAITING.getName()))
                .list();
        for (DownLoadVideo video : videos) {
            video.setState(DownloadState.PAUSEING.getName());
        }
        if (!videos.isEmpty()) {
            daoSession.getDownLoadVideoDao().updateInTx(videos);
        }
        List<LessonsBean> lessons = daoSession.getLessonsBeanDao().queryBuilder()
                .where(LessonsBeanDao.Properties.State.in(DownloadStateNew.DOWNLOGING.getName(), DownloadStateNew.WAITING.getName()))
                .list();
        for (LessonsBean lesson : lessons) {
            lesson.setState(DownloadStateNew.PAUSEING.getName());
        }
        if (!lessons.isEmpty()) {
            daoSession.getLessonsBeanDao().updateInTx(lessons);
        }
    }

    /** The stored offline-play permission of one lesson for the user, or null. */
    public static DownLoadVideoPermission getDownLoadVideoPermissionByFilter(DaoSession daoSession, long userId, long courseId, long lessonId) {
        List<DownLoadVideoPermission> list = daoSession.getDownLoadVideoPermissionDao().queryBuilder()
                .where(DownLoadVideoPermissionDao.Properties.UserId.eq(userId),
                        DownLoadVideoPermissionDao.Properties.CourseId.eq(courseId),
                        DownLoadVideoPermissionDao.Properties.LessonId.eq(lessonId))
                .orderDesc(DownLoadVideoPermissionDao.Properties.Id)
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    // ------------------------------------------------------------------ live replays (LessonsBean)

    /**
     * The user's stored replay lessons of this company, grouped per course: each LivePlayBean
     * stands for one course (moduleId = course id, moduleName = course name) and holds that
     * course's lessons. Courses come in the order their first lesson was stored.
     */
    public static List<LivePlayBean> getReplayCourseDownLoadList(DaoSession daoSession, long userId, long companyId) {
        List<LessonsBean> lessons = daoSession.getLessonsBeanDao().queryBuilder()
                .where(LessonsBeanDao.Properties.UserId.eq(String.valueOf(userId)),
                        LessonsBeanDao.Properties.CompanyId.eq(String.valueOf(companyId)))
                .orderAsc(LessonsBeanDao.Properties.Id)
                .list();
        Map<String, LivePlayBean> byCourse = new LinkedHashMap<>();
        for (LessonsBean lesson : lessons) {
            String courseId = lesson.getCourseId();
            Long id = courseId == null ? null : parseLong(courseId);
            // The course id is read back as a number, so rows without one are left out.
            if (id == null) {
                continue;
            }
            LivePlayBean course = byCourse.get(courseId);
            if (course == null) {
                course = new LivePlayBean();
                course.setModuleId(id);
                course.setModuleName(CheckUtil.isNotEmpty(lesson.getCourseName()) ? lesson.getCourseName() : lesson.getModuleName());
                course.setLessons(new ArrayList<LessonsBean>());
                byCourse.put(courseId, course);
            }
            course.getLessons().add(lesson);
        }
        return new ArrayList<>(byCourse.values());
    }

    /** The user's stored lessons of one course (downloads in any state), in the order stored. */
    public static List<LessonsBean> getReVideoListData(DaoSession daoSession, long courseId, long userId, long companyId) {
        return daoSession.getLessonsBeanDao().queryBuilder()
                .where(LessonsBeanDao.Properties.CourseId.eq(String.valueOf(courseId)),
                        LessonsBeanDao.Properties.UserId.eq(String.valueOf(userId)),
                        LessonsBeanDao.Properties.CompanyId.eq(String.valueOf(companyId)))
                .orderAsc(LessonsBeanDao.Properties.Id)
                .list();
    }

    /** Same rows as getReVideoListData, ordered by module and lesson for the grouped list. */
    public static List<LessonsBean> getReVideoListByKey(DaoSession daoSession, long courseId, long userId, long companyId) {
        return daoSession.getLessonsBeanDao().queryBuilder()
                .where(LessonsBeanDao.Properties.CourseId.eq(String.valueOf(courseId)),
                        LessonsBeanDao.Properties.UserId.eq(String.valueOf(userId)),
                        LessonsBeanDao.Properties.CompanyId.eq(String.valueOf(companyId)))
                .orderAsc(LessonsBeanDao.Properties.ModuleId, LessonsBeanDao.Properties.LessonId)
                .list();
    }

    /** How many of the user's lessons of the course have finished downloading. */
    public static long getReDownLoadVideoCompleteNum(DaoSession daoSession, long userId, long courseId) {
        return daoSession.getLessonsBeanDao().queryBuilder()
                .where(LessonsBeanDao.Properties.UserId.eq(String.valueOf(userId)),
                        LessonsBeanDao.Properties.CourseId.eq(String.valueOf(courseId)),
                        LessonsBeanDao.Properties.State.eq(DownloadStateNew.COMPLETED.getName()))
                .count();
    }

    /** The current user's stored row of a lesson of the course, or null when it is not stored. */
    public static LessonsBean getLessonsBean(DaoSession daoSession, long lessonId, long courseId) {
        List<LessonsBean> list = daoSession.getLessonsBeanDao().queryBuilder()
                .where(LessonsBeanDao.Properties.LessonId.eq(lessonId),
                        LessonsBeanDao.Properties.CourseId.eq(String.valueOf(courseId)),
                        LessonsBeanDao.Properties.UserId.eq(String.valueOf(Setting.getInstance().getUserId())))
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** Stores a new download state on the user's rows of the lesson. */
    public static void updateReDownLoadVideoState(DaoSession daoSession, long lessonId, String userId, String state) {
        List<LessonsBean> list = daoSession.getLessonsBeanDao().queryBuilder()
                .where(LessonsBeanDao.Properties.LessonId.eq(lessonId),
                        LessonsBeanDao.Properties.UserId.eq(userId))
                .list();
        updateLessonState(daoSession, list, state);
    }

    /** Stores a new download state on the course's rows of the lesson (Gensee downloads). */
    public static void updateReDownLoadVideoStateZS(DaoSession daoSession, long lessonId, String courseId, String state) {
        List<LessonsBean> list = daoSession.getLessonsBeanDao().queryBuilder()
                .where(LessonsBeanDao.Properties.LessonId.eq(lessonId),
                        LessonsBeanDao.Properties.CourseId.eq(courseId))
                .list();
        updateLessonState(daoSession, list, state);
    }

    private static void updateLessonState(DaoSession daoSession, List<LessonsBean> list, String state) {
        for (LessonsBean lesson : list) {
            lesson.setState(state);
        }
        if (!list.isEmpty()) {
            daoSession.getLessonsBeanDao().updateInTx(list);
        }
    }

    /** The user's stored rows of one lesson within the company. */
    public static List<LessonsBean> getMyReplayListDataForLessonId(DaoSession daoSession, long userId, long companyId, long lessonId) {
        return daoSession.getLessonsBeanDao().queryBuilder()
                .where(LessonsBeanDao.Properties.LessonId.eq(lessonId),
                        LessonsBeanDao.Properties.UserId.eq(String.valueOf(userId)),
                        LessonsBeanDao.Properties.CompanyId.eq(String.valueOf(companyId)))
                .list();
    }

    /** Every stored lesson of the course for the current user, in the order stored. */
    public static List<LessonsBean> getMyReplayListDataForCourseId(DaoSession daoSession, long courseId) {
        return daoSession.getLessonsBeanDao().queryBuilder()
                .where(LessonsBeanDao.Properties.CourseId.eq(String.valueOf(courseId)),
                        LessonsBeanDao.Properties.UserId.eq(String.valueOf(Setting.getInstance().getUserId())))
                .orderAsc(LessonsBeanDao.Properties.Id)
                .list();
    }

    /** Every stored lesson whose download is marked running (queued Gensee lessons included). */
    public static List<LessonsBean> getMyReplayListDataIsStateDownLoading(DaoSession daoSession) {
        return daoSession.getLessonsBeanDao().queryBuilder()
                .where(LessonsBeanDao.Properties.State.eq(DownloadStateNew.DOWNLOGING.getName()))
                .orderAsc(LessonsBeanDao.Properties.Id)
                .list();
    }

    /**
     * Removes the lessons' downloads: the provider's entry and file (through the service) and the
     * stored rows of the same lesson, course and user.
     */
    public static void deleteReplayDownView(YunduoReplayDownloadService service, DaoSession daoSession, List<LessonsBean> lessons) {
        if (CheckUtil.isEmpty(lessons)) {
            return;
        }
        LessonsBeanDao dao = daoSession.getLessonsBeanDao();
        for (LessonsBean lesson : lessons) {
            if (lesson == null) {
                continue;
            }
            service.deleteDownload(lesson);
            if (lesson.getLessonId() == null) {
                if (lesson.getId() != null) {
                    dao.deleteByKey(lesson.getId());
                }
                continue;
            }
            List<LessonsBean> stored = dao.queryBuilder()
                    .where(LessonsBeanDao.Properties.LessonId.eq(lesson.getLessonId()),
                            LessonsBeanDao.Properties.CourseId.eq(lesson.getCourseId() == null ? "" : lesson.getCourseId()),
                            LessonsBeanDao.Properties.UserId.eq(lesson.getUserId() == null ? "" : lesson.getUserId()))
                    .list();
            if (!stored.isEmpty()) {
                dao.deleteInTx(stored);
            } else if (lesson.getId() != null) {
                dao.deleteByKey(lesson.getId());
            }
        }
    }

    // ------------------------------------------------------------------ meet courses

    /**
     * Keeps the course's meet figures (total class hours, lesson plan) in the single MeetNumInfo
     * row. MeetNumInfo has no columns for the two figures yet, so only the row is kept.
     */
    public static void updateMeetInfo(DaoSession daoSession, int totalClassHour, int lessonPlan) {
        MeetNumInfo info = daoSession.getMeetNumInfoDao().load(1L);
        if (info == null) {
            info = new MeetNumInfo(1L);
        }
        daoSession.getMeetNumInfoDao().insertOrReplace(info);
    }

    /** Stores the lessons the student already has meet hours for. */
    public static void saveHasMeetHour(DaoSession daoSession, List<TeacherHourBean> list) {
        if (CheckUtil.isEmpty(list)) {
            return;
        }
        daoSession.getTeacherHourBeanDao().insertOrReplaceInTx(list);
    }

    // ------------------------------------------------------------------ question bank

    /** Replaces the stored subjects of a question bank with the given ones. */
    public static void insertSubjectData(DaoSession daoSession, int tikuId, List<Subject> subjects) {
        SubjectDao dao = daoSession.getSubjectDao();
        List<Subject> old = dao.queryBuilder().where(SubjectDao.Properties.TikuId.eq(tikuId)).list();
        if (!old.isEmpty()) {
            dao.deleteInTx(old);
        }
        if (CheckUtil.isEmpty(subjects)) {
            return;
        }
        for (Subject subject : subjects) {
            subject.setId(null);
            subject.setTikuId(tikuId);
        }
        dao.insertInTx(subjects);
    }

    /** The stored subjects of a question bank, in the order they were stored. */
    public static List<Subject> querySubjectData(DaoSession daoSession, int tikuId) {
        return daoSession.getSubjectDao().queryBuilder()
                .where(SubjectDao.Properties.TikuId.eq(tikuId))
                .orderAsc(SubjectDao.Properties.Id)
                .list();
    }

    /** How many answers were stored under the given user id (the not-logged-in id -1 in use). */
    public static long getNoLoginUserExerciseAnswerNum(DaoSession daoSession, int userId) {
        return daoSession.getTikuUserExerciseAnswerNetDao().queryBuilder()
                .where(TikuUserExerciseAnswerNetDao.Properties.UserId.eq(userId))
                .count();
    }

    /**
     * After login, the exercises and answers made while not logged in (user id -1) become the
     * logged-in user's. Nothing changes while no valid user is set.
     */
    public static void upNoLoginUserExercise2LoginUserExercise(DaoSession daoSession, Context context) {
        int userId = (int) Setting.getInstance(context).getUserId();
        if (userId <= 0) {
            return;
        }
        List<TikuUserExerciseNet> exercises = daoSession.getTikuUserExerciseNetDao().queryBuilder()
                .where(TikuUserExerciseNetDao.Properties.UserId.eq(NO_LOGIN_USER_ID))
                .list();
        for (TikuUserExerciseNet exercise : exercises) {
            exercise.setUserId(userId);
        }
        if (!exercises.isEmpty()) {
            daoSession.getTikuUserExerciseNetDao().updateInTx(exercises);
        }
        List<TikuUserExerciseAnswerNet> answers = daoSession.getTikuUserExerciseAnswerNetDao().queryBuilder()
                .where(TikuUserExerciseAnswerNetDao.Properties.UserId.eq(NO_LOGIN_USER_ID))
                .list();
        for (TikuUserExerciseAnswerNet answer : answers) {
            answer.setUserId(userId);
        }
        if (!answers.isEmpty()) {
            daoSession.getTikuUserExerciseAnswerNetDao().updateInTx(answers);
        }
    }

    /**
     * The user's most recent unfinished exercise of the type in the subject. For chapter exercises
     * only one whose chapter is still in the subject database counts.
     */
    public static TikuUserExerciseNet getLastUserExerciseWithType(DaoSession daoSession, DaoSession subjectDaoSession,
                                                                  int userId, int subjectId, ExerciseTypeEnum type) {
        List<TikuUserExerciseNet> list = daoSession.getTikuUserExerciseNetDao().queryBuilder()
                .where(TikuUserExerciseNetDao.Properties.UserId.eq(userId),
                        TikuUserExerciseNetDao.Properties.SubjectId.eq(subjectId),
                        TikuUserExerciseNetDao.Properties.ExerciseType.eq(type.getName()))
                .orderDesc(TikuUserExerciseNetDao.Properties.Id)
                .list();
        for (TikuUserExerciseNet exercise : list) {
            if (EXERCISE_STATUS_FINISH.equals(exercise.getStatus())) {
                continue;
            }
            if (type == ExerciseTypeEnum.EXERCISE_TYPE_CHAPTER && subjectDaoSession != null) {
                long chapters = subjectDaoSession.getTikuChapterDao().queryBuilder()
                        .where(TikuChapterDao.Properties.Remote_id.eq(exercise.getChapterId()))
                        .count();
                if (chapters == 0) {
                    continue;
                }
            }
            return exercise;
        }
        return null;
    }

    /**
     * The user's unfinished exercise of a paper, or null. With several, the newest is returned, or
     * the oldest when oldestFirst is true.
     */
    public static TikuUserExerciseNet getUnFINISHUserExerciseByPaper(DaoSession daoSession, int userId, long paperId, boolean oldestFirst) {
        List<TikuUserExerciseNet> list = daoSession.getTikuUserExerciseNetDao().queryBuilder()
                .where(TikuUserExerciseNetDao.Properties.UserId.eq(userId),
                        TikuUserExerciseNetDao.Properties.PaperId.eq(paperId),
                        daoSession.getTikuUserExerciseNetDao().queryBuilder().or(
                                TikuUserExerciseNetDao.Properties.Status.isNull(),
                                TikuUserExerciseNetDao.Properties.Status.notEq(EXERCISE_STATUS_FINISH)))
                .list();
        if (list.isEmpty()) {
            return null;
        }
        TikuUserExerciseNet pick = list.get(0);
        for (TikuUserExerciseNet exercise : list) {
            long id = exercise.getId() == null ? 0 : exercise.getId();
            long pickId = pick.getId() == null ? 0 : pick.getId();
            if (oldestFirst ? id < pickId : id > pickId) {
                pick = exercise;
            }
        }
        return pick;
    }

    /** The user's most recent finished exercise of a paper, or null. */
    public static TikuUserExerciseNet getFINISHUserExerciseByPaper(DaoSession daoSession, int userId, long paperId) {
        List<TikuUserExerciseNet> list = daoSession.getTikuUserExerciseNetDao().queryBuilder()
                .where(TikuUserExerciseNetDao.Properties.UserId.eq(userId),
                        TikuUserExerciseNetDao.Properties.PaperId.eq(paperId),
                        TikuUserExerciseNetDao.Properties.Status.eq(EXERCISE_STATUS_FINISH))
                .orderDesc(TikuUserExerciseNetDao.Properties.Id)
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Ids of the topics of a chapter (and section, when sectionId is not 0) in a downloaded subject
     * database that the question-bank config allows: topic types in allowTopicRange (all when
     * empty), the config's paperType (any when empty) and, when topicType is given, that type only.
     * Deleted topics are left out. A filter whose column the subject database lacks is not applied;
     * a database without a topic table gives an empty list.
     */
    public static List<Long> getTopicListbyConfigWithChapterAndSectionAndType(Context context, SQLiteDatabase db,
                                                                              String paperType, List<String> allowTopicRange,
                                                                              long chapterId, long sectionId, String topicType) {
        List<Long> result = new ArrayList<>();
        if (db == null || !db.isOpen()) {
            return result;
        }
        Set<String> columns = getColumns(db, TOPIC_TABLE);
        if (!columns.contains(TOPIC_COL_ID)) {
            return result;
        }
        StringBuilder where = new StringBuilder("1=1");
        List<String> args = new ArrayList<>();
        if (columns.contains(TOPIC_COL_CHAPTER)) {
            where.append(" AND ").append(TOPIC_COL_CHAPTER).append("=?");
            args.add(String.valueOf(chapterId));
        }
        if (sectionId != 0 && columns.contains(TOPIC_COL_SECTION)) {
            where.append(" AND ").append(TOPIC_COL_SECTION).append("=?");
            args.add(String.valueOf(sectionId));
        }
        if (columns.contains(TOPIC_COL_TYPE)) {
            if (CheckUtil.isNotEmpty(allowTopicRange)) {
                where.append(" AND ").append(TOPIC_COL_TYPE).append(" IN (");
                for (int i = 0; i < allowTopicRange.size(); i++) {
                    where.append(i == 0 ? "?" : ",?");
                    args.add(allowTopicRange.get(i));
                }
                where.append(")");
            }
            if (CheckUtil.isNotEmpty(topicType)) {
                where.append(" AND ").append(TOPIC_COL_TYPE).append("=?");
                args.add(topicType);
            }
        }
        if (CheckUtil.isNotEmpty(paperType) && columns.contains(TOPIC_COL_PAPER_TYPE)) {
            where.append(" AND ").append(TOPIC_COL_PAPER_TYPE).append("=?");
            args.add(paperType);
        }
        if (columns.contains(TOPIC_COL_DEL_FLAG)) {
            where.append(" AND (").append(TOPIC_COL_DEL_FLAG).append(" IS NULL OR ")
                    .append(TOPIC_COL_DEL_FLAG).append("='0')");
        }
        String order = columns.contains(TOPIC_COL_ORDER) ? TOPIC_COL_ORDER + ", " + TOPIC_COL_ID : TOPIC_COL_ID;
        Cursor cursor = db.rawQuery("SELECT " + TOPIC_COL_ID + " FROM " + TOPIC_TABLE + " WHERE " + where
                + " ORDER BY " + order, args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                result.add(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /** How many topics of the chapter's section the config allows (see the list method). */
    public static int getTopicNumberbyConfigWithChapterAndSection(Context context, SQLiteDatabase db,
                                                                  String paperType, List<String> allowTopicRange,
                                                                  long chapterId, long sectionId) {
        return getTopicListbyConfigWithChapterAndSectionAndType(context, db, paperType, allowTopicRange,
                chapterId, sectionId, null).size();
    }

    /** The topics of the list that the user has answered before, each once, in list order. */
    public static List<Long> getUserHistoryTopicidList(List<Long> topicIds, DaoSession daoSession, int userId) {
        List<Long> result = new ArrayList<>();
        if (CheckUtil.isEmpty(topicIds)) {
            return result;
        }
        Set<Long> answered = new HashSet<>();
        List<TikuUserExerciseAnswerNet> answers = daoSession.getTikuUserExerciseAnswerNetDao().queryBuilder()
                .where(TikuUserExerciseAnswerNetDao.Properties.UserId.eq(userId))
                .list();
        for (TikuUserExerciseAnswerNet answer : answers) {
            answered.add(answer.getTopicId());
        }
        Set<Long> added = new HashSet<>();
        for (Long topicId : topicIds) {
            if (topicId != null && answered.contains(topicId) && added.add(topicId)) {
                result.add(topicId);
            }
        }
        return result;
    }

    // ------------------------------------------------------------------ helpers

    private static Set<String> getColumns(SQLiteDatabase db, String table) {
        Set<String> columns = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex).toUpperCase());
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    private static Long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
