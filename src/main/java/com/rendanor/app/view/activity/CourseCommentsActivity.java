/*
 * Shows a paged list of comments for one course, with pull-to-refresh, load-more and a toolbar
 * button that opens the comment form for buyers. onCreate reads the intent extras, initTitle sets
 * up the toolbar and the list adapter, and initData asks CourseCommentsActivityPresenter for the
 * first page. The presenter answers through getCommentData, which passes the rows to setData. The
 * refresh listeners and that callback share the fields type and indexSize, so each request sets
 * them before it is sent. A CommentSuccessEvent received over EventBus reloads the list from the
 * first page.
 */
package com.rendanor.app.view.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aozhuo.edu.R;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.rendanor.app.view.activity.presenter.CourseCommentsActivityPresenter;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.adapter.CourseCommentsActivityAdapter;
import com.dravadex.yunduoketang.view.bean.CourseCommetnsBean;
import com.dravadex.yunduoketang.view.divider.HorizontalDividerItemDecoration;
import com.dravadex.yunduoketang.view.event.CommentSuccessEvent;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseCommentsActivity extends BaseActivity{
    public static final String COMMCLASS_TYPEID = "classid";
    public static final String COMMCLASS_TEACHID = "teachid";
    public static final String COMMCLASS_BUYFLAG = "buyFlag";
    public static final String COMMCLASS_COURSE_NAME = "coursename";
    public static final String MEET_FLAG="meetflag";
    @BindView(R.id.toolbar_left)
    Button toolbarLeft;
    @BindView(org.brtc.R.id.title)
    TextView title;
    @BindView(R.id.toolbar_right)
    Button toolbarRight;

    @BindView(R.id.commentsRecycle)
    RecyclerView commentsRecycle;
    @BindView(R.id.imgButtonGoDetail)
    ImageView imgButtonGoDetail;
    private Intent mIntent;
    /**
     * Extras default to -1 (false for the meet flag) when the launching intent leaves them out.
     */
    private long classTypeID = -1;
    private int teacherId = -1;
    private int buyFlag = -1;
    /**
     * Count of rows loaded so far, used as the offset of the next page request and as the number
     * in the header.
     */
    private int indexSize = 0;
    /**
     * 0 makes the pending response replace the list and 1 makes it append; it is set just before a
     * request and read when the response arrives.
     */
    private int type = 0;
    private boolean meetFlag=false;
    @BindView(R.id.commentSmartRefresh)
    SmartRefreshLayout commentSmartRefresh;
    @BindView(R.id.courseCommEmpty)
    EmptyHintView courseCommEmpty;
    private CourseCommentsActivityAdapter courseCommentsActivityAdapter;
    @BindView(R.id.xr_tv_commons_title_num)
    TextView xrTvCommonsTitleNum;
    private CourseCommentsActivityPresenter presenter;
    @Inject
    NetManager mNetManager;
    public String courseName;

    public NetManager getMNetManager() {
        return mNetManager;
    }

    public String getCourseName() {
        return courseName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yd_course_comments_activity);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The presenter is handed mNetManager here, so the injection done in createComponent must
        // already have filled it.
        presenter = new CourseCommentsActivityPresenter(mNetManager, this);
        mIntent = getIntent();
        classTypeID = mIntent.getLongExtra(COMMCLASS_TYPEID, -1);
        meetFlag=mIntent.getBooleanExtra(MEET_FLAG, false);
        teacherId = mIntent.getIntExtra(COMMCLASS_TEACHID, -1);
        buyFlag = mIntent.getIntExtra(COMMCLASS_BUYFLAG, -1);
        courseName = mIntent.getStringExtra(COMMCLASS_COURSE_NAME);
        //初始化标题
        initTitle();
        // initTitle has to run first, because it creates the adapter that setData fills when the
        // first response arrives.
        initData();
        initListner();
    }

    //点击事件
    private void initListner() {
        // With this off, load-more cannot start while the list is shorter than the screen, so a
        // short first page does not at once ask for a second one.
        commentSmartRefresh.setEnableLoadMoreWhenContentNotFull(false);
        commentSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // indexSize already holds the number of rows loaded, so it is the offset of the
                // next page.
                type = 1;
                presenter.getHttpData((int) classTypeID, teacherId, indexSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting both fields makes the response replace the list and restarts the
                // header count from zero.
                indexSize = 0;
                type = 0;
                presenter.getHttpData((int) classTypeID, teacherId, indexSize);
            }
        });
        //点击事件
        toolbarRight.setOnClickListener((view) -> {
            // Only buyFlag 1 opens the comment form; the default -1 or any other value shows a
            // toast instead.
            if (buyFlag == 1) {
               //已买过课程 点击button进入评论界面
                Intent intent = new Intent(this, PushCommentsActivity.class);
                // The form receives the meet flag and the course id, but not the teacher id.
                intent.putExtra(MEET_FLAG,meetFlag);
                intent.putExtra(COMMCLASS_TYPEID, classTypeID);
                startActivity(intent);
            } else ToastUtils.showShort("购买此课程才能评论哟~~");
        });
    }


    private void initData() {
        indexSize = 0;
        presenter.getHttpData((int) classTypeID, teacherId, indexSize);
    }

    //获取网络数据回调
    public void getCommentData(CourseCommetnsBean bean) {
        // Both indicators are closed before the flag is checked, whichever request this answers,
        // so a failed response also stops the spinner.
        commentSmartRefresh.finishRefresh();
        commentSmartRefresh.finishLoadMore();
        int flag=bean.getFlag();
        // flag 0 means success; any other value shows the error hint and the server's message.
        if (flag == 0) {
            List<CourseCommetnsBean.DataBean> data = bean.getData();
            setData(type, data);
            if (CheckUtil.isNotEmpty(data) && data.size() > 0) {
                courseCommEmpty.setVisibility(View.GONE);
                commentSmartRefresh.setVisibility(View.VISIBLE);
            } else {
                // An empty load-more page leaves the list as it is; only an empty first page swaps
                // the list for the no-data hint.
                if(type==0){
                    courseCommEmpty.setVisibility(View.VISIBLE);
                    commentSmartRefresh.setVisibility(View.GONE);
                    courseCommEmpty.setHintContent("暂无信息!");
                }
            }

        } else {
            courseCommEmpty.setVisibility(View.VISIBLE);
            commentSmartRefresh.setVisibility(View.GONE);
            courseCommEmpty.setHintContent("信息获取失败!");
            ToastUtils.showShort(bean.getMsg());
        }
    }

    private void setData(int type, List<CourseCommetnsBean.DataBean> data) {
        // A null list counts as zero rows, so indexSize stays a valid offset.
        int dataSize = data == null ? 0 : data.size();
        //累计已加载条数，作为下次请求的起始位置
        indexSize = indexSize + dataSize;
        // On an empty first page the adapter keeps its previous rows; getCommentData hides the
        // list in that case instead.
        if (CheckUtil.isNotEmpty(data)) {
            //初始化
            if (type == 0) {
               courseCommentsActivityAdapter.setNewData(data);
            } else {
                //更多
                if (dataSize > 0) {
                    courseCommentsActivityAdapter.addData(data);
                }
            }
        }
        // The header shows rows loaded so far, not a server total: a first page of 10 and a second
        // of 10 give indexSize 20 and the text " (20)" after the bold label.
        SpanUtils sb=new SpanUtils();
        sb.append("全部评价").setForegroundColor(CommonUtil.getColor(R.color.gray_one)).setFontSize(ConvertUtils.dp2px(11)).setBold().
                append(" ("+indexSize+")").setFontSize(ConvertUtils.dp2px(10)).setForegroundColor(CommonUtil.getColor(R.color.xr_commcn_tv));
        xrTvCommonsTitleNum.setText(sb.create());

    }

    private void initTitle() {
        // Both icons are tinted white and given bounds from their minimum size, because
        // setCompoundDrawables draws a drawable only within bounds already set on it.
        Drawable leftIcon = CommonUtil.getDrawable(R.mipmap.fanhui);
        leftIcon = DrawableUtils.tintDrawable(leftIcon, ColorStateList.valueOf(CommonUtil.getColor(R.color.white)));
        leftIcon.setBounds(0, 0, leftIcon.getMinimumWidth(), leftIcon.getMinimumHeight());
        Drawable rightIcon =CommonUtil.getDrawable(R.mipmap.pinlun_but);
        rightIcon = DrawableUtils.tintDrawable(rightIcon, ColorStateList.valueOf(CommonUtil.getColor(R.color.white)));
        rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
        toolbarRight.setVisibility(View.VISIBLE);
        toolbarLeft.setCompoundDrawables(leftIcon, null, null, null);
        toolbarRight.setCompoundDrawables(null, null, rightIcon, null);
        toolbarRight.setPadding(10, 10, 10, 10);
        toolbarLeft.setOnClickListener((view) -> {
            finish();
        });
        title.setText(R.string.comments_title);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(CommonUtil.getColor(R.color.white));
        // Overrides the visibility set above: the comment button is hidden when the stored user id
        // is -1.
        toolbarRight.setVisibility(Setting.getInstance(this).getUserId() == -1 ? View.GONE : View.VISIBLE);
        // The adapter starts with no rows; setData fills it once responses arrive.
        courseCommentsActivityAdapter=new CourseCommentsActivityAdapter(courseName,null,1,meetFlag);
        commentsRecycle.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Rows are separated by a 6dp divider, which is also drawn after the last row.
        commentsRecycle.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(CommonUtil.getColor(R.color.xr_course_tag_selector))
                .margin(0, 0).size(ConvertUtils.dp2px(6))
                .showLastDivider().build());
        commentsRecycle.setLayoutManager(new LinearLayoutManager(this));
        commentsRecycle.setAdapter(courseCommentsActivityAdapter);

    }

    @Override
    protected void createComponent() {
        // After the base setup, the application's component injects mNetManager into this
        // activity.
        super.createComponent();
        ((YunApplation) this.getApplication()).getAppComponent().inject(this);
    }
    /**
     * Runs on the main thread; autoRefresh fires onRefresh above, which reloads from offset 0 so a
     * newly posted comment appears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCommentSuccessEvent(CommentSuccessEvent event) {
        commentSmartRefresh.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check skips unregistering when the activity is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
