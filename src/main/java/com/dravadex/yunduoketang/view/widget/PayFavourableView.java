/*
 * Builds the pay screen's discount sheet from a layout and switches it between three panels. Each
 * panel is opened by one show method, which fills its option lists from the figures passed in and
 * then reveals the sheet through showPanel. Options live in OptionAdapter instances that keep at
 * most one ticked row and refuse disabled rows; click methods read the ticked option and pass its
 * value to the listener. The limits worked out when a panel opens, mBalanceLimit and
 * mIntegralRate, stay in fields and are reused by later clicks and typed-amount checks, so a show
 * call has to come before those clicks.
 */
package com.dravadex.yunduoketang.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.allen.library.SuperButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay screen's bottom sheet for discounts, over a dimmed background. It shows one of three
 * panels: coupons (usable and unusable tabs, plus entering a coupon code), balance (use all of it,
 * none, or an amount typed in, plus a way to recharge) and points (use the points that may be
 * spent on this order, or none). What the user settles on goes to the listener; the sheet only
 * offers what the pay screen passes in and never goes over the limits it is given.
 */
public class PayFavourableView extends FrameLayout {

    /**
     * Receives the user's final choices; each call site skips the call while no listener is set.
     */
    public interface OnFavourableListener {
        /** The coupon to use, or null for none. */
        void onCouponChosen(@Nullable JsonObject coupon);

        /**
         * Gets the trimmed, non-empty code typed in the exchange view; the sheet stays open, and
         * finishExchange closes the entry view afterwards.
         */
        void onExchangeCoupon(String code);

        /**
         * Gets either the full usable amount from the list or a typed amount above 0 and no more
         * than the limit.
         */
        void onBalanceChosen(double amount);

        /** The user wants to top up the balance. */
        void onRecharge();

        /**
         * Gets the points to spend and their value in yuan, which is integrals divided by the
         * rate; both are 0 when "none" is ticked.
         */
        void onIntegralsChosen(int integrals, double money);
    }

    RelativeLayout rl_all;
    View rl_favourable;
    View rl_balance;
    View rl_integrals;
    SlidingTabLayout slidingtablayout;
    ViewPager vp_content;
    View li_pay_favourable_content;
    View li_favourable_exchange_content;
    Button bt_ok;
    EditText login_num_edit;
    SuperButton sb_exchange;
    TextView tv_current_recharge;
    View li_pay_balance_content;
    View li_balance_exchange_content;
    EditText et_balance;
    SuperButton sb_balance;
    RecyclerView rv_balance;
    View li_pay_integrals_content;
    RecyclerView rv_integrals;
    TextView tv_current_integrals;
    TextView tv_user_integrals;
    TextView tv_current_integrals_hint;
    TextView tv_zhu_hint;

    private OnFavourableListener mListener;
    /**
     * Rebuilt on each showCoupons and null until the first one, in which case the OK button
     * reports no coupon.
     */
    private OptionAdapter mUsableCoupons;
    /**
     * Balance options hold Double values and points options hold Integer values, matching the
     * casts in the click code.
     */
    private final OptionAdapter mBalanceOptions = new OptionAdapter();
    private final OptionAdapter mIntegralOptions = new OptionAdapter();
    /**
     * The smaller of balance and maxUse, never below 0; typedBalance rejects amounts above it.
     */
    private double mBalanceLimit;
    /**
     * Points per yuan, at least 1, so the modulo and divisions below never use zero.
     */
    private int mIntegralRate;

    public PayFavourableView(@NonNull Context context) {
        this(context, null);
    }

