package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TikuUserExerciseAnswerNet {

    @Id(autoincrement = true)
    private Long id;
    private int userId;
    private long exerciseId;
    private long topicId;
    private String answer;
    private int correctFlag;

    @Generated(hash = 1475355490)
    public TikuUserExerciseAnswerNet(Long id, int userId, long exerciseId, long topicId, String answer, int correctFlag) {
        this.id = id;
        this.userId = userId;
        this.exerciseId = exerciseId;
        this.topicId = topicId;
        this.answer = answer;
        this.correctFlag = correctFlag;
    }

    @Generated(hash = 730176064)
    public TikuUserExerciseAnswerNet() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getExerciseId() {
        return this.exerciseId;
    }

    public void setExerciseId(long exerciseId) {
        this.exerciseId = exerciseId;
    }

    public long getTopicId() {
        return this.topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getAnswer() {
        return this.answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getCorrectFlag() {
        return this.correctFlag;
    }

    public void setCorrectFlag(int correctFlag) {
        this.correctFlag = correctFlag;
    }
}
