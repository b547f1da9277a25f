package com.rendanor.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.aozhuo.edu.R;
import com.rendanor.app.view.activity.module.ProtocolModule;
import com.rendanor.app.view.activity.module.ProtocolModule_PresenterProtocolPresenterFactory;
import com.rendanor.app.view.activity.module.ProtocolModule_PrividePayContractViewFactory;
import com.rendanor.app.view.activity.presenter.ProtocolPresenter;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.response.bean.GetProtocalBean;
import com.dravadex.yunduoketang.util.CheckUtil;

import java.io.Serializable;

/**
 * The purchase protocol the user has to sign before buying a product: its text, and a button that
 * records the signature on the server. The starter names the protocol, the product and the order
 * in the extras, and may pass the protocol already loaded ("bean"); otherwise it is loaded here.
 * After signing, the screen closes with PayNewActivity.CODE_RECEVIE_PROTOCOL as its result.
 */
public class ProtocolActivity extends BaseActivity {

    public static final String KEY_PROTOCOLID = "key_protocolId";
    public static final String KEY_PRODUCTTYPE = "key_producttype";
    public static final String KEY_PRODUCTID = "key_productid";
    public static final String KEY_ORDERID = "orderId";
    public static final String KEY_BEAN = "bean";

    private NetManager mNetManager;
    private ProtocolPresenter presenter;
    private TextView mTitle;
    private WebView mContent;

    private long protocolId;
    private int productId;
    private String productType;
    private long orderId;

    @Override
    protected void createComponent() {
        super.createComponent();
        mNetManager = ((YunApplation) getApplication()).getAppComponent().getNetManager();
        // Builds the presenter through the protocol module's factories, as Dagger would.
        ProtocolModule module = new ProtocolModule(this);
        presenter = ProtocolModule_PresenterProtocolPresenterFactory.create(module,
                ProtocolModule_PrividePayContractViewFactory.create(module), () -> mNetManager).get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        initTitleBar(null);
        mTitle = findViewById(R.id.title);
        mContent = findViewById(R.id.web_protocol);
        findViewById(R.id.bt_protocol_agree).setOnClickListener(v -> presenter.insertProtocol());

        Intent intent = getIntent();
        protocolId = intent.getLongExtra(KEY_PROTOCOLID, 0);
        productId = intent.getIntExtra(KEY_PRODUCTID, 0);
        productType = intent.getStringExtra(KEY_PRODUCTTYPE);
        orderId = intent.getLongExtra(KEY_ORDERID, 0);
        Serializable bean = intent.getSerializableExtra(KEY_BEAN);
        if (bean instanceof GetProtocalBean) {
            fillData((GetProtocalBean) bean);
        } else {
            presenter.getProtocol();
        }
    }

    public long getProtocolId() {
        return protocolId;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public long getOrderId() {
        return orderId;
    }

    /** Shows the protocol: its name as the title and its HTML text. */
    public void fillData(GetProtocalBean bean) {
        if (bean == null) {
            return;
        }
        mTitle.setText(CheckUtil.isEmpty(bean.getName()) ? "购买协议" : bean.getName());
        mContent.loadDataWithBaseURL(null, CheckUtil.isEmpty(bean.getContent()) ? "" : bean.getContent(), "text/html", "utf-8", null);
    }
}
