/*
 * Bottom sheet built on SinglePicker that replaces the wheel area with a panel of course
 * shortcuts: a Q&A entry, an optional comments entry and a close text. Each shortcut opens its
 * screen with extras from the course bean and then closes the sheet. showAfter fades the root view
 * in and slides it up. The overridden dismiss plays the reverse animation and calls
 * dismissImmediately only when that animation ends, so every close path, including the button
 * clicks, goes through the animation.
 */
package com.dravadex.yunduoketang.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.picker.SinglePicker;

import com.makeramen.roundedimageview.RoundedImageView;
import com.rendanor.app.view.activity.CourseCommentsActivity;
import com.rendanor.app.view.activity.QaListActivity;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;

import java.util.List;

public class BottomDetailPickerView extends SinglePicker {
    private CourseBean mCourseDetail;
    private long classId;
    private int isShowComm;
    /**
     * When isShowComment is 1, the comments button and its label are shown; any other value hides
     * both. mCourseDetail is read on each button click, so it must be non-null by then.
     */
    public BottomDetailPickerView(Activity activity, List<String> wheelList, CourseBean mCourseDetail,long classid,int isShowComment) {
        super(activity, wheelList);
        this.mCourseDetail = mCourseDetail;
        this.classId = classid;
        this.isShowComm = isShowComment;
        // The submit and cancel texts are set empty and the top line height is set to zero;
        // closing is done from the panel's own close text.
        setLineConfig(new LineConfig(0.06F));
        setTopHeight(10);
        setTopLineHeight(0);
        setSubmitText("");
        setCancelText("");
    }

    @Override
    protected View makeCenterView() {
        View centerView = LayoutInflater.from(activity).inflate(R.layout.bottom_content_view, null);
        TextView mTextView_Dimss = centerView.findViewById(R.id.text_dimss);
        mTextView_Dimss.setTypeface(Typeface.MONOSPACE);
        mTextView_Dimss.setOnClickListener(v -> dismiss());
        RoundedImageView imBtnWenda = centerView.findViewById(R.id.imBtn_iconWenda);  //答疑
        RoundedImageView imBtnIconComment =  centerView.findViewById(R.id.imBtn_iconComment);  //评论
        TextView mName = centerView.findViewById(R.id.textPicker_name);
        // GONE rather than INVISIBLE, so a hidden comments entry takes no space in the layout.
        imBtnIconComment.setVisibility(isShowComm == 1 ? View.VISIBLE : View.GONE);
        mName.setVisibility(isShowComm == 1 ? View.VISIBLE : View.GONE);
        imBtnWenda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity,QaListActivity.class);
                intent.putExtra("TYPE",QaListActivity.TYPE_COURSE);
                intent.putExtra("courseId",mCourseDetail.getId());
                intent.putExtra("itemOneId",mCourseDetail.getItemOneId());
                intent.putExtra("itemSecondId",mCourseDetail.getItemSecondId());
                intent.putExtra("courseName",mCourseDetail.getName());
                activity.startActivity(intent);
                // This calls the overridden dismiss, so the sheet animates out after the activity
                // is started.
                dismiss();
            }
        });
        imBtnIconComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity,CourseCommentsActivity.class);
                // The comments screen receives the course's meet flag, teacher id and buy flag,
                // plus the class id passed to the constructor.
                intent.putExtra("meetflag",mCourseDetail.isMeet());
                intent.putExtra("classid",classId);
                intent.putExtra("teachid",mCourseDetail.getTeacherId());
                intent.putExtra("buyFlag",mCourseDetail.getBuyFlag());
                activity.startActivity(intent);
                dismiss();
            }
        });
        return centerView;
    }

    @Override
    protected void showAfter() {
        ViewGroup decorView = this.getRootView();
        AnimatorSet animatorSet = new AnimatorSet();
        // Over 300 ms the root view fades from transparent to opaque while it moves up from 300 px
        // below its place to its normal position.
        animatorSet.playTogether(ObjectAnimator.ofFloat(decorView, "alpha", 0.0F, 1.0F), ObjectAnimator.ofFloat(decorView, "translationY", new float[]{300.0F, 0.0F}));
        animatorSet.setDuration(300L);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.start();
    }

    @Override
    public void dismiss() {
        View decorView = this.getRootView();
        AnimatorSet animatorSet = new AnimatorSet();
        // The exit takes 200 ms, fading to transparent while moving down by a distance equal to
        // the root view's current width.
        animatorSet.playTogether(ObjectAnimator.ofFloat(decorView, "alpha", 1.0F, 0.0F), ObjectAnimator.ofFloat(decorView, "translationY", new float[]{0.0F, (float)decorView.getWidth()}));
        animatorSet.setDuration(200L);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
            }

            public void onAnimationCancel(Animator animation) {
            }

            // The window is removed only after the exit animation finishes, so the sheet stays
            // visible while the animation plays.
            public void onAnimationEnd(Animator animation) {
                BottomDetailPickerView.this.dismissImmediately();
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }
}
