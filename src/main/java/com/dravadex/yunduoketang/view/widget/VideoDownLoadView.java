/*
 * Row view for a video download item. It inflates video_download_view into itself, keeps
 * references to its checkbox, button, title, progress texts and two progress widgets, and tints
 * both widgets with a color from the VideoDownLoadView attributes. Callers drive it through
 * setters and through state methods that switch between a checkbox layout and a progress layout.
 * The state methods change only visibility and leave texts and progress values as they were.
 * Download state and progress are handed on to DownProgressViewNew.
 */
package com.dravadex.yunduoketang.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.allen.library.SuperButton;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.view.typeEnum.DownloadStateNew;

public class VideoDownLoadView extends FrameLayout {
    private ConstraintLayout vdItemPosition;
    private DownProgressViewNew vdProgressView;
    private CheckBox vdItemCb;
    private SuperButton vdSb;
    private TextView vdItemTitle;
    private TextView vdTvProgress;
    private TextView vdTvMm;
    private CourseDownLoadProgressbar vdProgressbar;
    /**
     * Read once in init and applied to both progress widgets in initView.
     */
    private int progressViewColor;


    public VideoDownLoadView(@NonNull Context context) {
        this(context, null);
    }

    public VideoDownLoadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoDownLoadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VideoDownLoadView, defStyleAttr, defStyleAttr);

        // If the attribute is absent, CommonUtil.getColor(R.color.blue) is used instead.
        progressViewColor = typedArray.getInt(0, CommonUtil.getColor(R.color.blue));
        typedArray.recycle();
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.video_download_view, this);
        vdItemPosition = rootView.findViewById(R.id.vd_item_position);
        vdProgressView = rootView.findViewById(R.id.vd_progress_view);
        vdItemCb = rootView.findViewById(R.id.vd_item_cb);
        vdSb = rootView.findViewById(R.id.vd_sb);
        vdItemTitle = rootView.findViewById(R.id.vd_item_title);
        vdTvProgress = rootView.findViewById(R.id.vd_tv_progress);
        vdTvMm = rootView.findViewById(R.id.vd_tv_mm);
        vdProgressbar = rootView.findViewById(R.id.vd_progressbar);
        // Both widgets receive the same color, so they match until setVdProgressViewColor changes
        // one of them.
        vdProgressView.setmSecondColor(progressViewColor);
        vdProgressbar.setProgressColor(progressViewColor);
    }

    public ConstraintLayout getVdItemPosition() {
        return vdItemPosition;
    }

    /**
     * Recolors only vdProgressView; vdProgressbar keeps the color set in initView.
     */
    public void setVdProgressViewColor(int color) {
        vdProgressView.setmSecondColor(color);
    }

    /**
     * Passes state and progress together to DownProgressViewNew, whereas setVdProgressViewState
     * changes only the state.
     */
    public void setinitStateWtihProgress(DownloadStateNew progressState, double progress) {
        vdProgressView.initStateWtihProgress(progressState, progress);
    }

    public void setVdProgressViewState(DownloadStateNew progressState) {
        vdProgressView.changeState(progressState);
    }

    public CheckBox getVdItemCb() {
        return vdItemCb;
    }

    /**
     * Takes a View visibility constant such as GONE, and applies it only when CheckUtil.isNotEmpty
     * accepts the checkbox.
     */
    public void setCheckBoxVisibility(int visibility) {
        if (CheckUtil.isNotEmpty(vdItemCb)) {
            vdItemCb.setVisibility(visibility);
        }
    }

    public void setSupperButtonText(String string) {
        vdSb.setText(string);
    }

    public void setItemTitleText(String string) {
        vdItemTitle.setText(string);
    }

    public void setVdTvProgress(String string) {
        vdTvProgress.setText(string);
    }

    public void setVdTvMm(String string) {
        vdTvMm.setText(string);
    }

    /**
     * Moves only the bar; the text beside it is set separately through setVdTvProgress.
     */
    public void setCourseDownLoadProgressbar(int progress) {
         vdProgressbar.setProgress(progress);
    }

    public int getCourseDownLoadProgressbar() {
        return vdProgressbar.getProgress();
    }

    /**
     * Downloading layout: the checkbox is removed, and the progress view, both texts and the bar
     * are shown.
     */
    public void setDownLoadingViewShow() {
        vdItemCb.setVisibility(GONE);
        vdProgressView.setVisibility(VISIBLE);
        vdTvProgress.setVisibility(VISIBLE);
        vdTvMm.setVisibility(VISIBLE);
        vdProgressbar.setVisibility(VISIBLE);
        vdTvProgress.setVisibility(VISIBLE);
    }

    /**
     * Edit mode: the checkbox takes the place of vdProgressView, while the texts and the bar keep
     * their current visibility.
     */
    public void cacheManageEditViewState() {
        vdItemCb.setVisibility(VISIBLE);
        vdProgressView.setVisibility(GONE);
    }

    /**
     * Reverses cacheManageEditViewState and touches the same two views.
     */
    public void cacheManageCancelViewState() {
        vdItemCb.setVisibility(GONE);
        vdProgressView.setVisibility(VISIBLE);
    }

    /**
     * Not-downloaded layout: the checkbox is shown and every progress widget and text is GONE, the
     * inverse of setDownLoadingViewShow.
     */
    public void setNoDownLoadViewShow() {
        vdItemCb.setVisibility(VISIBLE);
        vdProgressView.setVisibility(GONE);
        vdTvProgress.setVisibility(GONE);
        vdTvMm.setVisibility(GONE);
        vdProgressbar.setVisibility(GONE);
        vdTvProgress.setVisibility(GONE);
    }
}
