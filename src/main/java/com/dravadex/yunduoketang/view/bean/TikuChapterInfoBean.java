/*
 * One chapter row of the question-bank chapter list, used as a top-level expandable item whose
 * sub-items are TikuSection. TikuChapter2TikuChapterInfoBean copies the four stored chapter
 * fields, and the question count, list positions, unfinished-exercise state and sections are set
 * afterwards through setters. getItemType returns TYPE_CHAPTER and getLevel returns 0 for every
 * instance, so the adapter treats each one as a top-level chapter row. The sections field is a
 * separate list from the sub-items held by AbstractExpandableItem: setSections does not add
 * sub-items, and adding sub-items does not fill sections.
 */
package com.dravadex.yunduoketang.view.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dravadex.yunduoketang.database.bean.TikuChapter;
import com.dravadex.yunduoketang.database.bean.TikuSection;

import java.util.List;

/**
 * 题库章节列表的一章：章节本身、题目数、在列表中的位置、用户上次未做完的练习，以及可展开的小节
 */
public class TikuChapterInfoBean extends AbstractExpandableItem<TikuSection> implements MultiItemEntity {

    /**
     * Has to differ from the item types of the other rows in the same adapter, or the layouts
     * would mix.
     */
    public static final int TYPE_CHAPTER = 0;

    private long remote_id;
    private String chapter_name;
    private int tiku_subject_id;
    private int chapter_order;
    //符合当前配置的题目数
    private int topic_num;
    //在章节列表中的下标，以及末位下标
    private int currentPostion;
    /**
     * The index of the last row in the chapter list, next to this chapter's own index.
     */
    private int allPostion;
    //用户上次的章节练习是否在本章
    private boolean unfinishChapterTikuUserExercise;
    //上次练习所在的小节
    private long unfinishSectionId;
    //本章全部（未删除的）小节
    private List<TikuSection> sections;

    /**
     * chapter must not be null. Fields that are not copied keep their defaults: topic_num and both
     * positions are 0, the unfinished flag is false and sections is null.
     */
    public static TikuChapterInfoBean TikuChapter2TikuChapterInfoBean(TikuChapter chapter) {
        TikuChapterInfoBean bean = new TikuChapterInfoBean();
        bean.remote_id = chapter.getRemote_id();
        bean.chapter_name = chapter.getChapter_name();
        bean.tiku_subject_id = chapter.getTiku_subject_id();
        bean.chapter_order = chapter.getChapter_order();
        return bean;
    }

    @Override
    public int getItemType() {
        // Every chapter row has the same type, whatever its state.
        return TYPE_CHAPTER;
    }

    @Override
    public int getLevel() {
        // Level 0 places the row at the top tier when the adapter expands and collapses rows.
        return 0;
    }

    public long getRemote_id() {
        return remote_id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public int getTiku_subject_id() {
        return tiku_subject_id;
    }

    public int getChapter_order() {
        return chapter_order;
    }

    public int getTopic_num() {
        return topic_num;
    }

    public void setTopic_num(int topic_num) {
        this.topic_num = topic_num;
    }

    public int getCurrentPostion() {
        return currentPostion;
    }

    public void setCurrentPostion(int currentPostion) {
        this.currentPostion = currentPostion;
    }

    public int getAllPostion() {
        return allPostion;
    }

    public void setAllPostion(int allPostion) {
        this.allPostion = allPostion;
    }

    public boolean isUnfinishChapterTikuUserExercise() {
        return unfinishChapterTikuUserExercise;
    }

    public void setUnfinishChapterTikuUserExercise(boolean unfinishChapterTikuUserExercise) {
        this.unfinishChapterTikuUserExercise = unfinishChapterTikuUserExercise;
    }

    public long getUnfinishSectionId() {
        return unfinishSectionId;
    }

    public void setUnfinishSectionId(long unfinishSectionId) {
        this.unfinishSectionId = unfinishSectionId;
    }

    public List<TikuSection> getSections() {
        return sections;
    }

    public void setSections(List<TikuSection> sections) {
        this.sections = sections;
    }
}
