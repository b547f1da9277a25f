/*
 * Binds a PayFavourableView to the views in its layout, and later releases them. The two-argument
 * constructor looks up each required id under the given root and stores typed references in the
 * target's fields. It also attaches debounced click listeners and text watchers that forward to
 * the target's favourableViewClick, balanceViewClick, integralseViewClick,
 * onFavourableViewTextChange and onBalanceViewTextChange. Every view that gets a listener is also
 * kept in a field of this object, so unbind can detach exactly those listeners. unbind may be
 * called once; it nulls the target's view fields and drops every reference this object holds.
 */
package com.dravadex.yunduoketang.view.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.flyco.tablayout.SlidingTabLayout;
import com.dravadex.yunduoketang.R;

public class PayFavourableView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which uses null here to detect a second call.
   */
  private PayFavourableView target;

  /**
   * Kept only so unbind can remove the click listeners. Views such as fl_all and img_close have no
   * field in the target, so this is the only reference to them.
   */
  private View rlAllView;
  private View btOkView;
  private View sbExchangeView;
  private View sbBalanceView;
  private View flAllView;
  private View imgCloseView;
  private View tvExchangeView;
  private View imgExchangeCloseView;
  private View imgBalanceExchangeCloseView;
  private View imgBalanceCloseView;
  private View tvRechargeCardView;
  private View btBalanceOkView;
  private View imgIntegralsCloseView;
  private View btIntegralsOkView;
  /**
   * The watcher instance must be kept, because removeTextChangedListener needs the same object
   * that was added.
   */
  private TextWatcher loginNumEditTextWatcher;
  private View loginNumEditView;
  private TextWatcher etBalanceTextWatcher;
  private View etBalanceView;

  @UiThread
  public PayFavourableView_ViewBinding(PayFavourableView target) {
    // Uses the target itself as the root, so every id is searched among the PayFavourableView's
    // own children.
    this(target, target);
  }

  @UiThread
  public PayFavourableView_ViewBinding(final PayFavourableView target, View source) {
    this.target = target;

    // view is a scratch reference reused by each block. The block finds a view, casts it into the
    // target field, remembers it for unbind, and then attaches a listener.
    View view;
    // A missing id makes findRequiredView throw, and the description string names the field and
    // method tied to that id.
    view = Utils.findRequiredView(source, R.id.rl_all, "field 'rl_all' and method 'favourableViewClick'");
    target.rl_all = Utils.castView(view, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
    rlAllView = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so a double
    // tap does not run favourableViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favourableViewClick(p0);
      }
    });
    // These containers are stored as plain View and get no listeners, so this object keeps no
    // reference to them for unbind.
    target.rl_favourable = Utils.findRequiredView(source, R.id.rl_favourable, "field 'rl_favourable'");
    target.rl_balance = Utils.findRequiredView(source, R.id.rl_balance, "field 'rl_balance'");
    target.rl_integrals = Utils.findRequiredView(source, R.id.rl_integrals, "field 'rl_integrals'");
    target.slidingtablayout = Utils.findRequiredViewAsType(source, R.id.slidingtablayout, "field 'slidingtablayout'", SlidingTabLayout.class);
    // The field name differs from the id: vp_content is looked up by R.id.scrollviewpager.
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.scrollviewpager, "field 'vp_content'", ViewPager.class);
    target.li_pay_favourable_content = Utils.findRequiredView(source, R.id.li_pay_favourable_content, "field 'li_pay_favourable_content'");
    target.li_favourable_exchange_content = Utils.findRequiredView(source, R.id.li_favourable_exchange_content, "field 'li_favourable_exchange_content'");
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'bt_ok' and method 'favourableViewClick'");
    target.bt_ok = Utils.castView(view, R.id.bt_ok, "field 'bt_ok'", Button.class);
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favourableViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_num_edit, "field 'login_num_edit' and method 'onFavourableViewTextChange'");
    target.login_num_edit = Utils.castView(view, R.id.login_num_edit, "field 'login_num_edit'", EditText.class);
    loginNumEditView = view;
    // Only onTextChanged forwards. The target is called with no arguments, so it has to read the
    // current text from login_num_edit itself.
    loginNumEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onFavourableViewTextChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(loginNumEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.sb_exchange, "field 'sb_exchange' and method 'favourableViewClick'");
    target.sb_exchange = Utils.castView(view, R.id.sb_exchange, "field 'sb_exchange'", SuperButton.class);
    sbExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favourableViewClick(p0);
      }
    });
    target.tv_current_recharge = Utils.findRequiredViewAsType(source, R.id.tv_current_recharge, "field 'tv_current_recharge'", TextView.class);
    target.li_pay_balance_content = Utils.findRequiredView(source, R.id.li_pay_balance_content, "field 'li_pay_balance_content'");
    target.li_balance_exchange_content = Utils.findRequiredView(source, R.id.li_balance_exchange_content, "field 'li_balance_exchange_content'");
    view = Utils.findRequiredView(source, R.id.et_balance, "field 'et_balance' and method 'onBalanceViewTextChange'");
    target.et_balance = Utils.castView(view, R.id.et_balance, "field 'et_balance'", EditText.class);
    etBalanceView = view;
    // Same pattern as the login_num_edit watcher: each edit of et_balance calls
    // onBalanceViewTextChange with no arguments.
    etBalanceTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onBalanceViewTextChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etBalanceTextWatcher);
    view = Utils.findRequiredView(source, R.id.sb_balance, "field 'sb_balance' and method 'balanceViewClick'");
    target.sb_balance = Utils.castView(view, R.id.sb_balance, "field 'sb_balance'", SuperButton.class);
    sbBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.balanceViewClick(p0);
      }
    });
    target.rv_balance = Utils.findRequiredViewAsType(source, R.id.rv_balance, "field 'rv_balance'", RecyclerView.class);
    target.li_pay_integrals_content = Utils.findRequiredView(source, R.id.li_pay_integrals_content, "field 'li_pay_integrals_content'");
    target.rv_integrals = Utils.findRequiredViewAsType(source, R.id.rv_integrals, "field 'rv_integrals'", RecyclerView.class);
    target.tv_current_integrals = Utils.findRequiredViewAsType(source, R.id.tv_current_integrals, "field 'tv_current_integrals'", TextView.class);
    target.tv_user_integrals = Utils.findRequiredViewAsType(source, R.id.tv_user_integrals, "field 'tv_user_integrals'", TextView.class);
    target.tv_current_integrals_hint = Utils.findRequiredViewAsType(source, R.id.tv_current_integrals_hint, "field 'tv_current_integrals_hint'", TextView.class);
    target.tv_zhu_hint = Utils.findRequiredViewAsType(source, R.id.tv_zhu_hint, "field 'tv_zhu_hint'", TextView.class);
    // fl_all, img_close, tv_exchange and img_exchange_close have no target field and only route
    // clicks. favourableViewClick receives them alongside rl_all, bt_ok and sb_exchange, so it can
    // tell them apart only through the passed view.
    view = Utils.findRequiredView(source, R.id.fl_all, "method 'favourableViewClick'");
    flAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favourableViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'favourableViewClick'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favourableViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exchange, "method 'favourableViewClick'");
    tvExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favourableViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_exchange_close, "method 'favourableViewClick'");
    imgExchangeCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favourableViewClick(p0);
      }
    });
    // The balance controls share balanceViewClick with sb_balance, so that handler likewise works
    // out the source from its view argument.
    view = Utils.findRequiredView(source, R.id.img_balance_exchange_close, "method 'balanceViewClick'");
    imgBalanceExchangeCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.balanceViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_balance_close, "method 'balanceViewClick'");
    imgBalanceCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.balanceViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge_card, "method 'balanceViewClick'");
    tvRechargeCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.balanceViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_balance_ok, "method 'balanceViewClick'");
    btBalanceOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.balanceViewClick(p0);
      }
    });
    // Both integrals controls go to integralseViewClick, which receives the clicked view.
    view = Utils.findRequiredView(source, R.id.img_integrals_close, "method 'integralseViewClick'");
    imgIntegralsCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.integralseViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_integrals_ok, "method 'integralseViewClick'");
    btIntegralsOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.integralseViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayFavourableView target = this.target;
    // A second unbind throws at once, rather than later on listener views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the guard above still catches a repeat call if a later
    // step throws.
    this.target = null;

    // Nulls every target field assigned in the constructor, so the target no longer holds these
    // views.
    target.rl_all = null;
    target.rl_favourable = null;
    target.rl_balance = null;
    target.rl_integrals = null;
    target.slidingtablayout = null;
    target.vp_content = null;
    target.li_pay_favourable_content = null;
    target.li_favourable_exchange_content = null;
    target.bt_ok = null;
    target.login_num_edit = null;
    target.sb_exchange = null;
    target.tv_current_recharge = null;
    target.li_pay_balance_content = null;
    target.li_balance_exchange_content = null;
    target.et_balance = null;
    target.sb_balance = null;
    target.rv_balance = null;
    target.li_pay_integrals_content = null;
    target.rv_integrals = null;
    target.tv_current_integrals = null;
    target.tv_user_integrals = null;
    target.tv_current_integrals_hint = null;
    target.tv_zhu_hint = null;

    // Each listener is detached before its reference is dropped. The anonymous listeners capture
    // target, so leaving them on the views would keep the PayFavourableView reachable from them.
    rlAllView.setOnClickListener(null);
    rlAllView = null;
    btOkView.setOnClickListener(null);
    btOkView = null;
    ((TextView) loginNumEditView).removeTextChangedListener(loginNumEditTextWatcher);
    // The watcher is removed with the same instance that was added, and only then cleared.
    loginNumEditTextWatcher = null;
    loginNumEditView = null;
    sbExchangeView.setOnClickListener(null);
    sbExchangeView = null;
    ((TextView) etBalanceView).removeTextChangedListener(etBalanceTextWatcher);
    etBalanceTextWatcher = null;
    etBalanceView = null;
    sbBalanceView.setOnClickListener(null);
    sbBalanceView = null;
    flAllView.setOnClickListener(null);
    flAllView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    tvExchangeView.setOnClickListener(null);
    tvExchangeView = null;
    imgExchangeCloseView.setOnClickListener(null);
    imgExchangeCloseView = null;
    imgBalanceExchangeCloseView.setOnClickListener(null);
    imgBalanceExchangeCloseView = null;
    imgBalanceCloseView.setOnClickListener(null);
    imgBalanceCloseView = null;
    tvRechargeCardView.setOnClickListener(null);
    tvRechargeCardView = null;
    btBalanceOkView.setOnClickListener(null);
    btBalanceOkView = null;
    imgIntegralsCloseView.setOnClickListener(null);
    imgIntegralsCloseView = null;
    btIntegralsOkView.setOnClickListener(null);
    btIntegralsOkView = null;
  }
}
