/*
 * Shows up to four contact entries carried in the launching Intent, one row each, and reacts to
 * taps on them. onCreate binds the views, reads the serialized ContactUsBean, fills the rows
 * through initView and prepares a dial dialog. Each click handler later reads its row's current
 * text back, so the row text decides what gets dialed or copied. A phone tap asks for confirmation
 * in the dialog before dialing; the other three rows copy their text to the clipboard and show a
 * toast.
 */
package com.rendanor.app.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aozhuo.edu.R;
import com.blankj.utilcode.util.PhoneUtils;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.net.response.bean.ContactUsBean;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;
import com.dravadex.yunduoketang.view.dialog.PhoneDialDialog;
import com.dravadex.yunduoketang.view.widget.CustomToolbarNew;
import com.dravadex.yunduoketang.view.widget.UserInfoViewNew;

public class ContactUsActivity extends BaseActivity {
	
	@BindView(R.id.toolbar)
	CustomToolbarNew mToolbar;
	
	@BindView(R.id.uiv_phone)
	UserInfoViewNew mPhone;
	
	@BindView(R.id.uiv_wx)
	UserInfoViewNew mWx;
	
	@BindView(R.id.uiv_qq)
	UserInfoViewNew mQQ;
	
	@BindView(R.id.uiv_sina)
	UserInfoViewNew mSina;
	
	// 联系我们 对象
	private ContactUsBean mContactUsBean;
	
	private ConfirmDialog mDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_us);
		
		// Must run before any bound field is touched, because mToolbar and the rows stay null
		// until binding fills them.
		ButterKnife.bind(this);
		
		mToolbar.setTitle("联系我们");
		
		// Without this extra the bean stays null, and initView returns early, leaving every row as
		// the layout defines it.
		if (getIntent().hasExtra("contact_us")) {
			mContactUsBean = (ContactUsBean) getIntent().getSerializableExtra("contact_us");
		}
		
		initView();
		// The dialog is created after initView but before any tap can arrive, so call() finds it
		// set.
		mDialog = new PhoneDialDialog(this);
		mDialog.setRightBtnText("呼叫");
	}
	
	private void initView() {
		if (CheckUtil.isEmpty(mContactUsBean)) {
			return;
		}
		
		String phone = mContactUsBean.getPhone();
		// An empty value hides its row, but the text is still set, so a hidden row carries the
		// empty value; the same pattern repeats for the other three rows.
		mPhone.setVisibility(CheckUtil.isEmpty(phone) ? View.GONE : View.VISIBLE);
		mPhone.setText(phone);
		String wx = mContactUsBean.getWX();
		mWx.setVisibility(CheckUtil.isEmpty(wx) ? View.GONE : View.VISIBLE);
		mWx.setText(wx);
		String qq = mContactUsBean.getQQ();
		mQQ.setVisibility(CheckUtil.isEmpty(qq) ? View.GONE : View.VISIBLE);
		mQQ.setText(qq);
		String weiBo = mContactUsBean.getWeiBo();
		mSina.setVisibility(CheckUtil.isEmpty(weiBo) ? View.GONE : View.VISIBLE);
		mSina.setText(weiBo);
	}
	
	@OnClick(R.id.uiv_phone)
	void call() {
		String phone = mPhone.getText().toString();
		if (CheckUtil.isNotEmpty(phone)) {
			mDialog.setText("是否呼出电话", phone);
			mDialog.show();
			// The listener is attached after show() and captures this tap's number, so the confirm
			// button dials exactly the number shown in the dialog.
			mDialog.setOnclick(v -> PhoneUtils.dial(phone));
		}
	}
	
	@OnClick(R.id.uiv_qq)
	void qq() {
		String qq = mQQ.getText().toString();
		if (CheckUtil.isNotEmpty(qq)) {
			copy2Bord(qq);
			ToastUtil.showStringToast(YunApplation.context, "已复制QQ号");
		}
	}
	
	@OnClick(R.id.uiv_sina)
	void sina() {
		String sina = mSina.getText().toString();
		if (CheckUtil.isNotEmpty(sina)) {
			copy2Bord(sina);
			ToastUtil.showStringToast(YunApplation.context, "已复制微博号");
		}
	}
	
	@OnClick(R.id.uiv_wx)
	void wx() {
		String wx = mWx.getText().toString();
		if (CheckUtil.isNotEmpty(wx)) {
			copy2Bord(wx);
			ToastUtil.showStringToast(YunApplation.context, "已复制公众号");
		}
	}
	
	/**
	 * Replaces the system clipboard's primary clip; "Label" is only the clip's description and is
	 * not what gets pasted.
	 */
	private void copy2Bord(String str) {
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setPrimaryClip(ClipData.newPlainText("Label", str));
	}
}
