package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TeacherHourBean {

    @Id(autoincrement = true)
    private Long id;
    private long classTypeId;
    private long classModuleNoId;
    private long lessonId;
    private long teacherId;
    private int isHasMeetHour;

    @Generated(hash = 985404214)
    public TeacherHourBean(Long id, long classTypeId, long classModuleNoId, long lessonId, long teacherId, int isHasMeetHour) {
        this.id = id;
        this.classTypeId = classTypeId;
        this.classModuleNoId = classModuleNoId;
        this.lessonId = lessonId;
        this.teacherId = teacherId;
        this.isHasMeetHour = isHasMeetHour;
    }

    @Generated(hash = 586926214)
    public TeacherHourBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getClassTypeId() {
        return this.classTypeId;
    }

    public void setClassTypeId(long classTypeId) {
        this.classTypeId = classTypeId;
    }

    public long getClassModuleNoId() {
        return this.classModuleNoId;
    }

    public void setClassModuleNoId(long classModuleNoId) {
        this.classModuleNoId = classModuleNoId;
    }

    public long getLessonId() {
        return this.lessonId;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public long getTeacherId() {
        return this.teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public int getIsHasMeetHour() {
        return this.isHasMeetHour;
    }

    public void setIsHasMeetHour(int isHasMeetHour) {
        this.isHasMeetHour = isHasMeetHour;
    }
}
