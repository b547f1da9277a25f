/*
 * Shows the current user's downloads for one course, read from the DownLoadVideo table, and lets
 * the user start, pause or delete them. Download state is kept in YunduoDownloadService and looked
 * up by lesson id when counting completed videos or deciding whether a tap should start a
 * download. The screen has two modes held in editStatusEnum: normal, where taps start or pause,
 * and edited, where taps toggle each row's selected flag. The delete button and the select-all box
 * follow that selection. An EventBus subscription refreshes the "已存" count when a download
 * completes.
 */
package com.rendanor.app.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.data.DeviceInfoManager;
import com.dravadex.yunduoketang.database.bean.DownLoadVideo;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.database.dao.DownLoadVideoDao;
import com.dravadex.yunduoketang.service.YunduoDownloadService;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.FileUtils;
import com.dravadex.yunduoketang.util.NetworkUtils;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.adapter.CacheManageAdapter;
import com.dravadex.yunduoketang.view.dialog.ExamDialog;
import com.dravadex.yunduoketang.view.event.DownloadStateEvent;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;
import com.dravadex.yunduoketang.view.typeEnum.EditStatusEnum;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * "缓存管理" of one course's recorded videos (extra COURSE_ID): the user's downloads of the course
 * with their progress (CacheManageAdapter). A tap starts or pauses a download; start all / pause
 * all act on every download; in edit mode rows are selected and deleted.
 */
public class CacheManageActivity extends BaseActivity {

    public static final String KEY_COURSE_ID = "COURSE_ID";

    /**
     * Taken from the application in onCreate and used for the list query in fillData.
     */
    DaoSession mDaoSession;
    /**
     * A missing extra gives -1.
     */
    long courseId;
    /**
     * The list the adapter shows. It is cleared and refilled in place by fillData, and each
     * video's selected flag is the selection state.
     */
    List<DownLoadVideo> datas = new ArrayList<>();
    CacheManageAdapter adapter;
    /**
     * Changed only by initViewByStatus, which also sets the toolbar text and which option bar is
     * shown.
     */
    EditStatusEnum editStatusEnum = EditStatusEnum.NORMAL;
    /** Set while the code (not the user) changes the select-all box. */
    boolean updatingChoseAll;

    Button toolbarRight;
    TextView hint;
    RecyclerView recyclerView;
    EmptyHintView empty;
    LinearLayout downloadOptionLayout;
    LinearLayout favoriteOptionLayout;
    CheckBox choseAll;
    Button delete;

    public DaoSession getmDaoSession() {
        return mDaoSession;
    }

    public EditStatusEnum getEditStatusEnum() {
        return editStatusEnum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache_manage1);
        mDaoSession = YunApplation.getMDaoSession();
        courseId = getIntent().getLongExtra(KEY_COURSE_ID, -1);

        ((TextView) findViewById(R.id.title)).setText(R.string.cache_manage);
        findViewById(R.id.toolbar_left).setOnClickListener(v -> finish());
        toolbarRight = findViewById(R.id.toolbar_right);
        hint = findViewById(R.id.yd_dl_tv_cache_manage_hint);
        recyclerView = findViewById(R.id.swipe_target);
        empty = findViewById(R.id.my_course_empty);
        downloadOptionLayout = findViewById(R.id.download_option_layout);
        favoriteOptionLayout = findViewById(R.id.favorite_option_layout);
        choseAll = findViewById(R.id.favorite_chose_all);
        delete = findViewById(R.id.favorite_delete);

