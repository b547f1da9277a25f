/*
 * Static lookups on the adapter's flat data list, which find a lesson's group header, the visible
 * lessons in its module and the header's index. They rely on headers (type 0) being followed by
 * their expanded lessons (type 1), and they match items by moduleId.
 */
package com.rendanor.app.view.activity.replayeCache.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dravadex.yunduoketang.database.bean.LessonsBean;
import com.dravadex.yunduoketang.database.bean.LivePlayBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ReParseHelper {

    /**
     * First scans backward from mPosition and returns the nearest header, whatever its module. The
     * moduleId search only runs if there is no header at or before mPosition. Returns null if
     * neither search finds one. mPosition must be less than data.size().
     */
    public static LivePlayBean getGroupBean(List<MultiItemEntity> data, MultiItemEntity item, int mPosition) {

        LessonsBean cb = (LessonsBean) item;
        for (int i = mPosition; i >= 0; i--) {
            if (data.get(i).getItemType() == ReCourseDownLoadAdapter.TYPE_LEVEL_0) {
                return (LivePlayBean) data.get(i);
            }
        }
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getItemType() == ReCourseDownLoadAdapter.TYPE_LEVEL_0 && Objects.equals(((LivePlayBean) data.get(i)).getModuleId(), cb.getModuleId())) {
                return (LivePlayBean) data.get(i);
            }
        }
        return null;
    }


    /**
     * Collects only lessons present in the list, so lessons of collapsed groups are left out; the
     * result can be empty.
     */
    public static List<LessonsBean> getChildList(List<MultiItemEntity> data, MultiItemEntity item, int mPosition) {
        LessonsBean cb = (LessonsBean) item;
        List<LessonsBean> courseBeanList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getItemType() == ReCourseDownLoadAdapter.TYPE_LEVEL_0) {
                continue;
            } else if (data.get(i).getItemType() == ReCourseDownLoadAdapter.TYPE_LEVEL_1 && Objects.equals(((LessonsBean) data.get(i)).getModuleId(), cb.getModuleId())) {
                courseBeanList.add((LessonsBean) data.get(i));
            }
        }
        return courseBeanList;
    }

    /**
     * Returns the index of the first header whose moduleId equals the lesson's, or 0 when no
     * header matches.
     */
    public static int getGroupPosition(List<MultiItemEntity> data, MultiItemEntity item) {
        LessonsBean cb = (LessonsBean) item;
        int index = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getItemType() == ReCourseDownLoadAdapter.TYPE_LEVEL_0 && ((LivePlayBean) data.get(i)).getModuleId().equals(cb.getModuleId())) {
                index = i;
                break;
            }
        }
        return index;
    }

}
