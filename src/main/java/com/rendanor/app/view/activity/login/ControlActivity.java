/*
 * Hosts one login layout that serves as the login, register, forgot-password and set-new-password
 * screens, with each init method showing only the fields and button text that its mode needs.
 * onCreate binds the views, injects the network and database helpers, reads the login type and any
 * register configuration from the launch extras, and then sets up the top banner. The banner is
 * shown only to trial-mode users sent here after running out of free questions, and only on the
 * login or register screen. It tells them how many questions they finished, read from the local
 * database. getRegisterConfig fetches the register configuration from the server and stores it in
 * registerConfigResponse, which the extras may also fill.
 */
package com.rendanor.app.view.activity.login;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aozhuo.edu.R;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.activity.BaseActivity;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.TikuTopicConfig;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.RegisterConfigResponse;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.util.BundleUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.SqlUtil;

import javax.inject.Inject;

public class ControlActivity extends BaseActivity  {

    /**
     * Both injected fields stay null until the injection call in onCreate, so no code may use them
     * before that call.
     */
    @Inject
    NetManager mNetManager;

    @Inject
    DaoSession mDaoSession;

    @BindView(org.brtc.R.id.title)
    TextView mTitle;
    @BindView(R.id.toolbar_back)
    Button mBackBtn;
    @BindView(R.id.toolbar_register)
    Button mRegister;

    @BindView(R.id.login_num_layout)
    FrameLayout mNumLayout;
    @BindView(R.id.login_num_edit)
    EditText mNumEdit;
    @BindView(R.id.login_num_clear)
    Button mNumClear;

    @BindView(R.id.login_username_layout)
    FrameLayout mUsernameLayout;
    @BindView(R.id.login_username_edit)
    EditText mUsernameEdit;
    @BindView(R.id.login_username_clear)
    Button mUsernameClear;

    @BindView(R.id.login_password_layout)
    FrameLayout mPasswordLayout;
    @BindView(R.id.login_password_edit)
    EditText mPasswordEdit;
    @BindView(R.id.login_password_visible)
    CheckBox mPasswordVisibleBtn;

    @BindView(R.id.login_confirm_layout)
    FrameLayout mConfirmLayout;
    @BindView(R.id.login_confirm_edit)
    EditText mConfirmEdit;
    @BindView(R.id.login_confirm_visible)
    CheckBox mConfirmVisibleBtn;

    @BindView(R.id.login_validate_layout)
    FrameLayout mValidateLayout;
    @BindView(R.id.login_validate_edit)
    EditText mValidateEdit;
    @BindView(R.id.login_validate_get)
    TextView mValidateGet;

    @BindView(R.id.login_forgot_password_text)
    TextView mForgotPasswordText;
    @BindView(R.id.login_enter_btn)
    Button mEnterBtn;

    @BindView(R.id.password_text)
    TextView mPassWordText;

