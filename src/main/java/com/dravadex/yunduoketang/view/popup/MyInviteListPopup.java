/*
 * Full-screen popup offering three invite-list types, each shown as a TextView. Tapping one stores
 * its index, tells the owning MyInviteListActivity through changeType with the index and the
 * matching title string, and closes the popup. showPopupWindow recolours the three labels so the
 * stored index stands out, and opens the window only if it is not already showing.
 */
package com.dravadex.yunduoketang.view.popup;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.rendanor.app.view.activity.MyInviteListActivity;
import com.dravadex.yunduoketang.R;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 邀请列表类型 选择popup
 */
public class MyInviteListPopup extends BasePopupWindow {

    TextView mCollect;
    TextView mWrong;
    TextView mHistory;
    /**
     * Index 0 to 2 into tvList; it starts at 0, so the first label is highlighted before any tap.
     */
    int selectPostion;

    /**
     * The order of adding matters: each label's position in this list must match the index its
     * click handler passes in fillData.
     */
    List<TextView> tvList = new ArrayList<>();
    MyInviteListActivity activity;
    Resources res;

    public MyInviteListPopup(MyInviteListActivity activity) {
        super(activity);
        this.activity = activity;
        initView();
        // Assigned after initView, which does not read it; it is first used in showPopupWindow.
        res = this.activity.getResources();
    }

    private void initView() {
        setPopupWindowFullScreen(true);
        mCollect = (TextView) findViewById(R.id.subject_dialog_collect);
        mWrong = (TextView) findViewById(R.id.subject_dialog_wrong);
        mHistory = (TextView) findViewById(R.id.subject_dialog_history);
        tvList.add(mCollect);
        tvList.add(mWrong);
        tvList.add(mHistory);
        fillData();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_myinvitelist_option);
    }

    @Override
    public void showPopupWindow() {
        // money_grey marks the selected label and gray_one the rest; with selectPostion 1, only
        // mWrong gets money_grey.
        for (int i = 0; i < tvList.size(); i++) {
            if (i == selectPostion) {
                tvList.get(i).setTextColor(res.getColor(R.color.money_grey));
            } else {
                tvList.get(i).setTextColor(res.getColor(R.color.gray_one));
            }
        }
        // Skipping the super call when the popup is already open lets this method be called again
        // just to refresh the colours.
        if (!isShowing()) {
            super.showPopupWindow();
        }
    }

    private void fillData() {

        mCollect.setText(R.string.invite_list_name);
        mWrong.setText(R.string.invite_list_my_name);
        mHistory.setText(R.string.invite_list_next_name);

        mCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeClick(0, R.string.invite_list_name);

            }
        });
        mWrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeClick(1, R.string.invite_list_my_name);
            }
        });
        mHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeClick(2, R.string.invite_list_next_name);
            }
        });
    }

    /**
     * The parameter shadows the field, hence this.selectPostion; the field is set before the
     * activity callback so that reopening the popup shows the new choice.
     */
    private void changeClick(int selectPostion, int titleId) {
        this.selectPostion = selectPostion;
        activity.changeType(selectPostion, titleId);
        dismiss();
    }
}
