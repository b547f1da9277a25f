/*
 * Binds the top tab strip of the first home mode: each tab shows a bold name and an image loaded
 * by Glide from a resource id, with a default home icon on error. setSingleLine also derives an
 * item spacing from the screen width.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.config.GlideApp;
import com.dravadex.yunduoketang.util.ScreenUtils;
import com.dravadex.yunduoketang.util.TextViewUtils;
import com.dravadex.yunduoketang.view.bean.XrHomeTabBean;

import java.util.List;

public class XrHomeMode1TableAdapter extends BaseQuickAdapter<XrHomeTabBean, BaseViewHolder> {

    Context context;
    boolean isSingleLine = false;
    int  home_banner_item_space;
    /**
     * Spacing splits leftover screen width into two gaps per visible item: single line fits 4.5
     * items over 9 gaps, e.g. (1080 - 4.5*160)/9 = 40 px; otherwise 4 items over 8 gaps, (1080 -
     * 640)/8 = 55 px.
     */
    public void setSingleLine(boolean isSingleLine) {
        this.isSingleLine = isSingleLine;

        if (this.isSingleLine){
            int home_banner_item_one_img_width = (int) context.getResources().getDimension(R.dimen.home_banner_item_one_img_width);
            home_banner_item_space = (int)((ScreenUtils.getScreenWidth(context)-(4.5* home_banner_item_one_img_width))/9);
        }else {
            int home_banner_item_one_img_width = (int) context.getResources().getDimension(R.dimen.home_banner_item_one_img_width);
            home_banner_item_space = (ScreenUtils.getScreenWidth(context)-(4* home_banner_item_one_img_width))/8;
        }
    }

    public XrHomeMode1TableAdapter( Context context,List<XrHomeTabBean> data) {
        super(R.layout.xr_item_home_mode1_top_tab, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, XrHomeTabBean item) {

        ImageView xr_item_image = helper.getView(R.id.xr_item_image);
        // imageUrl is converted to an Integer so Glide loads it as a drawable resource id.
        GlideApp.with(context).load(Integer.valueOf(item.imageUrl)).error(R.mipmap.my_home).into(xr_item_image);

        TextView tvName = helper.getView(R.id.xr_item_name);
        TextViewUtils.setTextStyle(tvName,Typeface.BOLD);
        tvName.setText(item.tabNmae);


    }
}
