/*
 * Binds QaPresenter to a pull-to-refresh, paged question list. The CircleComponent.View callbacks
 * apply the results: update2loadData replaces or appends a page and sets the no-more state,
 * update2AddTags records the filter picks and turns paging off, and update2DeleteCircle removes a
 * row by id. The mode field tracks whether the list is plain and paged or filtered, and
 * refreshDataRemoveHead resets everything to the plain list. createComponent must supply
 * mNetManager and mDaoSession before initView builds the presenter. Any RESULT_OK coming back from
 * a started screen reloads the first page.
 */
package com.rendanor.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendanor.app.view.activity.component.AppComponent;
import com.rendanor.app.view.activity.component.CircleComponent;
import com.rendanor.app.view.activity.login.LoginActivity;
import com.rendanor.app.view.activity.presenter.QaPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.response.bean.QaClassifiesBean;
import com.dravadex.yunduoketang.net.response.bean.QaListBean;
import com.dravadex.yunduoketang.net.response.bean.QaTagBean;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;
import com.dravadex.yunduoketang.view.widget.BbsQaFilterPopWin;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The Q&A list (QaPresenter): all questions of the school, or with TYPE 2 the questions about one
 * course (extras courseId, itemOneId, itemSecondId, courseName). Pull to refresh, scroll for the
 * next page (12 a page); "筛选" filters by classify and tag (BbsQaFilterPopWin), "提问" asks a
 * question (QaReplyActivity), a tap opens the question (QaDetailActivity) and a long press deletes
 * one's own question.
 */
public class QaListActivity extends BaseActivity implements CircleComponent.View {

    /** Plain paged list. */
    public static final int NORMAL = 0;
    /** Filtered by classify/tag (not paged). */
    public static final int TAGS = 1;
    /** The Q&A of one course. */
    public static final int TYPE_COURSE = 2;
    /** Request code (and QaReplyActivity TYPE) of asking a question. */
    public static final int REQUEST_ASK = QaReplyActivity.TYPE_QUESTION;

    /**
     * Both taken from the application component in createComponent and handed to the presenter in
     * initView.
     */
    NetManager mNetManager;
    DaoSession mDaoSession;
    QaPresenter presenter;

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    EmptyHintView emptyView;
    TextView tvFilter;
    QuestionAdapter adapter;
    BbsQaFilterPopWin filterPopWin;
    ConfirmDialog confirmDialog;

