/*
 * Screen for topping up a money balance, either by entering an amount and going to a payment
 * screen or by redeeming a card code through a dialog. The submit button is enabled only while the
 * amount field is non-empty; tapping it passes the amount as an int to PayNewActivity. A card code
 * entered in CardExchangeDialog is posted to the recharge/chargeCard API; on success a
 * confirmation dialog shows the credited amount, and closing it broadcasts a
 * CourseStateChangeEvent and finishes the screen. NetManager and DaoSession are injected by
 * createComponent and must be set before a card is redeemed.
 */
package com.rendanor.app.view.activity.myMoney;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.aozhuo.edu.R;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.activity.BaseActivity;
import com.rendanor.app.view.activity.PayNewActivity;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.dialog.CardExchangeDialog;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;
import com.dravadex.yunduoketang.view.dialog.QaProgressDialog;
import com.dravadex.yunduoketang.view.event.CourseStateChangeEvent;

import java.text.DecimalFormat;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class MoneyRechargeActivity extends BaseActivity {


  @BindView(R.id.input)
  EditText input;
  @BindView(R.id.btn_submit)
  Button submit;
  @BindView(org.brtc.R.id.title)
  TextView title;
  @BindView(R.id.toolbar_back)
  Button mBack;
  /**
   * Created once in onCreate and reused; its exchange callback routes the code into
   * rechargeChargeCard, and it is dismissed when the request completes.
   */
  private CardExchangeDialog mDialog;
  @Inject
  public NetManager mNetManager;
  @Inject
  DaoSession mDaoSession;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_money_recharge);
    ButterKnife.bind(this);
    // Starts the button in its disabled colours, matching the empty input field.
    CommonUtil.setGradientDrawable(submit, R.color.unenable_blue);

    //设置返回键图标
    Drawable drawable = CommonUtil.getDrawable(R.mipmap.fanhui);
    drawable = DrawableUtils.tintDrawable(drawable, ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
    // setCompoundDrawables draws nothing unless the drawable already has bounds, so they are set
    // to its intrinsic minimum size first.
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    mBack.setCompoundDrawables(drawable, null, null, null);

    // Disabled until onTextChanged sees a non-empty value.
    submit.setEnabled(false);
    title.setText(R.string.money_recharge);
    // The exchange type selects the money variant of the card dialog.
    mDialog = CardExchangeDialog.newInstance(CardExchangeDialog.ExchangeType.EXCHANGE_TYPE_MONEY);
    mDialog.setOnExchangeListener(new CardExchangeDialog.OnExchangeListener() {
      @Override
      public void exchange(String name) {
        rechargeChargeCard(name);
      }
    });
  }

  /**
   * 返回
   */
  @OnClick(R.id.toolbar_back)
  void back() {
    finish();
  }

  /**
   * 去充值卡充值
   */
  @OnClick(R.id.card)
  void toCard() {
    mDialog.show(getSupportFragmentManager());
  }

  @OnTextChanged(R.id.input)
  public void onTextChanged(CharSequence text) {
    // Any non-empty text enables the button, including text that will not parse as an int.
    boolean enable = !StringUtils.isEmpty(text);
    submit.setSelected(enable);
    submit.setEnabled(enable);
    // Background and gradient colour switch together, so the enabled and disabled looks stay
    // paired.
    submit.setBackgroundResource(enable ? R.drawable.blue_button_style : R.drawable.blue_unenable_button_style);
    CommonUtil.setGradientDrawable(submit, enable ? R.color.blue : R.color.unenable_blue);
  }


  @Override
  protected void createComponent() {
    YunApplation application = (YunApplation) getApplication();
    // Fills the injected fields mNetManager and mDaoSession from the application-wide component.
    application.getAppComponent().inject(this);
  }

  @OnClick(R.id.btn_submit)
  void toCharge() {
    // The text is parsed as a whole int: "50" sends key_cost 50, "-5" sends -5, while "12.5" or a
    // value above 2147483647 throws NumberFormatException, which is caught, so nothing opens.
    String price = input.getText().toString();
    try {
      int cost = Integer.parseInt(price);
      Intent intent = new Intent(MoneyRechargeActivity.this, PayNewActivity.class);
      intent.putExtra("key_cost", cost);
      startActivity(intent);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
  }


  private void rechargeChargeCard(String name) {
    // Not cancelable, so the user cannot dismiss it while the request runs; it is closed in
    // onComplete.
    final QaProgressDialog dialog = new QaProgressDialog(MoneyRechargeActivity.this, "提交中");
    dialog.setCancelable(false);
    dialog.show();
    // The request body starts from the shared basic fields and adds token and userId from stored
    // settings plus the card code.
    JsonObject mJsonObject = BasicBean.newInstance(YunApplation.context);
    mJsonObject.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
    mJsonObject.addProperty("userId", Setting.getInstance(YunApplation.context).getUserId());
    mJsonObject.addProperty("code", name);
    // NO_CACHE forces a network call, so a redeemed code is never answered from a cached response.
    mNetManager.getApiData("recharge/chargeCard", mJsonObject, CacheMode.NO_CACHE)
        .subscribe(new BaseSubscriber<Response<String>>() {
          @Override
          protected void onHandleSuccess(Response<String> value) {
            YunduoApiResult result = JsonUtil.json2Bean(value.body(), new TypeToken<YunduoApiResult>() {
            });
            // A flag of 0 means success; a missing result or any other flag shows the server
            // message, or a default failure text when nothing was parsed.
            if (result == null || result.getFlag() != 0) {
              noticeError(result != null ? result.getMsg() : "兑换失败");
            } else {
              // The cast requires data to be a Double; any other type throws ClassCastException.
              Double data = (Double) result.getData();
              finishExchange(data);
            }

          }

          @Override
          public void onComplete() {
            // Both the progress dialog and the card dialog close here on completion, whichever
            // branch onHandleSuccess took.
            super.onComplete();
            dialog.dismiss();
            mDialog.dismiss();
          }
        });
  }

  private void finishExchange(Double data) {
    // Two fixed decimals: 50.0 becomes "50.00" and 3.456 becomes "3.46".
    DecimalFormat format = new DecimalFormat("0.00");
    String text = getString(R.string.tips_exchange, format.format(data));
    final ConfirmDialog confirmDialog = new ConfirmDialog(this);
    confirmDialog.setText("兑换成功", text);
    confirmDialog.setRightBtnText(getString(R.string.i_know));
    // Back cannot close the dialog, so the button is the only way out and the event post and
    // finish always run.
    confirmDialog.setCanBackCancel(false);
    confirmDialog.setOnlyOnclick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        confirmDialog.dismiss();
        // Posted before finish so that subscribers can refresh their state in response to the
        // redemption.
        EventBus.getDefault()
            .post(new CourseStateChangeEvent());
        finish();
      }
    });
    confirmDialog.show();
  }
}
