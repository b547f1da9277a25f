/*
 * Variant of the user info row that inflates view_user_info_new and fills a title and content text
 * from UserInfoViewNew styled attributes. It also reads an integer attribute that sets the icon's
 * starting visibility. init reads and recycles the attributes before initView inflates the layout,
 * so every accessor depends on construction having completed.
 */
package com.dravadex.yunduoketang.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravadex.yunduoketang.R;

public class UserInfoViewNew extends FrameLayout {

    private View imgIcon;
    private TextView tvTitle;
    private TextView tvContent;
    // 标题
    private String mTitle;
    // 副标题
    private String mContent;
    // 图标可见性：1 不可见，2 隐藏，其他可见
    private int imgVisible;


    public UserInfoViewNew(@NonNull Context context) {
        this(context, null);
    }

    public UserInfoViewNew(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoViewNew(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.UserInfoViewNew, defStyleAttr, defStyleAttr);

        mTitle = typedArray.getString(1);
        mContent = typedArray.getString(0);
        // Defaults to 0 when the attribute is missing, and 0 falls into the visible branch below.
        imgVisible = typedArray.getInt(2, 0);
        typedArray.recycle();
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.view_user_info_new, this);

        tvTitle = rootView.findViewById(R.id.tv_title);
        tvTitle.setText(mTitle);
        tvContent = rootView.findViewById(R.id.tv_content);
        tvContent.setText(mContent);
        imgIcon = rootView.findViewById(R.id.img_icon);
        // Example: a value of 2 hides the icon with GONE, so the text can take its space. Any
        // value other than 1 or 2, such as 0 or 5, leaves the icon visible.
        if (imgVisible == 1) {
            imgIcon.setVisibility(INVISIBLE);
        } else if (imgVisible == 2) {
            imgIcon.setVisibility(GONE);
        } else {
            imgIcon.setVisibility(VISIBLE);
        }
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }


    public CharSequence getText() {
        return tvContent.getText();
    }

    public void setText(CharSequence text) {
        tvContent.setText(text);
    }

    /**
     * Returns the View constant (VISIBLE, INVISIBLE or GONE), not the 0/1/2 code read in init.
     */
    public int getIconVisibility() {
        return imgIcon.getVisibility();
    }

    /**
     * Chooses only between VISIBLE and INVISIBLE, so false gives INVISIBLE even when the XML
     * started the icon as GONE.
     */
    public void setIconVisibility(boolean visibility) {
        if (visibility) {
            imgIcon.setVisibility(VISIBLE);
        } else {
            imgIcon.setVisibility(INVISIBLE);
        }
    }


}