        YunduoDownloadService.getInstance();
        adapter = new CacheManageAdapter(this, datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, notifyItemChanged updates a row in place without a change
        // animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Any state other than idle, dragging or settling, counts as scrolling for the
                // adapter.
                adapter.setScrolling(newState != RecyclerView.SCROLL_STATE_IDLE);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                onRowClick(position);
            }
        });

        // The right toolbar button switches between the two modes; the cancel button always
        // returns to normal.
        toolbarRight.setOnClickListener(v -> initViewByStatus(
                editStatusEnum == EditStatusEnum.NORMAL ? EditStatusEnum.EDITED : EditStatusEnum.NORMAL));
        findViewById(R.id.yd_dl_confirm_dialog_cancel).setOnClickListener(v -> initViewByStatus(EditStatusEnum.NORMAL));
        findViewById(R.id.download_all_start).setOnClickListener(v -> startAll());
        // Pauses every download through the service, then redraws all rows to show their new
        // state.
        findViewById(R.id.download_all_stop).setOnClickListener(v -> {
            YunduoDownloadService.stopAllDownLoadVideo();
            adapter.notifyDataSetChanged();
        });
        choseAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skips the change when initDeleteButton sets the box itself, so matching the box
                // to the selection does not select or clear every row.
                if (updatingChoseAll) {
                    return;
                }
                for (DownLoadVideo video : datas) {
                    video.setSelected(isChecked);
                }
                adapter.notifyDataSetChanged();
                initDeleteButton();
            }
        });
        delete.setOnClickListener(v -> confirmDelete());

        // Registered before the first load so completion events are received; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        fillData();
        // Starts in normal mode, which also clears any selection and resets the delete button.
        initViewByStatus(EditStatusEnum.NORMAL);
    }

    /**
     * Reloads only this course's downloads that belong to the current user, ordered by id. An
     * empty result hides the list and the edit button and shows the empty hint.
     */
    private void fillData() {
        datas.clear();
        datas.addAll(mDaoSession.getDownLoadVideoDao().queryBuilder()
                .where(DownLoadVideoDao.Properties.CourseId.eq(courseId),
                        DownLoadVideoDao.Properties.UserId.eq(Setting.getInstance(this).getUserId()))
                .orderAsc(DownLoadVideoDao.Properties.Id)
                .list());
        adapter.setNewData(datas);
        boolean isEmpty = datas.isEmpty();
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        empty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        if (isEmpty) {
            empty.setHintContent("暂无缓存内容");
        }
        toolbarRight.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        initDownloadHintView();
    }

    /** "已存:<finished downloads>/可用空间:<free space>". */
    private void initDownloadHintView() {
        // A video counts when the service reports COMPLETED for its lesson id. For example, 3 of 5
        // done gives "已存:3/可用空间:" followed by the free space.
        int completed = 0;
        for (DownLoadVideo video : datas) {
            if (YunduoDownloadService.getVideoState(video.getLessonId()) == DownloadState.COMPLETED) {
                completed++;
            }
        }
        String availableSize = FileUtils.getFileSizeBySize(DeviceInfoManager.getInstance(this).getSDAvailableSize());
        hint.setText("已存:" + completed + "/可用空间:" + availableSize);
    }

    private void onRowClick(int position) {
        // A position outside the list is ignored.
        if (position < 0 || position >= datas.size()) {
            return;
        }
        DownLoadVideo video = datas.get(position);
        // In edit mode a tap only toggles that row's selection and updates the delete button and
        // select-all box.
        if (editStatusEnum == EditStatusEnum.EDITED) {
            video.setSelected(!video.getSelected());
            adapter.notifyItemChanged(position);
            initDeleteButton();
            return;
        }
        // Completed downloads ignore taps, and with no network the user gets a toast and nothing
        // starts.
        if (YunduoDownloadService.getVideoState(video.getLessonId()) == DownloadState.COMPLETED) {
            return;
        }
        if (!NetworkUtils.isConnected(this)) {
            ToastUtil.showToast(this, R.string.network_unactive);
            return;
        }
        // The service decides whether this tap starts or pauses; the row is then redrawn to show
        // the result.
        YunduoDownloadService.getInstance().startOrPauseDownload(video);
        adapter.notifyItemChanged(position);
    }

    private void startAll() {
        if (!NetworkUtils.isConnected(this)) {
            ToastUtil.showToast(this, R.string.network_unactive);
            return;
        }
        YunduoDownloadService.getInstance().startAllDownLoadVideo();
        adapter.notifyDataSetChanged();
    }

    private void initViewByStatus(EditStatusEnum status) {
        editStatusEnum = status;
        if (status == EditStatusEnum.EDITED) {
            toolbarRight.setText(R.string.option_cancel);
            favoriteOptionLayout.setVisibility(View.VISIBLE);
            downloadOptionLayout.setVisibility(View.GONE);
        } else {
            toolbarRight.setText(R.string.option_edited);
            favoriteOptionLayout.setVisibility(View.GONE);
            downloadOptionLayout.setVisibility(View.VISIBLE);
            // Leaving edit mode clears every selection, so a later edit session starts with
            // nothing selected.
            for (DownLoadVideo video : datas) {
                video.setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
        initDeleteButton();
    }

    private List<DownLoadVideo> getSelected() {
        List<DownLoadVideo> selected = new ArrayList<>();
        for (DownLoadVideo video : datas) {
            if (video.getSelected()) {
                selected.add(video);
            }
        }
        return selected;
    }

    /** "删除(n)" in red while something is selected; the select-all box follows the selection. */
    private void initDeleteButton() {
        // The count comes from a fresh scan of datas on each call, so it stays correct after row
        // taps, select-all and reloads.
        int number = getSelected().size();
        if (number == 0) {
            delete.setText("删除");
            delete.setTextColor(CommonUtil.getColor(R.color.news_grey));
        } else {
            delete.setText("删除(" + number + ")");
            delete.setTextColor(CommonUtil.getColor(R.color.red));
        }
        updatingChoseAll = true;
        // The box is checked only when something is selected and every row is selected; an empty
        // list leaves it unchecked.
        choseAll.setChecked(number > 0 && number == datas.size());
        updatingChoseAll = false;
    }

    private void confirmDelete() {
        // The selection is taken when the dialog is built, and that list is what the confirm
        // button deletes.
        final List<DownLoadVideo> selected = getSelected();
        if (selected.isEmpty()) {
            ToastUtil.showMessage(this, "请选择要删除的内容", Toast.LENGTH_LONG);
            return;
        }
        new ExamDialog(this)
                .setGreenTitle("删除所选内容")
                .setContent("确定删除所选内容吗？")
                .setLeftWithColor("取消", Color.parseColor("#00b7ee"))
                .setLeftClick(new ExamDialog.LeftClick() {
                    @Override
                    public void clickLeft(ExamDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightWithColor("确定", Color.parseColor("#00b7ee"))
                .setRightClick(new ExamDialog.RightClick() {
                    @Override
                    public void clickRight(ExamDialog dialog) {
                        dialog.dismiss();
                        // After deleting through the service, the list is reloaded from the
                        // database and the screen goes back to normal mode.
                        YunduoDownloadService.getInstance().deleteDownLoadVideoList(selected);
                        fillData();
                        initViewByStatus(EditStatusEnum.NORMAL);
                    }
                })
                .show();
    }

    /** A download that finishes changes the "已存" count. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDownloadStateEvent(DownloadStateEvent event) {
        // Only completions are handled, as other states do not change the count.
        if (event.getState() == DownloadState.COMPLETED) {
            initDownloadHintView();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The adapter is unregistered only if it is still registered.
        if (EventBus.getDefault().isRegistered(adapter)) {
            EventBus.getDefault().unregister(adapter);
        }
        super.onDestroy();
    }
}
