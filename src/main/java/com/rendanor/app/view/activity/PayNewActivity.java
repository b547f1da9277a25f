/*
 * Runs one purchase from order to result. onCreate reads the extras into fields, then createOrder
 * or loadOrder goes through requestOrder into fillOrder. fillOrder resets every discount and the
 * pay types, then calls updatePrice. Picks made in PayFavourableView come back through
 * FavourableListener; each stores its amount and calls updatePrice, which trims the amounts to
 * what is left. pay uses actualPayment to choose payZero or the remote pay call, and a result
 * reached from pay, payZero, checkPaid or the countdown goes through toResult. The EventBus
 * registration made in onCreate is released in onDestroy.
 */
package com.rendanor.app.view.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.aozhuo.edu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.activity.myMoney.MoneyRechargeActivity;
import com.dravadex.yunduoketang.Common;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.config.GlideApp;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.event.CourseStateChangeEvent;
import com.dravadex.yunduoketang.view.widget.MyChronometer;
import com.dravadex.yunduoketang.view.widget.PayFavourableView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The pay screen. Started for a product (extra "comId", with PAY_KEY_PACKAGEID for a course
 * package or PAY_KEY_MEMBERID and PAY_KEY_MEMBERTYPE for a membership), for a balance top-up
 * ("key_cost", yuan) or for an order that is still unpaid ("orderId"). It has the server create
 * the order (payOrder/createAppOrder) or load it (payOrder/orderInfo), shows it with the time left
 * to pay it, lets the user take off coupons, balance and points and pick how to pay, asks for the
 * purchase protocol to be signed when the product has one, and then pays: an order that comes to
 * nothing goes through payOrder/makeOrderZero, any other through payOrder/appPayNew. The result
 * screen then shows what the server answered.
 */
public class PayNewActivity extends BaseActivity {

    /** Request code for the protocol screen, and its result code once the protocol is signed. */
    public static final int REQUEST_CODE_PROTOCOL = 1000;
    public static final int CODE_RECEVIE_PROTOCOL = 1001;

    public static final String KEY_COMID = "comId";
    public static final String KEY_ORDERID = "orderId";
    public static final String KEY_COST = "key_cost";

    /** Pay status text of a paid order, as in the order list. */
    private static final String PAY_STATUS_SUCCESS = "支付成功";

    /**
     * Kinds of discount Row; openFavourable switches on them to pick which picker to open.
     */
    private static final int ROW_COUPON = 1;
    private static final int ROW_BALANCE = 2;
    private static final int ROW_INTEGRAL = 3;

    @Inject
    NetManager mNetManager;

    TextView title;
    Button mBack;
    WebView payWeb;
    RecyclerView rv_favourable;
    RecyclerView rv_pay_type;
    PayFavourableView payfavourableview;
    TextView order_text_pay_protocal;
    View li_protocol;
    ImageView mSelector;
    View li_top;
    MyChronometer mExamTimer;
    ImageView img_icon;
    TextView tv_order_name;
    TextView tv_order_price;
    TextView tv_order_id;
    TextView tv_buy;
    TextView tv_commodity_price;
    TextView tv_annul_payment;
    TextView tv_actual_payment;

    /**
     * comId may be filled later from the order's commodityId. Ids left at 0 count as absent in
     * every request.
     */
    private String comId;
    private int packageId;
    private int memberId;
    private String memberType;
    /**
     * cost is the top-up amount in yuan. When it is positive the request carries rechargeMoney and
     * no discount rows are offered.
     */
    private int cost;
    /**
     * True only when started with an orderId above 0. It chooses loadOrder over createOrder and is
     * passed on to the result screen.
     */
    private boolean fromOrder;

    /**
     * Replaced by the server's id in fillOrder; pay and toProtocol do nothing while it is 0 or
     * less.
     */
    private long orderId;
    /**
     * price is the list price shown; payPrice is what the order asks before discounts, never below
     * 0.
     */
    private double price;
    private double payPrice;
    private long protocolId;
    private String protocolName = "";
    private int productId;
    private String productType;
    /**
     * Both start true, so an order without a protocol is never blocked; fillOrder sets them again
     * for each order.
     */
    private boolean protocolSigned = true;
    private boolean protocolAgreed = true;

