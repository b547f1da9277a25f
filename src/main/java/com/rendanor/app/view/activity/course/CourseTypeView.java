/*
 * Checkable tab-like view showing a title with an arrow and a bottom indicator. The title comes
 * from a styled attribute at inflation or from setText, which shortens long titles. Checked state
 * is stored in one field, and updateIcon redraws the arrow, indicator and title colour from it.
 */
package com.rendanor.app.view.activity.course;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.util.CommonUtil;

public class CourseTypeView extends FrameLayout implements Checkable {

    private TextView tv_title;
    private ImageView iv_arrow, iv_bottom;
    /**
     * Maximum number of title characters that setText keeps before appending an ellipsis.
     */
    private int MAX = 4;
    private int unselectedColor, selectedColor;
    private boolean isChecked;


    /**
     * The shorter constructors chain here, so initView runs however the view is created.
     */
    public CourseTypeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }



    public CourseTypeView(@NonNull Context context) {
        this(context, null);
    }

    public CourseTypeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {


        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CourseTypeView, defStyleAttr, defStyleAttr);
        // Index 0 is the first attribute of the CourseTypeView styleable, and the array is
        // recycled straight after this single read.
        String title = typedArray.getString(0);
        typedArray.recycle();
        View view = LayoutInflater.from(context).inflate(com.aozhuo.edu.R.layout.view_course_type, this);
        tv_title = view.findViewById(com.aozhuo.edu.R.id.tv_title);
        iv_arrow = view.findViewById(com.aozhuo.edu.R.id.iv_arrow);
        iv_bottom = view.findViewById(com.aozhuo.edu.R.id.iv_bottom);
        // The styled title is set directly, so the MAX truncation in setText is not applied to it.
        tv_title.setText(title);

        unselectedColor = CommonUtil.getColor(com.aozhuo.edu.R.color.gray_one);
        selectedColor = CommonUtil.getColor(com.aozhuo.edu.R.color.blue);
        updateIcon();
    }

    private void updateIcon() {
        iv_arrow.setImageResource(isChecked ? com.aozhuo.edu.R.mipmap.arrow_down1 : com.aozhuo.edu.R.mipmap.arrow_up1);
        // INVISIBLE keeps the indicator's space in the layout, so toggling does not shift the
        // title.
        iv_bottom.setVisibility(isChecked ? VISIBLE : INVISIBLE);
        tv_title.setTextColor(isChecked ? selectedColor : unselectedColor);
    }

    @Override
    public void setChecked(boolean checked) {
        // The view is redrawn only on an actual change, so setting the same state again does
        // nothing.
        if (this.isChecked != checked) {
            this.isChecked = checked;
            updateIcon();
        }
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked);
    }


    public void setText(String title) {
        // A title longer than 4 characters keeps its first 4 plus an ellipsis; for example, a
        // 6-character title shows 4 characters. A null title throws at length().
        if (title.length() > MAX) {
            title = title.substring(0, MAX) + "···";
        }
        tv_title.setText(title);
    }
}
