/*
 * Holds an answer card as three parallel lists plus the current question number. The constructor
 * stores the given list references as they are, and the getters return those same lists, so
 * changes made through any holder are visible to all of them.
 */
package com.dravadex.yunduoketang.view.bean;

import com.dravadex.yunduoketang.database.bean.TikuUserExerciseAnswerNet;

import java.util.List;

/**
 * 答题卡。三个列表按同一下标对应一道题：是否标记、题目序号、用户的作答（未作答为 null）；currentPosition 是当前题目序号
 */
public class AnswerCardBean {

    /**
     * Entries at equal indexes describe one question, so all three lists need the same length for
     * an index to be valid in each.
     */
    private List<Boolean> markerList;
    private List<Integer> positionList;
    private List<TikuUserExerciseAnswerNet> correctList;
    /**
     * A question number, not necessarily an index into the lists.
     */
    private int currentPosition;

    public AnswerCardBean(List<Boolean> markerList, List<Integer> positionList,
                          List<TikuUserExerciseAnswerNet> correctList, int currentPosition) {
        this.markerList = markerList;
        this.positionList = positionList;
        this.correctList = correctList;
        this.currentPosition = currentPosition;
    }

    public List<Boolean> getMarkerList() {
        return markerList;
    }

    public List<Integer> getPositionList() {
        return positionList;
    }

    public List<TikuUserExerciseAnswerNet> getCorrectList() {
        return correctList;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
}