    public PayFavourableView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this frame before the list setup below touches its views.
        LayoutInflater.from(context).inflate(R.layout.view_pay_favourable, this, true);
        ButterKnife.bind(this);
        rv_balance.setLayoutManager(new LinearLayoutManager(context));
        rv_balance.setAdapter(mBalanceOptions);
        rv_integrals.setLayoutManager(new LinearLayoutManager(context));
        rv_integrals.setAdapter(mIntegralOptions);
        // A balance option applies at once; a points option is confirmed with the OK button.
        mBalanceOptions.setOnItemClickListener((adapter, view, position) -> {
            // Disabled rows, such as a zero balance, are ignored, and nothing happens at all
            // without a listener, not even the tick.
            Option option = mBalanceOptions.getItem(position);
            if (option != null && option.enabled && mListener != null) {
                mBalanceOptions.select(position);
                mListener.onBalanceChosen((Double) option.value);
                dismiss();
            }
        });
        // select ignores a disabled row, so in that case the hint still reflects the previous
        // tick.
        mIntegralOptions.setOnItemClickListener((adapter, view, position) -> {
            mIntegralOptions.select(position);
            showIntegralChoice();
        });
        // The sheet starts hidden until a show method calls showPanel.
        setVisibility(GONE);
    }

    public void setOnFavourableListener(OnFavourableListener listener) {
        mListener = listener;
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    /**
     * Opens the coupon panel. Coupons with "available" 1 can be chosen (after a "none" entry), the
     * others are listed greyed out; the one with the id of selected is ticked.
     */
    public void showCoupons(List<JsonObject> coupons, @Nullable JsonObject selected) {
        List<Option> usable = new ArrayList<>();
        List<Option> unusable = new ArrayList<>();
        // The "none" entry sits at index 0 with a null value, so OK with it ticked reports no
        // coupon.
        usable.add(new Option("不使用优惠券", "", null, true));
        // Stays 0, the "none" entry, unless a usable coupon matches selected.
        int selectedIndex = 0;
        if (coupons != null) {
            for (JsonObject coupon : coupons) {
                String name = "￥" + CommonUtil.covertYuanToString(number(coupon, "money")) + " " + string(coupon, "name");
                String end = string(coupon, "endTime");
                String desc = end.isEmpty() ? "" : "有效期至 " + end;
                // A missing or non-numeric "available" reads as 0, so such coupons land in the
                // unusable tab.
                if ((int) number(coupon, "available") == 1) {
                    // Ids are compared as doubles read through number(); a selected object without
                    // an id reads as 0 and matches a coupon whose id is also missing.
                    if (selected != null && number(selected, "id") == number(coupon, "id")) {
                        // Taken before the add, so it is the index this coupon gets; e.g. the
                        // second usable coupon gets 2, after "none" and the first.
                        selectedIndex = usable.size();
                    }
                    usable.add(new Option(name, desc, coupon, true));
                } else {
                    unusable.add(new Option(name, desc, coupon, false));
                }
            }
        }
        // A new adapter each time drops the previous tick; its click listener only moves the tick,
        // and OK reports it.
        mUsableCoupons = new OptionAdapter();
        mUsableCoupons.setNewData(usable);
        mUsableCoupons.select(selectedIndex);
        mUsableCoupons.setOnItemClickListener((adapter, view, position) -> mUsableCoupons.select(position));
        // The unusable list gets no click listener, and its options are all disabled.
        OptionAdapter unusableAdapter = new OptionAdapter();
        unusableAdapter.setNewData(unusable);
        // Both list views are created once here; the pager adds and removes these same view
        // objects.
        final List<View> pages = new ArrayList<>();
        pages.add(listOf(mUsableCoupons));
        pages.add(listOf(unusableAdapter));
        vp_content.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // The usable count leaves out the "none" entry; e.g. three usable coupons give 4 options
        // and a count of 3.
        slidingtablayout.setViewPager(vp_content, new String[]{"可用(" + (usable.size() - 1) + ")", "不可用(" + unusable.size() + ")"});
        showPanel(rl_favourable);
        // Resets to the list view in case the code entry was left open last time.
        li_pay_favourable_content.setVisibility(VISIBLE);
        li_favourable_exchange_content.setVisibility(GONE);
    }

    /** Opens the balance panel: the user has balance, of which at most maxUse may go to this order. */
    public void showBalance(double balance, double maxUse, double current) {
        // Clamped to the balance, to maxUse and to at least 0; e.g. balance 50 and maxUse 30 give
        // 30, and a negative balance gives 0 and a disabled use option.
        mBalanceLimit = Math.max(0, Math.min(balance, maxUse));
        tv_current_recharge.setText("当前余额：￥" + CommonUtil.covertYuanToString(balance));
        List<Option> options = new ArrayList<>();
        options.add(new Option("不使用余额", "", 0d, true));
        options.add(new Option("使用余额 ￥" + CommonUtil.covertYuanToString(mBalanceLimit), "", mBalanceLimit, mBalanceLimit > 0));
        mBalanceOptions.setNewData(options);
        // Ticks "none" when current is 0 or less, the full option when current reaches the limit,
        // and clears the tick otherwise; e.g. with limit 30, current 12 shows no tick. If the
        // limit is 0 and current is positive, the disabled row is refused and the earlier tick is
        // kept.
        mBalanceOptions.select(current <= 0 ? 0 : current >= mBalanceLimit ? 1 : -1);
        // The typed-amount entry is offered only when some balance can be used.
        sb_balance.setEnabled(mBalanceLimit > 0);
        // An empty field makes the amount entry open with its OK button disabled.
        et_balance.setText("");
        showPanel(rl_balance);
        li_pay_balance_content.setVisibility(VISIBLE);
        li_balance_exchange_content.setVisibility(GONE);
    }

    /**
     * Opens the points panel: the user has userIntegrals points, rate points make one yuan, and at
     * most maxMoney yuan of this order may be paid with points.
     */
    public void showIntegrals(int userIntegrals, int rate, double maxMoney, int current) {
        mIntegralRate = Math.max(1, rate);
        String name = CommonUtil.getIntegralName();
        // Caps by the whole yuan of maxMoney times the rate, then by the user's points; e.g. 1250
        // points, rate 100 and maxMoney 20 give min(1250, 2000) = 1250, which the next line cuts
        // to 1200 by dropping the remainder 50.
        int usable = (int) Math.min(userIntegrals, Math.floor(Math.max(0, maxMoney)) * mIntegralRate);
        // Only whole yuan are paid with points.
        usable -= usable % mIntegralRate;
        tv_user_integrals.setText("我的" + name + "：" + userIntegrals);
        tv_zhu_hint.setText("注：每" + mIntegralRate + name + "抵扣1元");
        List<Option> options = new ArrayList<>();
        options.add(new Option("不使用" + name, "", 0, true));
        // The points are stored as an Integer; the money shown is points over rate, e.g. 1200 /
        // 100 = 12 yuan.
        options.add(new Option("使用" + usable + name, "抵扣￥" + CommonUtil.covertYuanToString(usable / (double) mIntegralRate), usable, usable > 0));
        mIntegralOptions.setNewData(options);
        // A positive current only ticks the full option; the exact earlier amount is not restored.
        mIntegralOptions.select(current > 0 && usable > 0 ? 1 : 0);
        tv_current_integrals.setText("本单最多可用" + usable + name);
        // Fills the hint from the freshly ticked option before the panel is shown.
        showIntegralChoice();
        showPanel(rl_integrals);
    }

    /** Closes the code entry after the pay screen has redeemed a code. */
    public void finishExchange() {
        // Clears the code and returns to the coupon list; the sheet itself stays open.
        login_num_edit.setText("");
        li_favourable_exchange_content.setVisibility(GONE);
        li_pay_favourable_content.setVisibility(VISIBLE);
    }

    private void showPanel(View panel) {
        // Exactly one panel is visible afterwards, then the whole sheet is shown.
        rl_favourable.setVisibility(panel == rl_favourable ? VISIBLE : GONE);
        rl_balance.setVisibility(panel == rl_balance ? VISIBLE : GONE);
        rl_integrals.setVisibility(panel == rl_integrals ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }

    private void showIntegralChoice() {
        Option option = mIntegralOptions.getSelected();
        // No tick counts as 0, which leaves the hint empty.
        int integrals = option == null ? 0 : (Integer) option.value;
        tv_current_integrals_hint.setText(integrals > 0
                ? "使用" + integrals + CommonUtil.getIntegralName() + "，抵扣￥" + CommonUtil.covertYuanToString(integrals / (double) mIntegralRate)
                : "");
    }

    private RecyclerView listOf(OptionAdapter adapter) {
        // A plain vertical list that serves as one pager page.
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        return list;
    }

    void favourableViewClick(View view) {
        int id = view.getId();
        // Tapping the dimmed background or the close icon hides the sheet without reporting a
        // choice.
        if (id == R.id.rl_all || id == R.id.img_close) {
            dismiss();
        } else if (id == R.id.bt_ok) {
            // Reports the ticked usable coupon's JsonObject, or null for "none", for no tick or
            // when no coupon panel was built yet; the sheet closes even without a listener.
            Option option = mUsableCoupons == null ? null : mUsableCoupons.getSelected();
            if (mListener != null) {
                mListener.onCouponChosen(option == null ? null : (JsonObject) option.value);
            }
            dismiss();
        } else if (id == R.id.tv_exchange) {
            // Swaps the list for the code entry; img_exchange_close swaps back.
            li_pay_favourable_content.setVisibility(GONE);
            li_favourable_exchange_content.setVisibility(VISIBLE);
        } else if (id == R.id.img_exchange_close) {
            li_favourable_exchange_content.setVisibility(GONE);
            li_pay_favourable_content.setVisibility(VISIBLE);
        } else if (id == R.id.sb_exchange) {
            // Blank codes are not sent, and the sheet stays open while the code is redeemed.
            String code = login_num_edit.getText().toString().trim();
            if (!code.isEmpty() && mListener != null) {
                mListener.onExchangeCoupon(code);
            }
        }
        // fl_all, the sheet itself, takes taps so they do not reach the background.
    }

    void balanceViewClick(View view) {
        int id = view.getId();
        if (id == R.id.img_balance_close) {
            dismiss();
        } else if (id == R.id.sb_balance) {
            // Opening the amount entry also sets its OK button from the current text.
            li_pay_balance_content.setVisibility(GONE);
            li_balance_exchange_content.setVisibility(VISIBLE);
            onBalanceViewTextChange();
        } else if (id == R.id.img_balance_exchange_close) {
            li_balance_exchange_content.setVisibility(GONE);
            li_pay_balance_content.setVisibility(VISIBLE);
        } else if (id == R.id.tv_recharge_card) {
            // The sheet closes before the listener is told.
            dismiss();
            if (mListener != null) {
                mListener.onRecharge();
            }
        } else if (id == R.id.bt_balance_ok) {
            // Only a valid typed amount closes the sheet; otherwise the tap does nothing.
            double amount = typedBalance();
            if (amount > 0 && mListener != null) {
                mListener.onBalanceChosen(amount);
                dismiss();
            }
        }
    }

    void integralseViewClick(View view) {
        int id = view.getId();
        // Reports the ticked points and their yuan value, e.g. 1200 points at rate 100 give 12.0.
        if (id == R.id.bt_integrals_ok) {
            Option option = mIntegralOptions.getSelected();
            int integrals = option == null ? 0 : (Integer) option.value;
            if (mListener != null) {
                mListener.onIntegralsChosen(integrals, integrals / (double) mIntegralRate);
            }
        }
        // Every click routed here closes the sheet, not only OK.
        dismiss();
    }

    void onFavourableViewTextChange() {
        // The exchange button is enabled only for a code with non-blank characters.
        sb_exchange.setEnabled(login_num_edit.getText().toString().trim().length() > 0);
    }

    void onBalanceViewTextChange() {
        // The button is looked up by id each time since it has no field.
        findViewById(R.id.bt_balance_ok).setEnabled(typedBalance() > 0);
    }

    /** The typed amount if it is a positive number within the limit, else 0. */
    private double typedBalance() {
        String text = et_balance.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            // Accepts anything Double.parseDouble does; e.g. with limit 30, "12.5" passes, while
            // "40", "0", "NaN" and "abc" all give 0.
            double amount = Double.parseDouble(text);
            // Callers treat 0 as rejected, so a valid amount must be above 0.
            return amount > 0 && amount <= mBalanceLimit ? CommonUtil.formatDouble2(amount) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // Missing keys and JSON null both read as empty text.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double number(JsonObject o, String key) {
        JsonElement e = o.get(key);
        try {
            // Missing or null values read as 0, and when getAsDouble throws on a non-numeric value
            // the catch also gives 0.
            return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    /** One choosable line of a panel. */
    static class Option {
        final String name;
        final String desc;
        /**
         * A coupon JsonObject, a Double balance amount, an Integer number of points, or null for
         * no coupon; the readers cast by panel.
         */
        final Object value;
        /**
         * Disabled options are shown but cannot be ticked.
         */
        final boolean enabled;

        Option(String name, String desc, Object value, boolean enabled) {
            this.name = name;
            this.desc = desc;
            this.value = value;
            this.enabled = enabled;
        }
    }

    /** A list of options of which one at most is ticked; disabled options are greyed out. */
    static class OptionAdapter extends BaseQuickAdapter<Option, BaseViewHolder> {
        /**
         * Index into getData(), or -1 for no tick; setNewData does not reset it.
         */
        private int selected = -1;

        OptionAdapter() {
            super(R.layout.item_pay_option);
        }

        /**
         * Out-of-range positions, including -1, clear the tick; a disabled option leaves the tick
         * unchanged.
         */
        void select(int position) {
            Option option = position >= 0 && position < getData().size() ? getData().get(position) : null;
            if (option == null || option.enabled) {
                selected = option == null ? -1 : position;
                // Redraws every row, since both the old and the new tick have to change.
                notifyDataSetChanged();
            }
        }

        @Nullable
        Option getSelected() {
            // Bounds-checked, so an index left over from a longer list returns null.
            return selected >= 0 && selected < getData().size() ? getData().get(selected) : null;
        }

        @Override
        protected void convert(BaseViewHolder helper, Option item) {
            // Disabled rows get the second, lighter text colour.
            int color = item.enabled ? 0xFF333333 : 0xFFBBBBBB;
            helper.setText(R.id.tv_option_name, item.name);
            helper.setTextColor(R.id.tv_option_name, color);
            helper.setText(R.id.tv_option_desc, item.desc);
            helper.setGone(R.id.tv_option_desc, !item.desc.isEmpty());
            // The tick is drawn by comparing the row's adapter position with selected.
            helper.setText(R.id.tv_option_check, helper.getAdapterPosition() == selected ? "✓" : "");
        }
    }
}
