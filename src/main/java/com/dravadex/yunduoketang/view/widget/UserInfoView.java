/*
 * Compound row view that inflates view_user_info into itself and shows a title, a content text and
 * an icon. The constructors all lead to init, which reads the UserInfoView styled attributes
 * before initView inflates and fills the children. The setters therefore work only after
 * construction has finished.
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

// 展示用户信息的Item
public class UserInfoView extends FrameLayout {

    /**
     * Typed as View because only its visibility is ever changed.
     */
    private View imgIcon;
    private TextView tvTitle;
    private TextView tvContent;

    private String mTitle;
    private String mContent;

    public UserInfoView(@NonNull Context context) {
        this(context, null);
    }

    public UserInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.UserInfoView, defStyleAttr, defStyleAttr);

        // Indices 1 and 0 are positions in the R.styleable.UserInfoView array. An attribute absent
        // from the XML gives null, which setText shows as empty text.
        mTitle = typedArray.getString(1);
        mContent = typedArray.getString(0);
        // Recycled before inflation, since the values needed later have already been copied into
        // mTitle and mContent.
        typedArray.recycle();
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.view_user_info, this);

        tvTitle = rootView.findViewById(R.id.tv_title);
        tvTitle.setText(mTitle);
        tvContent = rootView.findViewById(R.id.tv_content);
        tvContent.setText(mContent);
        imgIcon = rootView.findViewById(R.id.img_icon);
        // The icon always starts visible; no attribute controls it here.
        imgIcon.setVisibility(VISIBLE);
    }

    public void setTitle(CharSequence title){
        tvTitle.setText(title);
    }
    public void setText(CharSequence text){
        tvContent.setText(text);
    }

    public CharSequence getText(){
       return tvContent.getText();
    }
    public void setIconVisibility(boolean visibility){
        if (visibility){
            imgIcon.setVisibility(VISIBLE);
        }else {
            // false uses INVISIBLE, so the icon keeps its space and the row layout does not shift.
            imgIcon.setVisibility(INVISIBLE);
        }
    }


}
