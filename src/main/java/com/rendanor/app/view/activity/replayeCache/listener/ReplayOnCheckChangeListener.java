/*
 * Keeps group and child selection consistent in a two-level replay list. onCheckedChanged routes a
 * flip by row level: a group flip marks the group and sets all of its children, while a child flip
 * marks the lesson and then sets or clears its group's flag depending on whether every sibling is
 * now selected. Both paths change the beans held in the list and then ask the adapter to redraw.
 * Subclasses still have to implement onCalculateChanged.
 */
package com.rendanor.app.view.activity.replayeCache.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.rendanor.app.view.activity.replayeCache.adapter.ReCourseDownLoadAdapter;
import com.rendanor.app.view.activity.replayeCache.adapter.ReParseHelper;
import com.dravadex.yunduoketang.database.bean.LessonsBean;
import com.dravadex.yunduoketang.database.bean.LivePlayBean;
import com.dravadex.yunduoketang.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class ReplayOnCheckChangeListener implements OnCheckChangeListener, OnItemChangeListener {

    /**
     * Its scroll and layout state gate every change; flips that arrive while it scrolls or lays
     * out are dropped.
     */
    RecyclerView recyclerView;
    BaseQuickAdapter cacherAdapter;
    public ReplayOnCheckChangeListener(RecyclerView recyclerView, BaseQuickAdapter cacherAdapter) {
        this.recyclerView = recyclerView;
        this.cacherAdapter = cacherAdapter;
    }

    @Override
    public void onCheckedChanged(List<MultiItemEntity> list,MultiItemEntity multiItemEntity, int position, boolean isChecked, int groupOrChild) {
        // Levels other than the two adapter types fall through and are ignored.
        switch (groupOrChild)
        {
            case ReCourseDownLoadAdapter.TYPE_LEVEL_0:
                //组item选择监听
                groupCheckChange(list,multiItemEntity, position, isChecked);
                break;
            case ReCourseDownLoadAdapter.TYPE_LEVEL_1:
                //子item选中监听
                childCheckChange(list,multiItemEntity, position, isChecked);
                break;
        }
    }

    @Override
    public void groupCheckChange(List<MultiItemEntity> list,MultiItemEntity multiItemEntity, int position, boolean isChecked) {
        // RecyclerView rejects adapter notifications while it computes layout, so the flip is
        // dropped instead of applied and the bean keeps its old state.
        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
                || recyclerView.isComputingLayout()) {
            return;
        }
        LivePlayBean livePlayBean = (LivePlayBean) multiItemEntity;
        livePlayBean.setGroupSelected(isChecked);
        setChildCheck(list,multiItemEntity, position, isChecked);
    }

    @Override
    public void childCheckChange(List<MultiItemEntity> list,MultiItemEntity multiItemEntity, int position, boolean isChecked) {
        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
                || recyclerView.isComputingLayout()) {
            return;
        }
        LessonsBean lessonsBean = (LessonsBean) multiItemEntity;
        lessonsBean.setSelected(isChecked);
        LivePlayBean livePlayBean = ReParseHelper.getGroupBean(list,multiItemEntity, position);
        // A group without lessons yields an empty list, so checking a child with no siblings still
        // marks the group.
        List<LessonsBean> lessons = CheckUtil.isNotEmpty(livePlayBean.getLessons())?livePlayBean.getLessons():new ArrayList<>();
        // Example: lessons A, B and C with A and B selected; checking C passes the loop and
        // selects the group, while checking C with B unselected returns early. Unchecking any
        // child clears a selected group.
        if(isChecked) {
            for (int i = 0; i <lessons.size() ; i++) {
                if(lessons.get(i).getSelected()==false)
                    return;
            }
            int groupPosition = ReParseHelper.getGroupPosition(list,multiItemEntity);
            setGroupCheck(list,groupPosition, true);
            // Passing a payload lets the adapter rebind the group row partially instead of fully.
            cacherAdapter.notifyItemChanged(groupPosition, 1);
        }else if(livePlayBean.isGroupSelected()){
            int groupPosition = ReParseHelper.getGroupPosition(list,multiItemEntity);
            setGroupCheck(list,groupPosition, false);
            cacherAdapter.notifyItemChanged(groupPosition, 1);
        }
    }

    /**
     * Scans for a group row sharing the clicked group's module id and, when one is found, sets
     * every sub item of the clicked group to isChecked before redrawing the whole list.
     */
    private void setChildCheck(List<MultiItemEntity> list, MultiItemEntity multiItemEntity, int position, boolean isChecked) {
        LivePlayBean livePlayBean = (LivePlayBean) multiItemEntity;
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).getItemType()==ReCourseDownLoadAdapter.TYPE_LEVEL_0){
                if(((LivePlayBean)list.get(i)).getModuleId().equals(livePlayBean.getModuleId())){
                    for (int j = 0; j < livePlayBean.getSubItems().size(); j++) {
                        if (livePlayBean.getSubItems().get(j).getSelected() != isChecked) {
                            livePlayBean.getSubItems().get(j).setSelected(isChecked);
                        }
                    }
                }
            }
        }
        cacherAdapter.notifyDataSetChanged();
        cacherAdapter.notifyDataSetChanged();
    }

    private void setGroupCheck(List<MultiItemEntity> list, int position, boolean isChecked) {
        ((LivePlayBean)list.get(position)).setGroupSelected(isChecked);
    }
}
