/*
 * Renders the answer card grid, one cell per entry of the bean's marker list, and colors each cell
 * from the matching entries of its correct and position lists according to a mode fixed at
 * construction. Mode 1 shows graded results, and mode 0 shows answered versus unanswered with the
 * current question highlighted. Tapping a cell hands the chosen question index back to the hosting
 * activity and closes it.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendanor.app.view.activity.AnswerCardActivity;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.database.bean.TikuUserExerciseAnswerNet;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.view.bean.AnswerCardBean;

public class AnswerCardAdapter extends BaseQuickAdapter<Boolean, BaseViewHolder> {

    private AnswerCardActivity activity;
    AnswerCardBean answerCardBean;
    /**
     * Selects the coloring in convert: 1 grades the answers and 0 marks progress. Any other value
     * applies no color or background in convert.
     */
    int mMode;

    public AnswerCardAdapter(AnswerCardActivity activity, AnswerCardBean answerCardBean, int mMode) {
        super(R.layout.item_answer_card, answerCardBean.getMarkerList());
        this.activity = activity;
        this.answerCardBean = answerCardBean;
        this.mMode=mMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, Boolean item) {
        TextView answerOption = helper.getView(R.id.item_answer_option);
        ImageView answerSign = helper.getView(R.id.item_answer_sign);
        final int currentPosition = helper.getLayoutPosition();
        // The marker, position and correct lists are all read at the same layout position, so they
        // must stay equal in length and order. p is the question index that this cell stands for.
        int p = answerCardBean.getPositionList().get(currentPosition);
        TikuUserExerciseAnswerNet userExerciseAnswerNet = answerCardBean.getCorrectList().get(currentPosition);

        // An empty answer keeps the default look. Otherwise a correctFlag of 1 gives green and any
        // other flag gives red.
        if (mMode==1){
            answerOption.setTextColor(activity.getResources().getColor(R.color.white));
            if (CheckUtil.isEmpty(userExerciseAnswerNet)) {
                answerOption.setTextColor(activity.getResources().getColor(R.color.chat_time_display));
                answerOption.setBackgroundResource(R.drawable.card_default);
            } else {
                if (userExerciseAnswerNet.getCorrectFlag() == 1) {
                    answerOption.setTextColor(activity.getResources().getColor(R.color.white));
                    answerOption.setBackgroundResource(R.drawable.card_green);
                } else {
                    answerOption.setTextColor(activity.getResources().getColor(R.color.white));
                    answerOption.setBackgroundResource(R.drawable.card_red);
                }
            }

        }else if (mMode==0){
            if (CheckUtil.isNotEmpty(userExerciseAnswerNet)) {
                answerOption.setTextColor(activity.getResources().getColor(R.color.white));
                answerOption.setBackgroundResource(R.drawable.card_blue);
            } else {
                answerOption.setTextColor(activity.getResources().getColor(R.color.chat_time_display));
                answerOption.setBackgroundResource(R.drawable.card_default);
            }
            // This check runs after the answered test, so the current question shows green even
            // when it has already been answered.
            if (p == answerCardBean.getCurrentPosition()){
                answerOption.setTextColor(activity.getResources().getColor(R.color.white));
                answerOption.setBackgroundResource(R.drawable.card_green);
            }
        }
        // The label is one-based, so p = 4 displays "5".
        answerOption.setText(p + 1 + "");
        // The sign icon is visible only when this cell's marker entry is true.
        helper.setVisible(R.id.item_answer_sign, answerCardBean.getMarkerList().get(currentPosition));

        answerOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The question index goes into KEY_RESULT_TO_TOPIC on the activity's own intent
                // and is returned with result code 101 before the activity finishes.
                Intent intent = activity.getIntent().putExtra("KEY_RESULT_TO_TOPIC", p);
                activity.setResult(101, intent);
                activity.finish();
            }
        });
    }
}
