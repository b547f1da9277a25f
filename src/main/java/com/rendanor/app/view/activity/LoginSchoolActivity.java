/*
 * Lets the user point the app at an institution by domain. The typed text is reduced to a domain,
 * and any branch suffix after "/schools/" is split off. Both are written into Setting before
 * company/getCurrtCompany is called. On a success flag with an accepted company, the cached
 * company and school tables are replaced, user data is wiped and ShowActivity opens; otherwise the
 * previous URL and suffix are written back. Back goes to ChoseLoginActivity, and develop builds
 * show a label whose quick repeated taps open DevelopSettingActivity.
 */
package com.rendanor.app.view.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.dravadex.yunduoketang.Common;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.School;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.MechanismResponse;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.StringUtils;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.dialog.ProgressDialog;

import java.util.List;

import javax.inject.Inject;

import org.brtc.R;

/**
 * 填写机构域名的界面
 */
public class LoginSchoolActivity extends BaseActivity {

    private final String TAG = getClass().getSimpleName();
    /**
     * Filled by the application component in createComponent; used to wipe user rows and to
     * replace the company and school rows.
     */
    @Inject
    DaoSession mDaoSession;
    /**
     * Also injected in createComponent; searchSchool sends its only request through it.
     */
    @Inject
    NetManager mNetManager;
    /**
     * 填写机构域名
     */
    @BindView(com.aozhuo.edu.R.id.school_url_edit)
    EditText mUrl;
    @BindView(R.id.title)
    protected TextView mTitle;
    /**
     * 搜索
     */
    @BindView(com.aozhuo.edu.R.id.search_school_btn)
    Button search_school_btn;
    @BindView(com.aozhuo.edu.R.id.toolbar_back)
    Button toolbar_back;
    /**
     * SDK环境显示
     */
    @BindView(com.aozhuo.edu.R.id.yd_tv_develop)
    TextView tv_develop;
    /**
     * Created in onCreate, so searchSchool relies on onCreate having run; shown when a lookup
     * starts and dismissed or cancelled by the branches that end it.
     */
    private ProgressDialog mDialog;
    /**
     * Time of the last counted tap on the develop label; 0 means no tap sequence is running.
     */
    long firstClickTime = 0;
    /**
     * Quick follow-up taps counted since the first one, compared against MAX_CLICKNUM.
     */
    int clickNum = 0;
    int MAX_CLICKNUM = 2;

