/*
 * Binds a course card row for any adapter that passes in its view holder, a CourseBean and a
 * context. convert fills the buyer count, tag badge, title, cover image, price block, hours and
 * description. The title goes through getTitle, which puts a hot icon before the name when the
 * course counts as recommended. A flag set at construction makes every title count as recommended.
 * CenterAlignImageSpan draws that icon centered on the text line instead of sitting on the
 * baseline.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.config.GlideApp;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.TextViewUtils;

public class CourseAdapterHelper {
    /**
     * When true, every course title gets the hot icon regardless of the course's recommend flag.
     */
    private boolean isHome = false;
    public CourseAdapterHelper(boolean isHome) {
        this.isHome = isHome;
    }

    public void convert(BaseViewHolder helper, CourseBean item, Context context) {
        ImageView xr_course_icon = helper.getView(R.id.xr_course_icon);
        TextView xr_tv_home_course_hours = helper.getView(R.id.xr_tv_home_course_hours);
        TextView xr_tv_home_course_title = helper.getView(R.id.xr_tv_home_course_title);
        TextViewUtils.setTextStyle(xr_tv_home_course_title, Typeface.BOLD);
        TextView xr_tv_home_course_old_money = helper.getView(R.id.xr_tv_home_course_old_money);
        TextView xr_tv_home_course_type = helper.getView(R.id.xr_tv_home_course_type);
        TextView xr_tv_home_course_people = helper.getView(R.id.xr_tv_home_course_people);
        TextViewUtils.setTextStyle(xr_tv_home_course_people, Typeface.BOLD);
        // The count shown is the real buy number plus a base number taken from the bean.
        xr_tv_home_course_people.setText(String.format("%d人已抢", item.getBuyNum() + item.getBaseNums()));

        if (CheckUtil.isNotEmpty(item.getCourseTagName())) {
            xr_tv_home_course_type.setVisibility(View.VISIBLE);

            // Each test asks whether the fixed label contains the tag name, so a tag matches when
            // it equals the label or is a piece of it. Tags that match no label use the same
            // background as the first branch.
            if ("限时优惠".contains(item.getCourseTagName())) {
                xr_tv_home_course_type.setBackgroundResource(R.drawable.xr_home_course_type_bg);
            } else if ("赠送教材".contains(item.getCourseTagName())) {
                xr_tv_home_course_type.setBackgroundResource(R.drawable.xr_home_course_type_yellow_bg);
            } else if ("协议保过".contains(item.getCourseTagName())) {
                xr_tv_home_course_type.setBackgroundResource(R.drawable.xr_home_course_type_green_bg);
            } else {
                xr_tv_home_course_type.setBackgroundResource(R.drawable.xr_home_course_type_bg);
            }

            TextViewUtils.setTextStyle(xr_tv_home_course_type, Typeface.BOLD);
            // Tags longer than six characters are cut to six and followed by "...", so an
            // eight-character tag shows its first six characters plus the ellipsis.
            if (item.getCourseTagName().length() > 6) {
                String tagName = item.getCourseTagName().substring(0, 6);
                SpanUtils sp = new SpanUtils();
                sp.append(tagName).append("...");

                xr_tv_home_course_type.setText(sp.create());
            } else {
                xr_tv_home_course_type.setText(item.getCourseTagName());
            }
        } else {
            xr_tv_home_course_type.setVisibility(View.GONE);
        }

        xr_tv_home_course_title.setText(getTitle(item, context));

        // The cover field is preferred, and the cover URL is the fallback when it is empty.
        String inUse = item.getCover();
        if (CheckUtil.isEmpty(inUse)) {
            inUse = item.getCoverUrl();
        }
        GlideApp.with(context).load(inUse)
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into(xr_course_icon);

        SpanUtils sb = new SpanUtils();
        // A real price of exactly 0 shows only the free label and hides the original price.
        if (item.getRealPrice() == 0) {
            sb.append("免费").setForegroundColor(CommonUtil.getColor(R.color.xr_feer_tv))
                    .setFontSize(SizeUtils.sp2px(18)).setBold();
            xr_tv_home_course_old_money.setVisibility(View.GONE);
        } else {
            // The currency sign is smaller (12sp) than the amount (16sp), and both are bold in the
            // price color.
            sb.append("￥").setForegroundColor(CommonUtil.getColor(R.color.price_color))
                    .setFontSize(SizeUtils.sp2px(12)).setBold()
                    .append(getPrice(item.getRealPrice()))
                    .setForegroundColor(CommonUtil.getColor(R.color.price_color))
                    .setFontSize(SizeUtils.sp2px(16)).setBold();

            // The struck-through original price appears only when it differs from the real price.
            if (item.getOriginalPrice().equals(item.getRealPrice())) {
                xr_tv_home_course_old_money.setVisibility(View.GONE);
            } else {
                SpanUtils sb2 = new SpanUtils();
                sb2.append("￥").setForegroundColor(CommonUtil.getColor(R.color.gray_four))
                        .setFontSize(SizeUtils.sp2px(6))
                        .append(getPrice(item.getOriginalPrice()))
                        .setForegroundColor(CommonUtil.getColor(R.color.gray_four))
                        .setFontSize(SizeUtils.sp2px(12)).setStrikethrough();
                TextViewUtils.setTextStyle(xr_tv_home_course_old_money, Typeface.BOLD);
                xr_tv_home_course_old_money.setText(sb2.create());
                xr_tv_home_course_old_money.setVisibility(View.VISIBLE);
            }
        }

        // Hours are shown only for type 2. Any fractional part is cut off rather than rounded, so
        // 2.5 shows as 2 and 12.0 as 12.
        if (item.getType() == 2) {
            String inTime = String.valueOf(item.getCourseHour());
            if (inTime.contains(".")) {
                final String[] split = inTime.split("\\.");
                if (split.length > 1) {
                    inTime = split[0];
                }
            }
            xr_tv_home_course_hours.setVisibility(View.VISIBLE);
            xr_tv_home_course_hours.setText(inTime + "小时");
        } else {
            xr_tv_home_course_hours.setVisibility(View.GONE);
        }
        helper.setText(R.id.xr_tv_home_course_content, item.getCourseDescription())
                .setText(R.id.xr_tv_home_course_money, sb.create());
    }

    private SpannableString getTitle(CourseBean item, Context context) {
        SpannableString sb;
        if (isRecommend(item)) {
            Drawable d = context.getResources().getDrawable(R.mipmap.home_hot1);
            // Sizes the icon to 20 by 11 dp. CenterAlignImageSpan uses the bottom of these bounds
            // as the icon height when centering it.
            d.setBounds(0, 0, ConvertUtils.dp2px(20), ConvertUtils.dp2px(11));
            // The "[icon] " prefix is placeholder text. The span over characters 0 to 6 replaces
            // "[icon]" with the drawable and leaves the space before the name.
            String str = "[icon] " + item.getName();
            CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(d, ImageSpan.ALIGN_BASELINE);
            sb = new SpannableString(str);
            sb.setSpan(imageSpan, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            String str = item.getName();
            sb = new SpannableString(str);
        }

        return sb;
    }


    private String getPrice(double courseRealMoney) {
        return CommonUtil.covertYuanToString(courseRealMoney);
    }

    private boolean isRecommend(CourseBean item) {
        return isHome || (item.getRecommendFlag() == 1);
    }


    /**
     * An image span that centers its drawable on the middle of the line's text rather than on the
     * baseline.
     */
    class CenterAlignImageSpan extends ImageSpan {

        CenterAlignImageSpan(Drawable b, int verticalAlignment) {
            super(b, verticalAlignment);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Takes the midpoint between ascent and descent around baseline y, minus half the
            // drawable height. With y 100, ascent -40, descent 10 and height 30, this gives (110 +
            // 60) / 2 - 15 = 70, so the icon spans 70 to 100 around a text middle of 85.
            int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
            // Saving and restoring keeps the translate from shifting any later drawing on the same
            // canvas.
            canvas.save();
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }
}
