/*
 * Builds and holds one data access object for each of 57 entity classes, all over the Database
 * handed to the constructor. The constructor reads a shared map of per-DAO configurations, clones
 * each entry, starts an identity scope of the requested type on the clone, builds the DAO around
 * that clone, and registers the DAO under its entity class. The base session can then find a DAO
 * by entity class, and callers can also use the typed getters. Each config is a clone carrying a
 * scope this session created, so cached entities belong to this session. clear() empties all 57 of
 * those caches in one call.
 */
package com.dravadex.yunduoketang.database.dao;

import com.dravadex.yunduoketang.database.bean.Company;
import com.dravadex.yunduoketang.database.bean.Course;
import com.dravadex.yunduoketang.database.bean.CourseAfterTestHis;
import com.dravadex.yunduoketang.database.bean.CourseAfterTestResult;
import com.dravadex.yunduoketang.database.bean.CourseFace;
import com.dravadex.yunduoketang.database.bean.CourseList;
import com.dravadex.yunduoketang.database.bean.CourseLive;
import com.dravadex.yunduoketang.database.bean.CourseVideo;
import com.dravadex.yunduoketang.database.bean.DownLoadVideo;
import com.dravadex.yunduoketang.database.bean.DownLoadVideoPermission;
import com.dravadex.yunduoketang.database.bean.InviteCheckStudentBean;
import com.dravadex.yunduoketang.database.bean.InviteConfigBean;
import com.dravadex.yunduoketang.database.bean.LessonsBean;
import com.dravadex.yunduoketang.database.bean.LivePlayBean;
import com.dravadex.yunduoketang.database.bean.MarqueeBean;
import com.dravadex.yunduoketang.database.bean.MeetFunctionSetBean;
import com.dravadex.yunduoketang.database.bean.MeetNumInfo;
import com.dravadex.yunduoketang.database.bean.MenuBarBean;
import com.dravadex.yunduoketang.database.bean.MyExam;
import com.dravadex.yunduoketang.database.bean.OpenCourse;
import com.dravadex.yunduoketang.database.bean.QaHistory;
import com.dravadex.yunduoketang.database.bean.QaSaveData;
import com.dravadex.yunduoketang.database.bean.SaveMeetHourBean;
import com.dravadex.yunduoketang.database.bean.School;
import com.dravadex.yunduoketang.database.bean.SearchHistory;
import com.dravadex.yunduoketang.database.bean.SearchPackageHistory;
import com.dravadex.yunduoketang.database.bean.Subject;
import com.dravadex.yunduoketang.database.bean.SubjectBySpecifiedBean;
import com.dravadex.yunduoketang.database.bean.SubjectDetail;
import com.dravadex.yunduoketang.database.bean.SubmitStudyProgressBean;
import com.dravadex.yunduoketang.database.bean.SysConfigService;
import com.dravadex.yunduoketang.database.bean.TeacherHourBean;
import com.dravadex.yunduoketang.database.bean.TemplateStyle;
import com.dravadex.yunduoketang.database.bean.TikuChapter;
import com.dravadex.yunduoketang.database.bean.TikuDBVersion;
import com.dravadex.yunduoketang.database.bean.TikuList;
import com.dravadex.yunduoketang.database.bean.TikuPaper;
import com.dravadex.yunduoketang.database.bean.TikuPaperTopic;
import com.dravadex.yunduoketang.database.bean.TikuSection;
import com.dravadex.yunduoketang.database.bean.TikuTopic;
import com.dravadex.yunduoketang.database.bean.TikuTopicConfig;
import com.dravadex.yunduoketang.database.bean.TikuTopicOption;
import com.dravadex.yunduoketang.database.bean.TikuUserBatch;
import com.dravadex.yunduoketang.database.bean.TikuUserBatchNet;
import com.dravadex.yunduoketang.database.bean.TikuUserBatchTopic;
import com.dravadex.yunduoketang.database.bean.TikuUserBatchTopicNet;
import com.dravadex.yunduoketang.database.bean.TikuUserCollect;
import com.dravadex.yunduoketang.database.bean.TikuUserExercise;
import com.dravadex.yunduoketang.database.bean.TikuUserExerciseAnswer;
import com.dravadex.yunduoketang.database.bean.TikuUserExerciseAnswerNet;
import com.dravadex.yunduoketang.database.bean.TikuUserExerciseNet;
import com.dravadex.yunduoketang.database.bean.TikuUserWrong;
import com.dravadex.yunduoketang.database.bean.TopicOptionCategory;
import com.dravadex.yunduoketang.database.bean.TopicOptionConfig;
import com.dravadex.yunduoketang.database.bean.TopicOptionType;
import com.dravadex.yunduoketang.database.bean.UserInfo;
import com.dravadex.yunduoketang.database.bean.WaterHomePage;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of all DAOs for the current configuration.
 * Gateway to get DAO instances by using {@link #getDao(Class)} or their typed getters (suggested).
 * To work with entities use {@link AbstractDao} methods (insert, load, update, delete, ...).
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-entity configurations owned by this session, one for each DAO class. Each is a clone of
     * the matching entry in the constructor's map. The identity scope started on it, and later
     * emptied by clear(), is tied to this session and the DAO built around it. All are final and
     * assigned once in the constructor.
     */
    private final DaoConfig companyDaoConfig;
    private final DaoConfig courseDaoConfig;
    private final DaoConfig courseAfterTestHisDaoConfig;
    private final DaoConfig courseAfterTestResultDaoConfig;
    private final DaoConfig courseFaceDaoConfig;
    private final DaoConfig courseListDaoConfig;
    private final DaoConfig courseLiveDaoConfig;
    private final DaoConfig courseVideoDaoConfig;
    private final DaoConfig downLoadVideoDaoConfig;
    private final DaoConfig downLoadVideoPermissionDaoConfig;
    private final DaoConfig inviteCheckStudentBeanDaoConfig;
    private final DaoConfig inviteConfigBeanDaoConfig;
    private final DaoConfig lessonsBeanDaoConfig;
    private final DaoConfig livePlayBeanDaoConfig;
    private final DaoConfig marqueeBeanDaoConfig;
    private final DaoConfig meetFunctionSetBeanDaoConfig;
    private final DaoConfig meetNumInfoDaoConfig;
    private final DaoConfig menuBarBeanDaoConfig;
    private final DaoConfig myExamDaoConfig;
    private final DaoConfig openCourseDaoConfig;
    private final DaoConfig qaHistoryDaoConfig;
    private final DaoConfig qaSaveDataDaoConfig;
    private final DaoConfig saveMeetHourBeanDaoConfig;
    private final DaoConfig schoolDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;
    private final DaoConfig searchPackageHistoryDaoConfig;
    private final DaoConfig subjectDaoConfig;
    private final DaoConfig subjectBySpecifiedBeanDaoConfig;
    private final DaoConfig subjectDetailDaoConfig;
    private final DaoConfig submitStudyProgressBeanDaoConfig;
    private final DaoConfig sysConfigServiceDaoConfig;
    private final DaoConfig teacherHourBeanDaoConfig;
    private final DaoConfig templateStyleDaoConfig;
    private final DaoConfig tikuChapterDaoConfig;
    private final DaoConfig tikuDBVersionDaoConfig;
    private final DaoConfig tikuListDaoConfig;
    private final DaoConfig tikuPaperDaoConfig;
    private final DaoConfig tikuPaperTopicDaoConfig;
    private final DaoConfig tikuSectionDaoConfig;
    private final DaoConfig tikuTopicDaoConfig;
    private final DaoConfig tikuTopicConfigDaoConfig;
    private final DaoConfig tikuTopicOptionDaoConfig;
    private final DaoConfig tikuUserBatchDaoConfig;
    private final DaoConfig tikuUserBatchNetDaoConfig;
    private final DaoConfig tikuUserBatchTopicDaoConfig;
    private final DaoConfig tikuUserBatchTopicNetDaoConfig;
    private final DaoConfig tikuUserCollectDaoConfig;
    private final DaoConfig tikuUserExerciseDaoConfig;
    private final DaoConfig tikuUserExerciseAnswerDaoConfig;
    private final DaoConfig tikuUserExerciseAnswerNetDaoConfig;
    private final DaoConfig tikuUserExerciseNetDaoConfig;
    private final DaoConfig tikuUserWrongDaoConfig;
    private final DaoConfig topicOptionCategoryDaoConfig;
    private final DaoConfig topicOptionConfigDaoConfig;
    private final DaoConfig topicOptionTypeDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    /**
     * The 57 config fields pair one to one with the DAO fields below. Adding an entity needs a
     * config field, a DAO field, a clone-and-scope step, a construction, a registerDao call, a
     * clearIdentityScope call and a getter. Missing the clear step leaves that entity's cache
     * untouched by clear().
     */
    private final DaoConfig waterHomePageDaoConfig;

    /**
     * DAOs built in the constructor from the configs above, each given this session as its owner.
     * These are the only DAO instances the session hands out, whether through the typed getters or
     * through the inherited class-based lookup filled by registerDao.
     */
    private final CompanyDao companyDao;
    private final CourseDao courseDao;
    private final CourseAfterTestHisDao courseAfterTestHisDao;
    private final CourseAfterTestResultDao courseAfterTestResultDao;
    private final CourseFaceDao courseFaceDao;
    private final CourseListDao courseListDao;
    private final CourseLiveDao courseLiveDao;
    private final CourseVideoDao courseVideoDao;
    private final DownLoadVideoDao downLoadVideoDao;
    private final DownLoadVideoPermissionDao downLoadVideoPermissionDao;
    private final InviteCheckStudentBeanDao inviteCheckStudentBeanDao;
    private final InviteConfigBeanDao inviteConfigBeanDao;
    private final LessonsBeanDao lessonsBeanDao;
    private final LivePlayBeanDao livePlayBeanDao;
    private final MarqueeBeanDao marqueeBeanDao;
    private final MeetFunctionSetBeanDao meetFunctionSetBeanDao;
    private final MeetNumInfoDao meetNumInfoDao;
    private final MenuBarBeanDao menuBarBeanDao;
    private final MyExamDao myExamDao;
    private final OpenCourseDao openCourseDao;
    private final QaHistoryDao qaHistoryDao;
    private final QaSaveDataDao qaSaveDataDao;
    private final SaveMeetHourBeanDao saveMeetHourBeanDao;
    private final SchoolDao schoolDao;
    private final SearchHistoryDao searchHistoryDao;
    private final SearchPackageHistoryDao searchPackageHistoryDao;
    private final SubjectDao subjectDao;
    private final SubjectBySpecifiedBeanDao subjectBySpecifiedBeanDao;
    private final SubjectDetailDao subjectDetailDao;
    private final SubmitStudyProgressBeanDao submitStudyProgressBeanDao;
    private final SysConfigServiceDao sysConfigServiceDao;
    private final TeacherHourBeanDao teacherHourBeanDao;
    private final TemplateStyleDao templateStyleDao;
    private final TikuChapterDao tikuChapterDao;
    private final TikuDBVersionDao tikuDBVersionDao;
    private final TikuListDao tikuListDao;
    private final TikuPaperDao tikuPaperDao;
    private final TikuPaperTopicDao tikuPaperTopicDao;
    private final TikuSectionDao tikuSectionDao;
    private final TikuTopicDao tikuTopicDao;
    private final TikuTopicConfigDao tikuTopicConfigDao;
    private final TikuTopicOptionDao tikuTopicOptionDao;
    private final TikuUserBatchDao tikuUserBatchDao;
    private final TikuUserBatchNetDao tikuUserBatchNetDao;
    private final TikuUserBatchTopicDao tikuUserBatchTopicDao;
    private final TikuUserBatchTopicNetDao tikuUserBatchTopicNetDao;
    private final TikuUserCollectDao tikuUserCollectDao;
    private final TikuUserExerciseDao tikuUserExerciseDao;
    private final TikuUserExerciseAnswerDao tikuUserExerciseAnswerDao;
    private final TikuUserExerciseAnswerNetDao tikuUserExerciseAnswerNetDao;
    private final TikuUserExerciseNetDao tikuUserExerciseNetDao;
    private final TikuUserWrongDao tikuUserWrongDao;
    private final TopicOptionCategoryDao topicOptionCategoryDao;
    private final TopicOptionConfigDao topicOptionConfigDao;
    private final TopicOptionTypeDao topicOptionTypeDao;
    private final UserInfoDao userInfoDao;
    /**
     * Like the configs, every DAO field is final and assigned exactly once with new. After the
     * constructor returns, none of these fields is null.
     */
    private final WaterHomePageDao waterHomePageDao;

    /**
     * For each DAO class, looks up its config in daoConfigMap, clones it and starts an identity
     * scope of the given type on the clone. It then builds every DAO and registers each one under
     * its entity class. The map must hold an entry keyed by each of the 57 DAO classes. A missing
     * key makes get return null, and the chained clone() throws NullPointerException, so no
     * session is created. The map is only read here, never modified.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>daoConfigMap) {
        // Passes the database to AbstractDaoSession, which keeps it for the session-level helpers
        // such as running work in a transaction. Java requires this call before any field of this
        // class is assigned.
        super(db);

        // The config comes from the map and is cloned rather than used directly. The scope started
        // on the next line then lives on an object only this session holds, so two sessions built
        // from one map do not share cached entities.
        companyDaoConfig = daoConfigMap.get(CompanyDao.class).clone();
        // Sets up, from the given type, the cache that maps primary keys to entity objects already
        // loaded. With IdentityScopeType.Session, two loads of the same Company key through
        // companyDao can yield one shared object. With IdentityScopeType.None, nothing is cached.
        companyDaoConfig.initIdentityScope(type);

        courseDaoConfig = daoConfigMap.get(CourseDao.class).clone();
        courseDaoConfig.initIdentityScope(type);

        courseAfterTestHisDaoConfig = daoConfigMap.get(CourseAfterTestHisDao.class).clone();
        courseAfterTestHisDaoConfig.initIdentityScope(type);

        courseAfterTestResultDaoConfig = daoConfigMap.get(CourseAfterTestResultDao.class).clone();
        courseAfterTestResultDaoConfig.initIdentityScope(type);

        courseFaceDaoConfig = daoConfigMap.get(CourseFaceDao.class).clone();
        courseFaceDaoConfig.initIdentityScope(type);

        courseListDaoConfig = daoConfigMap.get(CourseListDao.class).clone();
        courseListDaoConfig.initIdentityScope(type);

        courseLiveDaoConfig = daoConfigMap.get(CourseLiveDao.class).clone();
        courseLiveDaoConfig.initIdentityScope(type);

        courseVideoDaoConfig = daoConfigMap.get(CourseVideoDao.class).clone();
        courseVideoDaoConfig.initIdentityScope(type);

        downLoadVideoDaoConfig = daoConfigMap.get(DownLoadVideoDao.class).clone();
        downLoadVideoDaoConfig.initIdentityScope(type);

        downLoadVideoPermissionDaoConfig = daoConfigMap.get(DownLoadVideoPermissionDao.class).clone();
        downLoadVideoPermissionDaoConfig.initIdentityScope(type);

        inviteCheckStudentBeanDaoConfig = daoConfigMap.get(InviteCheckStudentBeanDao.class).clone();
        inviteCheckStudentBeanDaoConfig.initIdentityScope(type);

        inviteConfigBeanDaoConfig = daoConfigMap.get(InviteConfigBeanDao.class).clone();
        inviteConfigBeanDaoConfig.initIdentityScope(type);

        lessonsBeanDaoConfig = daoConfigMap.get(LessonsBeanDao.class).clone();
        lessonsBeanDaoConfig.initIdentityScope(type);

        livePlayBeanDaoConfig = daoConfigMap.get(LivePlayBeanDao.class).clone();
        livePlayBeanDaoConfig.initIdentityScope(type);

        marqueeBeanDaoConfig = daoConfigMap.get(MarqueeBeanDao.class).clone();
        marqueeBeanDaoConfig.initIdentityScope(type);

        meetFunctionSetBeanDaoConfig = daoConfigMap.get(MeetFunctionSetBeanDao.class).clone();
        meetFunctionSetBeanDaoConfig.initIdentityScope(type);

        meetNumInfoDaoConfig = daoConfigMap.get(MeetNumInfoDao.class).clone();
        meetNumInfoDaoConfig.initIdentityScope(type);

        menuBarBeanDaoConfig = daoConfigMap.get(MenuBarBeanDao.class).clone();
        menuBarBeanDaoConfig.initIdentityScope(type);

        myExamDaoConfig = daoConfigMap.get(MyExamDao.class).clone();
        myExamDaoConfig.initIdentityScope(type);

        openCourseDaoConfig = daoConfigMap.get(OpenCourseDao.class).clone();
        openCourseDaoConfig.initIdentityScope(type);

        qaHistoryDaoConfig = daoConfigMap.get(QaHistoryDao.class).clone();
        qaHistoryDaoConfig.initIdentityScope(type);

        qaSaveDataDaoConfig = daoConfigMap.get(QaSaveDataDao.class).clone();
        qaSaveDataDaoConfig.initIdentityScope(type);

        saveMeetHourBeanDaoConfig = daoConfigMap.get(SaveMeetHourBeanDao.class).clone();
        saveMeetHourBeanDaoConfig.initIdentityScope(type);

        schoolDaoConfig = daoConfigMap.get(SchoolDao.class).clone();
        schoolDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        searchPackageHistoryDaoConfig = daoConfigMap.get(SearchPackageHistoryDao.class).clone();
        searchPackageHistoryDaoConfig.initIdentityScope(type);

        subjectDaoConfig = daoConfigMap.get(SubjectDao.class).clone();
        subjectDaoConfig.initIdentityScope(type);

        subjectBySpecifiedBeanDaoConfig = daoConfigMap.get(SubjectBySpecifiedBeanDao.class).clone();
        subjectBySpecifiedBeanDaoConfig.initIdentityScope(type);

        subjectDetailDaoConfig = daoConfigMap.get(SubjectDetailDao.class).clone();
        subjectDetailDaoConfig.initIdentityScope(type);

        submitStudyProgressBeanDaoConfig = daoConfigMap.get(SubmitStudyProgressBeanDao.class).clone();
        submitStudyProgressBeanDaoConfig.initIdentityScope(type);

        sysConfigServiceDaoConfig = daoConfigMap.get(SysConfigServiceDao.class).clone();
        sysConfigServiceDaoConfig.initIdentityScope(type);

        teacherHourBeanDaoConfig = daoConfigMap.get(TeacherHourBeanDao.class).clone();
        teacherHourBeanDaoConfig.initIdentityScope(type);

        templateStyleDaoConfig = daoConfigMap.get(TemplateStyleDao.class).clone();
        templateStyleDaoConfig.initIdentityScope(type);

        // The Tiku configs follow the same clone-then-scope pattern. The order among all these
        // pairs does not matter, because no step reads another entity's config. Only the pairing
        // inside each pair matters: the scope must be started on the clone that is kept in the
        // field.
        tikuChapterDaoConfig = daoConfigMap.get(TikuChapterDao.class).clone();
        tikuChapterDaoConfig.initIdentityScope(type);

        tikuDBVersionDaoConfig = daoConfigMap.get(TikuDBVersionDao.class).clone();
        tikuDBVersionDaoConfig.initIdentityScope(type);

        tikuListDaoConfig = daoConfigMap.get(TikuListDao.class).clone();
        tikuListDaoConfig.initIdentityScope(type);

        tikuPaperDaoConfig = daoConfigMap.get(TikuPaperDao.class).clone();
        tikuPaperDaoConfig.initIdentityScope(type);

        tikuPaperTopicDaoConfig = daoConfigMap.get(TikuPaperTopicDao.class).clone();
        tikuPaperTopicDaoConfig.initIdentityScope(type);

        tikuSectionDaoConfig = daoConfigMap.get(TikuSectionDao.class).clone();
        tikuSectionDaoConfig.initIdentityScope(type);

        tikuTopicDaoConfig = daoConfigMap.get(TikuTopicDao.class).clone();
        tikuTopicDaoConfig.initIdentityScope(type);

        tikuTopicConfigDaoConfig = daoConfigMap.get(TikuTopicConfigDao.class).clone();
        tikuTopicConfigDaoConfig.initIdentityScope(type);

        tikuTopicOptionDaoConfig = daoConfigMap.get(TikuTopicOptionDao.class).clone();
        tikuTopicOptionDaoConfig.initIdentityScope(type);

        tikuUserBatchDaoConfig = daoConfigMap.get(TikuUserBatchDao.class).clone();
        tikuUserBatchDaoConfig.initIdentityScope(type);

        tikuUserBatchNetDaoConfig = daoConfigMap.get(TikuUserBatchNetDao.class).clone();
        tikuUserBatchNetDaoConfig.initIdentityScope(type);

        tikuUserBatchTopicDaoConfig = daoConfigMap.get(TikuUserBatchTopicDao.class).clone();
        tikuUserBatchTopicDaoConfig.initIdentityScope(type);

        tikuUserBatchTopicNetDaoConfig = daoConfigMap.get(TikuUserBatchTopicNetDao.class).clone();
        tikuUserBatchTopicNetDaoConfig.initIdentityScope(type);

        tikuUserCollectDaoConfig = daoConfigMap.get(TikuUserCollectDao.class).clone();
        tikuUserCollectDaoConfig.initIdentityScope(type);

        tikuUserExerciseDaoConfig = daoConfigMap.get(TikuUserExerciseDao.class).clone();
        tikuUserExerciseDaoConfig.initIdentityScope(type);

        tikuUserExerciseAnswerDaoConfig = daoConfigMap.get(TikuUserExerciseAnswerDao.class).clone();
        tikuUserExerciseAnswerDaoConfig.initIdentityScope(type);

        tikuUserExerciseAnswerNetDaoConfig = daoConfigMap.get(TikuUserExerciseAnswerNetDao.class).clone();
        tikuUserExerciseAnswerNetDaoConfig.initIdentityScope(type);

        tikuUserExerciseNetDaoConfig = daoConfigMap.get(TikuUserExerciseNetDao.class).clone();
        tikuUserExerciseNetDaoConfig.initIdentityScope(type);

        tikuUserWrongDaoConfig = daoConfigMap.get(TikuUserWrongDao.class).clone();
        tikuUserWrongDaoConfig.initIdentityScope(type);

        topicOptionCategoryDaoConfig = daoConfigMap.get(TopicOptionCategoryDao.class).clone();
        topicOptionCategoryDaoConfig.initIdentityScope(type);

        topicOptionConfigDaoConfig = daoConfigMap.get(TopicOptionConfigDao.class).clone();
        topicOptionConfigDaoConfig.initIdentityScope(type);

        topicOptionTypeDaoConfig = daoConfigMap.get(TopicOptionTypeDao.class).clone();
        topicOptionTypeDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        waterHomePageDaoConfig = daoConfigMap.get(WaterHomePageDao.class).clone();
        // This is the last config to be scoped. Every config must be cloned and scoped before the
        // DAOs below are built, since each DAO is constructed around its config object and relies
        // on the scope being in place from its first use.
        waterHomePageDaoConfig.initIdentityScope(type);

        // Each DAO receives its cloned config and this session while the constructor is still
        // running. At this point, the fields for DAOs later in this list are still null. Anything
        // reached from a DAO constructor therefore sees only the DAOs assigned before it, such as
        // companyDao here being built with courseDao still unset.
        companyDao = new CompanyDao(companyDaoConfig, this);
        courseDao = new CourseDao(courseDaoConfig, this);
        courseAfterTestHisDao = new CourseAfterTestHisDao(courseAfterTestHisDaoConfig, this);
        courseAfterTestResultDao = new CourseAfterTestResultDao(courseAfterTestResultDaoConfig, this);
        courseFaceDao = new CourseFaceDao(courseFaceDaoConfig, this);
        courseListDao = new CourseListDao(courseListDaoConfig, this);
        courseLiveDao = new CourseLiveDao(courseLiveDaoConfig, this);
        courseVideoDao = new CourseVideoDao(courseVideoDaoConfig, this);
        downLoadVideoDao = new DownLoadVideoDao(downLoadVideoDaoConfig, this);
        downLoadVideoPermissionDao = new DownLoadVideoPermissionDao(downLoadVideoPermissionDaoConfig, this);
        inviteCheckStudentBeanDao = new InviteCheckStudentBeanDao(inviteCheckStudentBeanDaoConfig, this);
        inviteConfigBeanDao = new InviteConfigBeanDao(inviteConfigBeanDaoConfig, this);
        lessonsBeanDao = new LessonsBeanDao(lessonsBeanDaoConfig, this);
        livePlayBeanDao = new LivePlayBeanDao(livePlayBeanDaoConfig, this);
        marqueeBeanDao = new MarqueeBeanDao(marqueeBeanDaoConfig, this);
        meetFunctionSetBeanDao = new MeetFunctionSetBeanDao(meetFunctionSetBeanDaoConfig, this);
        meetNumInfoDao = new MeetNumInfoDao(meetNumInfoDaoConfig, this);
        menuBarBeanDao = new MenuBarBeanDao(menuBarBeanDaoConfig, this);
        myExamDao = new MyExamDao(myExamDaoConfig, this);
        openCourseDao = new OpenCourseDao(openCourseDaoConfig, this);
        qaHistoryDao = new QaHistoryDao(qaHistoryDaoConfig, this);
        qaSaveDataDao = new QaSaveDataDao(qaSaveDataDaoConfig, this);
        saveMeetHourBeanDao = new SaveMeetHourBeanDao(saveMeetHourBeanDaoConfig, this);
        schoolDao = new SchoolDao(schoolDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        searchPackageHistoryDao = new SearchPackageHistoryDao(searchPackageHistoryDaoConfig, this);
        subjectDao = new SubjectDao(subjectDaoConfig, this);
        subjectBySpecifiedBeanDao = new SubjectBySpecifiedBeanDao(subjectBySpecifiedBeanDaoConfig, this);
        subjectDetailDao = new SubjectDetailDao(subjectDetailDaoConfig, this);
        submitStudyProgressBeanDao = new SubmitStudyProgressBeanDao(submitStudyProgressBeanDaoConfig, this);
        sysConfigServiceDao = new SysConfigServiceDao(sysConfigServiceDaoConfig, this);
        teacherHourBeanDao = new TeacherHourBeanDao(teacherHourBeanDaoConfig, this);
        templateStyleDao = new TemplateStyleDao(templateStyleDaoConfig, this);
        // The Tiku DAOs run from here to tikuUserWrongDao. Like every DAO in this block, each is
        // built only from its own config field, so moving one line earlier or later changes
        // nothing as long as it stays before registration.
        tikuChapterDao = new TikuChapterDao(tikuChapterDaoConfig, this);
        tikuDBVersionDao = new TikuDBVersionDao(tikuDBVersionDaoConfig, this);
        tikuListDao = new TikuListDao(tikuListDaoConfig, this);
        tikuPaperDao = new TikuPaperDao(tikuPaperDaoConfig, this);
        tikuPaperTopicDao = new TikuPaperTopicDao(tikuPaperTopicDaoConfig, this);
        tikuSectionDao = new TikuSectionDao(tikuSectionDaoConfig, this);
        tikuTopicDao = new TikuTopicDao(tikuTopicDaoConfig, this);
        tikuTopicConfigDao = new TikuTopicConfigDao(tikuTopicConfigDaoConfig, this);
        tikuTopicOptionDao = new TikuTopicOptionDao(tikuTopicOptionDaoConfig, this);
        tikuUserBatchDao = new TikuUserBatchDao(tikuUserBatchDaoConfig, this);
        tikuUserBatchNetDao = new TikuUserBatchNetDao(tikuUserBatchNetDaoConfig, this);
        tikuUserBatchTopicDao = new TikuUserBatchTopicDao(tikuUserBatchTopicDaoConfig, this);
        tikuUserBatchTopicNetDao = new TikuUserBatchTopicNetDao(tikuUserBatchTopicNetDaoConfig, this);
        tikuUserCollectDao = new TikuUserCollectDao(tikuUserCollectDaoConfig, this);
        tikuUserExerciseDao = new TikuUserExerciseDao(tikuUserExerciseDaoConfig, this);
        tikuUserExerciseAnswerDao = new TikuUserExerciseAnswerDao(tikuUserExerciseAnswerDaoConfig, this);
        tikuUserExerciseAnswerNetDao = new TikuUserExerciseAnswerNetDao(tikuUserExerciseAnswerNetDaoConfig, this);
        tikuUserExerciseNetDao = new TikuUserExerciseNetDao(tikuUserExerciseNetDaoConfig, this);
        tikuUserWrongDao = new TikuUserWrongDao(tikuUserWrongDaoConfig, this);
        topicOptionCategoryDao = new TopicOptionCategoryDao(topicOptionCategoryDaoConfig, this);
        topicOptionConfigDao = new TopicOptionConfigDao(topicOptionConfigDaoConfig, this);
        topicOptionTypeDao = new TopicOptionTypeDao(topicOptionTypeDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        waterHomePageDao = new WaterHomePageDao(waterHomePageDaoConfig, this);

        // registerDao stores each DAO in the base session's class-to-DAO map. After this block,
        // getDao(Course.class) returns courseDao. The inherited insert, update, delete and load
        // helpers that take an entity object find the right DAO through that object's class. An
        // entity class absent from this list cannot be handled through those class-based routes.
        // Registration reads the DAO fields, so it has to follow their construction; run earlier,
        // it would store null.
        registerDao(Company.class, companyDao);
        registerDao(Course.class, courseDao);
        registerDao(CourseAfterTestHis.class, courseAfterTestHisDao);
        registerDao(CourseAfterTestResult.class, courseAfterTestResultDao);
        registerDao(CourseFace.class, courseFaceDao);
        registerDao(CourseList.class, courseListDao);
        registerDao(CourseLive.class, courseLiveDao);
        registerDao(CourseVideo.class, courseVideoDao);
        registerDao(DownLoadVideo.class, downLoadVideoDao);
        registerDao(DownLoadVideoPermission.class, downLoadVideoPermissionDao);
        registerDao(InviteCheckStudentBean.class, inviteCheckStudentBeanDao);
        registerDao(InviteConfigBean.class, inviteConfigBeanDao);
        registerDao(LessonsBean.class, lessonsBeanDao);
        registerDao(LivePlayBean.class, livePlayBeanDao);
        registerDao(MarqueeBean.class, marqueeBeanDao);
        registerDao(MeetFunctionSetBean.class, meetFunctionSetBeanDao);
        registerDao(MeetNumInfo.class, meetNumInfoDao);
        registerDao(MenuBarBean.class, menuBarBeanDao);
        registerDao(MyExam.class, myExamDao);
        registerDao(OpenCourse.class, openCourseDao);
        registerDao(QaHistory.class, qaHistoryDao);
        registerDao(QaSaveData.class, qaSaveDataDao);
        registerDao(SaveMeetHourBean.class, saveMeetHourBeanDao);
        registerDao(School.class, schoolDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(SearchPackageHistory.class, searchPackageHistoryDao);
        registerDao(Subject.class, subjectDao);
        registerDao(SubjectBySpecifiedBean.class, subjectBySpecifiedBeanDao);
        registerDao(SubjectDetail.class, subjectDetailDao);
        registerDao(SubmitStudyProgressBean.class, submitStudyProgressBeanDao);
        registerDao(SysConfigService.class, sysConfigServiceDao);
        registerDao(TeacherHourBean.class, teacherHourBeanDao);
        registerDao(TemplateStyle.class, templateStyleDao);
        registerDao(TikuChapter.class, tikuChapterDao);
        registerDao(TikuDBVersion.class, tikuDBVersionDao);
        registerDao(TikuList.class, tikuListDao);
        registerDao(TikuPaper.class, tikuPaperDao);
        registerDao(TikuPaperTopic.class, tikuPaperTopicDao);
        registerDao(TikuSection.class, tikuSectionDao);
        registerDao(TikuTopic.class, tikuTopicDao);
        registerDao(TikuTopicConfig.class, tikuTopicConfigDao);
        registerDao(TikuTopicOption.class, tikuTopicOptionDao);
        registerDao(TikuUserBatch.class, tikuUserBatchDao);
        registerDao(TikuUserBatchNet.class, tikuUserBatchNetDao);
        registerDao(TikuUserBatchTopic.class, tikuUserBatchTopicDao);
        registerDao(TikuUserBatchTopicNet.class, tikuUserBatchTopicNetDao);
        registerDao(TikuUserCollect.class, tikuUserCollectDao);
        registerDao(TikuUserExercise.class, tikuUserExerciseDao);
        registerDao(TikuUserExerciseAnswer.class, tikuUserExerciseAnswerDao);
        registerDao(TikuUserExerciseAnswerNet.class, tikuUserExerciseAnswerNetDao);
        registerDao(TikuUserExerciseNet.class, tikuUserExerciseNetDao);
        registerDao(TikuUserWrong.class, tikuUserWrongDao);
        registerDao(TopicOptionCategory.class, topicOptionCategoryDao);
        registerDao(TopicOptionConfig.class, topicOptionConfigDao);
        registerDao(TopicOptionType.class, topicOptionTypeDao);
        registerDao(UserInfo.class, userInfoDao);
        // With the last registration the session is complete. Every entity class imported at the
        // top now maps to exactly one DAO, and every DAO maps back to exactly one entity class.
        registerDao(WaterHomePage.class, waterHomePageDao);
    }

    /**
     * Empties the identity scope of all 57 configs, so later loads build entities from the current
     * database rows instead of returning cached objects. Rows in the database are not changed, and
     * objects already handed out stay usable but are no longer tracked. Example: with
     * IdentityScopeType.Session, load Course key 5 into a, call clear(), then load key 5 into b.
     * Now a and b are different objects, and b reflects the row as it is now.
     */
    public void clear() {
        // Each call touches only the clone this session owns. Sessions built from the same config
        // map keep their caches when this one is cleared.
        companyDaoConfig.clearIdentityScope();
        courseDaoConfig.clearIdentityScope();
        courseAfterTestHisDaoConfig.clearIdentityScope();
        courseAfterTestResultDaoConfig.clearIdentityScope();
        courseFaceDaoConfig.clearIdentityScope();
        courseListDaoConfig.clearIdentityScope();
        courseLiveDaoConfig.clearIdentityScope();
        courseVideoDaoConfig.clearIdentityScope();
        downLoadVideoDaoConfig.clearIdentityScope();
        downLoadVideoPermissionDaoConfig.clearIdentityScope();
        inviteCheckStudentBeanDaoConfig.clearIdentityScope();
        inviteConfigBeanDaoConfig.clearIdentityScope();
        lessonsBeanDaoConfig.clearIdentityScope();
        livePlayBeanDaoConfig.clearIdentityScope();
        marqueeBeanDaoConfig.clearIdentityScope();
        meetFunctionSetBeanDaoConfig.clearIdentityScope();
        meetNumInfoDaoConfig.clearIdentityScope();
        menuBarBeanDaoConfig.clearIdentityScope();
        myExamDaoConfig.clearIdentityScope();
        openCourseDaoConfig.clearIdentityScope();
        qaHistoryDaoConfig.clearIdentityScope();
        qaSaveDataDaoConfig.clearIdentityScope();
        saveMeetHourBeanDaoConfig.clearIdentityScope();
        schoolDaoConfig.clearIdentityScope();
        searchHistoryDaoConfig.clearIdentityScope();
        searchPackageHistoryDaoConfig.clearIdentityScope();
        subjectDaoConfig.clearIdentityScope();
        subjectBySpecifiedBeanDaoConfig.clearIdentityScope();
        subjectDetailDaoConfig.clearIdentityScope();
        submitStudyProgressBeanDaoConfig.clearIdentityScope();
        sysConfigServiceDaoConfig.clearIdentityScope();
        teacherHourBeanDaoConfig.clearIdentityScope();
        templateStyleDaoConfig.clearIdentityScope();
        tikuChapterDaoConfig.clearIdentityScope();
        tikuDBVersionDaoConfig.clearIdentityScope();
        tikuListDaoConfig.clearIdentityScope();
        tikuPaperDaoConfig.clearIdentityScope();
        tikuPaperTopicDaoConfig.clearIdentityScope();
        tikuSectionDaoConfig.clearIdentityScope();
        tikuTopicDaoConfig.clearIdentityScope();
        tikuTopicConfigDaoConfig.clearIdentityScope();
        tikuTopicOptionDaoConfig.clearIdentityScope();
        tikuUserBatchDaoConfig.clearIdentityScope();
        tikuUserBatchNetDaoConfig.clearIdentityScope();
        tikuUserBatchTopicDaoConfig.clearIdentityScope();
        tikuUserBatchTopicNetDaoConfig.clearIdentityScope();
        tikuUserCollectDaoConfig.clearIdentityScope();
        tikuUserExerciseDaoConfig.clearIdentityScope();
        tikuUserExerciseAnswerDaoConfig.clearIdentityScope();
        tikuUserExerciseAnswerNetDaoConfig.clearIdentityScope();
        tikuUserExerciseNetDaoConfig.clearIdentityScope();
        tikuUserWrongDaoConfig.clearIdentityScope();
        topicOptionCategoryDaoConfig.clearIdentityScope();
        topicOptionConfigDaoConfig.clearIdentityScope();
        topicOptionTypeDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
        // This list must name every config field. A config left out keeps returning cached objects
        // after clear(), even though all the other entities are reloaded.
        waterHomePageDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the single CompanyDao built in the constructor, the same object on every call. It is
     * also the object registered for Company.class. The inherited getDao returns the base
     * AbstractDao type and needs a cast; this getter returns the concrete type directly.
     */
    public CompanyDao getCompanyDao() {
        return companyDao;
    }

    public CourseDao getCourseDao() {
        return courseDao;
    }

    public CourseAfterTestHisDao getCourseAfterTestHisDao() {
        return courseAfterTestHisDao;
    }

    public CourseAfterTestResultDao getCourseAfterTestResultDao() {
        return courseAfterTestResultDao;
    }

    public CourseFaceDao getCourseFaceDao() {
        return courseFaceDao;
    }

    public CourseListDao getCourseListDao() {
        return courseListDao;
    }

    public CourseLiveDao getCourseLiveDao() {
        return courseLiveDao;
    }

    /**
     * CourseVideoDao and DownLoadVideoDao are separate objects with separate configs and caches.
     * Loading a CourseVideo fills only courseVideoDaoConfig's scope and leaves DownLoadVideo's
     * cache as it was.
     */
    public CourseVideoDao getCourseVideoDao() {
        return courseVideoDao;
    }

    public DownLoadVideoDao getDownLoadVideoDao() {
        return downLoadVideoDao;
    }

    public DownLoadVideoPermissionDao getDownLoadVideoPermissionDao() {
        return downLoadVideoPermissionDao;
    }

    public InviteCheckStudentBeanDao getInviteCheckStudentBeanDao() {
        return inviteCheckStudentBeanDao;
    }

    public InviteConfigBeanDao getInviteConfigBeanDao() {
        return inviteConfigBeanDao;
    }

    public LessonsBeanDao getLessonsBeanDao() {
        return lessonsBeanDao;
    }

    public LivePlayBeanDao getLivePlayBeanDao() {
        return livePlayBeanDao;
    }

    public MarqueeBeanDao getMarqueeBeanDao() {
        return marqueeBeanDao;
    }

    public MeetFunctionSetBeanDao getMeetFunctionSetBeanDao() {
        return meetFunctionSetBeanDao;
    }

    public MeetNumInfoDao getMeetNumInfoDao() {
        return meetNumInfoDao;
    }

    public MenuBarBeanDao getMenuBarBeanDao() {
        return menuBarBeanDao;
    }

    /**
     * Never returns null once construction has finished, because the field is final and was
     * assigned with new. Callers do not need a null check before using the returned DAO.
     */
    public MyExamDao getMyExamDao() {
        return myExamDao;
    }

    public OpenCourseDao getOpenCourseDao() {
        return openCourseDao;
    }

    public QaHistoryDao getQaHistoryDao() {
        return qaHistoryDao;
    }

    public QaSaveDataDao getQaSaveDataDao() {
        return qaSaveDataDao;
    }

    public SaveMeetHourBeanDao getSaveMeetHourBeanDao() {
        return saveMeetHourBeanDao;
    }

    public SchoolDao getSchoolDao() {
        return schoolDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public SearchPackageHistoryDao getSearchPackageHistoryDao() {
        return searchPackageHistoryDao;
    }

    public SubjectDao getSubjectDao() {
        return subjectDao;
    }

    public SubjectBySpecifiedBeanDao getSubjectBySpecifiedBeanDao() {
        return subjectBySpecifiedBeanDao;
    }

    public SubjectDetailDao getSubjectDetailDao() {
        return subjectDetailDao;
    }

    public SubmitStudyProgressBeanDao getSubmitStudyProgressBeanDao() {
        return submitStudyProgressBeanDao;
    }

    public SysConfigServiceDao getSysConfigServiceDao() {
        return sysConfigServiceDao;
    }

    public TeacherHourBeanDao getTeacherHourBeanDao() {
        return teacherHourBeanDao;
    }

    public TemplateStyleDao getTemplateStyleDao() {
        return templateStyleDao;
    }

    /**
     * Returns the DAO whose config was cloned from the map entry keyed by TikuChapterDao.class.
     * Every Tiku getter from here to getTikuUserWrongDao follows that same one-key, one-clone,
     * one-DAO rule.
     */
    public TikuChapterDao getTikuChapterDao() {
        return tikuChapterDao;
    }

    public TikuDBVersionDao getTikuDBVersionDao() {
        return tikuDBVersionDao;
    }

    public TikuListDao getTikuListDao() {
        return tikuListDao;
    }

    public TikuPaperDao getTikuPaperDao() {
        return tikuPaperDao;
    }

    public TikuPaperTopicDao getTikuPaperTopicDao() {
        return tikuPaperTopicDao;
    }

    public TikuSectionDao getTikuSectionDao() {
        return tikuSectionDao;
    }

    public TikuTopicDao getTikuTopicDao() {
        return tikuTopicDao;
    }

    public TikuTopicConfigDao getTikuTopicConfigDao() {
        return tikuTopicConfigDao;
    }

    public TikuTopicOptionDao getTikuTopicOptionDao() {
        return tikuTopicOptionDao;
    }

    public TikuUserBatchDao getTikuUserBatchDao() {
        return tikuUserBatchDao;
    }

    /**
     * TikuUserBatchDao and TikuUserBatchNetDao are distinct DAOs registered under distinct entity
     * classes, each with its own config and identity scope. An object cached by one is never
     * returned by the other.
     */
    public TikuUserBatchNetDao getTikuUserBatchNetDao() {
        return tikuUserBatchNetDao;
    }

    public TikuUserBatchTopicDao getTikuUserBatchTopicDao() {
        return tikuUserBatchTopicDao;
    }

    public TikuUserBatchTopicNetDao getTikuUserBatchTopicNetDao() {
        return tikuUserBatchTopicNetDao;
    }

    public TikuUserCollectDao getTikuUserCollectDao() {
        return tikuUserCollectDao;
    }

    public TikuUserExerciseDao getTikuUserExerciseDao() {
        return tikuUserExerciseDao;
    }

    public TikuUserExerciseAnswerDao getTikuUserExerciseAnswerDao() {
        return tikuUserExerciseAnswerDao;
    }

    /**
     * This DAO is shared by everyone holding this session. Its identity scope may already hold
     * TikuUserExerciseAnswerNet objects loaded elsewhere through the same session, and clear()
     * resets it for all of them at once.
     */
    public TikuUserExerciseAnswerNetDao getTikuUserExerciseAnswerNetDao() {
        return tikuUserExerciseAnswerNetDao;
    }

    public TikuUserExerciseNetDao getTikuUserExerciseNetDao() {
        return tikuUserExerciseNetDao;
    }

    public TikuUserWrongDao getTikuUserWrongDao() {
        return tikuUserWrongDao;
    }

    public TopicOptionCategoryDao getTopicOptionCategoryDao() {
        return topicOptionCategoryDao;
    }

    public TopicOptionConfigDao getTopicOptionConfigDao() {
        return topicOptionConfigDao;
    }

    public TopicOptionTypeDao getTopicOptionTypeDao() {
        return topicOptionTypeDao;
    }

    /**
     * The returned DAO lives as long as this session object. A new DaoSession builds new DAO
     * instances with fresh caches, even from the same config map.
     */
    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    /**
     * This is the last getter. The fields, constructor steps, registrations, clear() calls and
     * getters all list the entities in one fixed order. That order keeps the lists easy to compare
     * but is not needed for correctness; what matters is that every entity appears in each list.
     */
    public WaterHomePageDao getWaterHomePageDao() {
        return waterHomePageDao;
    }

}