    /**
     * Checks the input, stages the new domain in Setting, then asks the server for the matching
     * company; the answer is handled in the subscriber below.
     */
    @OnClick(com.aozhuo.edu.R.id.search_school_btn)
    void searchSchool() {
        final String userInputUrl = StringUtils.getEditTextText(mUrl);
        if (TextUtils.isEmpty(userInputUrl)) {
            noticeError("输入为空");
            return;
        }
        String inputDomain = CommonUtil.getDomain(userInputUrl);
        String domain = inputDomain;
        mDialog.show();
        JsonObject bean = BasicBean.newInstance(this);
        // Captured before any write so restoreSchool can put the previous values back after a
        // failure or rejection.
        final String oldUrl = Setting.getInstance(this).getSchoolUrl();
        final String oldSuffix = Setting.getInstance(this).getSchoolSuffix();
        if (domain.contains("/schools/")) {
            // Example: "a.com/schools/bj" splits into ["a.com", "bj"], giving domain "a.com" and
            // suffix "bj"; with "a.com/schools/x/schools/y" the last piece "y" is the suffix and
            // only "a.com" is sent as domain.
            String[] split = domain.split("/schools/");
            if (split.length > 1) {
                if (TextUtils.isEmpty(split[split.length - 1])) {
                    noticeError("请输入分校地址");
                    mDialog.cancel();
                    return;
                }
                String schoolSuffix = split[split.length - 1];
                // Settings are written before the request, whose domain header is read from them;
                // they are put back when the request fails or the server rejects the domain.
                Setting.getInstance(this).setSchoolSuffix(schoolSuffix);
                bean.addProperty("schoolSuffix", schoolSuffix);
                Setting.getInstance(this).setSchoolUrl(split[0]);
                bean.addProperty("domain", split[0]);
            } else {
                noticeError("请输入分校地址");
                mDialog.cancel();
                return;
            }
        } else {
            // Without "/schools/" only the URL is written; the stored suffix is left as it was.
            Setting.getInstance(this).setSchoolUrl(domain);
            bean.addProperty("domain", domain);
        }
        // CacheMode.NO_CACHE keeps this lookup off the OkGo cache, so each search reaches the
        // server.
        mNetManager.getApiData("company/getCurrtCompany", bean, CacheMode.NO_CACHE)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    // Writes back the URL and suffix captured before the request; used on the
                    // rejection and error branches.
                    private void restoreSchool() {
                        Setting.getInstance(LoginSchoolActivity.this).setSchoolUrl(oldUrl);
                        Setting.getInstance(LoginSchoolActivity.this).setSchoolSuffix(oldSuffix);
                    }

                    @Override
                    protected void onHandleSuccess(Response<String> data) {
                        MechanismResponse response = JsonUtil.json2Bean(data.body(), new TypeToken<MechanismResponse>() {
                        });
                        mDialog.dismiss();
                        // A flag of 0 is treated as success; any other flag restores the settings
                        // and shows the server's message.
                        if (response.getFlag() == 0) {
                            if (modifyData(response)) {
                                // Runs only after modifyData has stored the new company, so login
                                // data and search history from the previous domain do not carry
                                // into ShowActivity.
                                clearUserInfo();
                                Intent intent = new Intent(LoginSchoolActivity.this, ShowActivity.class);
                                startActivity(intent);
                                LoginSchoolActivity.this.finish();
                            } else {
                                // modifyData returned false because the company differs from the
                                // one this public build is tied to; nothing was written to the
                                // database.
                                restoreSchool();
                                ToastUtil.showToast(mCtx, com.aozhuo.edu.R.string.private_domain_error);
                            }
                        } else {
                            restoreSchool();
                            noticeError(response.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        // Any error delivered to the subscriber restores the old settings before
                        // the message is shown.
                        restoreSchool();
                        noticeError("网络错误");
                        mDialog.dismiss();
                    }
                });
    }

    //切换域名时清除登录信息
    private void clearUserInfo() {
        // Deletes every stored user and search-history row, then the user fields kept by Setting.
        mDaoSession.getUserInfoDao().deleteAll();
        mDaoSession.getSearchHistoryDao().deleteAll();
        Setting.getInstance(this).clearUserInfo();
    }

    /**
     * 修改一些数据
     *
     * @param response
     * @return 机构与公有域包不一致时返回false
     */
    private boolean modifyData(MechanismResponse response) {
        // For a public build (IS_PRIVATE false) tied to a company (COMPANY_DOMAIN_ID > 0), a
        // different returned company id returns false before anything is written; e.g.
        // COMPANY_DOMAIN_ID 12 with id 15 gives false, 12 with 12 continues. If reading the id
        // throws, the check counts as passed.
        if (!Common.IS_PRIVATE && Common.COMPANY_DOMAIN_ID > 0) {
            boolean updateFlag = true;
            try {
                long cid = response.getData().getCompany().getId();
                if (Common.COMPANY_DOMAIN_ID != cid) {
                    updateFlag = false;
                }
            } catch (Exception e) {
            }
            if (!updateFlag) {//校验公有域包 域名cid不一致则不修改
                return false;
            }
        }
        Setting.getInstance(this).setCompanyId(response.getData().getCompany().getId());
        // A schoolId of 0 falls back to the default school's id, narrowed to int.
        if (response.getData().getSchoolId() != 0) {
            Setting.getInstance(this).setSchoolId(response.getData().getSchoolId());
        } else {
            Setting.getInstance(this).setSchoolId(response.getData().getDefaultSchool().getId().intValue());
        }
        // Delete then insert leaves one company row and only the schools of this response in the
        // tables.
        mDaoSession.getCompanyDao().deleteAll();
        mDaoSession.getCompanyDao().insert(response.getData().getCompany());

        mDaoSession.getSchoolDao().deleteAll();
        List<School> schools = response.getData().getSchool();
        for (int i = 0; i < schools.size(); i++) {
            mDaoSession.getSchoolDao().insert(schools.get(i));
        }

        return true;
    }

