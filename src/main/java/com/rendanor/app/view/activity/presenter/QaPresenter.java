/*
 * Drives the question-and-answer list screen: it loads paged question lists, opens a filter popup
 * whose options come from the server, and deletes, replies to or opens single questions. Each
 * successful list load stores the ShowCourseType, isCorP and ansAuth values from the reply, and
 * later filter and navigation calls read them, so showBbsQaFilter and jumpToQaDetail depend on an
 * earlier load. The filter runs as a chain of asynchronous requests: categories first, then,
 * unless isCorP is "1", a label-status check that may go on to fetch tags. hasQaClassifiesBean is
 * shared along that chain to decide whether the "暂无筛选条件" toast is shown. recycle detaches the view
 * so late callbacks that check it stop touching the screen.
 */
package com.rendanor.app.view.activity.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.activity.QaDetailActivity;
import com.rendanor.app.view.activity.QaListActivity;
import com.rendanor.app.view.activity.QaReplyActivity;
import com.rendanor.app.view.activity.component.CircleComponent;
import com.rendanor.app.view.activity.module.BbsCircleModule;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.bean.QaClassifiesBean;
import com.dravadex.yunduoketang.net.response.bean.QaListBean;
import com.dravadex.yunduoketang.net.response.bean.QaTagBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.event.CourseStateChangeEvent;
import com.dravadex.yunduoketang.view.widget.BbsQaFilterPopWin;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class QaPresenter extends BasePresenter implements CircleComponent.Presenter {

    private BbsCircleModule circleModel;
    /**
     * Cleared by recycle; the list, delete and favourite callbacks test it for null before
     * updating.
     */
    private CircleComponent.View view;
    /** 课程id */
    private long courseId;
    /** 一级标识 */
    private int itemOneId;
    /** 二级标识 */
    private int itemSecondId;
    /** 分页 */
    private int mPageSize = 12, mPage = 1;
    /** 是否有问答分类数据 */
    private boolean hasQaClassifiesBean;
    /**
     * Holds the most recent list reply and is overwritten on every successful searchBbsQa.
     */
    private QaListBean qaListBean;

    /** 问答权限 */
    private String ansAuth="";
    /** 是否包含精品课标签 */
    private String ShowCourseType="";

    /** 是否属于标签库 */
    private String isCorP = "";
    /**
     * The list activity, used for request parameters, dialogs, toasts and starting other screens.
     */
    QaListActivity context;


    public QaPresenter(NetManager netManager, DaoSession daoSession,
                       QaListActivity context
                       , CircleComponent.View view) {
        // mNetManager, used by every request below, is inherited from BasePresenter.
        super(netManager, daoSession, context);
        circleModel = new BbsCircleModule(context);
        this.view = view;
        this.context = context;

    }

    /**
     * These ids are only sent when loadData is called with courseFlag 1.
     */
    public void setCourseIds(long courseId, int itemOneId, int itemSecondId) {
        this.courseId = courseId;
        this.itemOneId = itemOneId;
        this.itemSecondId = itemSecondId;
    }

    public String getAnsAuth() {
        return ansAuth;
    }

    public void setAnsAuth(String ansAuth) {
        this.ansAuth = ansAuth;
    }

    /** 加载问答列表 */
    public void loadData(final int loadType, int courseFlag,int mode) {
        // Builds the base list request; page fields are added afterwards by searchBbsQa.
        JsonObject info = BasicBean.newInstance(context);
        info.addProperty("token", Setting.getInstance(context).getToken());

        // Only courseFlag 1 restricts the query to a course and its two ids; any other value sends
        // no course fields at all.
        if (1 == courseFlag) {
                info.addProperty("courseFlag", courseFlag);

                /** 课程 */
                info.addProperty("courseId", courseId);
                /** 一级标识 */
                info.addProperty("itemOneId", itemOneId);
                /** 二级标识 */
                info.addProperty("itemSecondId", itemSecondId);

        }

        info.addProperty("userId", Setting.getInstance(context).getUserId());
        info.addProperty("schoolId", Setting.getInstance(context).getSchoolId());

        searchBbsQa(info, loadType,mode);
    }

    /** 搜索问答  根据条件查询动态 */
    public void searchBbsQa(JsonObject info, final int loadType, final int mode) {
        // loadType 1 restarts at page 1 and loadType 2 advances one page. Any other loadType reuses
        // the current page. For example, a refresh followed by two loadType-2 loads requests
        // page 3.
        if (1 == loadType) {
            mPage = 1;
        } else if (2 == loadType) {
            mPage++;
        }
        // Page and pageSize are sent only in NORMAL mode, so a TAGS query from the filter is
        // unpaged, although mPage still changes with loadType.
        if (mode == QaListActivity.NORMAL){
            info.addProperty("page", mPage);
            info.addProperty("pageSize", mPageSize);
        }

        mNetManager.getApiData("qa/loadQuestionList", info, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(context,true) {
                    @Override
                    protected void onHandleSuccess(Response<String> stringResponse) {
                        qaListBean = JsonUtil.json2Bean(stringResponse.body(),
                                new TypeToken<QaListBean>() {});
                        // The display flags are stored only while a view is attached, so replies
                        // arriving after recycle leave them unchanged.
                        if (view != null) {
                            setShowCourseType(qaListBean.getShowCourseType());
                            setIsCorP(qaListBean.getIsCorP());
                            // An empty or missing ansAuth is stored as an empty string, keeping
                            // later reads non-null.
                            setAnsAuth(TextUtils.isEmpty(qaListBean.getAnsAuth())?"":qaListBean.getAnsAuth());
                            // loadType and mode are passed through unchanged so the view knows
                            // which kind of load produced the data.
                            view.update2loadData(loadType, qaListBean.getData(),mode);
                        }
                    }
                });
    }


    /**
     * 显示筛选弹窗，点击确定按钮时刷新列表
     */
    public void showBbsQaFilter(final int qcPosition, final int tagPosition, final BbsQaFilterPopWin bbsQaFilterPopWin) {

        // Only the category request is asynchronous here; the mode, listeners and showPop below
        // run at once, so the popup opens before its category options arrive.
        JsonObject info = BasicBean.newInstance(context);
        info.addProperty("token", Setting.getInstance(context).getToken());
        info.addProperty("schoolId", Setting.getInstance(context).getSchoolId());
        mNetManager.getApiData("qa/queryQACategory", info, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(context,true) {
                    @Override
                    protected void onHandleSuccess(Response<String> stringResponse) {
                        QaClassifiesBean classifiesBean = JsonUtil.json2Bean(stringResponse.body(),
                                new TypeToken<QaClassifiesBean>() {});
                        // With flag 0 and data present, categories are shown, but
                        // hasQaClassifiesBean ends true only if the list built by getNewList is
                        // non-empty.
                        if (classifiesBean.getFlag() == 0) {//分类请求成功
                            if( classifiesBean.getData()!=null){
                                List<QaClassifiesBean.DataBean.QcListBean> flowLayoutData = getNewList(classifiesBean, bbsQaFilterPopWin);
                                bbsQaFilterPopWin.setOneFlowData(flowLayoutData, qcPosition);//第一个为分类的数据
                                hasQaClassifiesBean = true;
                                if(flowLayoutData.size()<=0){
                                    hasQaClassifiesBean = false;
                                }
                            }else{
                               bbsQaFilterPopWin.setQcFlowViewVisibility(false);
                                bbsQaFilterPopWin.setQcViewVisibility(false);
                                hasQaClassifiesBean = false;
                            }
                        }else{
                            // A failed category request hides both category views, the same as a
                            // reply with no data.
                            bbsQaFilterPopWin.setQcFlowViewVisibility(false);
                            bbsQaFilterPopWin.setQcViewVisibility(false);
                            hasQaClassifiesBean = false;
                        }
                        // When isCorP is "1" the tag section is hidden and no label-status or tag
                        // request is made, so the toast appears only when there are no categories
                        // either.
                        if("1".equals(isCorP)){
                            bbsQaFilterPopWin.setTagViewVisibility(false);
                            bbsQaFilterPopWin.setTagFlowViewVisibility(false);
                            if(!hasQaClassifiesBean){
                                ToastUtil.showStringToast(context,"暂无筛选条件" );
                            }

                        }else{
                            // Otherwise the label status decides whether tags are fetched at all.
                            getLabelStatus(bbsQaFilterPopWin,tagPosition);

                        }

                    }
                });
        // Uses the ShowCourseType stored by the most recent list load, or an empty string before
        // any load.
        bbsQaFilterPopWin.setCurrentMode(ShowCourseType);

        bbsQaFilterPopWin.setmResetData(new BbsQaFilterPopWin.ResetListenr() {
            @Override
            public void rest() {
                context.refreshDataRemoveHead();
            }
        });
        /**** popWindow中分类点击条件筛选,点击事件 ****/
        bbsQaFilterPopWin.setFilterClick(new BbsQaFilterPopWin.FilterClick() {
            @Override
            public void queryItems(QaClassifiesBean.DataBean.QcListBean qcItem, QaTagBean.DataBean item, int qcPosition, int tagPosition) {

                // The filter query is built fresh, so the course ids from loadData are not carried
                // over.
                JsonObject info = BasicBean.newInstance(context);
                info.addProperty("token", Setting.getInstance(context).getToken());
                info.addProperty("userId", Setting.getInstance(context).getUserId());
                info.addProperty("schoolId", Setting.getInstance(context).getSchoolId());

                // A tag whose id is -1 adds no tag condition.
                if (item != null&& -1 != item.getId()) {
                    info.addProperty("biaoSecItemId", item.getItemId());
                }
                if (qcItem != null) {
                    // Ids -1 and -2 are the synthetic entries added by getNewList; for example
                    // picking "全部" (-1) sends no category condition at all.
                    if (-1 != qcItem.getId() && -2 != qcItem.getId()) {
                        // With isCorP "1" the category is sent as itemSecondId from getItemId,
                        // otherwise as classifyId from getId.
                        if ("1".equals(isCorP)) {
                            info.addProperty("itemSecondId", qcItem.getItemId());
                        } else {
                            info.addProperty("classifyId", qcItem.getId());
                        }
                    }
                    // Picking "课程问答" (-2) drops any tag condition and switches the query to
                    // courseFlag 1.
                    if (-2 == qcItem.getId()) {
                        info.remove("biaoSecItemId");
                        info.addProperty("courseFlag", 1);
                    }
                }

                // The view records the chosen positions before the reload starts.
                view.update2AddTags(qcItem, item, qcPosition, tagPosition);//点击确定时,更新标签的点击状态

                // loadType 1 resets mPage to 1 and TAGS mode leaves out the page fields.
                searchBbsQa(info, 1,QaListActivity.TAGS);
            }
        });
        bbsQaFilterPopWin.showPop();
    }

    /** 对获取的分类数据进行添加一些值 */
    private List<QaClassifiesBean.DataBean.QcListBean> getNewList(QaClassifiesBean classifiesBean, BbsQaFilterPopWin bbsQaFilterPopWin) {
        // The list from the reply is changed in place and returned. Example: isCorP "",
        // ShowCourseType "1", server list [A, B] gives [课程问答, A, B], which has more than one item,
        // so the final list is [全部, 课程问答, A, B]; a server list of just [A] with no course entry
        // stays [A].
        List<QaClassifiesBean.DataBean.QcListBean> newList = classifiesBean.getData().getQcList();
        // In the tag-library mode only the tag heading text changes, and no course entry is added.
        if ("1".equals(isCorP)) {
            // 标签
            bbsQaFilterPopWin.setTagViewText("标签");
        } else {
            // getShowCourseType turns null into an empty string, so a null value never reaches
            // equals.
            if (getShowCourseType().equals("1")) {
                /**** 如果包含精品课标签 ****/
                QaClassifiesBean.DataBean.QcListBean courseBean = new QaClassifiesBean.DataBean.QcListBean();
                courseBean.setClassifyName("课程问答");
                courseBean.setId(-2);
                newList.add(0, courseBean);
            }

        }
        if (newList.size() > 1) {
            // 多于一项时在首位加入“全部”
            QaClassifiesBean.DataBean.QcListBean allBean = new QaClassifiesBean.DataBean.QcListBean();
            allBean.setClassifyName("全部");
            allBean.setId(-1);
            newList.add(0, allBean);
        }
        return newList;
    }

    /**** 第二个为标签的数据 ****/
    private void getTags(final BbsQaFilterPopWin bbsQaFilterPopWin  ,final int tagPosition) {
        // Called only from getLabelStatus when status is "1".
        JsonObject info2 = BasicBean.newInstance(context);
        info2.addProperty("token", Setting.getInstance(context).getToken());
        mNetManager.getApiData("qa/searchBiaoqian", info2, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(context,true) {

                    @Override
                    protected void onHandleSuccess(Response<String> stringResponse) {
                        QaTagBean tagBean = JsonUtil.json2Bean(stringResponse.body(),
                                new TypeToken<QaTagBean>() {});
                        // A non-zero flag does nothing, with no toast and no change to the popup.
                        if (tagBean.getFlag() == 0) {//标签请求成功
                            if( tagBean.getData()!=null){
                                bbsQaFilterPopWin.setTwoFlowData(tagBean.getData(), tagPosition);
                                // Empty tag data still goes to the popup, and the toast is shown
                                // only if no categories were found either.
                                if(tagBean.getData().size()<=0){
                                    if(!hasQaClassifiesBean){
                                        ToastUtil.showStringToast(context,"暂无筛选条件" );
                                    }
                                }
                            }else {
                                if(!hasQaClassifiesBean){
                                    ToastUtil.showStringToast(context,"暂无筛选条件" );
                                }
                            }
                        }

                    }
                });
    }

    /**  加标签 */
    @Override
    public void addTags(int position) {

    }

    /**  删除某条问答 */
    @Override
    public void deleteCircle(final int circleId, final int pos) {
        // The delete request is sent only after the user confirms in the dialog.
        context.showConfirmDialog("删除问答","确定要删除该条问答吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsonObject info = BasicBean.newInstance(context);
                info.addProperty("token", Setting.getInstance(context).getToken());
                info.addProperty("id", circleId);
                mNetManager.postApiDataNoCache("qa/deleteQuestionById", info).subscribe(new YunduoProgressSubscriber<Response<String>>(context) {
                    @Override
                    protected void onHandleSuccess(Response<String> stringResponse) {
                        // Both the list update and the CourseStateChangeEvent are skipped when the
                        // view has been detached.
                        if (view != null) {
                            view.update2DeleteCircle(circleId, pos);
                            EventBus.getDefault().post(new CourseStateChangeEvent());
                        }
                    }
                });
            }

        });
    }

    /**
     * Reads the reply with org.json directly, taking flag and status from its top level.
     */
    public void getLabelStatus( final BbsQaFilterPopWin bbsQaFilterPopWin ,final int tagPosition ){
        JsonObject info = BasicBean.newInstance(context);
        info.addProperty("token", Setting.getInstance(context).getToken());
        mNetManager.postApiDataNoCache("qa/getLabelStatus", info).subscribe(new YunduoProgressSubscriber<Response<String>>(context) {
            @Override
            protected void onHandleSuccess(Response<String> response) {
                try {
                    JSONObject  object =new JSONObject(response.body());
                    // A reply without a numeric flag throws JSONException, which is caught and
                    // printed, leaving the popup unchanged.
                    int flag = object.getInt("flag");
                    if(flag==0){
                        // status 是否可筛选
                        if(object.has("status")){
                            String status = object.getString("status");
                            // Status "1" fetches tags; any other status hides the tag view and
                            // shows the toast only when there are no categories, and a missing
                            // status does nothing.
                            if(status.equals("1")){

                                getTags( bbsQaFilterPopWin, tagPosition);
                            }else{
                                // 不可筛选
                                if(!hasQaClassifiesBean){
                                    ToastUtil.showStringToast(context,"暂无筛选条件" );
                                }
                                bbsQaFilterPopWin.setTagViewVisibility(false);
                            }

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**  增加评论,回复,回答 */
    @Override
    public void addComment(final int type, int questionId, int answerLevel, String replyName) {
        // When the user is not logged in nothing happens.
        if (context.isLogined()) {
            Intent i = new Intent(context, QaReplyActivity.class);

            i.putExtra("TYPE", type);
            i.putExtra("questionId", questionId);// 问答id
            i.putExtra("answerLevel", answerLevel);
            i.putExtra("ReplyName", replyName);
            i.putExtra("IsCorP", getIsCorP());// 是否为标签库
            // The type doubles as the request code, so the result returned to the list screen
            // tells which kind of reply was made.
            context.startActivityForResult(i, type);


        }
    }

    /* 添加点赞*/

    @Override
    public void addFavort(int currentCircleIndex) {

    }

    /**  删除点赞 */
    @Override
    public void deleteFavort(final int circlePosition, final String favortId) {
        JsonObject info = BasicBean.newInstance(context);
        mNetManager.postApiDataNoCache("", info).subscribe(new YunduoProgressSubscriber<Response<String>>(context) {
            @Override
            protected void onHandleSuccess(Response<String> stringResponse) {
                if (view != null) {
                    view.update2DeleteFavort(circlePosition, favortId);
                }
            }
        });
    }
    /**  删除评论 */
    @Override
    public void deleteComment(final int circlePosition, final String commentId) {
        JsonObject info = BasicBean.newInstance(context);
        mNetManager.postApiDataNoCache("", info).subscribe(new YunduoProgressSubscriber<Response<String>>(context) {
            @Override
            protected void onHandleSuccess(Response<String> stringResponse) {
                if (view != null) {
                    view.update2DeleteComment(circlePosition, commentId);
                }
            }
        });
    }

    public void recycle() {
        // After this, callbacks that check view for null stop updating the screen.
        view = null;
    }


    /**   跳转到问答详情 */
    public void jumpToQaDetail(int type, boolean CanDel, int ID, String auth) {
        Intent i = new Intent(context, QaDetailActivity.class);
        i.putExtra("TYPE", type);
        i.putExtra("CanDel", CanDel);
        i.putExtra("ID", ID);
        i.putExtra("IsCorP", getIsCorP());
        // For type 3, auth must be decimal integer text, because it is parsed and sent as
        // ReplyPrivilege; for example "2" becomes 2. Other types pass auth as the AnsAuth string.
        if (type == 3) {
            i.putExtra("ReplyPrivilege",Integer.parseInt(auth));
        } else {
            i.putExtra("AnsAuth", auth);
        }
        context.startActivity(i);
    }



    public void setShowCourseType(String showCourseType) {
        ShowCourseType = showCourseType;
    }

    public String getShowCourseType() {
        // Null from the list reply is returned as an empty string.
        return ShowCourseType==null?"":ShowCourseType;
    }

    public String getIsCorP() {
        // May hold null from a reply; callers compare with "1".equals, which treats null as not
        // "1".
        return isCorP;
    }

    public void setIsCorP(String isCorP) {
        this.isCorP = isCorP;
    }

}