    /**
     * The coupons offered with the order; coupon is the picked one, or null when none is picked.
     */
    private final List<JsonObject> coupons = new ArrayList<>();
    private JsonObject coupon;
    /**
     * balance is what the user holds and balanceUsed the part applied. integralUsed and
     * integralMoney are the points applied and what they are worth in yuan.
     */
    private double balance;
    private double balanceUsed;
    private int integral;
    private int integralRate;
    private int integralUsed;
    private double integralMoney;

    private RowAdapter mFavourableAdapter;
    private PayTypeAdapter mPayTypeAdapter;

    @Override
    protected void createComponent() {
        super.createComponent();
        ((YunApplation) getApplication()).getAppComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_new);
        // Binding must run before the view fields below are touched.
        ButterKnife.bind(this);
        Drawable arrow = DrawableUtils.tintDrawable(CommonUtil.getDrawable(R.mipmap.fanhui), ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
        mBack.setCompoundDrawables(arrow, null, null, null);
        title.setText(R.string.pay_order_title);

        // Extras may arrive as numbers or as strings. longExtra accepts both and turns a missing
        // or unparsable value into 0.
        Bundle extras = getIntent().getExtras();
        Object com = extras == null ? null : extras.get(KEY_COMID);
        // String.valueOf lets comId be passed either as a number or as text.
        comId = com == null ? null : String.valueOf(com);
        orderId = longExtra(extras, KEY_ORDERID);
        packageId = (int) longExtra(extras, Common.PAY_KEY_PACKAGEID);
        memberId = (int) longExtra(extras, Common.PAY_KEY_MEMBERID);
        memberType = extras == null ? null : extras.getString(Common.PAY_KEY_MEMBERTYPE);
        cost = (int) longExtra(extras, KEY_COST);
        fromOrder = orderId > 0;

        mFavourableAdapter = new RowAdapter();
        rv_favourable.setLayoutManager(new LinearLayoutManager(this));
        rv_favourable.setAdapter(mFavourableAdapter);
        // getItem gives null for a position outside the data, and openFavourable ignores null.
        mFavourableAdapter.setOnItemClickListener((adapter, view, position) -> openFavourable(mFavourableAdapter.getItem(position)));
        mPayTypeAdapter = new PayTypeAdapter();
        rv_pay_type.setLayoutManager(new LinearLayoutManager(this));
        rv_pay_type.setAdapter(mPayTypeAdapter);
        // select redraws every row so the tick moves to the tapped one.
        mPayTypeAdapter.setOnItemClickListener((adapter, view, position) -> mPayTypeAdapter.select(position));
        payfavourableview.setOnFavourableListener(new FavourableListener());
        payWeb.setWebViewClient(new WebViewClient());
        mExamTimer.setPrefix("剩余支付时间 ");
        // Running out of time counts as an expired order and opens the result screen.
        mExamTimer.setOnTimeCompleteListener(() -> toResult(PayResultNewActivity.PAY_RESULT_OUTTIME));

        // Registered here so a top-up or a signed protocol reloads the figures while this screen
        // is open.
        EventBus.getDefault().register(this);
        if (fromOrder) {
            loadOrder();
        } else {
            createOrder();
        }
    }

    /**
     * Shared fields of every call: the token and user id from the stored settings.
     */
    private JsonObject baseParams() {
        JsonObject json = BasicBean.newInstance(this);
        json.addProperty("token", Setting.getInstance(this).getToken());
        json.addProperty("userId", Setting.getInstance(this).getUserId());
        return json;
    }

    /**
     * Only the ids that were passed (above 0) are sent, so one request serves plain products,
     * packages, memberships and top-ups.
     */
    private void createOrder() {
        JsonObject json = baseParams();
        json.addProperty("schoolId", Setting.getInstance(this).getSchoolId());
        addComId(json);
        if (packageId > 0) {
            json.addProperty(Common.PAY_KEY_PACKAGEID, packageId);
        }
        if (memberId > 0) {
            json.addProperty(Common.PAY_KEY_MEMBERID, memberId);
            json.addProperty(Common.PAY_KEY_MEMBERTYPE, memberType);
        }
        if (cost > 0) {
            json.addProperty("rechargeMoney", cost);
        }
        requestOrder("payOrder/createAppOrder", json);
    }

