/*
 * Bottom-anchored dialog fragment that collects a coupon or recharge code and passes it to a
 * listener. onCreateView binds the views with ButterKnife and then the fragment watches the input.
 * The submit button starts disabled and is enabled and colored blue only while the text is
 * non-empty. The exchange type sets the title, hint and button text. It comes from the field set
 * by newInstance or, when the fragment was recreated through the empty constructor, from the
 * arguments bundle.
 */
package com.dravadex.yunduoketang.view.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.util.CommonUtil;

public class CardExchangeDialog extends DialogFragment implements TextWatcher {
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.input)
    EditText input;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.cancel)
    TextView cancel;
    private OnExchangeListener listener;
    ExchangeType type;

    /**
     * The type is kept both in the field set by the constructor and in the arguments bundle.
     */
    public static CardExchangeDialog newInstance(ExchangeType type) {
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        CardExchangeDialog fragment = new CardExchangeDialog(type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public no-argument constructor for fragment recreation; it leaves type null, so initView
     * falls back to the arguments.
     */
    public CardExchangeDialog() {
    }

    private CardExchangeDialog(ExchangeType type) {
        this.type=type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_card_excharge, container);
        Window window = getDialog().getWindow();
        // The window is made white, with no decor padding, full width and content height, and is
        // pinned to the bottom of the screen.
        window.setBackgroundDrawableResource(R.color.white);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        ButterKnife.bind(this, rootView);
        input.addTextChangedListener(this);

        // The keyboard is forced visible only when the input actually takes focus.
        if (input.requestFocus())
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        initView();
        return rootView;
    }

    private void initView() {
        submit.setSelected(false);
        submit.setEnabled(false);
        submit.setEnabled(false);
        submit.setTextColor(CommonUtil.getColor(R.color.unenable_blue));

        // If neither the field nor the arguments give a type, both branches below are skipped and
        // the texts from the inflated layout stay.
        if (type == null && getArguments() != null)
            type = (ExchangeType) getArguments().getSerializable("type");
        if (type==ExchangeType.EXCHANGE_TYPE_COUPON) {
            title.setText("兑换优惠码");
            input.setHint(" 输入优惠码，不区分字母大小写");
            submit.setText("兑换");
        } else if (type==ExchangeType.EXCHANGE_TYPE_MONEY) {
            title.setText("余额充值");
            input.setHint(" 输入充值码，不区分字母大小写");
            submit.setText("提交");
        }

    }

    public void show(FragmentManager manager) {
        this.show(manager, "cardExchangeDialog");
    }

    @OnClick(R.id.submit)
    void submit() {
        String value = input.getText().toString();
        // Empty input is ignored. Otherwise the listener must already be set through
        // setOnExchangeListener, and the dialog stays open so the caller decides when to dismiss
        // it.
        if (!TextUtils.isEmpty(value))
            listener.exchange(value);
    }


    @OnClick(R.id.cancel)
    void cancel() {
        dismiss();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on each edit. For example, typing one character enables submit and turns it blue,
        // and deleting back to empty disables it again with the disabled color.
        boolean selected = !StringUtils.isEmpty(s);
        submit.setSelected(selected);
        submit.setEnabled(selected);
        submit.setTextColor(CommonUtil.getColor(selected ? R.color.blue : R.color.unenable_blue));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setOnExchangeListener(OnExchangeListener listener) {
        this.listener = listener;
    }

    public interface OnExchangeListener {
        void exchange(String code);
    }

    /**
     * Each constant selects its own title, hint and button text in initView.
     */
    public static enum ExchangeType {
        EXCHANGE_TYPE_COUPON("coupon", "优惠券"),
        EXCHANGE_TYPE_MONEY("card", "充值卡");


         ExchangeType(String type, String typeText) {

        }




    }

}
