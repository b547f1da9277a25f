/*
 * Value object for one study report: the class type and lecture ids, the time studied and the
 * video length in milliseconds, a per-playback id, and whether an offline play is counted off. It
 * has no setters, so a report cannot change after it is built. studyLength comes before totalMills
 * in the constructor, and both are long, so passing them swapped still compiles; for example,
 * 30000 of 60000 ms means half the video was watched.
 */
package com.dravadex.yunduoketang.view.event;

/**
 * 学习时长上报：播放器在播放结束或暂停时发出
 */
public class SubmitStudyEvent {
    private long classTypeId;
    private long lectureId;
    //学习时长，毫秒
    private long studyLength;
    //视频总时长，毫秒
    private long totalMills;
    //本次播放的标识
    private long playUUID;
    //是否扣减离线播放次数
    private boolean tallyDown;

    public SubmitStudyEvent(long classTypeId, long lectureId, long studyLength, long totalMills, long playUUID, boolean tallyDown) {
        this.classTypeId = classTypeId;
        this.lectureId = lectureId;
        this.studyLength = studyLength;
        this.totalMills = totalMills;
        this.playUUID = playUUID;
        this.tallyDown = tallyDown;
    }

    public long getClassTypeId() {
        return classTypeId;
    }

    public long getLectureId() {
        return lectureId;
    }

    public long getStudyLength() {
        return studyLength;
    }

    public long getTotalMills() {
        return totalMills;
    }

    public long getPlayUUID() {
        return playUUID;
    }

    public boolean isTallyDown() {
        return tallyDown;
    }
}
