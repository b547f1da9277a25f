/*
 * Shows a list of lessons, as LiveFace items, for one course module inside the live activity. When
 * the module bean has a positive id, lessons are fetched page by page from
 * course/getClassModuleLessonsBymid, with pull-to-refresh and load-more. Otherwise the whole
 * course's list comes once from course/queryCourseLiveAndFaceList and paging is switched off. Both
 * paths feed setData, which fills a MeetLiveXinRuiLessonAdapter. The paged path keeps pageLesson
 * in step with the requests and may chain further page loads until the lesson in liveFace appears.
 */
package com.gensee.rtdemo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aozhuo.edu.R;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rendanor.app.view.fragment.base.BaseFragment;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.net.response.bean.MeetLiveLessonBean;
import com.dravadex.yunduoketang.net.response.bean.MeetLiveModuleBean;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;

import java.util.ArrayList;
import java.util.List;

public class ZSDirectoryFragment extends BaseFragment {

    @BindView(R.id.swipeToLoadLayout)
    SmartRefreshLayout swipeToLoadLayout;

    MeetLiveModuleBean.DataBeanX.DataBean dataBean;
    /**
     * Passed to the adapter in initView and again on every setData; it is never changed here, so
     * it stays TAB_LIVE.
     */
    int tabType = TAB_LIVE; //直播课（直播+视频+文档） 下面的列表的  类型
    private MeetLiveXinRuiLessonAdapter meetLiveLessonAdapter;
    /**
     * Values for the adapter's tab type, which picks what kind of list the adapter shows.
     */
    public static final int TAB_LIVE = 1000;  //表示   列表的项目： 直播课 /视频课 /文档课
    public static final int TAB_FACE = 1001;
    public static final int TAB_RECORDLIST = 1002;
    public static final int TAB_OTHER = 1003;

    private int buyFlag;

    String liveFaceMsg;
    public String classTypeId;

    @BindView(R.id.item_course_type_name)
    TextView item_course_type_name;

    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    /**
     * pageLesson is the page last requested, starting at 1. It is raised before a load-more
     * request and rolled back when that request fails, so the next request asks for the same page
     * again.
     */
    int pageLesson = 1;
    int pageSizeLesson = 5;

    LiveFace liveFace;

    /**
     * The arguments are stored straight into fields that initView later reads; dataBean must not
     * be null, since initView calls its getters.
     */
    public static ZSDirectoryFragment newInstance(MeetLiveModuleBean.DataBeanX.DataBean dataBean , CustomLiveActivty customLiveActivty ,  String classTypeId ,int buyFlag , LiveFace liveFace) {
        ZSDirectoryFragment zsDirectoryFragment = new ZSDirectoryFragment();
        zsDirectoryFragment.customLiveActivty = customLiveActivty;
        zsDirectoryFragment.dataBean =dataBean;
        zsDirectoryFragment.classTypeId = classTypeId;
        zsDirectoryFragment.buyFlag = buyFlag;
        zsDirectoryFragment.liveFace = liveFace;
        return zsDirectoryFragment;
    }

