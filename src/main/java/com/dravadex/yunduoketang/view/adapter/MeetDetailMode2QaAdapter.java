/*
 * Shows at most two questions from a Q&A list. Each row has a tag row, the asker's avatar, the
 * title, a time-and-answer-count line and the user name. Tapping a row opens QaDetailActivity with
 * type 2, the question id, and whether the current user posted the question. Tags are rebuilt on
 * every bind by giving the row's TagFlowLayout a new TagAdapter.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rendanor.app.view.activity.QaDetailActivity;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.config.GlideApp;
import com.dravadex.yunduoketang.net.response.bean.QaListBean;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class MeetDetailMode2QaAdapter extends BaseQuickAdapter<QaListBean.DataBean, BaseViewHolder> {

    Context context;
    private List<QaListBean.DataBean> mData;

    /**
     * Row cap read by getItemCount.
     */
    private int MAX_SHOWCOUNT = 2;


    public MeetDetailMode2QaAdapter(Context context, List<QaListBean.DataBean> data) {
        super(R.layout.item_home_mode1_qa, data);
        this.context = context;
        this.mData = data;
        // Looks up the clicked question by position in the live data list. Only the capped rows
        // can be clicked, so the position stays within the first two entries.
        this.setOnItemClickListener((adapter, view, position) -> {
            jumpToQaDetail(context, 2, getData().get(position));
        });
    }

    protected void jumpToQaDetail(Context context, int type, QaListBean.DataBean data) {
        // The detail screen gets delete permission only when the question's user id equals the
        // stored user id.
        boolean isCanDel = data.getUserId() == Setting.getInstance(context).getUserId();
        Intent intent = new Intent(context, QaDetailActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("CanDel", isCanDel);
        intent.putExtra("ID", data.getId());
        intent.putExtra("IsCorP", "");
        // Type 3 passes the reply privilege in its own type under ReplyPrivilege. Other types,
        // including the 2 sent on click, pass it as a string under AnsAuth.
        if (type == 3) {
            intent.putExtra("ReplyPrivilege", data.getReplyPrivilege());
        } else {
            intent.putExtra("AnsAuth", String.valueOf(data.getReplyPrivilege()));
        }
        context.startActivity(intent);
    }


    @Override
    public int getItemCount() {
        // With more than two questions, only the first two are shown. With two or fewer, the
        // library's own count is returned.
        if (getData().size() > MAX_SHOWCOUNT) {
            return MAX_SHOWCOUNT;
        } else {
            return super.getItemCount();
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, QaListBean.DataBean item) {
        //标签
        TagFlowLayout tagFlowLayout = helper.getView(R.id.multi_tags);
        List<QaListBean.RelListBean> tagData = item.getRelList();
        setTagFlowLayout(tagData, tagFlowLayout);

        RoundedImageView avart = helper.getView(R.id.img_portrait); //头像
        // head_big is shown while the image loads and if the load fails.
        GlideApp.with(context).load(item.getHeadimg())
                .error(R.mipmap.head_big).placeholder(R.mipmap.head_big).into(avart);
        helper.setText(R.id.item_qa_title, item.getQuestionTitle()); //问答题目
        // With 5 answers, the line is the launch time followed by "·5个回答".
        String desc = item.getLaunchTime() + "·" + item.getAnswerCount() + "个回答";
        helper.setText(R.id.item_qa_time, desc);
        helper.setText(R.id.item_qa_username, item.getUserName());
    }

    private void setTagFlowLayout(List<QaListBean.RelListBean> tagData, TagFlowLayout tagFlowLayout) {
        List<String> tagList = new ArrayList<>();
        // A null or empty tag list sets an empty adapter, clearing a recycled row's old tags.
        if (CheckUtil.isNotEmpty(tagData)) {
            for (QaListBean.RelListBean bean : tagData) {
                tagList.add(bean.getSecondeName());
            }
        }
        // Each tag inflates its own item_tag_bbs_list_qa view and shows the tag's second-level
        // name. Inflating against the parent with attach set to false gives the view the parent's
        // layout params without adding it to the parent.
        tagFlowLayout.setAdapter(new TagAdapter<String>(tagList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    LinearLayout tagView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_tag_bbs_list_qa, parent,
                            false);
                    TextView tagText
                            = tagView.findViewById(R.id.tv_tag);
                    tagText.setText(s);

                    return tagView;
                }
            });

    }
}
