/*
 * Defines the greenDAO schema at version 25 and ties it to Android's SQLite lifecycle. Static
 * helpers create or drop one table per entity DAO. The open helpers call these from SQLite's
 * create and upgrade callbacks. The constructor registers the same DAO classes so that sessions
 * can be built from them. Typical flow: an OpenHelper subclass opens the database, onCreate builds
 * every table on first open, a DaoMaster wraps the resulting Database, and newSession hands out
 * DaoSessions that share the registered configs. The create, drop and register lists name the same
 * DAOs in the same order; a DAO left out of one list would have no table, keep a stale table on
 * upgrade, or be unreachable from sessions.
 */
package com.dravadex.yunduoketang.database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 25): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the open helpers and the base class. Raising it makes SQLite call onUpgrade
     * on databases stored at a lower version; for example, a file stored at 24 opened with 25
     * triggers onUpgrade(db, 24, 25).
     */
    public static final int SCHEMA_VERSION = 25;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO issues its own CREATE TABLE, adding IF NOT EXISTS when ifNotExists is true.
        // With false, SQLite raises an error if the table already exists, so callers passing false
        // must be sure the database is empty of these tables.
        CompanyDao.createTable(db, ifNotExists);
        CourseDao.createTable(db, ifNotExists);
        CourseAfterTestHisDao.createTable(db, ifNotExists);
        CourseAfterTestResultDao.createTable(db, ifNotExists);
        CourseFaceDao.createTable(db, ifNotExists);
        CourseListDao.createTable(db, ifNotExists);
        CourseLiveDao.createTable(db, ifNotExists);
        CourseVideoDao.createTable(db, ifNotExists);
        DownLoadVideoDao.createTable(db, ifNotExists);
        DownLoadVideoPermissionDao.createTable(db, ifNotExists);
        InviteCheckStudentBeanDao.createTable(db, ifNotExists);
        InviteConfigBeanDao.createTable(db, ifNotExists);
        LessonsBeanDao.createTable(db, ifNotExists);
        LivePlayBeanDao.createTable(db, ifNotExists);
        MarqueeBeanDao.createTable(db, ifNotExists);
        MeetFunctionSetBeanDao.createTable(db, ifNotExists);
        MeetNumInfoDao.createTable(db, ifNotExists);
        MenuBarBeanDao.createTable(db, ifNotExists);
        MyExamDao.createTable(db, ifNotExists);
        OpenCourseDao.createTable(db, ifNotExists);
        QaHistoryDao.createTable(db, ifNotExists);
        QaSaveDataDao.createTable(db, ifNotExists);
        SaveMeetHourBeanDao.createTable(db, ifNotExists);
        SchoolDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
        SearchPackageHistoryDao.createTable(db, ifNotExists);
        SubjectDao.createTable(db, ifNotExists);
        SubjectBySpecifiedBeanDao.createTable(db, ifNotExists);
        SubjectDetailDao.createTable(db, ifNotExists);
        SubmitStudyProgressBeanDao.createTable(db, ifNotExists);
        SysConfigServiceDao.createTable(db, ifNotExists);
        TeacherHourBeanDao.createTable(db, ifNotExists);
        TemplateStyleDao.createTable(db, ifNotExists);
        TikuChapterDao.createTable(db, ifNotExists);
        TikuDBVersionDao.createTable(db, ifNotExists);
        TikuListDao.createTable(db, ifNotExists);
        TikuPaperDao.createTable(db, ifNotExists);
        TikuPaperTopicDao.createTable(db, ifNotExists);
        TikuSectionDao.createTable(db, ifNotExists);
        TikuTopicDao.createTable(db, ifNotExists);
        TikuTopicConfigDao.createTable(db, ifNotExists);
        TikuTopicOptionDao.createTable(db, ifNotExists);
        TikuUserBatchDao.createTable(db, ifNotExists);
        TikuUserBatchNetDao.createTable(db, ifNotExists);
        TikuUserBatchTopicDao.createTable(db, ifNotExists);
        TikuUserBatchTopicNetDao.createTable(db, ifNotExists);
        TikuUserCollectDao.createTable(db, ifNotExists);
        TikuUserExerciseDao.createTable(db, ifNotExists);
        TikuUserExerciseAnswerDao.createTable(db, ifNotExists);
        TikuUserExerciseAnswerNetDao.createTable(db, ifNotExists);
        TikuUserExerciseNetDao.createTable(db, ifNotExists);
        TikuUserWrongDao.createTable(db, ifNotExists);
        TopicOptionCategoryDao.createTable(db, ifNotExists);
        TopicOptionConfigDao.createTable(db, ifNotExists);
        TopicOptionTypeDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        WaterHomePageDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true each DAO emits DROP TABLE IF EXISTS. A table missing from an older
        // database is then skipped instead of aborting the whole drop, and DevOpenHelper depends
        // on that.
        CompanyDao.dropTable(db, ifExists);
        CourseDao.dropTable(db, ifExists);
        CourseAfterTestHisDao.dropTable(db, ifExists);
        CourseAfterTestResultDao.dropTable(db, ifExists);
        CourseFaceDao.dropTable(db, ifExists);
        CourseListDao.dropTable(db, ifExists);
        CourseLiveDao.dropTable(db, ifExists);
        CourseVideoDao.dropTable(db, ifExists);
        DownLoadVideoDao.dropTable(db, ifExists);
        DownLoadVideoPermissionDao.dropTable(db, ifExists);
        InviteCheckStudentBeanDao.dropTable(db, ifExists);
        InviteConfigBeanDao.dropTable(db, ifExists);
        LessonsBeanDao.dropTable(db, ifExists);
        LivePlayBeanDao.dropTable(db, ifExists);
        MarqueeBeanDao.dropTable(db, ifExists);
        MeetFunctionSetBeanDao.dropTable(db, ifExists);
        MeetNumInfoDao.dropTable(db, ifExists);
        MenuBarBeanDao.dropTable(db, ifExists);
        MyExamDao.dropTable(db, ifExists);
        OpenCourseDao.dropTable(db, ifExists);
        QaHistoryDao.dropTable(db, ifExists);
        QaSaveDataDao.dropTable(db, ifExists);
        SaveMeetHourBeanDao.dropTable(db, ifExists);
        SchoolDao.dropTable(db, ifExists);
        SearchHistoryDao.dropTable(db, ifExists);
        SearchPackageHistoryDao.dropTable(db, ifExists);
        SubjectDao.dropTable(db, ifExists);
        SubjectBySpecifiedBeanDao.dropTable(db, ifExists);
        SubjectDetailDao.dropTable(db, ifExists);
        SubmitStudyProgressBeanDao.dropTable(db, ifExists);
        SysConfigServiceDao.dropTable(db, ifExists);
        TeacherHourBeanDao.dropTable(db, ifExists);
        TemplateStyleDao.dropTable(db, ifExists);
        TikuChapterDao.dropTable(db, ifExists);
        TikuDBVersionDao.dropTable(db, ifExists);
        TikuListDao.dropTable(db, ifExists);
        TikuPaperDao.dropTable(db, ifExists);
        TikuPaperTopicDao.dropTable(db, ifExists);
        TikuSectionDao.dropTable(db, ifExists);
        TikuTopicDao.dropTable(db, ifExists);
        TikuTopicConfigDao.dropTable(db, ifExists);
        TikuTopicOptionDao.dropTable(db, ifExists);
        TikuUserBatchDao.dropTable(db, ifExists);
        TikuUserBatchNetDao.dropTable(db, ifExists);
        TikuUserBatchTopicDao.dropTable(db, ifExists);
        TikuUserBatchTopicNetDao.dropTable(db, ifExists);
        TikuUserCollectDao.dropTable(db, ifExists);
        TikuUserExerciseDao.dropTable(db, ifExists);
        TikuUserExerciseAnswerDao.dropTable(db, ifExists);
        TikuUserExerciseAnswerNetDao.dropTable(db, ifExists);
        TikuUserExerciseNetDao.dropTable(db, ifExists);
        TikuUserWrongDao.dropTable(db, ifExists);
        TopicOptionCategoryDao.dropTable(db, ifExists);
        TopicOptionConfigDao.dropTable(db, ifExists);
        TopicOptionTypeDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        WaterHomePageDao.dropTable(db, ifExists);
    }

    /**
     * Supplies table creation for new databases and leaves upgrade behaviour to subclasses such as
     * DevOpenHelper.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * The name is the database file name handed to the Android helper. The version is always
         * SCHEMA_VERSION, so callers cannot open the file at any other version through this class.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        /**
         * The factory is passed through unchanged so that queries can return custom cursor types.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Logs under the greenDAO tag so the first creation of the file is visible in logcat.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False is used because onCreate only runs on a database with no stored version, where
            // none of these tables exist yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Same constructor chain as OpenHelper; only onUpgrade differs.
         */
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Runs for any pair of versions without inspecting them. Every row in every listed
            // table is discarded, so moving from 24 to 25 empties all stored user, course and
            // exercise data.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drop must come before onCreate, because onCreate creates tables without IF NOT
            // EXISTS. Recreating them while they still exist would fail.
            dropAllTables(db, true);
            // Rebuilds the schema at the new version, leaving every table empty.
            onCreate(db);
        }
    }

    /**
     * Builds a new DevOpenHelper and DaoMaster on each call and opens the database writable. A
     * schema version change therefore wipes the data the first time this runs after the change.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps a raw Android SQLiteDatabase in greenDAO's StandardDatabase adapter, then registers
     * the DAOs through the Database constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The base class stores db and the schema version. Each registerDaoClass call adds a
        // DaoConfig for that DAO to daoConfigMap, which both newSession overloads pass on to
        // DaoSession.
        super(db, SCHEMA_VERSION);
        registerDaoClass(CompanyDao.class);
        registerDaoClass(CourseDao.class);
        registerDaoClass(CourseAfterTestHisDao.class);
        registerDaoClass(CourseAfterTestResultDao.class);
        registerDaoClass(CourseFaceDao.class);
        registerDaoClass(CourseListDao.class);
        registerDaoClass(CourseLiveDao.class);
        registerDaoClass(CourseVideoDao.class);
        registerDaoClass(DownLoadVideoDao.class);
        registerDaoClass(DownLoadVideoPermissionDao.class);
        registerDaoClass(InviteCheckStudentBeanDao.class);
        registerDaoClass(InviteConfigBeanDao.class);
        registerDaoClass(LessonsBeanDao.class);
        registerDaoClass(LivePlayBeanDao.class);
        registerDaoClass(MarqueeBeanDao.class);
        registerDaoClass(MeetFunctionSetBeanDao.class);
        registerDaoClass(MeetNumInfoDao.class);
        registerDaoClass(MenuBarBeanDao.class);
        registerDaoClass(MyExamDao.class);
        registerDaoClass(OpenCourseDao.class);
        registerDaoClass(QaHistoryDao.class);
        registerDaoClass(QaSaveDataDao.class);
        registerDaoClass(SaveMeetHourBeanDao.class);
        registerDaoClass(SchoolDao.class);
        registerDaoClass(SearchHistoryDao.class);
        registerDaoClass(SearchPackageHistoryDao.class);
        registerDaoClass(SubjectDao.class);
        registerDaoClass(SubjectBySpecifiedBeanDao.class);
        registerDaoClass(SubjectDetailDao.class);
        registerDaoClass(SubmitStudyProgressBeanDao.class);
        registerDaoClass(SysConfigServiceDao.class);
        registerDaoClass(TeacherHourBeanDao.class);
        registerDaoClass(TemplateStyleDao.class);
        registerDaoClass(TikuChapterDao.class);
        registerDaoClass(TikuDBVersionDao.class);
        registerDaoClass(TikuListDao.class);
        registerDaoClass(TikuPaperDao.class);
        registerDaoClass(TikuPaperTopicDao.class);
        registerDaoClass(TikuSectionDao.class);
        registerDaoClass(TikuTopicDao.class);
        registerDaoClass(TikuTopicConfigDao.class);
        registerDaoClass(TikuTopicOptionDao.class);
        registerDaoClass(TikuUserBatchDao.class);
        registerDaoClass(TikuUserBatchNetDao.class);
        registerDaoClass(TikuUserBatchTopicDao.class);
        registerDaoClass(TikuUserBatchTopicNetDao.class);
        registerDaoClass(TikuUserCollectDao.class);
        registerDaoClass(TikuUserExerciseDao.class);
        registerDaoClass(TikuUserExerciseAnswerDao.class);
        registerDaoClass(TikuUserExerciseAnswerNetDao.class);
        registerDaoClass(TikuUserExerciseNetDao.class);
        registerDaoClass(TikuUserWrongDao.class);
        registerDaoClass(TopicOptionCategoryDao.class);
        registerDaoClass(TopicOptionConfigDao.class);
        registerDaoClass(TopicOptionTypeDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(WaterHomePageDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities per session: two loads of the same key through one
        // session return the same object. Separate sessions do not share this cache.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity scope; IdentityScopeType.None, for example, turns off
        // the per-session entity cache so each load creates a new object.
        return new DaoSession(db, type, daoConfigMap);
    }

}
