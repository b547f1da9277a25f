/*
 * Custom view that, when built through its three-argument constructor, inflates a course detail
 * layout and keeps references to the header frames, head image, live state, time and name texts,
 * the live hint and the back button. It then registers itself as the click listener for the live
 * hint and the back button, so both views report clicks to the same onClick.
 */
package com.rendanor.app.view.activity.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aozhuo.edu.R;

public class CourseDetailHeadView extends View implements View.OnClickListener{


    View li_live_hint;
    ImageView mBack;
    ImageView headImgView;
    FrameLayout header,mShowLayout;
    TextView tv_live_state,tv_live_time,tv_live_name;



    public CourseDetailHeadView(Context context) {
        super(context);
    }

    public CourseDetailHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseDetailHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only this constructor runs initView; the one- and two-argument constructors leave every
        // view field null.
        initView(context);
    }

    private void initView(Context context){
        // The layout is inflated with a null root, so it is not attached to any parent here and
        // this class only holds references into it.
        View view = LayoutInflater.from(context).inflate(R.layout.yunduo_activity_course_datail, null);
        header=view.findViewById(R.id.yd_fl_header);
        mShowLayout=view.findViewById(R.id.yd_fl_detail_show_view);
        headImgView=view.findViewById(R.id.yd_detail_head_img);
        tv_live_state=view.findViewById(R.id.tv_live_state);
        tv_live_time=view.findViewById(R.id.tv_live_time);
        tv_live_name=view.findViewById(R.id.tv_live_name);
        li_live_hint=view.findViewById(R.id.li_live_hint);
        // Both registered views share this listener, so onClick has to tell them apart by the view
        // it receives.
        li_live_hint.setOnClickListener(this);
        mBack=view.findViewById(R.id.yd_detail_back_btn);
        mBack.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
    }
}
