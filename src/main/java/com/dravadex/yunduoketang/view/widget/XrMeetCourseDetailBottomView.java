/*
 * Bottom bar that sends the buy action to the hosting activity's Xr presenter when there is one,
 * and otherwise keeps the parent bar's buying.
 */
package com.dravadex.yunduoketang.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.rendanor.app.view.activity.presenter.XrMeetDetailPresenter;

/**
 * The bottom bar of XrMeetCourseDetailActivity; it buys through that screen's presenter.
 */
public class XrMeetCourseDetailBottomView extends MeetCourseDetailBottomView {

    public XrMeetCourseDetailBottomView(Context context) {
        super(context);
    }

    public XrMeetCourseDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XrMeetCourseDetailBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void doBuy() {
        // Falls back to the parent's doBuy when there is no activity or it gives no presenter.
        XrMeetDetailPresenter presenter = activity == null ? null : activity.getXrPresenter();
        if (presenter != null) {
            presenter.buy();
        } else {
            super.doBuy();
        }
    }
}
