package com.dravadex.yunduoketang.view.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.net.response.bean.MsgBean;
import com.dravadex.yunduoketang.util.CheckUtil;

/**
 * The user's messages, one row each: title, time and the first lines of the body as plain text
 * (bodies are HTML). A tap on the row body (R.id.content) or on the delete label (R.id.tv_delete)
 * goes to the adapter's child-click listener, which reads or deletes the message.
 */
public class MyMsgAdapter extends BaseQuickAdapter<MsgBean.DataBean, BaseViewHolder> {

    public MyMsgAdapter() {
        super(R.layout.item_my_msg);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgBean.DataBean item) {
        helper.setText(R.id.tv_msg_title, CheckUtil.isEmpty(item.getTitle()) ? "" : item.getTitle());
        helper.setText(R.id.tv_msg_time, CheckUtil.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime());
        String body = CheckUtil.isEmpty(item.getContent()) ? "" : Html.fromHtml(item.getContent()).toString().trim();
        helper.setText(R.id.tv_msg_content, body);
        helper.addOnClickListener(R.id.content, R.id.tv_delete);
    }
}
