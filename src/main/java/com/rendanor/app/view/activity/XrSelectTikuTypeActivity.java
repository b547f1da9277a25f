/*
 * Screen for choosing a subject from the SubjectBySpecifiedBean rows stored locally. A row tap
 * only records its id and name in mSubjectId and mSubjetName, then redraws the list so the
 * matching row gets the highlight color. Nothing is saved until the confirm button, which writes
 * both values to Setting and posts a HomeSubjectChangEvent. The starting selection comes from
 * Setting. Back navigation is blocked with a hint while Setting holds no subject id.
 */
package com.rendanor.app.view.activity;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aozhuo.edu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.SubjectBySpecifiedBean;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.event.HomeSubjectChangEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class XrSelectTikuTypeActivity extends BaseActivity {

    @BindView(R.id.toolbar_back)
    Button mBackBtn;
    @BindView(org.brtc.R.id.title)
    TextView mTitle;
    @BindView(R.id.toolbar_register)
    Button mRegister;
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;

    private XrSelectTikuTypeAdapter mAdapter;
    /**
     * Current selection, seeded from Setting in onCreate and changed by row taps; 0 means nothing
     * is chosen. The adapter compares each row against this value.
     */
    int mSubjectId = 0;
    String mSubjetName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xr_select_tiku_type);
        ButterKnife.bind(this);
        mTitle.setTextColor(getResources().getColor(R.color.white));
        mTitle.setText("选择题库分类");

        mRegister.setTextColor(getResources().getColor(R.color.white));
        mRegister.setText("确定");

        // Tints the back icon white. setBounds is needed because setCompoundDrawables draws the
        // drawable with the bounds it already has.
        Drawable drawable= CommonUtil.getDrawable(R.mipmap.fanhui);
        ColorStateList colorStateList = ColorStateList.valueOf(CommonUtil.getColor(R.color.white));
        drawable = DrawableUtils.tintDrawable(drawable, colorStateList);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mBackBtn.setCompoundDrawables(drawable, null, null, null);
        mSubjectId = Setting.getInstance(this).getSubjectId();
        mSubjetName=Setting.getInstance(this).getSubjectNameNew();
        // With no saved subject, the back button is made invisible rather than gone, so it keeps
        // its space in the toolbar.
        if (mSubjectId > 0) {
            mBackBtn.setVisibility(View.VISIBLE);
        } else {
            mBackBtn.setVisibility(View.INVISIBLE);
        }
        initListner();
    }

    @OnClick(value = {R.id.toolbar_back, R.id.toolbar_register})
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_register:
                // Confirm needs a non-zero selection; with 0 it shows a hint and the screen stays
                // open.
                if (mSubjectId != 0) {
                    sendEvent();
                    finish();
                } else {
                    showHint();
                }
                break;
            default:
        }
    }

    private void initListner() {
        List<SubjectBySpecifiedBean> subjectBySpecifiedBeans = YunApplation.getMDaoSession().getSubjectBySpecifiedBeanDao().loadAll();
        // When CheckUtil reports the loaded list empty, finish is requested.
        if (CheckUtil.isEmpty(subjectBySpecifiedBeans)) {
            finish();
        }
        mAdapter = new XrSelectTikuTypeAdapter(subjectBySpecifiedBeans);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectBySpecifiedBean subjectBySpecifiedBean = (SubjectBySpecifiedBean) adapter.getItem(position);
                // Only the in-memory selection changes here. notifyDataSetChanged redraws every
                // row, which clears the old highlight and sets the new one.
                mSubjectId=subjectBySpecifiedBean.getSubjectId();
                mSubjetName=subjectBySpecifiedBean.getSubjectName();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The selection is persisted before the event is posted, so a subscriber that reads Setting
     * sees the new id and name. The event itself carries only the id.
     */
    private void sendEvent() {
        Setting.getInstance(XrSelectTikuTypeActivity.this).setSubjectId(mSubjectId);
        Setting.getInstance(XrSelectTikuTypeActivity.this).setSubjectNameNew(mSubjetName);
        HomeSubjectChangEvent mSubjectChangEvent = new HomeSubjectChangEvent(mSubjectId);
        EventBus.getDefault().post(mSubjectChangEvent);
    }

    private void showHint() {
        ToastUtil.showStringToast(XrSelectTikuTypeActivity.this, "请先选择题库科目");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Setting.getInstance(XrSelectTikuTypeActivity.this).getSubjectId() == 0) {
                showHint();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Non-static inner class, so convert can read the activity's mSubjectId for the highlight.
     */
    public class XrSelectTikuTypeAdapter extends BaseQuickAdapter<SubjectBySpecifiedBean, BaseViewHolder> {

        public XrSelectTikuTypeAdapter(List<SubjectBySpecifiedBean> data) {
            super(R.layout.item_xr_select_tiku_type, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SubjectBySpecifiedBean item) {
            ConstraintLayout liItem = helper.getView(R.id.li_item);
            TextView tvName = helper.getView(R.id.tv_name);
            // Highlighting is by subject id, so every row whose id equals mSubjectId gets the
            // highlight color.
            if (item.getSubjectId() == mSubjectId) {
                liItem.setBackgroundResource(R.color.xr_tiku_select_color);
            } else {
                liItem.setBackgroundResource(R.color.white);
            }
            tvName.setText(item.getSubjectName());
        }
    }
}
