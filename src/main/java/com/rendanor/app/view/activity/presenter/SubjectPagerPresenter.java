/*
 * Loads a subject-practice page. Given a tiku id it lists subjects. Given a subject id it reads
 * chapters, sections and published exam papers from the subject database exposed by the activity.
 * It counts each chapter's and section's topics under the activity's paperType and allowTopicRange
 * config, and marks the chapter, section or paper that has a stored user exercise. Results reach
 * the chapter, quick and simulation fragments inside runOnUiThread, so setFragment must be called
 * before refreshData.
 */
package com.rendanor.app.view.activity.presenter;

import android.database.sqlite.SQLiteDatabase;

import com.rendanor.app.view.activity.SubjectPaperTypeBaseActivity;
import com.rendanor.app.view.fragment.SubjectChapterBaseFragment;
import com.rendanor.app.view.fragment.SubjectQuickBaseFragment;
import com.rendanor.app.view.fragment.SubjectSimulationBaseFragment;
import com.dravadex.yunduoketang.database.bean.Subject;
import com.dravadex.yunduoketang.database.bean.TikuChapter;
import com.dravadex.yunduoketang.database.bean.TikuPaper;
import com.dravadex.yunduoketang.database.bean.TikuSection;
import com.dravadex.yunduoketang.database.bean.TikuUserExerciseNet;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.database.dao.TikuChapterDao;
import com.dravadex.yunduoketang.database.dao.TikuPaperDao;
import com.dravadex.yunduoketang.database.dao.TikuSectionDao;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.view.bean.TikuChapterInfoBean;
import com.dravadex.yunduoketang.view.typeEnum.ExerciseTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubjectPagerPresenter {

    private DaoSession mDaoSession;
    private NetManager mNetManager;

    /**
     * Activity that owns the subject database, its DaoSession, the tiku config and the
     * user-exercise lookups used below.
     */
    private SubjectPaperTypeBaseActivity mSubjectPaperTypeActivity;
    private SubjectChapterBaseFragment mSubjectChapterFragment;
    private SubjectQuickBaseFragment mSubjectQuickFragment;

    private SubjectSimulationBaseFragment mSubjectSimulationOneFragment;
    /**
     * Papers from the latest refreshData, which resets this list at its start and then replaces it
     * with the query result.
     */
    List<TikuPaper> exams = new ArrayList<>();

    private int tikuId;
    /**
     * Selected subject, used by refreshData to filter chapter and paper queries. It is set by
     * initData.
     */
    private int subjectId;

    /**
     * Filled by getTikuConfig. refreshData reads the config again into a local variable of the
     * same name.
     */
    Map<String, Object> configMap;

    public SubjectPagerPresenter(SubjectPaperTypeBaseActivity paperActivity, DaoSession daoSession,
                                 NetManager netManager) {
        mDaoSession = daoSession;
        mNetManager = netManager;
        mSubjectPaperTypeActivity = paperActivity;
    }

    public void setFragment(SubjectChapterBaseFragment chapter,
                            SubjectQuickBaseFragment quick,SubjectSimulationBaseFragment simulationOne) {
        mSubjectChapterFragment = chapter;
        mSubjectQuickFragment = quick;
        mSubjectSimulationOneFragment = simulationOne;
    }

    public void getTikuConfig() {
        configMap = mSubjectPaperTypeActivity.getYunduoSubjectTikuConfig();
    }

    /**
     * Reads the subjects of the tiku from the main DaoSession and hands the list to the activity.
     */
    public void initSubjectData(int tikuId) {
        this.tikuId = tikuId;
        List<Subject> list = SqlUtil.querySubjectData(mDaoSession, tikuId);
        mSubjectPaperTypeActivity.setSubjectData(list);
    }

    /**
     * The subject id must be stored before refreshData, because its queries filter on it.
     */
    public void initData(int subjectId) {
        this.subjectId = subjectId;//筛选中的科目Id
        getTikuConfig();
        refreshData();
    }

    public void refreshData() {
        final List<TikuChapterInfoBean> chapters = new ArrayList<>();
        exams = new ArrayList<>();
        final Map<Long, TikuUserExerciseNet> userExercisMap = new HashMap<>();

        // Without a subject database the chapter and simulation fragments still receive empty
        // lists. On this path the quick fragment is not initialized and
        // setInitFragmentDataFinished is not called.
        SQLiteDatabase cacheDB = mSubjectPaperTypeActivity.getYunduoSubjectDb();
        if (CheckUtil.isEmpty(cacheDB)) {
            mSubjectPaperTypeActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSubjectChapterFragment.setData(chapters, false); //初始化章节列表
                    mSubjectSimulationOneFragment.setData(exams, userExercisMap);
                }
            });
            return;
        }

        // Chapters of the subject whose Del_flag is "0", ordered by Chapter_order.
        List<TikuChapter> tikuChapters = mSubjectPaperTypeActivity.getYunduoSubjectDaoSession().getTikuChapterDao()
                .queryBuilder()
                .where(
                        TikuChapterDao.Properties.Del_flag.eq("0"),
                        TikuChapterDao.Properties.Tiku_subject_id.eq(subjectId))
                .orderAsc(TikuChapterDao.Properties.Chapter_order)
                .list();
        Map<String, Object> configMap = mSubjectPaperTypeActivity.getYunduoSubjectTikuConfig();
        String paperType = (String) configMap.get("paperType");
        List<String> allowTopicRange = (List<String>) configMap.get("allowTopicRange");
        final boolean isOpen = mSubjectPaperTypeActivity.isOpenSectionInChapter();
        // Latest chapter-type exercise of this user for the activity's subject. It flags the
        // chapter, and when sections are shown also the section, that the user last practised.
        TikuUserExerciseNet userExerciseChapter = SqlUtil.getLastUserExerciseWithType(mSubjectPaperTypeActivity.getDaoSession(), mSubjectPaperTypeActivity.getYunduoSubjectDaoSession(),
                (int) Setting.getInstance(mSubjectPaperTypeActivity).getUserId(),
                mSubjectPaperTypeActivity.getSubjectId(), ExerciseTypeEnum.EXERCISE_TYPE_CHAPTER);
        if (CheckUtil.isNotEmpty(tikuChapters)) {
            for (int i = 0; i < tikuChapters.size(); i++) {
                TikuChapterInfoBean itemChapter = TikuChapterInfoBean.TikuChapter2TikuChapterInfoBean(tikuChapters.get(i));
                // Counts the chapter's topics that match the config, with section 0 and no type
                // filter. Chapters with zero topics are dropped, so the positions below index the
                // filtered list.
                int number = SqlUtil.getTopicListbyConfigWithChapterAndSectionAndType(mSubjectPaperTypeActivity, mSubjectPaperTypeActivity.getYunduoSubjectDb(),
                        paperType, allowTopicRange, itemChapter.getRemote_id(),
                        0,null).size();
                if (number > 0) {
                    itemChapter.setTopic_num(number);
                    chapters.add(itemChapter);
                }
            }
            for (int i = 0; i < chapters.size(); i++) {
                TikuChapterInfoBean item = chapters.get(i);
                item.setCurrentPostion(i);
                // For example, 3 kept chapters get positions 0, 1 and 2, and each gets allPostion
                // 2.
                item.setAllPostion(chapters.size() - 1); //章节列表末位下标
                if (CheckUtil.isNotEmpty(userExerciseChapter)
                        && item.getRemote_id() == userExerciseChapter.getChapterId()) {
                    item.setUnfinishChapterTikuUserExercise(true);
                }
                // Sections are loaded only when the activity opens sections inside chapters. The
                // last argument tells the sections that their chapter is the final kept one.
                if (isOpen) {
                    handChapterSection(item, cacheDB, paperType, allowTopicRange,
                            userExerciseChapter, (i == (chapters.size() - 1)));
                }
            }
        }
        // Published papers of the past or model type for the selected subject.
        exams = mSubjectPaperTypeActivity.getYunduoSubjectDaoSession().getTikuPaperDao()
                .queryBuilder()
                .where(
                        TikuPaperDao.Properties.Paper_status.eq("PAPER_STATUS_PUBLISH"),
                        TikuPaperDao.Properties.Paper_type.in("PAPER_TYPE_PAST", "PAPER_TYPE_MODEL"),
                        TikuPaperDao.Properties.Tku_subject_id.eq(subjectId))
                .list();
        if (CheckUtil.isNotEmpty(exams)) {
            for (TikuPaper tikuPaper : exams) {
                // An unfinished exercise takes precedence over a finished one. A paper with
                // neither gets no map entry.
                TikuUserExerciseNet unfinished = SqlUtil.getUnFINISHUserExerciseByPaper(mSubjectPaperTypeActivity.getDaoSession(),
                        (int) Setting.getInstance(mSubjectPaperTypeActivity).getUserId(),
                        tikuPaper.getRemote_id(), false);
                if (CheckUtil.isNotEmpty(unfinished)) {
                    userExercisMap.put(tikuPaper.getRemote_id(), unfinished); //模考
                } else {
                    TikuUserExerciseNet finished = SqlUtil.getFINISHUserExerciseByPaper(mSubjectPaperTypeActivity.getDaoSession(),
                            (int) Setting.getInstance(mSubjectPaperTypeActivity).getUserId(),
                            tikuPaper.getRemote_id());
                    if (CheckUtil.isNotEmpty(finished)) {
                        userExercisMap.put(tikuPaper.getRemote_id(), finished);
                    }
                }
            }
        }
        // The fragments are filled in a fixed order, chapters, then quick, then simulation, and
        // only then is the activity told that fragment data is finished.
        mSubjectPaperTypeActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSubjectChapterFragment.setData(chapters, isOpen); //初始化章节列表
                mSubjectQuickFragment.initData();
                mSubjectSimulationOneFragment.setData(exams, userExercisMap);
                mSubjectPaperTypeActivity.setInitFragmentDataFinished(true);
            }
        });
    }


    /**
     * Reads the chapter's sections with Del_flag not 1, ordered by Section_order. setSections
     * keeps the full list, while only sections with topics are added as sub-items. Each kept
     * section gets its topic count and the number of its topics found in the user's history. The
     * section matching the last exercise is flagged, and its id is recorded on the chapter.
     */
    private void handChapterSection(TikuChapterInfoBean item, SQLiteDatabase db,
                                    String paperType, List<String> allowTopicRange,
                                    TikuUserExerciseNet lastUserExercise, boolean isLast) {
        List<TikuSection> sections = mSubjectPaperTypeActivity.getYunduoSubjectDaoSession()
                .getTikuSectionDao()
                .queryBuilder().where(TikuSectionDao.Properties.Chapter_id.eq(item.getRemote_id()), TikuSectionDao.Properties.Del_flag.notEq(1))
                .orderAsc(TikuSectionDao.Properties.Section_order).list();
        item.setSections(sections);
        if (CheckUtil.isNotEmpty(sections)) {
            for (int j = 0; j < sections.size(); j++) {
                TikuSection tikuSection = sections.get(j);
                // Sections whose topic count under the config is zero are skipped entirely and get
                // no sub-item entry.
                int number = SqlUtil.getTopicNumberbyConfigWithChapterAndSection(mSubjectPaperTypeActivity, db,
                        paperType, allowTopicRange, item.getRemote_id(), tikuSection.getRemote_id());
                if (number > 0) {
                    tikuSection.setTopic_num(number);
                    // Lists the section's matching topics, keeps those found in this user's
                    // history, and stores how many there are as the answered count.
                    tikuSection.setAnswer_num(SqlUtil.getUserHistoryTopicidList(SqlUtil.getTopicListbyConfigWithChapterAndSectionAndType(mSubjectPaperTypeActivity,
                            mSubjectPaperTypeActivity.getYunduoSubjectDb(), paperType, allowTopicRange,
                            item.getRemote_id(), tikuSection.getRemote_id(),null),
                            mSubjectPaperTypeActivity.getDaoSession(),
                            (int) Setting.getInstance(mSubjectPaperTypeActivity).getUserId()).size());
                    // Non-matching sections are set to false explicitly, so only the
                    // last-practised section carries the flag.
                    if (CheckUtil.isNotEmpty(lastUserExercise)
                            && tikuSection.getRemote_id() == lastUserExercise.getSectionId()) {
                        tikuSection.setUnfinishTikuUserExercise(true);
                        item.setUnfinishSectionId(tikuSection.getRemote_id());
                    } else {
                        tikuSection.setUnfinishTikuUserExercise(false);
                    }
                    item.addSubItem(tikuSection);
                }
            }
            // Positions index the kept sub-items only. For example, 2 kept sections get positions
            // 0 and 1 with allPostion 1, and both receive the chapter's isLast value.
            if (CheckUtil.isNotEmpty(item.getSubItems())) {
                for (int i = 0; i < item.getSubItems().size(); i++) {
                    TikuSection section = item.getSubItems().get(i);
                    section.setCurrentPostion(i);
                    section.setAllPostion(item.getSubItems().size() - 1);
                    section.setLastChapter(isLast);
                }
            }
        }
    }


}