    /**
     * Same path as the system back key.
     */
    @OnClick(com.aozhuo.edu.R.id.toolbar_back)
    void back() {
        returnBack();
    }

    /**
     * 返回登录界面
     */
    private void returnBack() {
        // Opens the login chooser and closes this screen.
        startActivity(new Intent(this, ChoseLoginActivity.class));
        finish();
    }

    @Override
    protected void createComponent() {
        // Injects mDaoSession and mNetManager after the base setup has run.
        super.createComponent();
        ((YunApplation) getApplication()).getAppComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.aozhuo.edu.R.layout.activity_school_login);
        ButterKnife.bind(this);
        // The back icon is tinted with the title color; setBounds is needed because
        // setCompoundDrawables draws with the drawable's own bounds.
        Drawable drawable = CommonUtil.getDrawable(com.aozhuo.edu.R.mipmap.fanhui);
        drawable = DrawableUtils.tintDrawable(drawable, ColorStateList.valueOf(CommonUtil.getColor(com.aozhuo.edu.R.color.navigation_title_color)));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        toolbar_back.setCompoundDrawables(drawable, null, null, null);
        mTitle.setText("输入域名");
        mTitle.setTextColor(CommonUtil.getColor(com.aozhuo.edu.R.color.navigation_title_color));
        mDialog = new ProgressDialog(this);
        CommonUtil.setGradientDrawable(search_school_btn, com.aozhuo.edu.R.color.blue);
        // Only develop builds show the label with UrlList.ROOT_URL; toDevelopSetting also checks
        // IS_DEVELOP, so taps do nothing otherwise.
        if (Common.IS_DEVELOP) {
            tv_develop.setVisibility(View.VISIBLE);
            tv_develop.setText("SDK环境:" + UrlList.ROOT_URL);
        } else {
            tv_develop.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initThemeMode() {
        super.initThemeMode();
    }

    /**
     * Each tap must follow the previous within 500 ms: the first only records the time, the second
     * makes clickNum 1 and toasts one tap remaining, the third reaches MAX_CLICKNUM 2, opens
     * DevelopSettingActivity and resets both counters. A slower tap resets them without counting,
     * so the next tap starts over.
     */
    @OnClick(com.aozhuo.edu.R.id.yd_tv_develop)
    protected void toDevelopSetting() {
        if (!Common.IS_DEVELOP) {
            return;
        }
        if (firstClickTime > 0) {
            long t = System.currentTimeMillis();
            if ((t - firstClickTime) < 500) {
                clickNum++;
                if (clickNum >= MAX_CLICKNUM) {
                    Intent intent = new Intent(this, DevelopSettingActivity.class);
                    startActivity(intent);
                    firstClickTime = 0;
                    clickNum = 0;
                } else {
                    firstClickTime = t;
                    ToastUtil.showStringToast(mCtx, "再点击" + (MAX_CLICKNUM - clickNum) + "次打开发者配置!");
                }

            } else {
                firstClickTime = 0;
                clickNum = 0;
            }
            return;
        }

        firstClickTime = System.currentTimeMillis();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity; returnBack then still starts
        // ChoseLoginActivity, so back leads there rather than to the screen below.
        returnBack();
    }
}
