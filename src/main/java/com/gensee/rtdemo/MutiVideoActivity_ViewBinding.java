/*
 * Wires a MutiVideoActivity's view fields and click handlers using Butterknife helpers, and undoes
 * this in unbind. The constructors look up each required view by id in the source view and store
 * it on the activity. They also keep the two clickable views so that their listeners can be
 * removed later. unbind may run only once; a second call throws IllegalStateException.
 */
package com.gensee.rtdemo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.gensee.demo.R;
import com.gensee.rtdemo.gsview.NoScrollViewPager;
import com.gensee.view.LocalVideoView;

public class MutiVideoActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private MutiVideoActivity target;

    /**
     * Kept only so that unbind can detach their click listeners.
     */
    private View cbTabMenuView;
    private View ivCardView;

    public MutiVideoActivity_ViewBinding(MutiVideoActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public MutiVideoActivity_ViewBinding(final MutiVideoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given type;
        // the string names the field in that error.
        target.charView = Utils.findRequiredViewAsType(source, R.id.zs_chatView, "field 'charView'", LinearLayout.class);
        target.mTabMagicIndicator = Utils.findRequiredViewAsType(source, R.id.tab_magic_indicator, "field 'mTabMagicIndicator'", SlidingTabLayout.class);
        target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", NoScrollViewPager.class);
        view = Utils.findRequiredView(source, R.id.cb_tab_menu, "field 'cb_tab_menu' and method 'viewClick'");
        target.cb_tab_menu = Utils.castView(view, R.id.cb_tab_menu, "field 'cb_tab_menu'", CheckBox.class);
        cbTabMenuView = view;
        // The debounced listener suppresses rapid repeated clicks and forwards each tap to
        // viewClick with the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        target.rl_gs_vgv = Utils.findRequiredViewAsType(source, R.id.rl_gs_vgv, "field 'rl_gs_vgv'", RelativeLayout.class);
        target.rl_top_gs_vgv = Utils.findRequiredViewAsType(source, R.id.rl_top_gs_vgv, "field 'rl_top_gs_vgv'", RelativeLayout.class);
        target.rl_all = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
        target.li_tab_all = Utils.findRequiredView(source, R.id.li_tab_all, "field 'li_tab_all'");
        target.localvideoview = Utils.findRequiredViewAsType(source, R.id.localvideoview, "field 'localvideoview'", LocalVideoView.class);
        view = Utils.findRequiredView(source, R.id.iv_card, "field 'iv_card' and method 'answerCard'");
        target.iv_card = Utils.castView(view, R.id.iv_card, "field 'iv_card'", ImageView.class);
        ivCardView = view;
        // Forwards taps to answerCard, which takes no arguments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.answerCard();
            }
        });
    }

    @Override
    public void unbind() {
        MutiVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.charView = null;
        target.mTabMagicIndicator = null;
        target.mVpContent = null;
        target.cb_tab_menu = null;
        target.rl_gs_vgv = null;
        target.rl_top_gs_vgv = null;
        target.rl_all = null;
        target.li_tab_all = null;
        target.localvideoview = null;
        target.iv_card = null;

        // The listeners are removed so the views no longer hold references to the activity after
        // unbind.
        cbTabMenuView.setOnClickListener(null);
        cbTabMenuView = null;
        ivCardView.setOnClickListener(null);
        ivCardView = null;
    }
}
