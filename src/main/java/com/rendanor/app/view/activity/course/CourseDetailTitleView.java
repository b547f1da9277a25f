/*
 * Header block of a course detail screen that inflates its layout into this FrameLayout and fills
 * the name, price, buyer-count and validity texts from a CourseBean. The price line is built as
 * one styled span from the real and original prices. The buy flag then picks one of two branches.
 * With flag 1, the course type decides which lines show and the buyer line may carry a study or
 * members-only text. Otherwise the price and buyer lines always show and the buyer line gives the
 * purchase count. Both branches derive the validity text the same way.
 */
package com.rendanor.app.view.activity.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.aozhuo.edu.R;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.Setting;

public class CourseDetailTitleView extends FrameLayout {

    /**
     * 头部信息
     */
    ConstraintLayout headTitleView;
    TextView course_detail_name;
    TextView course_detail_money;
    TextView course_detail_buyNumber;
    TextView course_detail_time;

    public CourseDetailTitleView(@NonNull Context context) {
        super(context);
    }

    public CourseDetailTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseDetailTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only this constructor calls initView; with the other two constructors the text view
        // fields stay null.
        initView(context);
    }

    private void initView(Context context){

        // Passing this as the root attaches the inflated children directly to this FrameLayout, so
        // view is this layout and the lookups search its own children.
        View view = LayoutInflater.from(context).inflate(R.layout.yd_init_head_detail_info_layout, this);

        /**
         * 初始化头部组件
         * */
        headTitleView = view.findViewById(R.id.yd_course_detail_head_title);
        course_detail_name = view.findViewById(R.id.yd_activity_course_detail_name);
        course_detail_money = view.findViewById(R.id.yd_activity_course_detail_money);
        course_detail_buyNumber = view.findViewById(R.id.yd_activity_course_detail_buyNumber);
        course_detail_time = view.findViewById(R.id.yd_activity_course_detail_time);


    }

    /**
     * 设置头部数据
     ***/
    private void setHeadTitleData(@NonNull CourseBean course){

        SpanUtils spanUtils = new SpanUtils();
        // A real price of exactly 0 shows the free label in bold 16sp; any other value is
        // formatted as yuan in bold 20sp.
        if(course.getRealPrice()==0){
            spanUtils.append("免费").setForegroundColor(CommonUtil.getColor(R.color.free_color))
                    .setFontSize(SizeUtils.sp2px(16)).setBold();
        }else {
            spanUtils.append("￥" + CommonUtil.covertYuanToString(course.getRealPrice())).setForegroundColor(CommonUtil.getColor(R.color.price_color))
                    .setFontSize(SizeUtils.sp2px(20)).setBold();
        }

        //根据价格变化
        if (course.getOriginalPrice() > course.getRealPrice()) {
            // The struck-through original price is added only when it is strictly above the real
            // price; for example, real 0 and original 100 give the free label followed by a struck
            // original price.
            spanUtils.append("  ").append("原价:￥" + CommonUtil.covertYuanToString(course.getOriginalPrice()))
                    .setForegroundColor(CommonUtil.getColor(R.color.gray_four)).setFontSize(SizeUtils.sp2px(10)).setStrikethrough();
        }
        course_detail_money.setText(spanUtils.create());

        //名称
        course_detail_name.setText(course.getName());

        //获取购买课程的标志
        int buyFlag = course.getBuyFlag();
        String vipText = "仅限会员购买";
        String timeText = "课程已过期";
        // Flag 1 branch: types 0, 1, 4, 5 and 6 hide both price and buyer line, type 2 hides the
        // price but shows the buyer line with a study text, and any other type shows both.
        if (buyFlag==1){
            int type = course.getType();
            String studyText = "";
            int moneyVisibility;
            int buyNumberVisibility;
            if (type == 0 || type == 1) {
                moneyVisibility = GONE;
                buyNumberVisibility = GONE;
            } else if (type == 2) {
                studyText = "已学0/0";
                moneyVisibility = GONE;
                buyNumberVisibility = VISIBLE;
            } else if (type == 4 || type == 5 || type == 6) {
                moneyVisibility = GONE;
                buyNumberVisibility = GONE;
            } else {
                moneyVisibility = VISIBLE;
                buyNumberVisibility = VISIBLE;
            }
            // The full-enrolment text wins over every other case, but only when the max is
            // positive and buyNum has reached it; for example, max 50 with 50 buyers gives the
            // full text, and max 0 turns the check off.
            if (course.getBuyNumMax() > 0 && course.getBuyNumMax() <= course.getBuyNum()) {
                vipText = "已报满";
            } else if (course.getOnlyVipFlag() != 1 || course.getUserIsVip() != 0
                    || Setting.getInstance(getContext()).getUserId() <= 0L) {
                // The members-only text is kept only for a VIP-only course, a non-VIP user and a
                // logged-in id above 0; otherwise the line shows studyText, which is empty for
                // every type except 2.
                vipText = studyText;
            }
            int timeVisibility = VISIBLE;
            // When the data is not valid, the expired text stays and the time line remains
            // visible; day-count mode shows the count, the unlimited value hides the line, and
            // anything else shows an end date.
            if (course.isDataValid()) {
                if (course.getIs_vali_day() == 1) {
                    timeText = "课程有效天数：" + course.getYxq();
                } else if ("无限期".equals(course.getYxq())) {
                    timeText = "课程有效期至：不限天数";
                    timeVisibility = GONE;
                } else {
                    timeText = "课程有效期至：" + course.getYxq();
                }
            }
            course_detail_money.setVisibility(moneyVisibility);
            course_detail_time.setText(timeText);
            course_detail_time.setVisibility(timeVisibility);
            course_detail_buyNumber.setText(vipText);
            // 价格和有效期都隐藏时，购买人数只占自身宽度
            RelativeLayout.LayoutParams params;
            if (timeVisibility == GONE && moneyVisibility == GONE) {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            } else {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            // getDimension returns pixels as a float, and the int cast drops the fraction.
            params.topMargin = (int) getResources().getDimension(R.dimen.home_space);
            course_detail_buyNumber.setLayoutParams(params);
            course_detail_buyNumber.setVisibility(buyNumberVisibility);
        } else {
            // The two ints are added before the string is appended, since + is evaluated left to
            // right; for example, 12 buyers plus a base of 30 gives a count of 42.
            String text = course.getBuyNum() + course.getBaseNum() + "人已购买";
            if (course.getBuyNumMax() > 0 && course.getBuyNumMax() <= course.getBuyNum()) {
                text = "已报满";
            } else if (course.getOnlyVipFlag() == 1 && course.getUserIsVip() == 0
                    && Setting.getInstance(getContext()).getUserId() > 0L) {
                text = vipText;
            }
            int timeVisibility = VISIBLE;
            if (course.isDataValid()) {
                if (course.getIs_vali_day() == 1) {
                    timeText = "课程有效天数：" + course.getYxq();
                } else if ("无限期".equals(course.getYxq())) {
                    timeText = "课程有效期至：不限天数";
                    timeVisibility = GONE;
                } else {
                    timeText = "课程有效期至：" + course.getYxq();
                }
            }
            // In this branch the price and buyer lines are always shown, and the buyer line always
            // takes the parent's full width.
            course_detail_money.setVisibility(VISIBLE);
            course_detail_time.setText(timeText);
            course_detail_time.setVisibility(timeVisibility);
            course_detail_buyNumber.setText(text);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = (int) getResources().getDimension(R.dimen.home_space);
            course_detail_buyNumber.setLayoutParams(params);
            course_detail_buyNumber.setVisibility(VISIBLE);
        }


    }


}
