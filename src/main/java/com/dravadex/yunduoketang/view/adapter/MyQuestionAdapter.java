/*
 * Renders the current user's questions and opens the question detail screen on tap. convert fills
 * each row with the launch time, title, and top and essence badges, and it hides the center block
 * and comment count. Each row gets a click listener that picks the detail type from courseFlag.
 * jumpToQaDetail then builds the intent with that type, a delete permission and the question id.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendanor.app.view.activity.QaDetailActivity;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.net.response.bean.QaListBean;
import com.dravadex.yunduoketang.util.Setting;

import java.util.List;

public class MyQuestionAdapter extends BaseQuickAdapter<QaListBean.DataBean, BaseViewHolder> {

    Activity context;

    public MyQuestionAdapter(Activity context, List<QaListBean.DataBean> data) {
        super(R.layout.adapter_myqa_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, QaListBean.DataBean item) {
        // With this adapter's setGone, false hides the view (GONE) and true shows it.
        helper.setGone(R.id.ll_center, false);
        helper.setText(R.id.tv_admire, item.getLaunchTime());
        helper.setText(R.id.tv_headline, item.getQuestionTitle());
        // Each badge is visible only when its flag equals exactly 1.
        helper.setGone(R.id.tv_top, item.getTopFlag() == 1);
        helper.setGone(R.id.tv_essence, item.getEssenceFlag() == 1);
        // A new listener is set on every bind, so a recycled row always opens the question it
        // currently shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A courseFlag of 1 opens type 2; any other value opens type 3. Deletion is
                // offered only when the question's user id equals the logged-in user id from
                // Setting.
                if (item.getCourseFlag() == 1) {//课程
                    jumpToQaDetail(2, item.getUserId() == Setting.getInstance(context).getUserId(), item.getId());
                } else {//资料
                    jumpToQaDetail(3, item.getUserId() == Setting.getInstance(context).getUserId(), item.getId());
                }
            }
        });
        helper.setGone(R.id.tv_comment, false);
        helper.setText(R.id.tv_comment, String.valueOf(item.getAnswerCount()));
    }

    /**
     * 跳转到详情
     */
    public void jumpToQaDetail(int flag, boolean showDel, int id) {
        // The detail screen reads its extras under the keys "TYPE", "CanDel" and "ID".
        Intent intent = new Intent(context, QaDetailActivity.class);
        intent.putExtra("TYPE", flag);//2课程答疑 3资料问答
        intent.putExtra("CanDel", showDel);
        intent.putExtra("ID", id);
        context.startActivity(intent);
    }
}
