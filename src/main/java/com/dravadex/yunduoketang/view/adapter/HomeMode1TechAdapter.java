/*
 * Binds course cards showing a cover image, a title, a count and a price. The price is either the
 * current price or the real price, depending on the flag set through setShowCurrentPrice. A zero
 * price shows the free label in the free colour at 14sp. Any other price is turned into a string
 * by CommonUtil and drawn as a span, with the whole part bold and larger than the decimals.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.config.GlideApp;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.util.CommonUtil;

import java.util.ArrayList;

public class HomeMode1TechAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {

    Context context;

    /**
     * Takes effect only for rows bound afterwards; rows already on screen keep their old price
     * until they are rebound.
     */
    public void setShowCurrentPrice(boolean showCurrentPrice) {
        this.showCurrentPrice = showCurrentPrice;
    }

    boolean showCurrentPrice = false;

    public HomeMode1TechAdapter(Context context, ArrayList<CourseBean> data) {
        super(R.layout.item_technology, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBean item) {
        RoundedImageView imageView = helper.getView(R.id.iv_image);
        GlideApp.with(context).load(CommonUtil.getImageUrl(item.getCoverUrl()))
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into(imageView);
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_left, String.format("%d", item.getActualNum()));  //人数
        TextView rightView = helper.getView(R.id.tv_right);
        double price = 0.00;
        if (showCurrentPrice) {
            price = item.getCurrentPrice();//特惠价
        } else {
            price = item.getRealPrice();//价格
        }
        // Exact comparison with zero, so only a price of exactly 0.0 takes the free branch.
        if (price == 0) {
            rightView.setText("免费"); //价格
            rightView.setTextColor(CommonUtil.getColor(R.color.free_color));
            rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            // Splitting on the point needs an escaped regex. If the string is "12.50", p becomes
            // "12" and small becomes "50". A string without a point leaves p whole and small
            // empty.
            String p = CommonUtil.covertYuanToString(price); //价格
            String small = "";
            if (p.contains(".")) {
                String[] parts = p.split("\\.");
                if (parts.length > 1) {
                    p = parts[0];
                    small = parts[1];
                }
            }
            // Each SpanUtils style applies to the most recently appended text. "￥12" gets the
            // price colour, 14sp and bold. The point gets only the colour and keeps the view's own
            // text size. "50" gets the colour and 12sp.
            SpanUtils pp = new SpanUtils();
            pp.append("￥" + p).setForegroundColor(ContextCompat.getColor(mContext, R.color.price_color)).setFontSize(SizeUtils
                    .sp2px(14))
                    .setBold()
                    .append(".")
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.price_color))
                    .append(small)
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.price_color))
                    .setFontSize(SizeUtils
                            .sp2px(12));
            rightView.setText(pp.create());
        }
    }
}
