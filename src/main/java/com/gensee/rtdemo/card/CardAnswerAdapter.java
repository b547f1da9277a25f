package com.gensee.rtdemo.card;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gensee.demo.R;

import java.util.List;

/**
 * Rows of the answer-card result: the option, how many chose it and their share.
 */
public class CardAnswerAdapter extends BaseQuickAdapter<CardAnswerBean.Answer, BaseViewHolder> {

    public CardAnswerAdapter(List<CardAnswerBean.Answer> answers) {
        super(R.layout.item_zs_card_answer, answers);
    }

    @Override
    protected void convert(BaseViewHolder holder, CardAnswerBean.Answer answer) {
        holder.setText(R.id.tv_card_option, answer.getLabel());
        holder.setText(R.id.tv_card_count, answer.getCount() + "人  " + answer.getPercent() + "%");
    }
}
