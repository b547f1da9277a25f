/*
 * Builds a title bar in code. Each constructor ends in init, which sets the minimum height, fills
 * a background only when the layout gave none, then adds a tinted back arrow on the start edge and
 * a bold single-line title centred in the bar. Both children take their colour from
 * getContentColor, and the fill comes from getDefaultBackgroundColor; subclasses override both.
 * These hooks run inside the constructor, so an override must not read its own instance fields,
 * which are not yet set at that point. Tapping the arrow unwraps the context to the hosting
 * activity and finishes it.
 */
package com.dravadex.yunduoketang.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;

/**
 * Title bar with a back arrow that closes the hosting activity and a centred title. Unless the
 * layout gives it a background, it is filled with the school's theme colour and shows white
 * content.
 */
public class CustomToolbar extends RelativeLayout {

    /**
     * Both children are created in init during construction, so setTitle can use mTitle without a
     * null check.
     */
    private ImageView mBack;
    private TextView mTitle;

    public CustomToolbar(@NonNull Context context) {
        this(context, null);
    }

    public CustomToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, so init runs once per instance.
        init(context);
    }

    private void init(Context context) {
        // The minimum height is 48dp; at density 2 that is 96 pixels.
        setMinimumHeight(dp(48));
        // The super constructor has already applied any background from the layout attributes, so
        // a layout background is kept and only a bare bar gets the default fill.
        if (getBackground() == null) {
            setBackgroundColor(getDefaultBackgroundColor());
        }
        // The colour is read once and used for both the arrow tint and the title text.
        int contentColor = getContentColor();

        mBack = new ImageView(context);
        mBack.setScaleType(ImageView.ScaleType.CENTER);
        Drawable arrow = AppCompatResources.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        // The tint is a single-colour ColorStateList, so the arrow shows contentColor in every
        // state.
        mBack.setImageDrawable(DrawableUtils.tintDrawable(arrow, ColorStateList.valueOf(contentColor)));
        mBack.setContentDescription("返回");
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext may be a wrapper such as a themed context, so findActivity unwraps
                // it; if no activity is found, the tap does nothing.
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        // The arrow is a 48dp-wide, full-height touch target pinned to the start edge, which
        // follows the layout direction.
        LayoutParams backParams = new LayoutParams(dp(48), ViewGroup.LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_START);
        backParams.addRule(CENTER_VERTICAL);
        addView(mBack, backParams);

        mTitle = new TextView(context);
        mTitle.setTextColor(contentColor);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(android.text.TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title is centred in the whole bar, not in the space beside the arrow. The equal 56dp
        // margins on both sides clear the 48dp arrow with 8dp to spare and keep the title
        // symmetric; longer titles are cut with an ellipsis.
        titleParams.addRule(CENTER_IN_PARENT);
        titleParams.leftMargin = dp(56);
        titleParams.rightMargin = dp(56);
        addView(mTitle, titleParams);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    /** Background used when the layout sets none. */
    protected int getDefaultBackgroundColor() {
        return CommonUtil.getThemeColor();
    }

    /** Colour of the title and the back arrow. */
    protected int getContentColor() {
        return Color.WHITE;
    }

    private int dp(float dp) {
        // The cast truncates instead of rounding; for example, 56dp at density 2.625 gives 147.0,
        // so 147 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private static Activity findActivity(Context context) {
        // The loop walks the getBaseContext chain and returns the first Activity. It returns null
        // once it reaches a context that is not a wrapper, such as the application context, or a
        // null base.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
