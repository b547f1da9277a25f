/*
 * Shows the outcome of a payment and decides where the user goes next. onCreate styles the
 * toolbar, reads a result code and an order flag from the launching Intent, and shows the matching
 * icon and text. Both the toolbar back button and the system back key go through toNextPage. That
 * method posts EventBus events, may open the order list, and finishes the screen.
 */
package com.rendanor.app.view.activity;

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
import com.dravadex.yunduoketang.util.BundleUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.TextViewUtils;
import com.dravadex.yunduoketang.view.event.CourseStateChangeEvent;
import com.dravadex.yunduoketang.view.event.PayStep1FinishEvent;
import com.dravadex.yunduoketang.view.event.PaySuccessEvent;

import org.greenrobot.eventbus.EventBus;

public class PayResultNewActivity extends BaseActivity {

    @BindView(R.id.toolbar_back)
    Button mBack;
    @BindView(org.brtc.R.id.title)
    TextView title;

    @BindView(R.id.tv_pay_reuslt)
    TextView tv_pay_reuslt;

    @BindView(R.id.tv_pay_reuslt_desc)
    TextView tv_pay_reuslt_desc;
    @BindView(R.id.img_pay_result)
    ImageView img_pay_result;

    private Bundle bd;

    /**
     * Result codes read from the KEY_RESULT extra; any other value matches no case in the switch
     * statements below.
     */
    public static final int PAY_RESULT_SUCESS = 1000;
    public static final int PAY_RESULT_FAIL = 1001;//支付失败
    public static final int PAY_RESULT_OUTTIME = 1002;//订单失效

    public static String FLAG = "FLAG";
    public static String KEY_RESULT = "KEY_RESULT";

    public static String KEY_ISFROMORDER = "KEY_isFromOrder";
    /**
     * Starts as failure and is overwritten in onCreate.
     */
    int payResult = PAY_RESULT_FAIL;

    /**
     * True when the screen was reached from an order, read from the KEY_ISFROMORDER extra.
     */
    boolean isFromOrder = false;

    @OnClick({R.id.toolbar_back})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                toNextPage();
                break;
        }
    }

    private void toNextPage() {
        // For a code other than the three constants, nothing is posted and the activity is not
        // finished, so back leaves the user on this screen.
        switch (payResult) {
            case PAY_RESULT_SUCESS:
                EventBus.getDefault().post(new CourseStateChangeEvent());//广播事件：课程状态改变
                EventBus.getDefault().post(new PaySuccessEvent(1));
                finish();
                break;
            case PAY_RESULT_FAIL:
            case PAY_RESULT_OUTTIME:
                // Skips opening MyOrderActivity when the user came from an order.
                if (!isFromOrder)
                    startActivity(new Intent(mCtx, MyOrderActivity.class));
                EventBus.getDefault().post(new PayStep1FinishEvent());//广播事件
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        toNextPage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result_new);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        // Must also come before appPayResult, which writes to those views.
        ButterKnife.bind(this);
        Drawable drawable = DrawableUtils.tintDrawable(CommonUtil.getDrawable(R.mipmap.fanhui), ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        // setCompoundDrawables draws using the drawable's own bounds, so without this line the
        // icon would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mBack.setCompoundDrawables(drawable, null, null, null);
        TextViewUtils.setText(title, R.string.pay_title);
        bd = getIntent().getExtras();
        // PAY_RESULT_FAIL and false are passed as the defaults for absent extras.
        payResult = BundleUtil.getIntFormBundle(bd, KEY_RESULT, PAY_RESULT_FAIL);
        isFromOrder = BundleUtil.getBooleanFormBundle(bd, KEY_ISFROMORDER, false);
        appPayResult();
    }

    private void appPayResult() {
        switch (payResult) {
            case PAY_RESULT_SUCESS:
                img_pay_result.setImageResource(R.mipmap.pay_result_sucess_icon);
                tv_pay_reuslt.setText("支付成功");
                break;
            case PAY_RESULT_FAIL:
                img_pay_result.setImageResource(R.mipmap.pay_result_fail_icon);
                tv_pay_reuslt.setText("支付失败");
                break;
            case PAY_RESULT_OUTTIME:
                img_pay_result.setImageResource(R.mipmap.pay_result_fail_icon);
                tv_pay_reuslt.setText("订单已失效");
                // Only the expired-order case sets the description text; the other cases leave
                // whatever the layout provides.
                tv_pay_reuslt_desc.setText("考虑的时间有点久哦，赶快重新下单吧!");
                break;
        }
    }


}
