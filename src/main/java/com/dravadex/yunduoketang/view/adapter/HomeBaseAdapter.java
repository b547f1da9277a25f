package com.dravadex.yunduoketang.view.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Adapter of the home page's main list. The page is built from sections (banner, navigation grid,
 * headlines, course lists) that the home fragments add as footer views in display order and remove
 * all at once before a reload; plain data rows, if any, show as one line of text.
 */
public class HomeBaseAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public HomeBaseAdapter(Context context, List<Object> data) {
        super(android.R.layout.simple_list_item_1, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        helper.setText(android.R.id.text1, item == null ? "" : String.valueOf(item));
    }
}
