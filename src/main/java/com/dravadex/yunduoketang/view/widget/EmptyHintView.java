/*
 * Builds an empty-list placeholder in code: a vertical LinearLayout with its contents centred,
 * holding an image that starts hidden and a grey 14sp hint below it. setImageBg shows the image,
 * setHintContent replaces the text, and addClickListener puts the listener on the container
 * itself.
 */
package com.dravadex.yunduoketang.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Placeholder for an empty list: an optional picture above a centred hint text ("暂无数据" until
 * setHintContent replaces it).
 */
public class EmptyHintView extends LinearLayout {

    /**
     * The image stays GONE until setImageBg is called; nothing in this class hides it again
     * afterwards.
     */
    private ImageView mImage;
    private TextView mHint;

    public EmptyHintView(@NonNull Context context) {
        this(context, null);
    }

    public EmptyHintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyHintView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        mImage = new ImageView(context);
        // GONE rather than INVISIBLE, so a placeholder without a picture takes no space and the
        // hint is centred on its own.
        mImage.setVisibility(GONE);
        addView(mImage, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mHint = new TextView(context);
        mHint.setGravity(Gravity.CENTER);
        mHint.setTextColor(0xFF999999);
        mHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHint.setText("暂无数据");
        LayoutParams hintParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 12dp gap above the hint is truncated to whole pixels. It stays even while the image
        // is gone, so a hint on its own sits 12dp below the centre of the content.
        hintParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        addView(mHint, hintParams);
    }

    /** The hint text; spans (colours, sizes) are kept. */
    public void setHintContent(CharSequence content) {
        mHint.setText(content);
    }

    /** Shows the picture above the hint. */
    public void setImageBg(@DrawableRes int resId) {
        mImage.setImageResource(resId);
        mImage.setVisibility(VISIBLE);
    }

    /** Called when the placeholder (picture or hint) is tapped. */
    public void addClickListener(View.OnClickListener listener) {
        // The children have no click listeners of their own, so a tap anywhere in the layout
        // reaches this listener. Each call replaces the previous listener.
        setOnClickListener(listener);
    }
}
