/*
 * Supplies banner pages as an MZViewHolder. createView inflates the page layout and keeps its
 * rounded image view with the configured corner radius, and onBind loads each CycleBean's picture
 * URL into that kept view. The radius is given in dp and is converted to pixels each time a view
 * is created.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.config.GlideApp;
import com.dravadex.yunduoketang.net.response.bean.CycleBean;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class BannerViewPagerAdapter implements MZViewHolder<CycleBean> {
    private RoundedImageView mImageView;
    private TextView mDesc;
    /**
     * Corner radius in dp. The no-argument constructor leaves it at 0, which gives square corners.
     */
    private float corner_radius = 0f;

    public BannerViewPagerAdapter() {
    }

    public BannerViewPagerAdapter(float corner_radius) {
        this.corner_radius = corner_radius;
    }

    @Override
    public View createView(Context context) {
        // 返回页面布局
        View view = LayoutInflater.from(context).inflate(R.layout.normal_banner_item, null);
        mImageView = view.findViewById(R.id.normal_banner_image);
        // The dp value must become pixels here because setCornerRadius is given the converted
        // number.
        int corner_radius_new = ConvertUtils.dp2px(this.corner_radius);
        mImageView.setCornerRadius(corner_radius_new);
        return view;
    }

    @Override
    public void onBind(Context context, int position, CycleBean data) {
        // Both error and placeholder use the default image, so an empty or failed URL still shows
        // a picture. centerCrop fills the rounded frame.
        GlideApp.with(context).load(data.getPicUrl())
                .error(R.mipmap.img_default)
                .centerCrop()
                .placeholder(R.mipmap.img_default)
                .into(mImageView);
    }

    /**
     * For a portrait bitmap (width < height), scales x by height/width and y by width/height; a
     * 100x200 bitmap gives factors 2 and 0.5. Landscape and square bitmaps are returned unchanged.
     */
    private Bitmap changeBitmapSize(Bitmap bmp) {
        //获取bitmap宽高
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        //根据宽高 判断横向图片或者纵向图片
        if (width < height) {
            float targetWidth = height;
            float targetHeight = width;
            //计算出高宽的缩放比例
            float scaleWidth = (targetWidth / targetHeight);
            float scaleHeight = (targetHeight / targetWidth);
            //声明Matrix 进行宽高的缩放
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            bmp = Bitmap.createBitmap(bmp, 0, 0, height, width, matrix, true);
        }

        return bmp;
    }
}
