/*
 * Shows a swipeable guide of images taken from BuildConfig.ICONS_GUIDE and reveals the login and
 * register buttons only on the page at position 2. onCreate binds the views, hides the buttons and
 * recolours them from the first stored TemplateStyle. It then fills mDatas with ImageViews and
 * passes that same list to GuideAdapter. onResume sends an already logged-in user to MainActivity,
 * finishing any live MainActivity first. Leaving the app needs two back presses within 2.5
 * seconds.
 */
package com.rendanor.app.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aozhuo.edu.R;
import com.rendanor.app.view.activity.login.LoginActivity;
import com.rendanor.app.view.activity.login.RegisterAccountActivity;
import com.dravadex.yunduoketang.BuildConfig;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.config.GlideApp;
import com.dravadex.yunduoketang.database.bean.TemplateStyle;
import com.dravadex.yunduoketang.util.CheckUtil;

import java.util.ArrayList;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {
	/**
	 * Page views for the pager. getImageDatas appends to this list and returns it, so initData
	 * assigns back the same instance that the adapter later reads.
	 */
	private ArrayList<View> mDatas= new ArrayList<>();
	@BindView(R.id.guide_pager)
	ViewPager mPager;
	@BindView(R.id.btn_toRegister)
	Button btnToRegister;
	@BindView(R.id.btn_toLogin)
	Button btnToLogin;

    public static void startActivity(Context context){
		context.startActivity(new Intent(context, GuideActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBaseThemeMode();
		setContentView(R.layout.activity_guide);
		ButterKnife.bind(this);
		// The buttons start hidden because the pager opens on position 0, and onPageSelected shows
		// them only at position 2.
		showLoginBtn(false);
		initBaseThemeModeNew();//变换主题颜色
		initData();
		GuideAdapter adapter = new GuideAdapter(mDatas);
		mPager.setAdapter(adapter);
		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageSelected(int position) {
				// Position 2 is the third page. With fewer than three icons the buttons never
				// appear, and with more icons they hide again on later pages.
				if (position == 2)
					showLoginBtn(true);
				else {
					showLoginBtn(false);
				}
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * 变换主题颜色
	 */
	private void initBaseThemeModeNew() {
		TemplateStyle templateStyle = null;
		// Any failure, including an empty table where get(0) throws, leaves templateStyle null and
		// keeps the layout's default button backgrounds.
		try {
			templateStyle = YunApplation.getMDaoSession().getTemplateStyleDao().loadAll().get(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (templateStyle != null && templateStyle.getThemeColor().contains("themeGreen")) {
			btnToRegister.setBackgroundResource(R.drawable.shape_radius_blue_larger_new);
			btnToLogin.setBackgroundResource(R.drawable.shape_radius_blue_larger_new);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initData() {
		mDatas = getImageDatas();
	}

	private ArrayList<View> getImageDatas() {
		//加载本地
		for (int icon : BuildConfig.ICONS_GUIDE) {
			ImageView imgView = new ImageView(this);
			GlideApp.with(this).load(icon).centerCrop().into(imgView);
			mDatas.add(imgView);
		}
		return mDatas;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This check runs on every resume, so returning here after logging in on the pushed login
		// or register screen forwards straight to MainActivity.
		if(isLogin()){
			MainActivity maiActivity = YunApplation.getMaiActivity();
			// An existing MainActivity is finished before a new one starts, so only one instance
			// stays on the stack.
			if (CheckUtil.isNotEmpty(maiActivity)) {//如果activity存活则销毁
				maiActivity.finish();
			}
			startActivity(new Intent(this, MainActivity.class));
			finish();
		}
	}

	@OnClick(R.id.btn_toLogin)
	void toLogin(){
		startActivity(new Intent(this, LoginActivity.class));
	}
	@OnClick(R.id.btn_toRegister)
	void toRegister(){
		startActivity(new Intent(this, RegisterAccountActivity.class));
	}
	private class GuideAdapter extends PagerAdapter{
		private ArrayList<View> images;
		public GuideAdapter(ArrayList<View> images){
			this.images = images;
		}
		@Override
		public int getCount() {
			return images.size();
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its view itself, which is what instantiateItem returns.
			return view == object;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is detached but stays in the list, so instantiateItem can re-add the same
			// ImageView when the page returns.
			container.removeView(images.get(position));
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(images.get(position));
			return images.get(position);
		}
	}

	/**
	 * Time of the last back press that showed the exit hint. Its starting value of 0 makes the
	 * first press always show the hint.
	 */
	private long backtime=0;
	@Override
	public void onBackPressed() {
		// Example: a press at t=10000 ms sets backtime. A second press at t=11000 ms gives 1000,
		// which is not more than 2500, so the app exits. A press at t=13000 ms gives 3000, so the
		// hint is shown again and the timer restarts.
		if (System.currentTimeMillis() - backtime > 2500) {
			noticeError("再按一次退出"+getString(R.string.app_name));
			backtime = System.currentTimeMillis();
		} else {
			super.onBackPressed();
			YunApplation.exitAPP();
		}
	}
	private void showLoginBtn(boolean isVisiable){
		btnToLogin.setVisibility(isVisiable?View.VISIBLE:View.GONE);
		btnToRegister.setVisibility(isVisiable?View.VISIBLE:View.GONE);
	}

}
