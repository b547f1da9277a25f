/*
 * Renders news items with a title, a styled line holding an optional recommend tag plus the
 * publish time and click count, and an image loaded with Glide. The image view is hidden when the
 * item has no picture URL.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.config.GlideApp;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.view.bean.NewsBean;

import java.util.List;

public class NewsAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {

    public NewsAdapter(List<NewsBean> data) {
        super(R.layout.item_news, data);
    }

    @Override protected void convert(BaseViewHolder helper, NewsBean bean) {

        helper.setText(R.id.title, bean.getNewsTitle())
              .setText(R.id.tv_recommand, getRecommendText(bean));

        ImageView imgNews = helper.getView(R.id.img_news);
        String newsPic = bean.getNewsPic();
        // Visibility is set in both branches because a recycled row may have been hidden for an
        // earlier item without a picture.
        if (CheckUtil.isNotEmpty(newsPic)) {
            imgNews.setVisibility(View.VISIBLE);
            GlideApp.with(mContext)
                    .load(newsPic)
                    .into(imgNews);
        }
        else {
            imgNews.setVisibility(View.GONE);
        }
    }

    /**
     * Each SpanUtils style call applies to the segment appended just before it. When recommendFlag
     * is 1, the recommend string is shown in blue, bold at 12 sp, followed by a 32-pixel space.
     * Any other value omits the tag.
     */
    private SpannableStringBuilder getRecommendText(NewsBean bean) {
        int recommendFlag = bean.getRecommendFlag();
        SpanUtils spanUtils = new SpanUtils();
        if (recommendFlag == 1) {
            spanUtils.append(mContext.getString(R.string.recommand)).
                    setForegroundColor(CommonUtil.getColor(R.color.blue)).
                    setFontSize(12, true).setBold().appendSpace(32);
        }
        // Produces, for example, "<publish time> • 浏览 25" in grey at 12 sp; this segment is always
        // present.
        spanUtils.append(bean.getPublishTimeStr() + " • 浏览 " + bean.getClickCount())
                 .setFontSize(12, true)
                 .setForegroundColor(CommonUtil.getColor(R.color.news_grey));

        return spanUtils.create();
    }
}
