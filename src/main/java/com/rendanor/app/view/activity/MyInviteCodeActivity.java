/*
 * Shows the user's invite page: voucher and points totals, the invite count and an invite image,
 * with actions to share, open the invite list and view the rules. onCreate sets the layout, binds
 * the views and builds a MyInviteCodePresenter, which is then asked to load the data. initView
 * passes mNetManager and mDaoSession to that presenter, so injection through createComponent must
 * have happened by then. fillData takes a loaded MyInviteCode, shows it and caches it for
 * getRuleUrl.
 */
package com.rendanor.app.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aozhuo.edu.R;
import com.umeng.socialize.UMShareAPI;
import com.rendanor.app.view.activity.presenter.MyInviteCodePresenter;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.config.GlideApp;
import com.dravadex.yunduoketang.data.PermissionManager;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.response.bean.MyInviteCode;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.Setting;

import javax.inject.Inject;

public class MyInviteCodeActivity extends BaseActivity {
    @Inject
    DaoSession mDaoSession;
    @Inject
    NetManager mNetManager;
    @BindView(R.id.toolbar_left)
    Button mBack;
    @BindView(R.id.toolbar_right)
    Button toolbar_right;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.bt_summit)
    Button bt_summit;
    @BindView(R.id.tv_voucher)
    TextView tv_voucher;
    @BindView(R.id.tv_integral)
    TextView tv_integral;
    @BindView(R.id.tv_integral_name)
    TextView tv_integral_name;
    @BindView(R.id.tv_invitecount)
    TextView tv_invitecount;
    @BindView(R.id.img_invitimage)
    ImageView img_invitimage;
    MyInviteCodePresenter presenter;

    /**
     * Last bean passed to fillData; it stays null until then, and getRuleUrl does nothing while it
     * is empty.
     */
    MyInviteCode myInviteCodeBean;

    public ImageView getImg_invitimage() {
        return img_invitimage;
    }

    @OnClick(R.id.toolbar_left)
    void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invite_code);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI, which uses these results to finish the
        // share requests it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        presenter = new MyInviteCodePresenter(mNetManager, mDaoSession, this);
        // Tints the back icon with the navigation title colour. Bounds must be set before
        // setCompoundDrawables, which draws a drawable with empty bounds as nothing.
        Drawable leftDrawable = DrawableUtils.tintDrawable(CommonUtil.getDrawable(R.mipmap.fanhui), ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        mBack.setCompoundDrawables(leftDrawable, null, null, null);
        mTitle.setText(R.string.my_invite);
        toolbar_right.setText("邀请记录");
        // Requests the invite data last, after the views and the presenter exist, so a result can
        // be shown as soon as it arrives.
        presenter.myInviteCode();
    }

    @OnClick({R.id.toolbar_right, R.id.bt_summit, R.id.li_query})
    public void onViewClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.bt_summit:
                // Sharing goes through a WRITE_EXTERNAL_STORAGE permission check; the presenter is
                // asked for the share config only inside the callback.
                PermissionManager.newInstance(this).callBack(
                        () -> {
                            presenter.getInviteShareConfig();
                        }
                ).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.toolbar_right:
                intent = new Intent(mCtx, MyInviteListActivity.class);
                mCtx.startActivity(intent);
                break;
            case R.id.li_query:
                getRuleUrl();
                break;
        }
    }

    private void getRuleUrl() {
        if (CheckUtil.isEmpty(myInviteCodeBean)) return;
        // Drops the first eight characters of the rule URL, resolves the rest with
        // UrlList.getApiUrl, then appends the company id from Setting as the companyId query
        // parameter.
        String api = myInviteCodeBean.getRuleUrl().substring(8);
        String url = UrlList.getApiUrl(api) + "?companyId=" + Setting.getInstance(MyInviteCodeActivity.this).getCompanyId();
        presenter.showMyInviteContentDialog(url);
    }

    @Override
    protected void createComponent() {
        super.createComponent();
        ((YunApplation) getApplication()).getAppComponent().inject(this);
    }

    public void fillData(MyInviteCode myInviteCodeBean) {
        if (CheckUtil.isEmpty(myInviteCodeBean)) return;
        this.myInviteCodeBean = myInviteCodeBean;
        // Voucher text longer than six characters is cut to six plus an ellipsis. For example,
        // text of 12345678 is shown as 123456..., while 99.5 is shown unchanged.
        tv_voucher.setText(String.valueOf(myInviteCodeBean.getVoucher()).length() > 6 ? String.valueOf(myInviteCodeBean.getVoucher()).substring(0, 6) + "..." : String.valueOf(myInviteCodeBean.getVoucher()));
        tv_integral.setText(String.valueOf(myInviteCodeBean.getIntegral()));
        tv_integral_name.setText(CommonUtil.getIntegralName());
        tv_invitecount.setText("已邀请人：" + myInviteCodeBean.getInviteCount());
        // Glide first shows a thumbnail at a tenth of the image size, then the full image, in
        // img_invitimage.
        GlideApp.with(mCtx).load(myInviteCodeBean.getInvitImageUrl()).thumbnail(0.1f).into(img_invitimage);
    }

}
