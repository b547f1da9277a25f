package com.dravadex.yunduoketang.database.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.Transient;

import java.util.List;

@Entity
public class LivePlayBean extends AbstractExpandableItem<LessonsBean> implements MultiItemEntity {

    public boolean onclick = false;
    @Id
    private Long moduleId;

    @Property(nameInDb = "moduleName")
    private String moduleName;

    private boolean groupSelected;


    @Transient
    private List<LessonsBean> lessons;

    @Keep
    public LivePlayBean(boolean onclick, Long moduleId, String moduleName, boolean groupSelected) {
        this.onclick = onclick;
        this.moduleId = moduleId;
        this.moduleName = moduleName;
        this.groupSelected = groupSelected;
    }

    @Generated(hash = 2108613916)
    public LivePlayBean() {
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public List<LessonsBean> getLessons() {
        return lessons;
    }

    public void setLessons(List<LessonsBean> lessons) {
        this.lessons = lessons;
    }

    public boolean isGroupSelected() {
        return this.groupSelected;
    }

    public void setGroupSelected(boolean groupSelected) {
        this.groupSelected = groupSelected;
    }

    public boolean getOnclick() {
        return this.onclick;
    }

    public void setOnclick(boolean onclick) {
        this.onclick = onclick;
    }

    public Long getModuleId() {
        return this.moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }


    public boolean getGroupSelected() {
        return this.groupSelected;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
