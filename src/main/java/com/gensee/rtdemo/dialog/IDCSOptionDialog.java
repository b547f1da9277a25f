/*
 * Lets the user pick one of the IDCs reported by the activity's RtSdk and makes it the current
 * one. The first build loads the list from getIDCs and records the index whose id matches
 * getCurIDC. Each row shows its name and a checkbox that is ticked only at selectPostion. A row
 * tap moves selectPostion and redraws. show resets it to the confirmed curPostion, so an
 * unconfirmed tap is dropped on reopening. confirm stores the pick and hands its id to setCurIDC.
 */
package com.gensee.rtdemo.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gensee.demo.R;
import com.gensee.room.RtSdk;
import com.gensee.routine.IDCInfo;
import com.gensee.rtdemo.MutiVideoActivity;
import com.gensee.utils.CheckUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IDCSOptionDialog extends ZsBasicDialog {

    IDCSOptionDialog.IDCSAdapter adapter;

    @BindView(R.id.zs_confirm_dialog_title)
    TextView title;
    @BindView(R.id.zs_recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.zs_confirm_dialog_configm)
    Button confirm;

    private String titleText = "";
    List<IDCInfo> mIdcList = new ArrayList<IDCInfo>();
    /**
     * selectPostion is the row ticked on screen; curPostion is the last confirmed row.
     */
    int selectPostion = 0;
    int curPostion = 0;
    private boolean canBackCancel;
    private MutiVideoActivity mActivity;

    public IDCSOptionDialog(MutiVideoActivity activity) {
        super(activity);
        this.mActivity = activity;
        canBackCancel = false;
    }

    public void setCanBackCancel(boolean canBackCancel) {
        this.canBackCancel = canBackCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_idcs_option);
        ButterKnife.bind(this);
        if (!TextUtils.isEmpty(titleText))
            title.setText(titleText);
        initView();
    }

    private void initView() {
        RtSdk rtSdk = mActivity.getRtSdkInstance();
        // The list loads only while it is empty; if no id matches the current IDC, curPostion
        // stays 0 and the first row starts ticked.
        if (CheckUtil.isEmpty(mIdcList)) {
            mIdcList = Arrays.asList(rtSdk.getIDCs());
            String curIdcId = rtSdk.getCurIDC();
            int i = 0;
            for (IDCInfo idcInfo : mIdcList) {
                if (idcInfo.getId().equals(curIdcId)) {
                    curPostion = i;
                    break;
                }
                i++;
            }
        }
        adapter = new IDCSOptionDialog.IDCSAdapter(R.layout.dialog_idcs_option_item, mIdcList);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectPostion = position;
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // This is set after super.show(), which runs onCreate on the first showing and so creates
        // the adapter that the next line redraws.
        selectPostion = curPostion;
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.zs_confirm_dialog_cancel)
    void cancelClick() {
        dismiss();
    }

    /**
     * title is bound in onCreate, so this needs the dialog to have been created first.
     */
    public void setText(String text) {
        title.setText(text);
    }

    @OnClick(R.id.zs_confirm_dialog_configm)
    void confirm() {
        dismiss();
        curPostion = selectPostion;
        IDCInfo idcInfo = adapter.getItem(curPostion);
        mActivity.getRtSdkInstance().setCurIDC(idcInfo.getId(),null);
    }

    @Override
    public void onBackPressed() {
        // Back does nothing unless setCanBackCancel(true) was called, since the constructor starts
        // it as false.
        if (canBackCancel) {
            dismiss();
        }
    }

    public class IDCSAdapter extends BaseQuickAdapter<IDCInfo, BaseViewHolder> {

        public IDCSAdapter(int layoutResId, List<IDCInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, IDCInfo idcInfo) {
            // Subtracting the header rows turns the layout position into the data index that
            // selectPostion is compared with.
            int position = holder.getLayoutPosition() - getHeaderLayoutCount();
            holder.setText(R.id.confirm_dialog_title, idcInfo.getName());
            holder.setChecked(R.id.checkbox, position == selectPostion);
        }
    }
}