    @BindView(R.id.tv_phone_hint)
    TextView mTvPhoneHint;
    @BindView(R.id.li_top)
    View li_top;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.yd_ll_protocol)
    LinearLayout llProtocol;
    @BindView(R.id.yd_cb_agreed)
    CheckBox ydCbAgreed;
    @BindView(R.id.yd_tv_agree_protocol)
    TextView tvAgreeProtocol;
    @BindView(R.id.yd_tv_user_protocol)
    TextView tvUserProtocol;
    @BindView(R.id.yd_tv_hide_protocol)
    TextView tvHideProtocol;
    @BindView(R.id.img_txverify)
    ImageView img_txverify;

    @BindView(R.id.edit_validate)
    EditText edit_validate;
    @BindView(R.id.fl_validate_layout)
    FrameLayout fl_validate_layout;


    /**
     * Extras key for the login type; when it is absent, onCreate falls back to LOGIN_TYPE_NORMAL.
     */
    public static final String KEY_LOGIN_TYPE = "key_login_type";
    /** 普通登录注册，没有试用模式  */
    public final static int LOGIN_TYPE_NORMAL = 0;
    /** 在线上考试结果界面进入 */
    public final static int LOGIN_TYPE_NOLOGIN_EXAMRESULT = 1000;
    /** 没有试用次数，需要注册登录 */
    public final static int LOGIN_TYPE_NOLOGIN_OUTNUMBER = 1001;
    /** 登录类型， 默认为普通登录注册  */
    public int loginType = LOGIN_TYPE_NORMAL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_login);
        // Binding must follow setContentView, because it looks the views up in the layout that was
        // just set.
        ButterKnife.bind(this);

        YunApplation application = (YunApplation) getApplication();
        // Injection has to come before initTopView, which reads exercise counts through
        // mDaoSession.
        application.getAppComponent().inject(this);

        Bundle bundle = getIntent().getExtras();
        loginType = BundleUtil.getIntFormBundle(bundle, KEY_LOGIN_TYPE, LOGIN_TYPE_NORMAL);
        // May be replaced later by initRegister, which reads the same key again, or by a
        // getRegisterConfig response.
        this.registerConfigResponse =(RegisterConfigResponse) BundleUtil.getSerializableFormBundle(bundle,"KEY_REGISTERCONFIG");


        initTopView();
    }


    /**
     * Bound to the banner's close icon; GONE also removes the banner's space from the layout, not
     * only its drawing.
     */
    @OnClick(R.id.img_top_delete)
    public void OnTopViewClick(View view){
        if(view.getId() == R.id.img_top_delete){
            li_top.setVisibility(View.GONE);
        }
    }
    /**
     * The banner is shown only when all three checks pass: the user is in trial mode, loginType is
     * LOGIN_TYPE_NOLOGIN_OUTNUMBER, and this screen is a LoginActivity or RegisterAccountActivity.
     * Every other combination hides it.
     */
    public void initTopView(){

        if (!Setting.getInstance(mCtx).isUnValidUser()) {
            //非体验模式用户
            li_top.setVisibility(View.GONE);
        } else{//体验模式用户

            if (loginType != LOGIN_TYPE_NOLOGIN_OUTNUMBER) {
                li_top.setVisibility(View.GONE);
            }else {

                // Because instanceof is used, subclasses of those two screens also count as login
                // or register screens.
                if (!(this instanceof LoginActivity) && !(this instanceof RegisterAccountActivity)) {
                    //不是登录或注册界面时，不显示提示信息
                    li_top.setVisibility(View.GONE);
                }else {
                    //显示提示信息
                    li_top.setVisibility(View.VISIBLE);
                    // Counts the answers saved under the current trial user id; the long id is
                    // cast to int for the query.
                    long noLoginUserExerciseCount = SqlUtil.getNoLoginUserExerciseAnswerNum(mDaoSession, (int) Setting.getInstance(mCtx).getUserId());
                    // The limit stays at this default of 10 whenever no configuration row can be
                    // read.
                    long noLoginTopicNum = 10;
                    try {
                        // With an empty config table, get(0) throws and the catch leaves the limit
                        // at 10; otherwise the first row's no-login topic count is used.
                        TikuTopicConfig config = mDaoSession.getTikuTopicConfigDao().loadAll().get(0);
                        noLoginTopicNum = config.getNologinTopicNum();
                    }catch (Exception ex) {}

                    // Caps the number shown at the limit, so a user with 14 saved answers and a
                    // limit of 10 sees 10, while a user with 7 sees 7.
                    noLoginUserExerciseCount = noLoginUserExerciseCount > noLoginTopicNum? noLoginTopicNum:noLoginUserExerciseCount;

                    StringBuffer stringBuffer = new StringBuffer();
                    // Builds the banner text "you have finished N questions; register or log in to
                    // keep practising and see the explanations".
                    stringBuffer.append("您已做完"+noLoginUserExerciseCount);
                    stringBuffer.append("题，注册/登录后可继续做题并查看解析");
                    tv_top_title.setText(stringBuffer.toString());
                }

            }
        }

    }


    /**
     * Login mode shows the number and password fields and hides the confirm and validation
     * sections. The enter button starts disabled with the unenabled style.
     */
    protected void initLogin(){


        mTitle.setText(R.string.login);
        mNumLayout.setVisibility(View.VISIBLE);
        mPasswordLayout.setVisibility(View.VISIBLE);
        mConfirmLayout.setVisibility(View.GONE);
        mValidateLayout.setVisibility(View.GONE);
        mForgotPasswordText.setVisibility(View.VISIBLE);
        mPasswordEdit.setHint(R.string.please_enter_your_passWord);
        mEnterBtn.setText(R.string.login);
        mNumClear.setVisibility(View.INVISIBLE);
        mPasswordVisibleBtn.setVisibility(View.INVISIBLE);
        llProtocol.setVisibility(View.VISIBLE);
        mEnterBtn.setEnabled(false);
        mEnterBtn.setBackgroundResource(R.drawable.blue_unenable_button_style);
        // The protocol line has grey lead-in text with blue links, and the colours are set only
        // while showProtocol is true.
        if (showProtocol) {
            tvAgreeProtocol.setTextColor(CommonUtil.getColor(R.color.gray_four));
            tvUserProtocol.setTextColor(CommonUtil.getColor(R.color.blue));
            tvHideProtocol.setTextColor(CommonUtil.getColor(R.color.blue));
        }
        // setChecked(false) runs before the listener is attached, so it does not change
        // agreedFlag. That flag keeps its earlier value (1 at first) until the user toggles the
        // box.
        ydCbAgreed.setChecked(false);
        ydCbAgreed.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                agreedFlag = 1;
            }else{
                agreedFlag = 0;
            }
        });
    }

    protected void initForgotPassword() {

        Bundle bundle = getIntent().getExtras();

        mTitle.setText(R.string.findPassWord);
        mNumLayout.setVisibility(View.VISIBLE);
        mPasswordLayout.setVisibility(View.GONE);
        mConfirmLayout.setVisibility(View.GONE);
        mValidateLayout.setVisibility(View.VISIBLE);
        mForgotPasswordText.setVisibility(View.INVISIBLE);
        // The back arrow is tinted with the navigation title colour.
        Drawable icon = DrawableUtils.tintDrawable(CommonUtil.getDrawable(R.mipmap.fanhui), ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        // setCompoundDrawables draws a drawable using its own bounds, so the bounds are set to its
        // minimum size first; without this the icon would have empty bounds.
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        mBackBtn.setCompoundDrawables(icon, null, null, null);
        mNumClear.setVisibility(View.INVISIBLE);

        // Unlike login mode, this mode leaves the enter button enabled and gives it a blue
        // gradient background.
        CommonUtil.setGradientDrawable(mEnterBtn,R.color.blue);
        mEnterBtn.setText(R.string.next);
        llProtocol.setVisibility(View.GONE);
        fl_validate_layout.setVisibility(View.VISIBLE);

    }

    /**
     * Set-password mode hides the number and validation sections and shows the password and
     * confirm fields, with both visibility toggles hidden.
     */
    protected void initSetPassword() {
        mTitle.setText(R.string.set_new_passWord);
        mNumLayout.setVisibility(View.GONE);
        mPasswordLayout.setVisibility(View.VISIBLE);
        mConfirmLayout.setVisibility(View.VISIBLE);
        mValidateLayout.setVisibility(View.GONE);
        mForgotPasswordText.setVisibility(View.INVISIBLE);
        mPasswordEdit.setHint(R.string.enter_new_passWord);
        mPassWordText.setVisibility(View.GONE);
        // Converts dp to pixels with the screen density: 20dp left and 50dp right padding become
        // 60px and 150px at density 3.0.
        mPasswordEdit.setPadding((int) (20 * getResources().getDisplayMetrics().density), 0, (int) (50 * getResources().getDisplayMetrics().density), 0);
        mConfirmEdit.setHint(R.string.confirm_new_passWord);
        CommonUtil.setGradientDrawable(mEnterBtn,R.color.blue);
        mEnterBtn.setText(R.string.confirm_modify);
        mPasswordVisibleBtn.setVisibility(View.INVISIBLE);
        mConfirmVisibleBtn.setVisibility(View.INVISIBLE);
        Drawable icon = DrawableUtils.tintDrawable(CommonUtil.getDrawable(R.mipmap.fanhui), ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        mBackBtn.setCompoundDrawables(icon, null, null, null);
        llProtocol.setVisibility(View.GONE);
    }

    protected void initRegister() {
        Bundle bundle = getIntent().getExtras();
        // Reads the register configuration again from the launch extras and overwrites the value
        // set in onCreate.
        registerConfigResponse =(RegisterConfigResponse) BundleUtil.getSerializableFormBundle(bundle,"KEY_REGISTERCONFIG");
        mTitle.setText(R.string.register);
        // In register mode the toolbar button is labelled as login, so it offers a switch back to
        // the login screen.
        mRegister.setText(R.string.login);
        mNumLayout.setVisibility(View.VISIBLE);
        mPasswordLayout.setVisibility(View.VISIBLE);
        mConfirmLayout.setVisibility(View.GONE);
        mValidateLayout.setVisibility(View.VISIBLE);
        mForgotPasswordText.setVisibility(View.INVISIBLE);
        mPasswordEdit.setHint(R.string.please_enter_your_passWord);
        CommonUtil.setGradientDrawable(mEnterBtn,R.color.blue);
        mEnterBtn.setText(R.string.register);
        mNumClear.setVisibility(View.INVISIBLE);
        mPasswordVisibleBtn.setVisibility(View.INVISIBLE);
        llProtocol.setVisibility(View.VISIBLE);
        ydCbAgreed.setChecked(false);
        if (showProtocol) {
            tvAgreeProtocol.setTextColor(CommonUtil.getColor(R.color.gray_four));
            tvUserProtocol.setTextColor(CommonUtil.getColor(R.color.blue));
            tvHideProtocol.setTextColor(CommonUtil.getColor(R.color.blue));
        }
        ydCbAgreed.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                agreedFlag = 1;
            }else{
                agreedFlag = 0;
            }
        });
        fl_validate_layout.setVisibility(View.VISIBLE);

    }


    /**
     * 1 while the agreement box is ticked and 0 once it is cleared; only the checkbox listeners
     * change it.
     */
    private int agreedFlag = 1;
    /**
     * While true, initLogin and initRegister colour the protocol texts.
     */
    boolean showProtocol = true;
    RegisterConfigResponse registerConfigResponse;

    /**
     * Sends the stored token and school id to "user/registerConfig" with caching off, so every
     * call goes to the server.
     */
    public void getRegisterConfig(){

        JsonObject jsonObject = BasicBean.newInstance(this);
        jsonObject.addProperty("token", Setting.getInstance(this).getToken());
        jsonObject.addProperty("schoolId", Setting.getInstance(this).getSchoolId());
        mNetManager.getApiData("user/registerConfig", jsonObject, CacheMode.NO_CACHE).subscribe(new BaseSubscriber<Response<String>>() {
            @Override
            protected void onHandleSuccess(Response<String> stringResponse) {

                // This local variable hides the field with the same name; the field changes only
                // through initRegisterConfigResponse.
                RegisterConfigResponse registerConfigResponse = JsonUtil.json2Bean(stringResponse.body(), new TypeToken<RegisterConfigResponse>(){});

                // A flag of 0 means success and the configuration is stored; any other flag shows
                // the server's message through noticeError.
                if (registerConfigResponse.getFlag() == 0) {
                    //handle data
                    initRegisterConfigResponse(registerConfigResponse);
                }else{
                    //handle error
                    noticeError(registerConfigResponse.getMsg());
                }
            }
        });

    }

    /**
     * Replaces the stored configuration outright, including any value taken from the launch
     * extras.
     */
    public void initRegisterConfigResponse(RegisterConfigResponse registerConfigResponse){
        this.registerConfigResponse = registerConfigResponse;
    }
}
