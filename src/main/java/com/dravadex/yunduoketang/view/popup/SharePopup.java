/*
 * Full-screen share sheet that lays out share targets five to a row in a RecyclerView and closes
 * on a tap on the li_all view, the cancel button or any item. Item widths are derived from the
 * screen width and a dimension resource, computed once in initView, and read by the adapter for
 * every row. Callers pass the list through showPopupWindowWithData, which replaces the adapter
 * data before opening. An item tap is forwarded to the listener set by setOnItemClickListener, if
 * there is one, and then dismisses the popup.
 */
package com.dravadex.yunduoketang.view.popup;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rendanor.app.view.activity.BaseActivity;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.ScreenUtils;
import com.dravadex.yunduoketang.view.bean.ShareInviteCodeBean;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 分享 邀请码类型
 */
public class SharePopup extends BasePopupWindow {
    BaseActivity mContext;
    RecyclerView rv;
    Button bt_cancel;
    MyShareAdapter mAdapter;
    /**
     * Both are in pixels and set in initView; itemwidth is read in convert for each row.
     */
    double itemwidth;
    double itemSpace;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Optional; when it is null, item taps still dismiss the popup.
     */
    OnItemClickListener onItemClickListener;

    public SharePopup(BaseActivity activity) {
        super(activity);
        this.mContext = activity;
        initView();
    }

    private void initView() {
        setPopupWindowFullScreen(true);
        rv = (RecyclerView) findViewById(R.id.rv);
        bt_cancel = (Button) findViewById(R.id.bt_cancel);
        findViewById(R.id.li_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The adapter comes from getmAdapter, so initView and fillData share one instance.
        rv.setAdapter(getmAdapter());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(gridLayoutManager);
        rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The cast to int drops any fraction of the dimension value.
        int itemoriginalWidth= (int) mContext.getResources().getDimension(R.dimen.share_invite_item_width);//item 图片原始大小
        int itemCount = 5;//item数量

        int screenWidth = ScreenUtils.getScreenWidth(mContext);

        // 屏幕剩余宽度按12等份计算空白区域宽度
        itemSpace = (screenWidth - itemoriginalWidth * itemCount) / 12.0;
        itemwidth = (screenWidth - itemSpace * 2.0) / itemCount;


        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) rv.getLayoutParams();
        // The side margins equal itemSpace, so the grid is screenWidth minus twice itemSpace wide,
        // which five columns of itemwidth exactly fill.
        layoutParams.setMargins((int) itemSpace,0, (int) itemSpace,0);

        // Taps are reported by this touch listener; the external listener receives the same
        // adapter, view and position before the popup closes.
        rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (CheckUtil.isNotEmpty(onItemClickListener)) {
                    onItemClickListener.onSimpleItemClick(adapter, view, position);
                }
                dismiss();
            }
        });
    }

    public MyShareAdapter getmAdapter() {
        // Creates the adapter on first use, which is the call made from initView.
        if (CheckUtil.isEmpty(mAdapter)) {
            mAdapter = new MyShareAdapter();
        }
        return mAdapter;
    }

    private void fillData(List<ShareInviteCodeBean> list) {
        // setNewData replaces any earlier list instead of appending to it.
        getmAdapter().setNewData(list);
    }

    public void showPopupWindowWithData(List<ShareInviteCodeBean> list) {
        fillData(list);
        showPopupWindow();
    }

    @Override
    public void showPopupWindow() {
        // Guards against reopening while already shown; data passed to showPopupWindowWithData
        // still appears, because fillData runs before this call.
        if (!isShowing()) {
            super.showPopupWindow();
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_share_invitecode);
    }

    private class MyShareAdapter extends BaseQuickAdapter<ShareInviteCodeBean, BaseViewHolder> {

        public MyShareAdapter() {
            super(R.layout.item_invite_code);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShareInviteCodeBean item) {
            LinearLayout linearLayout=helper.getView(R.id.li_item_all);
            ImageView img_icon = helper.getView(R.id.img_icon);
            TextView tv_type_name = helper.getView(R.id.tv_type_name);
            // Each row's root width is overwritten with itemwidth truncated to int, so five rows
            // fill one grid row.
            linearLayout.getLayoutParams().width= (int) itemwidth;
            img_icon.setImageResource(item.getImgResourceID());
            tv_type_name.setText(item.getTypeName());
        }
    }
}
