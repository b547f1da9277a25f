/*
 * Loads a paged course list from the course/queryCourseNew endpoint into the fragment's adapter,
 * and separately fetches the list of course types for it. refresh and loadMore both send the
 * shared mParams object. getNetParams writes the current page and a page size of 20 into it. When
 * a response has a success flag of 0, the list goes to setData, which advances mNextRequestPage
 * and turns load-more on or off depending on whether a full page arrived. mParams is public and
 * never assigned here, so the paging fields land in whatever object the caller has put there.
 */
package com.rendanor.app.view.fragment.presenter;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.fragment.CourseFragment;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.data.CourseManager;
import com.dravadex.yunduoketang.database.bean.CourseList;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.dravadex.yunduoketang.net.response.bean.CourseNewBean;
import com.dravadex.yunduoketang.net.response.bean.SubjectResponse;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CoursePresenter {
    /**
     * Serves both as the pageSize sent to the server and as the threshold in setData below which
     * load-more is switched off.
     */
    private static final int PAGE_SIZE = 20;
    private CourseFragment mCourseFragment;

    public CourseManager mCourseManager;
    public DaoSession mDaoSession;
    public JsonObject mParams;
    /**
     * Page number sent by the next request. refresh resets it to 1 and setData raises it once per
     * successful response, so after a refresh returns it points at page 2.
     */
    private int mNextRequestPage = 1;

    @Inject
    public CoursePresenter(CourseFragment courseFragment, CourseManager courseManager, DaoSession daoSession) {
        this.mCourseFragment = courseFragment;
        this.mCourseManager = courseManager;
        this.mDaoSession = daoSession;
    }

    public void refresh() {
        mNextRequestPage = 1;
        JsonObject jsonObject = getNetParams();
        // With REQUEST_FAILED_READ_CACHE, OkGo tries the network first and falls back to the
        // cached response for this request if the network call fails.
        mCourseManager.mNetManager.getApiData("course/queryCourseNew", jsonObject, CacheMode.REQUEST_FAILED_READ_CACHE)
                .subscribe(new BaseSubscriber<Response<String>>() {

                    @Override
                    public void onHandleSuccess(Response<String> response) {
                        // The refresh indicator is stopped before parsing, so it also ends when
                        // the body cannot be parsed or the flag reports an error.
                        mCourseFragment.swipeToLoadLayout.finishRefresh();
                        YunduoApiListResult<CourseNewBean> bean = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiListResult<CourseNewBean>>() {
                        });

                        // An unparsable body returns here without calling setData, so
                        // mNextRequestPage is not advanced.
                        if (bean == null) {
                            return;
                        }

                        // Only a flag of 0 counts as success and moves the page counter. Any other
                        // flag just shows the server's message.
                        if (bean.getFlag() == 0) {
                            List<CourseNewBean> data = bean.getData();
                            if (CheckUtil.isEmpty(data)) {
                                mCourseFragment.showEmptyHintView();
                            } else {
                                mCourseFragment.showCourseView();
                            }
                            setData(true, data);
                        } else {
                            ToastUtil.showStringToast(YunApplation.context, bean.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Only the refresh path dismisses the fragment's progress dialog, and it
                        // does so when the request stream completes.
                        mCourseFragment.getIProgressDialog().dismiss();
                    }
                });
    }

    public void loadMore() {
        JsonObject jsonObject = getNetParams();
        mCourseManager.mNetManager.getApiData("course/queryCourseNew", jsonObject, CacheMode.REQUEST_FAILED_READ_CACHE)
                .subscribe(new BaseSubscriber<Response<String>>() {

                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        // The load-more indicator is stopped first for the same reason as in
                        // refresh, so a failed parse or error flag still ends it.
                        mCourseFragment.swipeToLoadLayout.finishLoadMore();
                        YunduoApiListResult<CourseNewBean> bean = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiListResult<CourseNewBean>>() {
                        });
                        if (bean == null) {
                            return;
                        }

                        if (bean.getFlag() == 0) {
                            List<CourseNewBean> data = bean.getData();
                            // Unlike refresh, this path does not switch the empty view. An empty
                            // later page leaves the existing rows and lets setData disable
                            // load-more.
                            setData(false, data);
                        } else {
                            ToastUtil.showStringToast(YunApplation.context, bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Replaces the adapter rows on refresh and appends them otherwise, then decides whether more
     * pages may exist. The counter rises even for empty or null data. Example: a refresh returning
     * 20 items sets the page to 2 and keeps load-more on; a following load returning 7 appends
     * them, sets the page to 3 and turns load-more off.
     */
    public void setData(boolean isRefresh, List data) {
        this.mNextRequestPage++;
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // On refresh the list is passed even when empty or null, so the previous rows are
            // always replaced.
            mCourseFragment.mCourseListAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mCourseFragment.mCourseListAdapter.addData(data);
            }
        }
        if (size < PAGE_SIZE) {
            // 不足一页说明没有更多数据，关闭加载更多
            mCourseFragment.swipeToLoadLayout.setEnableLoadMore(false);
        } else {
            mCourseFragment.swipeToLoadLayout.setEnableLoadMore(true);
        }
    }

    private JsonObject getNetParams() {

        // page and pageSize are written into mParams itself, so the shared object keeps the last
        // values between calls. When the check fails, mParams is returned without them.
        if (CheckUtil.isNotEmpty(mParams)) {
            mParams.addProperty("page",mNextRequestPage);
            mParams.addProperty("pageSize",PAGE_SIZE);
        }
        return mParams;
    }

    /**
     * 获取全部类型
     */
    public void getCourseTypeData() {
        // This request builds its own parameters instead of using mParams, so it leaves the paging
        // state alone.
        JsonObject jsonObject = BasicBean.newInstance(YunApplation.context);
        jsonObject.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
        jsonObject.addProperty("schoolId", Long.valueOf(Setting.getInstance(YunApplation.context).getSchoolId()));
        // NO_CACHE means the type list always comes from the network, with no cached fallback.
        mCourseManager.mNetManager.getApiData("system/queryConfigItem", jsonObject, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(mCourseFragment) {

                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        SubjectResponse bean = JsonUtil.json2Bean(response.body(), new TypeToken<SubjectResponse>() {
                        });
                        // The type list reaches the fragment only on flag 0. Otherwise nothing is
                        // passed on and no message is shown.
                        if (bean != null && bean.getFlag() == 0) {
                            ArrayList<CourseList> courseTypes = bean.getData();
                            mCourseFragment.setTypeDatas(courseTypes);
                        }

                    }

                });
    }

}