    CustomLiveActivty customLiveActivty;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_meet_xinrui_live_modulelesson);
        ButterKnife.bind(this, mContentView);
        meetLiveLessonAdapter = new MeetLiveXinRuiLessonAdapter(this, null,liveFace);
        meetLiveLessonAdapter.setTabType(tabType);
        meetLiveLessonAdapter.setClassTypeId(classTypeId);
        meetLiveLessonAdapter.setBuyFlag(buyFlag);

        if(CheckUtil.isNotEmpty(dataBean.getName())) {
            item_course_type_name.setText(dataBean.getName());
        } else {
            item_course_type_name.setVisibility(View.GONE);
        }
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(meetLiveLessonAdapter);
        // An id of 0 or less means there is no module to page through, so the full course list is
        // loaded once and both refresh and load-more are disabled.
        if(dataBean.getId() <= 0) {
            queryLiveAndFace(classTypeId);
            swipeToLoadLayout.setEnableRefresh(false);
            swipeToLoadLayout.setEnableLoadMore(false);
        } else {
            refresh(false);
            //设置刷新
            swipeToLoadLayout.setEnableRefresh(true);
            swipeToLoadLayout.setOnRefreshListener(refreshLayout -> refresh(true));
            //设置加载
            swipeToLoadLayout.setEnableLoadMore(true);
            swipeToLoadLayout.setOnLoadMoreListener(refreshLayout -> loadMore(true));
        }
    }

    /**
     * Asks for the next page; the flag tells the response handler whether to skip the search for
     * the current lesson.
     */
    private void loadMore(boolean loadmore) {
        getClassModuleLessonsBymid(dataBean.getId(),classTypeId, true,loadmore);
    }

    /**
     * Resets to page 1. The initial load passes false so that the search for the current lesson
     * can run, while a user pull passes true so it cannot.
     */
    private void refresh(boolean loadmore) {
        getClassModuleLessonsBymid(dataBean.getId(), classTypeId, false,loadmore);
    }

    /**
     * A null or empty list changes nothing, so the old rows stay. With infact true the items are
     * appended, as after load-more; otherwise they replace the rows. doFirstClick then runs on the
     * adapter after every non-empty update.
     */
    public void setData(List<LiveFace> datas, String liveFaceMsg , boolean infact) {
        this.liveFaceMsg = liveFaceMsg;
        if(datas!=null&&datas.size()>0) {
            recyclerView.setVisibility(View.VISIBLE);
            meetLiveLessonAdapter.setTabType(tabType);
            if(infact) {
                meetLiveLessonAdapter.addData(datas);
            } else {
                meetLiveLessonAdapter.setNewData(datas);
            }
            meetLiveLessonAdapter.doFirstClick();
        }
    }

    public void getClassModuleLessonsBymid(long moduleId, String classTypeId , boolean more , boolean loadmore ) {
        JsonObject param = BasicBean.newInstance(getActivity());
        param.addProperty("token", Setting.getInstance(getActivity()).getToken());
        param.addProperty("classTypeId", classTypeId);
        param.addProperty("moduleId", moduleId);
        param.addProperty("studentId", Setting.getInstance(getActivity()).getStuId());
        param.addProperty("userId", Setting.getInstance(getActivity()).getUserId());
        // Refresh restarts at page 1; load-more moves to the next page before it is requested.
        if(more) {
            pageLesson++;
        } else {
            pageLesson = 1;
        }
        param.addProperty("page", pageLesson);
        param.addProperty("pageSize", pageSizeLesson);
        customLiveActivty.getMNetManager();
        NetManager.getApiData("course/getClassModuleLessonsBymid", param, CacheMode.NO_CACHE).subscribe(new YunduoProgressSubscriber<Response<String>>(this,true) {
            @Override
            protected void onHandleSuccess(Response<String> response) {
                MeetLiveLessonBean meetLiveLessonBean = JsonUtil.json2Bean(response.body(), MeetLiveLessonBean.class);
                if(meetLiveLessonBean.getFlag() == 0) {
                    List<LiveFace> mDatas = JsonUtil.json2List(JsonUtil.bean2Json(meetLiveLessonBean.getData()), new TypeToken<List<LiveFace>>() {

                    });
                    setData(mDatas, meetLiveLessonBean.getMsg(),more);

                    // The flag ends up true only when the page is not empty and none of its
                    // lessons has the same lesson id as liveFace. For example, if page 1 holds
                    // five lessons and none matches, it is true; if any one of them matches, the
                    // loop stops with false. An empty page leaves it false.
                    boolean hasSame = false;   //是否有当前播直播模块的直播；
                    for (LiveFace mData : mDatas) {
                        if(mData.getLessonId().equals(liveFace.getLessonId())){
                            hasSame = false;
                            break;
                        }else {
                            hasSame = true;
                        }
                    }
                    // When the current lesson was not found and this load was not user-triggered,
                    // the next page is fetched with the same flag. Pages keep chaining until one
                    // contains the lesson or comes back empty; each page is appended, because it
                    // is loaded as "more".
                    if(hasSame &!loadmore){
                        loadMore(false);
                    }

                } else {
                    notice(meetLiveLessonBean.getMsg());
                    // A failed page request undoes the increment, so the next load-more retries
                    // the same page.
                    if (more) pageLesson--;
                }
                // Both indicators are stopped whatever the request was, so a refresh spinner and a
                // load-more footer never stay open after a successful response.
                swipeToLoadLayout.finishLoadMore();
                swipeToLoadLayout.finishRefresh();
            }

            @Override
            protected void onHandleError(Throwable e) {
                super.onHandleError(e);
                // Network or parse errors also roll the page back; the indicators are left to the
                // base subscriber.
                if (more) pageLesson--;
            }
        });
    }

    /**
     * 查看课程具体信息表
     */
    private void queryLiveAndFace(String appId) {
        JsonObject param = BasicBean.newInstance(getActivity());
        param.addProperty("token", Setting.getInstance(getActivity()).getToken());
        param.addProperty("classTypeId", appId);
        // -1 means there is no logged-in user, so the userId parameter is left out.
        if (Setting.getInstance(getActivity()).getUserId() != -1) {
            param.addProperty("userId", Setting.getInstance(getActivity()).getUserId());
        }
        customLiveActivty.getMNetManager();
        NetManager.getApiData("course/queryCourseLiveAndFaceList", param, CacheMode.NO_CACHE).subscribe(new BaseSubscriber<Response<String>>() {
            @Override
            protected void onHandleSuccess(Response<String> response) {
                YunduoApiListResult<LiveFace> courseLiveAndFaceInfoResult = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiListResult<LiveFace>>() {

                });
                if (courseLiveAndFaceInfoResult.getFlag() == 0) {
                    List<LiveFace> data = courseLiveAndFaceInfoResult.getData();
                    List<LiveFace> teaceTypeLive = new ArrayList<>();
                    List<LiveFace> teaceTypeFace = new ArrayList<>();
                    // Items are split by teach type: those marked TEACH_METHOD_FACE go to one list
                    // and every other item counts as a live lesson.
                    if (CheckUtil.isNotEmpty(data)) {
                        for (int i = 0; i < data.size(); i++) {
                            if(data.get(i).getTeachType().equals("TEACH_METHOD_FACE")){
                                teaceTypeFace.add(data.get(i));
                            }else { //直播
                                teaceTypeLive.add(data.get(i));
                            }
                        }
                    }
                    // Only the live list is shown, and it replaces any existing rows.
                    setData(teaceTypeLive, courseLiveAndFaceInfoResult.getMsg() ,false);
                } else {
                    notice(courseLiveAndFaceInfoResult.getMsg());
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onFirstUserVisible(boolean isVisibleToUser) {

    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }
}
