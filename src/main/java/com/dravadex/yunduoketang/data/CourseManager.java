package com.dravadex.yunduoketang.data;

import com.dravadex.yunduoketang.database.bean.CourseList;
import com.dravadex.yunduoketang.database.dao.CourseListDao;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.response.bean.SubjectResponse;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.view.bean.CourseTypeBean;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Course categories (system/queryConfigItem): keeps the local copy in CourseListDao and turns the
 * flat category rows into the two-level tree the course screens show. Also hands its NetManager to
 * the course presenters.
 */
public class CourseManager {

    public NetManager mNetManager;
    private final DaoSession mDaoSession;

    @Inject
    public CourseManager(NetManager netManager, DaoSession daoSession) {
        this.mNetManager = netManager;
        this.mDaoSession = daoSession;
    }

    /**
     * Replaces the stored categories with the ones of a successful response.
     */
    public void writeData(final SubjectResponse response) {
        if (response == null) {
            return;
        }
        final ArrayList<CourseList> data = response.getData();
        if (data == null) {
            return;
        }
        final CourseListDao dao = mDaoSession.getCourseListDao();
        mDaoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                dao.deleteAll();
                for (CourseList item : data) {
                    dao.insertOrReplace(item);
                }
            }
        });
    }

    /**
     * The category tree: an "all" entry (id -1) first, then every top-level category (parentId 0)
     * in the given order. Each top-level entry gets an "all" child (id -1) followed by its
     * sub-categories. Sub-categories whose parent is not in the list are left out. The given list
     * is not changed.
     */
    public ArrayList<CourseTypeBean> getTypeData(List<? extends CourseList> data) {
        ArrayList<CourseTypeBean> result = new ArrayList<>();
        if (CheckUtil.isEmpty(data)) {
            return result;
        }
        CourseTypeBean all = new CourseTypeBean(-1, "全部", -1);
        all.addChild(new CourseTypeBean(-1, "全部", -1));
        result.add(all);
        for (CourseList item : data) {
            if (item.getId() != null && item.getId() > 0 && isTopLevel(item)) {
                CourseTypeBean parent = new CourseTypeBean(item.getId(), item.getItemName(), 0);
                parent.addChild(new CourseTypeBean(-1, "全部", item.getId()));
                result.add(parent);
            }
        }
        for (CourseList item : data) {
            if (item.getId() == null || isTopLevel(item)) {
                continue;
            }
            for (CourseTypeBean parent : result) {
                if (parent.getId() > 0 && parent.getId() == item.getParentId()) {
                    parent.addChild(new CourseTypeBean(item.getId(), item.getItemName(), item.getParentId()));
                    break;
                }
            }
        }
        return result;
    }

    private static boolean isTopLevel(CourseList item) {
        return item.getParentId() == null || item.getParentId() == 0;
    }
}
