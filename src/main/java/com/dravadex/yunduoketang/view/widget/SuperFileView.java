package com.dravadex.yunduoketang.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * Frame for an in-page document reader (the X5 TBS reader). The screen tells it where to get the
 * file's path through OnGetFilePathListener, and onStopDisplay releases what the reader shows.
 * The TBS reader is not part of this build, so the frame stays empty.
 */
public class SuperFileView extends FrameLayout {

    private OnGetFilePathListener mOnGetFilePathListener;

    public SuperFileView(Context context) {
        this(context, null);
    }

    public SuperFileView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperFileView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnGetFilePathListener(OnGetFilePathListener listener) {
        this.mOnGetFilePathListener = listener;
    }

    /** Ends the display: the reader's views are removed and the listener is dropped. */
    public void onStopDisplay() {
        removeAllViews();
        mOnGetFilePathListener = null;
    }

    /** Asked for the path of the file to show. */
    public interface OnGetFilePathListener {
        void onGetFilePath(SuperFileView superFileView);
    }
}
