/*
 * Wires ContactUsActivity's annotated fields and click methods to the views in its layout, and can
 * undo that wiring. The constructor looks up each view by id, assigns it to the activity's field
 * and installs a listener that calls the matching method. The four clickable views are also kept
 * here so unbind can detach their listeners later. unbind clears both sides and may run only once.
 */
package com.rendanor.app.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.view.widget.CustomToolbarNew;
import com.dravadex.yunduoketang.view.widget.UserInfoViewNew;

public class ContactUsActivity_ViewBinding implements Unbinder {
	private ContactUsActivity target;
	
	private View phoneClickView;
	private View wxClickView;
	private View qqClickView;
	private View sinaClickView;
	public ContactUsActivity_ViewBinding(ContactUsActivity target) {
		// Uses the window's decor view as the search root, so ids anywhere in the activity's
		// layout are found.
		this(target, target.getWindow().getDecorView());
	}
	
	public ContactUsActivity_ViewBinding(final ContactUsActivity target, View source) {
		this.target = target;
		
		View view;
		// Required lookups throw when the id is missing, and the quoted text names the field in
		// that error; the toolbar is required even though it takes no click.
		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbarNew.class);
		view = Utils.findRequiredView(source, R.id.uiv_phone, "field 'mPhone' and method 'call'");
		target.mPhone = Utils.castView(view, R.id.uiv_phone, "field 'mPhone'", UserInfoViewNew.class);
		// Kept so unbind can remove this listener; the same applies to the other three click
		// views.
		phoneClickView = view;
		// DebouncingOnClickListener drops a click that arrives while a previous one is still
		// pending, so a rapid double tap runs call() once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.call();
			}
		});

		view = Utils.findRequiredView(source, R.id.uiv_wx, "field 'mWx' and method 'wx'");
		target.mWx = Utils.castView(view, R.id.uiv_wx, "field 'mWx'", UserInfoViewNew.class);
		wxClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.wx();
			}
		});

		view = Utils.findRequiredView(source, R.id.uiv_qq, "field 'mQQ' and method 'qq'");
		target.mQQ = Utils.castView(view, R.id.uiv_qq, "field 'mQQ'", UserInfoViewNew.class);
		qqClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.qq();
			}
		});

		view = Utils.findRequiredView(source, R.id.uiv_sina, "field 'mSina' and method 'sina'");
		target.mSina = Utils.castView(view, R.id.uiv_sina, "field 'mSina'", UserInfoViewNew.class);
		sinaClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.sina();
			}
		});
	}
	
	@Override
	public void unbind() {
		ContactUsActivity target = this.target;
		// A second unbind fails here instead of touching views already released.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.mToolbar = null;
		target.mPhone = null;
		target.mWx = null;
		target.mQQ = null;
		target.mSina = null;
		
		// Detaching the listeners drops their references to the activity, so the views no longer
		// keep it reachable.
		phoneClickView.setOnClickListener(null);
		phoneClickView = null;
		wxClickView.setOnClickListener(null);
		wxClickView = null;
		qqClickView.setOnClickListener(null);
		qqClickView = null;
		sinaClickView.setOnClickListener(null);
		sinaClickView = null;
	}
}
