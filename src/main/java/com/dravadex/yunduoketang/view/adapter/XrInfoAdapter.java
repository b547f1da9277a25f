/*
 * Lists headline news items for the home info block, showing each news title in bold.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.net.response.bean.HeadLineListBean;
import com.dravadex.yunduoketang.util.TextViewUtils;

import java.util.List;

public class XrInfoAdapter extends BaseQuickAdapter<HeadLineListBean, BaseViewHolder> {

    public XrInfoAdapter(List<HeadLineListBean> data) {
        super(R.layout.xr_home_info_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HeadLineListBean item) {
        TextView infoTitleTwo = helper.getView(R.id.info_tv_content_tow);
        infoTitleTwo.setText(item.getNewsTitle());
        // The style is applied through TextViewUtils after the text on every bind, so each
        // recycled row ends up bold.
        TextViewUtils.setTextStyle(infoTitleTwo,Typeface.BOLD);
    }
}