    /**
     * From the TYPE extra; TYPE_COURSE switches the screen to one course's questions.
     */
    int type;
    /**
     * 1 for the course Q&A and 0 otherwise; every loadData call passes it.
     */
    int courseFlag;
    long courseId;
    /** Picks of the filter, kept to reopen it with them. */
    int qcPosition = -1;
    int tagPosition = -1;
    /**
     * Set from each update2loadData; only NORMAL lets scrolling load another page.
     */
    int mode = NORMAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa_list);
        initView();
        // loadType 1 loads the first page and replaces the list.
        presenter.loadData(1, courseFlag, NORMAL);
    }

    @Override
    protected void createComponent() {
        super.createComponent();
        AppComponent component = ((YunApplation) getApplication()).getAppComponent();
        mNetManager = component.getNetManager();
        mDaoSession = component.getDaoSession();
    }

    private void initView() {
        Intent intent = getIntent();
        type = intent.getIntExtra("TYPE", 0);
        courseId = intent.getLongExtra("courseId", 0);
        presenter = new QaPresenter(mNetManager, mDaoSession, this, this);
        if (type == TYPE_COURSE) {
            courseFlag = 1;
            // Course ids are set only on the course screen; a missing itemOneId or itemSecondId
            // becomes 0.
            presenter.setCourseIds(courseId, intent.getIntExtra("itemOneId", 0), intent.getIntExtra("itemSecondId", 0));
        }
        String courseName = intent.getStringExtra("courseName");
        if (CheckUtil.isNotEmpty(courseName)) {
            ((TextView) findViewById(R.id.qa_title)).setText(courseName);
        }
        findViewById(R.id.qa_back).setOnClickListener(v -> finish());
        tvFilter = findViewById(R.id.qa_filter);
        tvFilter.setOnClickListener(v -> showFilter());
        // REQUEST_ASK equals QaReplyActivity.TYPE_QUESTION; since onActivityResult ignores the
        // request code, any RESULT_OK return refreshes the list.
        findViewById(R.id.qa_ask).setOnClickListener(v -> presenter.addComment(REQUEST_ASK, 0, 0, ""));

        refreshLayout = findViewById(R.id.qa_refresh);
        recyclerView = findViewById(R.id.qa_recycler);
        emptyView = findViewById(R.id.qa_empty);
        emptyView.setHintContent("暂无问答");
        adapter = new QuestionAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Pulling to refresh also clears any filter.
        refreshLayout.setOnRefreshListener(layout -> refreshDataRemoveHead());
        refreshLayout.setOnLoadMoreListener(layout -> {
            // A filtered list is not paged, so a load-more in that mode is closed at once.
            if (mode == NORMAL) {
                presenter.loadData(2, courseFlag, NORMAL);
            } else {
                layout.finishLoadMore();
            }
        });
        adapter.setOnItemClickListener((a, view, position) -> {
            QaListBean.DataBean item = adapter.getItem(position);
            if (item == null) {
                return;
            }
            // The question counts as the user's own, and deletable in the detail screen, when the
            // user ids match.
            boolean canDel = item.getUserId() == Setting.getInstance(this).getUserId();
            // Course questions, or any question on the course screen, open as type 2 with the
            // presenter's answer permission. The others open as type 3 with the question's own
            // reply privilege as text.
            if (item.getCourseFlag() == 1 || type == TYPE_COURSE) {
                presenter.jumpToQaDetail(2, canDel, item.getId(), presenter.getAnsAuth());
            } else {
                presenter.jumpToQaDetail(3, canDel, item.getId(), String.valueOf(item.getReplyPrivilege()));
            }
        });
    }

    private void showFilter() {
        // Created on first use and reused; onDestroy dismisses it.
        if (filterPopWin == null) {
            filterPopWin = new BbsQaFilterPopWin(this);
        }
        presenter.showBbsQaFilter(qcPosition, tagPosition, filterPopWin);
    }

    /** Drops the filter and shows the first page of the plain list again. */
    public void refreshDataRemoveHead() {
        // The mode goes back to NORMAL before loading, so paging works again when the first page
        // arrives.
        qcPosition = -1;
        tagPosition = -1;
        mode = NORMAL;
        tvFilter.setText("筛选");
        // Re-enables the load-more that update2AddTags switched off.
        refreshLayout.setEnableLoadMore(true);
        presenter.loadData(1, courseFlag, NORMAL);
    }

    /** Asks to confirm with title and content; listener runs on confirm. */
    public void showConfirmDialog(String title, String content, final View.OnClickListener listener) {
        // Reused dialog whose listeners are replaced on every call, so only the last listener
        // passed runs.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
        }
        confirmDialog.setText(title, content);
        confirmDialog.setOnCancelClick(v -> confirmDialog.dismiss());
        confirmDialog.setOnclick(v -> {
            confirmDialog.dismiss();
            listener.onClick(v);
        });
        confirmDialog.show();
    }

    /** True when a user is logged in; otherwise opens the login and returns false. */
    public boolean isLogined() {
        // A user id of -1 means nobody is logged in.
        if (Setting.getInstance(this).getUserId() == -1) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        return true;
    }

    @Override
    public void update2loadData(int loadType, List<QaListBean.DataBean> list, int mode) {
        this.mode = mode;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (loadType == 1) {
            // A first page replaces the rows with a copy of the list, and a null list empties
            // them.
            adapter.setNewData(list == null ? new ArrayList<QaListBean.DataBean>() : new ArrayList<>(list));
        } else if (CheckUtil.isNotEmpty(list)) {
            // A later page is appended only when it brings items.
            adapter.addData(list);
        }
        // Pages hold 12 questions, so a full page of 12 keeps load-more on while 7 ends it; a
        // filtered list always reports no more.
        boolean noMore = mode != NORMAL || list == null || list.size() < 12;
        refreshLayout.setNoMoreData(noMore);
        emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void update2AddTags(QaClassifiesBean.DataBean.QcListBean qcItem, QaTagBean.DataBean tagItem, int qcPosition, int tagPosition) {
        this.qcPosition = qcPosition;
        this.tagPosition = tagPosition;
        StringBuilder text = new StringBuilder("筛选");
        // Id -1 marks an "all" entry and adds no text. Classify "A" with tag "B" gives "筛选:A/B",
        // and tag "B" alone gives "筛选:B".
        if (qcItem != null && qcItem.getId() != -1) {
            text.append(":").append(qcItem.getClassifyName());
        }
        if (tagItem != null && tagItem.getId() != -1) {
            text.append(qcItem != null && qcItem.getId() != -1 ? "/" : ":").append(tagItem.getSecondeName());
        }
        tvFilter.setText(text.toString());
        // Filtered results are not paged.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void update2DeleteCircle(int circleId, int pos) {
        // The row is found by question id rather than by the passed position, and only the first
        // match is removed.
        List<QaListBean.DataBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == circleId) {
                adapter.remove(i);
                break;
            }
        }
        emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void update2DeleteFavort(int circlePosition, String favortId) {
        // Redraws every row.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code; a RESULT_OK from asking a question or from the detail screen reloads
        // the plain list.
        if (resultCode == RESULT_OK) {
            refreshDataRemoveHead();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is recycled and the popup window dismissed before the activity itself is
        // destroyed.
        presenter.recycle();
        if (filterPopWin != null) {
            filterPopWin.dismiss();
        }
        super.onDestroy();
    }

    /** One question: title, tags, asker and "time·N个回答"; a long press deletes one's own. */
    class QuestionAdapter extends BaseQuickAdapter<QaListBean.DataBean, BaseViewHolder> {

        QuestionAdapter() {
            super(R.layout.item_home_mode1_qa, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, QaListBean.DataBean item) {
            helper.setText(R.id.item_qa_title, item.getQuestionTitle());
            helper.setText(R.id.item_qa_username, item.getUserName());
            // Joins the launch time and the answer count, e.g. a count of 3 ends with "·3个回答".
            helper.setText(R.id.item_qa_time, item.getLaunchTime() + "·" + item.getAnswerCount() + "个回答");
            ImageView avatar = helper.getView(R.id.img_portrait);
            Glide.with(QaListActivity.this).load(item.getHeadimg())
                    .placeholder(R.mipmap.head_big).error(R.mipmap.head_big).into(avatar);
            TagFlowLayout tags = helper.getView(R.id.multi_tags);
            List<String> names = new ArrayList<>();
            // A null relList shows no tags.
            if (item.getRelList() != null) {
                for (QaListBean.RelListBean rel : item.getRelList()) {
                    names.add(rel.getSecondeName());
                }
            }
            // A new TagAdapter on every bind, because rows are recycled for other questions.
            tags.setAdapter(new TagAdapter<String>(names) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    View tag = LayoutInflater.from(QaListActivity.this).inflate(R.layout.item_tag_bbs_list_qa, parent, false);
                    ((TextView) tag.findViewById(R.id.tv_tag)).setText(s);
                    return tag;
                }
            });
            // The listener is set again on every bind so a recycled row acts on its current
            // question; returning false leaves long presses on other users' questions unhandled.
            helper.itemView.setOnLongClickListener(v -> {
                if (item.getUserId() != Setting.getInstance(QaListActivity.this).getUserId()) {
                    return false;
                }
                // The position is read when the press happens, so it reflects rows removed after
                // the bind.
                presenter.deleteCircle(item.getId(), helper.getAdapterPosition());
                return true;
            });
        }
    }
}