    private void loadOrder() {
        JsonObject json = baseParams();
        json.addProperty("orderId", orderId);
        requestOrder("payOrder/orderInfo", json);
    }

    private void requestOrder(String path, JsonObject json) {
        // NO_CACHE keeps the figures fresh. A good reply goes to fillOrder; anything else closes
        // the screen.
        mNetManager.getApiData(path, json, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<JsonObject> result = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult<JsonObject>>() {
                        });
                        if (result != null && result.getFlag() == 0 && result.getData() != null) {
                            fillOrder(result.getData());
                        } else {
                            // Without an order there is nothing to pay.
                            noticeError(result == null ? YunduoProgressSubscriber.NET_ERROR : result.getMsg());
                            finish();
                        }
                    }
                });
    }

    private void fillOrder(JsonObject order) {
        // A missing id gives 0, which leaves pay and the protocol screen inert.
        orderId = (long) number(order, "id");
        if (CheckUtil.isEmpty(comId) && order.has("commodityId")) {
            comId = string(order, "commodityId");
        }
        String orderNum = string(order, "orderNum");
        // A negative payPrice is floored to 0; a missing price falls back to payPrice.
        payPrice = Math.max(0, number(order, "payPrice"));
        price = order.has("price") ? number(order, "price") : payPrice;
        tv_order_name.setText(string(order, "commodityName"));
        tv_order_price.setText("￥" + CommonUtil.covertYuanToString(price));
        tv_order_id.setText("订单号：" + orderNum);
        String image = string(order, "commodityImg");
        // string returns "" for a missing field, so no image load starts.
        if (!image.isEmpty()) {
            GlideApp.with(this).load(CommonUtil.getImageUrl(image)).into(img_icon);
        }

        protocolId = (long) number(order, "protocolId");
        protocolName = string(order, "protocolName");
        productId = (int) number(order, "productId");
        productType = string(order, "productType");
        if (protocolId > 0) {
            // The value 1 means already signed. An unsigned protocol starts unticked, and ticking
            // it opens the protocol screen through agreeProtocol.
            protocolSigned = (int) number(order, "protocolSigned") == 1;
            protocolAgreed = protocolSigned;
            li_protocol.setVisibility(View.VISIBLE);
            order_text_pay_protocal.setText("我已阅读并同意《" + (protocolName.isEmpty() ? "购买协议" : protocolName) + "》");
        } else {
            protocolSigned = true;
            protocolAgreed = true;
            li_protocol.setVisibility(View.GONE);
        }
        showAgreement();

        long seconds = (long) number(order, "expireSeconds");
        // A value of 0 or a missing value hides the banner and stops any countdown left over from
        // a previous load.
        if (seconds > 0) {
            li_top.setVisibility(View.VISIBLE);
            mExamTimer.setTime(seconds);
            mExamTimer.start();
        } else {
            mExamTimer.stop();
            li_top.setVisibility(View.GONE);
        }

        // Cleared first, so a reload after an exchange does not list coupons twice.
        coupons.clear();
        JsonElement list = order.get("coupons");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (e.isJsonObject()) {
                    coupons.add(e.getAsJsonObject());
                }
            }
        }
        // A reload drops every earlier pick, because the new figures may not allow them.
        coupon = null;
        balance = Math.max(0, number(order, "balance"));
        balanceUsed = 0;
        integral = Math.max(0, (int) number(order, "integral"));
        integralRate = (int) number(order, "integralRate");
        integralUsed = 0;
        integralMoney = 0;

        List<JsonObject> payTypes = new ArrayList<>();
        JsonElement types = order.get("payTypes");
        if (types != null && types.isJsonArray()) {
            for (JsonElement e : types.getAsJsonArray()) {
                if (e.isJsonObject()) {
                    payTypes.add(e.getAsJsonObject());
                }
            }
        }
        mPayTypeAdapter.setNewData(payTypes);
        // The first pay type is ticked by default. -1 ticks none, so getSelected returns null.
        mPayTypeAdapter.select(payTypes.isEmpty() ? -1 : 0);
        rv_pay_type.setVisibility(payTypes.isEmpty() ? View.GONE : View.VISIBLE);
        updatePrice();
    }

    /** Keeps every discount within what is left to pay, then shows the rows and the totals. */
    private void updatePrice() {
        // Worked example: payPrice 100 with a coupon of 30 leaves 70; points worth 10 leave 60. A
        // balance pick of 80 is trimmed to 60, so the actual payment is 0. A coupon above payPrice
        // counts only up to payPrice.
        double couponMoney = coupon == null ? 0 : Math.min(number(coupon, "money"), payPrice);
        double left = payPrice - couponMoney;
        // Points worth more than what the coupon leaves are dropped, not trimmed. For example, 10
        // in points after a coupon that leaves 5 resets the points to 0.
        if (integralMoney > left) {
            integralUsed = 0;
            integralMoney = 0;
        }
        left -= integralMoney;
        balanceUsed = Math.min(balanceUsed, Math.min(balance, left));
        left -= balanceUsed;
        // The amount is floored at 0 before it is formatted to two places.
        double actual = CommonUtil.formatDouble2(Math.max(0, left));
        tv_commodity_price.setText("商品金额：￥" + CommonUtil.covertYuanToString(price));
        // The discount shown is price minus the actual payment, so a list price above payPrice
        // also shows as discount: price 120 and actual 60 give -￥60.
        tv_annul_payment.setText("优惠：-￥" + CommonUtil.covertYuanToString(Math.max(0, price - actual)));
        tv_actual_payment.setText("￥" + CommonUtil.covertYuanToString(actual));

        List<Row> rows = new ArrayList<>();
        // A top-up cannot be paid with discounts or with the balance it tops up.
        if (cost <= 0) {
            // With no coupon picked, the row counts coupons whose available field is 1.
            rows.add(new Row(ROW_COUPON, "优惠券", coupon == null
                    ? (countUsableCoupons() > 0 ? countUsableCoupons() + "张可用" : "无可用")
                    : "-￥" + CommonUtil.covertYuanToString(couponMoney)));
            // The balance row needs a positive balance; the points row needs both a positive rate
            // and positive points.
            if (balance > 0) {
                rows.add(new Row(ROW_BALANCE, "余额", balanceUsed > 0 ? "-￥" + CommonUtil.covertYuanToString(balanceUsed)
                        : "可用￥" + CommonUtil.covertYuanToString(balance)));
            }
            if (integralRate > 0 && integral > 0) {
                rows.add(new Row(ROW_INTEGRAL, CommonUtil.getIntegralName(), integralUsed > 0
                        ? "-￥" + CommonUtil.covertYuanToString(integralMoney) : "共" + integral));
            }
        }
        mFavourableAdapter.setNewData(rows);
        rv_favourable.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private double actualPayment() {
        // The same sum as updatePrice without its trimming. It relies on updatePrice having
        // already bounded integralMoney and balanceUsed.
        double couponMoney = coupon == null ? 0 : Math.min(number(coupon, "money"), payPrice);
        return CommonUtil.formatDouble2(Math.max(0, payPrice - couponMoney - integralMoney - balanceUsed));
    }

    private int countUsableCoupons() {
        int n = 0;
        for (JsonObject c : coupons) {
            if ((int) number(c, "available") == 1) {
                n++;
            }
        }
        return n;
    }

    private void openFavourable(@Nullable Row row) {
        if (row == null) {
            return;
        }
        // Each picker gets the amount left after the other discounts. With payPrice 100, a coupon
        // of 30 and points worth 10, the balance picker is capped at 60.
        double couponMoney = coupon == null ? 0 : Math.min(number(coupon, "money"), payPrice);
        switch (row.kind) {
            case ROW_COUPON:
                payfavourableview.showCoupons(coupons, coupon);
                break;
            case ROW_BALANCE:
                payfavourableview.showBalance(balance, Math.max(0, payPrice - couponMoney - integralMoney), balanceUsed);
                break;
            case ROW_INTEGRAL:
                payfavourableview.showIntegrals(integral, integralRate, Math.max(0, payPrice - couponMoney - balanceUsed), integralUsed);
                break;
        }
    }

    private void showAgreement() {
        mSelector.setImageResource(protocolAgreed ? R.mipmap.yd_icon_address_select : R.mipmap.yd_icon_address_unselect);
    }

    void back() {
        if (payWeb.getVisibility() == View.VISIBLE) {
            // Leaving the payment page: the order tells whether it was paid.
            payWeb.setVisibility(View.GONE);
            checkPaid();
            return;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // An open picker is closed first, before the back button leaves the page or the screen.
        if (payfavourableview.isShowing()) {
            payfavourableview.dismiss();
        } else {
            back();
        }
    }

    /** Opens the product's purchase protocol for signing. */
    void toProtocol() {
        // Nothing opens when the order has no protocol.
        if (protocolId <= 0) {
            return;
        }
        Intent intent = new Intent(this, ProtocolActivity.class);
        intent.putExtra(ProtocolActivity.KEY_PROTOCOLID, protocolId);
        intent.putExtra(ProtocolActivity.KEY_PRODUCTTYPE, productType);
        intent.putExtra(ProtocolActivity.KEY_PRODUCTID, productId);
        intent.putExtra(ProtocolActivity.KEY_ORDERID, orderId);
        startActivityForResult(intent, REQUEST_CODE_PROTOCOL);
    }

    /** Ticks or unticks the agreement; an unsigned protocol has to be read and signed first. */
    void agreeProtocol() {
        if (!protocolSigned) {
            toProtocol();
            return;
        }
        // Toggles only once the protocol is signed.
        protocolAgreed = !protocolAgreed;
        showAgreement();
    }

    void viewClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_buy) {
            pay();
        } else if (id == R.id.img_top_delete) {
            li_top.setVisibility(View.GONE);
        } else if (id == R.id.li_top) {
            // Shows the remaining time from the running countdown.
            noticeError("请在" + MyChronometer.format(mExamTimer.getRemainingSeconds()) + "内完成支付，超时订单将失效");
        }
    }

    private void pay() {
        if (orderId <= 0) {
            return;
        }
        // The checks run in order: order, agreement, zero amount, then pay type.
        if (!protocolAgreed) {
            noticeError("请先阅读并同意《" + (protocolName.isEmpty() ? "购买协议" : protocolName) + "》");
            return;
        }
        // This check comes before the pay type, so an order that comes to nothing needs no payment
        // method.
        if (actualPayment() <= 0) {
            payZero();
            return;
        }
        JsonObject payType = mPayTypeAdapter.getSelected();
        // A pay type is required only when the server offered some.
        if (mPayTypeAdapter.getItemCount() > 0 && payType == null) {
            noticeError("请选择支付方式");
            return;
        }
        JsonObject json = baseParams();
        json.addProperty("orderId", orderId);
        if (payType != null) {
            json.addProperty("payType", string(payType, "code"));
        }
        // The amount sent is the discounted one; the picks themselves go along through
        // addDiscounts.
        json.addProperty("payPrice", actualPayment());
        addDiscounts(json);
        mNetManager.postApiDataWithAllUrl(UrlList.getPayorderApppaynew(String.valueOf(orderId)), json, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<JsonObject> result = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult<JsonObject>>() {
                        });
                        if (result == null || result.getFlag() != 0) {
                            noticeError(result == null ? YunduoProgressSubscriber.NET_ERROR : result.getMsg());
                            // A failed pay call still ends on the result screen as a failure.
                            toResult(PayResultNewActivity.PAY_RESULT_FAIL);
                            return;
                        }
                        JsonObject data = result.getData();
                        String payUrl = data == null ? "" : string(data, "payUrl");
                        // A payUrl opens the payment page in place; back then hides it and checks
                        // the order.
                        if (!payUrl.isEmpty()) {
                            // The payment provider's page; leaving it checks the order.
                            payWeb.setVisibility(View.VISIBLE);
                            payWeb.loadUrl(payUrl);
                        } else {
                            // Without a page, the reply's payStatus text alone decides success.
                            boolean paid = data != null && PAY_STATUS_SUCCESS.equals(string(data, "payStatus"));
                            toResult(paid ? PayResultNewActivity.PAY_RESULT_SUCESS : PayResultNewActivity.PAY_RESULT_FAIL);
                        }
                    }
                });
    }

    /** An order the discounts (or a free product) bring to nothing is settled without payment. */
    private void payZero() {
        // Sends the same ids as createOrder plus the order id and the picks.
        JsonObject json = baseParams();
        addComId(json);
        json.addProperty("orderId", orderId);
        if (packageId > 0) {
            json.addProperty(Common.PAY_KEY_PACKAGEID, packageId);
        }
        if (memberId > 0) {
            json.addProperty(Common.PAY_KEY_MEMBERID, memberId);
            json.addProperty(Common.PAY_KEY_MEMBERTYPE, memberType);
        }
        addDiscounts(json);
        mNetManager.getApiData("payOrder/makeOrderZero", json, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult result = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult>() {
                        });
                        // A failure here only shows the message and stays on this screen, unlike
                        // pay.
                        if (result != null && result.getFlag() == 0) {
                            toResult(PayResultNewActivity.PAY_RESULT_SUCESS);
                        } else {
                            noticeError(result == null ? YunduoProgressSubscriber.NET_ERROR : result.getMsg());
                        }
                    }
                });
    }

    /** After the payment page: the order's pay status decides the result shown. */
    private void checkPaid() {
        // A missing or failed reply counts as not paid.
        JsonObject json = baseParams();
        json.addProperty("orderId", orderId);
        mNetManager.getApiData("payOrder/orderInfo", json, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<JsonObject> result = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult<JsonObject>>() {
                        });
                        boolean paid = result != null && result.getFlag() == 0 && result.getData() != null
                                && PAY_STATUS_SUCCESS.equals(string(result.getData(), "payStatus"));
                        toResult(paid ? PayResultNewActivity.PAY_RESULT_SUCESS : PayResultNewActivity.PAY_RESULT_FAIL);
                    }
                });
    }

    private void addComId(JsonObject json) {
        // An empty comId is left out. A numeric one is sent as a number (" 42 " gives 42), and any
        // other text is sent as it is.
        if (CheckUtil.isEmpty(comId)) {
            return;
        }
        try {
            json.addProperty("comId", Long.parseLong(comId.trim()));
        } catch (NumberFormatException e) {
            json.addProperty("comId", comId);
        }
    }

    private void addDiscounts(JsonObject json) {
        // Only picks that are set are sent; a zero amount is omitted.
        if (coupon != null) {
            json.addProperty("couponId", (long) number(coupon, "id"));
        }
        if (balanceUsed > 0) {
            json.addProperty("balance", balanceUsed);
        }
        if (integralUsed > 0) {
            json.addProperty("integral", integralUsed);
        }
    }

    private void toResult(int payResult) {
        // When the countdown and a reply both finish, this guard keeps it to one result screen.
        if (isFinishing()) {
            return;
        }
        // Stopping the timer keeps it from firing a second result.
        mExamTimer.stop();
        Intent intent = new Intent(this, PayResultNewActivity.class);
        intent.putExtra(PayResultNewActivity.KEY_RESULT, payResult);
        intent.putExtra(PayResultNewActivity.KEY_ISFROMORDER, fromOrder);
        startActivity(intent);
        finish();
    }

    private void exchangeCoupon(String code) {
        JsonObject json = baseParams();
        json.addProperty("code", code);
        mNetManager.getApiData("usersCoupons/exchangeCoupon", json, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult result = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult>() {
                        });
                        if (result != null && result.getFlag() == 0) {
                            noticeError("兑换成功");
                            payfavourableview.finishExchange();
                            payfavourableview.dismiss();
                            // The new coupon comes with the order.
                            loadOrder();
                        } else {
                            noticeError(result == null ? YunduoProgressSubscriber.NET_ERROR : result.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the signed result code counts; any other return leaves the agreement as it was.
        if (requestCode == REQUEST_CODE_PROTOCOL && resultCode == CODE_RECEVIE_PROTOCOL) {
            protocolSigned = true;
            protocolAgreed = true;
            showAgreement();
        }
    }

    /** A top-up or a signed protocol changes the order's figures; they are loaded again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseStateChange(CourseStateChangeEvent event) {
        // Ignored until an order exists or once the screen is closing.
        if (orderId > 0 && !isFinishing()) {
            loadOrder();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registration in onCreate, and the stopped timer cannot call
        // toResult after destruction.
        EventBus.getDefault().unregister(this);
        mExamTimer.stop();
        super.onDestroy();
    }

    private static long longExtra(@Nullable Bundle extras, String key) {
        // Examples: "15" gives 15, an Integer 15 gives 15, "abc" gives 0, and a missing key gives
        // 0.
        Object value = extras == null ? null : extras.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // Missing or JSON-null fields read as "", like the text helper of the article screen.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double number(JsonObject o, String key) {
        JsonElement e = o.get(key);
        try {
            // A non-numeric value throws inside getAsDouble and reads as 0, so "12.5" gives 12.5
            // and "x" gives 0.
            return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    /**
     * Each callback stores the pick and reruns updatePrice, which trims it to what is still left
     * to pay.
     */
    private class FavourableListener implements PayFavourableView.OnFavourableListener {
        @Override
        public void onCouponChosen(@Nullable JsonObject chosen) {
            coupon = chosen;
            updatePrice();
        }

        @Override
        public void onExchangeCoupon(String code) {
            exchangeCoupon(code);
        }

        @Override
        public void onBalanceChosen(double amount) {
            balanceUsed = amount;
            updatePrice();
        }

        @Override
        public void onRecharge() {
            // The top-up screen is opened on its own; any new balance arrives through
            // onCourseStateChange.
            startActivity(new Intent(PayNewActivity.this, MoneyRechargeActivity.class));
        }

        @Override
        public void onIntegralsChosen(int integrals, double money) {
            integralUsed = integrals;
            integralMoney = money;
            updatePrice();
        }
    }

    /** A discount line: what it is and what it takes off (or what is available). */
    private static class Row {
        final int kind;
        final String name;
        final String value;

        Row(int kind, String name, String value) {
            this.kind = kind;
            this.name = name;
            this.value = value;
        }
    }

    private static class RowAdapter extends BaseQuickAdapter<Row, BaseViewHolder> {
        RowAdapter() {
            super(R.layout.item_pay_option);
        }

        @Override
        protected void convert(BaseViewHolder helper, Row item) {
            // The description line stays hidden; the value is followed by an arrow.
            helper.setText(R.id.tv_option_name, item.name);
            helper.setGone(R.id.tv_option_desc, false);
            helper.setText(R.id.tv_option_check, item.value + " >");
        }
    }

    /** The ways to pay the server offers ({"code", "name"}), one of them ticked. */
    private static class PayTypeAdapter extends BaseQuickAdapter<JsonObject, BaseViewHolder> {
        /**
         * -1 means nothing is ticked.
         */
        private int selected = -1;

        PayTypeAdapter() {
            super(R.layout.item_pay_option);
        }

        void select(int position) {
            selected = position;
            notifyDataSetChanged();
        }

        @Nullable
        JsonObject getSelected() {
            // The bounds check covers a selection left over from a longer list after setNewData.
            return selected >= 0 && selected < getData().size() ? getData().get(selected) : null;
        }

        @Override
        protected void convert(BaseViewHolder helper, JsonObject item) {
            helper.setText(R.id.tv_option_name, string(item, "name"));
            helper.setGone(R.id.tv_option_desc, false);
            // Only the selected position shows the tick; the others show nothing.
            helper.setText(R.id.tv_option_check, helper.getAdapterPosition() == selected ? "✓" : "");
        }
    }
}
