package com.rendanor.app.view.activity.coursePackage;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.response.bean.CoursePackageNewBean;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.view.event.CourseStateChangeEvent;
import com.dravadex.yunduoketang.view.event.PaySuccessEvent;
import com.rendanor.app.view.activity.BaseActivity;
import com.rendanor.app.view.activity.presenter.CoursePackagePresenter;
import com.rendanor.app.view.activity.presenter.CoursePackagePresenter_Factory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Detail of a course package (ModeController.startCoursePackageActivity; extra COURSE_PKG_ID,
 * int): its name, price and description, a favourite toggle and the buy button. CoursePackagePresenter
 * loads it (coursePackage/classPackageDetail), collects / uncollects it and buys it (a free package
 * through payOrder/makeOrderZero, a paid one on PayNewActivity). A package taken off sale shows the
 * server's hint and closes; a bought one has no buy button. A payment or course change reloads it
 * on the next resume.
 */
public class CoursePackageDetailActivity extends BaseActivity implements CoursePackageDetailConstract.View {

    public static final String KEY_COURSE_PKG_ID = "COURSE_PKG_ID";

    private NetManager mNetManager;
    private CoursePackagePresenter presenter;

    private TextView tvName;
    private TextView tvPrice;
    private WebView webDescription;
    private TextView tvDescriptionEmpty;
    private Button btCollect;
    private Button btBuy;

    private int coursePkgId;
    private CoursePackageNewBean mBean;
    /** Set at creation and by payment / course events; the next resume reloads the package. */
    private boolean isRefreshData;

    @Override
    protected void createComponent() {
        super.createComponent();
        mNetManager = ((YunApplation) getApplication()).getAppComponent().getNetManager();
        // Built through its factory, as Dagger would.
        presenter = CoursePackagePresenter_Factory.create(() -> mNetManager).get();
        presenter.takeView(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_package_detail);
        initTitleBar(null);
        tvName = findViewById(R.id.tv_package_name);
        tvPrice = findViewById(R.id.tv_package_price);
        webDescription = findViewById(R.id.web_package_description);
        tvDescriptionEmpty = findViewById(R.id.tv_package_description_empty);
        btCollect = findViewById(R.id.bt_package_collect);
        btCollect.setOnClickListener(v -> toggleCollection());
        btBuy = findViewById(R.id.bt_package_buy);
        btBuy.setOnClickListener(v -> presenter.buy(mBean, this));

        coursePkgId = getIntent().getIntExtra(KEY_COURSE_PKG_ID, 0);
        EventBus.getDefault().register(this);
        isRefreshData = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshData) {
            isRefreshData = false;
            presenter.getOnlineData(coursePkgId);
        }
    }

    /** Collecting needs a logged-in user and a loaded package. */
    private void toggleCollection() {
        if (mBean == null || presenter.isNotLogin(this)) {
            return;
        }
        if (mBean.getHasColl() == 1) {
            presenter.delCollClassPackage(mBean.getId(), mBean);
        } else {
            presenter.collClassPackage(mBean.getId(), mBean);
        }
    }

    @Override
    public void update(CoursePackageNewBean bean) {
        mBean = bean;
    }

    @Override
    public void fillData(CoursePackageNewBean bean) {
        if (bean == null) {
            return;
        }
        tvName.setText(bean.getName());
        if (bean.getRealPrice() == 0) {
            tvPrice.setText("免费");
        } else {
            tvPrice.setText("￥" + CommonUtil.covertYuanToString(bean.getRealPrice()));
        }
        if (CheckUtil.isEmpty(bean.getDescription())) {
            webDescription.setVisibility(View.GONE);
            tvDescriptionEmpty.setVisibility(View.VISIBLE);
        } else {
            tvDescriptionEmpty.setVisibility(View.GONE);
            webDescription.setVisibility(View.VISIBLE);
            webDescription.loadDataWithBaseURL(null, bean.getDescription(), "text/html", "utf-8", null);
        }
        updateCollection(bean.getHasColl() == 1);
        // As on the course detail, a bought package has no buy button.
        btBuy.setVisibility(bean.getBuyFlag() == 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void updateCollection(boolean isCollected) {
        btCollect.setText(isCollected ? "已收藏" : "收藏");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPaySuccessEvent(PaySuccessEvent paySuccessEvent) {
        isRefreshData = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCourseStateChangeEvent(CourseStateChangeEvent courseStateChangeEvent) {
        isRefreshData = true;
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        presenter.dropView();
        webDescription.destroy();
        super.onDestroy();
    }
}
