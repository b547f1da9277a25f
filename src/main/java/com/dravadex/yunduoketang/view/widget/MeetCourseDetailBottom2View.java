/*
 * Changes only how buying works: doBuy asks the host for its second presenter. It falls back to
 * the base class's doBuy when there is no host or that presenter is null. Everything else comes
 * from MeetCourseDetailBottomView.
 */
package com.dravadex.yunduoketang.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.rendanor.app.view.activity.presenter.MeetDetail2Presenter;

/**
 * The bottom bar of the single-page course detail (MeetCourseDetail2Activity); it buys through
 * that screen's presenter.
 */
public class MeetCourseDetailBottom2View extends MeetCourseDetailBottomView {

    public MeetCourseDetailBottom2View(Context context) {
        super(context);
    }

    public MeetCourseDetailBottom2View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeetCourseDetailBottom2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void doBuy() {
        // When activity is null, super.doBuy also finds no presenter, so the tap does nothing.
        MeetDetail2Presenter presenter = activity == null ? null : activity.getPresenter2();
        if (presenter != null) {
            presenter.buy();
        } else {
            super.doBuy();
        }
    }
}
