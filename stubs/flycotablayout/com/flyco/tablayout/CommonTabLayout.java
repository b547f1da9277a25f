// Stand-in for FlycoTabLayout (not available here): written from the app's calls.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of equal-width tabs, each an icon over a title, with an optional message badge. The
 * selected tab shows its selected icon and the select colour.
 */
public class CommonTabLayout extends FrameLayout {

    private final LinearLayout mTabsContainer;
    private final ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    private final ArrayList<ImageView> mIconViews = new ArrayList<>();
    private final ArrayList<TextView> mTitleViews = new ArrayList<>();
    private final ArrayList<TextView> mMsgViews = new ArrayList<>();
    private OnTabSelectListener mListener;
    private int mCurrentTab;
    /**
     * The library defaults to white for the selected title and translucent white for the others;
     * these greys differ, so a layout that sets no colours looks different in this stub.
     */
    private int mTextSelectColor = 0xFF333333;
    private int mTextUnselectColor = 0xFF999999;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Styled attributes are ignored here, so the tl_ colours, sizes and indicator settings given
     * in XML have no effect in this stub, unlike the library, which reads them in its constructor.
     */
    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Builds one tab per entity, keeping the current tab when it still exists. */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        mTabEntitys.clear();
        // A null or empty list just leaves no tabs here, while the library throws an
        // IllegalStateException for either.
        if (tabEntitys != null) {
            mTabEntitys.addAll(tabEntitys);
        }
        mTabsContainer.removeAllViews();
        mIconViews.clear();
        mTitleViews.clear();
        mMsgViews.clear();
        for (int i = 0; i < mTabEntitys.size(); i++) {
            addTab(i, mTabEntitys.get(i));
        }
        mCurrentTab = Math.max(0, Math.min(mCurrentTab, mTabEntitys.size() - 1));
        updateTabSelection(mCurrentTab);
    }

    private void addTab(final int position, CustomTabEntity entity) {
        Context context = getContext();
        FrameLayout tab = new FrameLayout(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);

        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        column.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));

        TextView title = new TextView(context);
        title.setText(entity.getTabTitle());
        title.setTextSize(12);
        title.setSingleLine(true);
        title.setGravity(Gravity.CENTER);
        column.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tab.addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView msg = new TextView(context);
        msg.setTextColor(Color.WHITE);
        msg.setTextSize(10);
        msg.setGravity(Gravity.CENTER);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(0xFFF43530);
        badge.setCornerRadius(dp(8));
        msg.setBackground(badge);
        msg.setVisibility(GONE);
        LayoutParams msgLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        msgLp.topMargin = dp(2);
        msg.setTranslationX(dp(16));
        tab.addView(msg, msgLp);

        tab.setOnClickListener(v -> onTabClick(position));
        mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        mIconViews.add(icon);
        mTitleViews.add(title);
        mMsgViews.add(msg);
    }

    private void onTabClick(int position) {
        if (position != mCurrentTab) {
            setCurrentTab(position);
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        } else if (mListener != null) {
            mListener.onTabReselect(position);
        }
    }

    /**
     * Only title colours, selected state and icons change on selection; this stub draws no
     * indicator, underline or divider, which the library draws and can animate between tabs.
     */
    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabEntitys.size(); i++) {
            boolean selected = i == position;
            CustomTabEntity entity = mTabEntitys.get(i);
            mTitleViews.get(i).setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            mTabsContainer.getChildAt(i).setSelected(selected);
            int iconRes = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            ImageView icon = mIconViews.get(i);
            try {
                if (iconRes != 0) {
                    icon.setImageResource(iconRes);
                } else {
                    icon.setImageDrawable(null);
                }
            } catch (RuntimeException e) {
                icon.setImageDrawable(null);
            }
        }
    }

    /** Selects a tab without telling the listener. */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabSelection(currentTab);
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setTextSelectColor(int textSelectColor) {
        mTextSelectColor = textSelectColor;
        updateTabSelection(mCurrentTab);
    }

    public void setTextUnselectColor(int textUnselectColor) {
        mTextUnselectColor = textUnselectColor;
        updateTabSelection(mCurrentTab);
    }

    /** Shows the badge on a tab: the count (99+ above 99), or a plain dot when num is 0 or less. */
    public void showMsg(int position, int num) {
        if (position < 0 || position >= mMsgViews.size()) {
            return;
        }
        TextView msg = mMsgViews.get(position);
        if (num <= 0) {
            msg.setText("");
            msg.setPadding(0, 0, 0, 0);
            msg.setMinWidth(0);
            setSize(msg, dp(8), dp(8));
        } else {
            msg.setText(num > 99 ? "99+" : String.valueOf(num));
            msg.setPadding(dp(4), 0, dp(4), 0);
            msg.setMinWidth(dp(16));
            setSize(msg, LayoutParams.WRAP_CONTENT, dp(16));
        }
        msg.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        if (position < 0 || position >= mMsgViews.size()) {
            return;
        }
        mMsgViews.get(position).setVisibility(GONE);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static void setSize(View view, int width, int height) {
        android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }
}
