package com.dravadex.yunduoketang.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.dravadex.yunduoketang.view.typeEnum.DownloadState;
import com.dravadex.yunduoketang.view.typeEnum.DownloadStateNew;

/**
 * Round download indicator of a recorded-video row. It draws like DownProgressViewNew; the
 * recorded-video states map onto the replay states of the same name.
 */
public class DownProgressView extends DownProgressViewNew {

    public DownProgressView(Context context) {
        this(context, null);
    }

    public DownProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the state with the downloaded part as an angle in degrees (0 to 360). */
    public void initStateWtihProgress(DownloadState state, double sweepAngle) {
        initStateWtihProgress(toStateNew(state), sweepAngle);
    }

    private static DownloadStateNew toStateNew(DownloadState state) {
        if (state != null) {
            for (DownloadStateNew stateNew : DownloadStateNew.values()) {
                if (stateNew.getName().equals(state.getName())) {
                    return stateNew;
                }
            }
        }
        return DownloadStateNew.NORMAL;
    }
}
