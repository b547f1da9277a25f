/*
 * Shows the result of an answer card: the card's answers in a list through CardAnswerAdapter, the
 * total number of people who answered, and the user's own answer when the hosting
 * MutiVideoActivity reports the user's selections. onCreateView builds the views, sizes the window
 * and fills the list. onResume fills the texts each time the dialog comes to the front. The card
 * is given through setCardAnswer before showing and is saved under "cardAnswer", so a rebuilt
 * fragment can take it back.
 */
package com.gensee.rtdemo.dialog;

import android.graphics.Point;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.gensee.demo.R;
import com.gensee.rtdemo.MutiVideoActivity;
import com.gensee.rtdemo.card.CardAnswerAdapter;
import com.gensee.rtdemo.card.CardAnswerBean;
import com.gensee.utils.CheckUtil;

import java.util.Set;

public class ResultCardDialog extends DialogFragment {

    private RecyclerView mRecylerView;

    public CardAnswerBean getCardAnswer() {
        return cardAnswer;
    }

    public void setCardAnswer(CardAnswerBean cardAnswer) {
        this.cardAnswer = cardAnswer;
    }

    public CardAnswerBean cardAnswer;

    /**
     * The app makes its dialogs through this method; the public constructor is for the system's
     * rebuild, which takes the card back from the saved state.
     */
    public static ResultCardDialog newInstance() {
        return new ResultCardDialog();
    }

    private CardAnswerAdapter mAdapter;
    private TextView tv_total;
    private TextView tv_myanswer;

    public ResultCardDialog() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("cardAnswer", cardAnswer);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Outside taps do not close the dialog; the cancel button wired in setListener does.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_zs_card_result, container, false);
        mRecylerView = view.findViewById(R.id.recylerview);
        tv_total = view.findViewById(R.id.tv_total);
        tv_myanswer = view.findViewById(R.id.tv_myanswer);

        setListener(view);

        Window window = getDialog().getWindow();
        // A transparent background and zero decor padding leave the inflated layout as the only
        // visible box.
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        Point point = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(point);
        // The width is 90% of the display width, truncated: a 1080-pixel-wide screen gives 972.
        windowParams.width = (int) (point.x * 0.9);
        window.setAttributes(windowParams);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecylerView.setLayoutManager(manager);
        mRecylerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // cardAnswer is read here, so it must already be set (or restored) when the view is built.
        if (cardAnswer == null && savedInstanceState != null) {
            cardAnswer = (CardAnswerBean) savedInstanceState.getSerializable("cardAnswer");
        }
        // The adapter is built from the card's answer list each time the view is created, so a
        // later setCardAnswer does not reach it.
        mAdapter = new CardAnswerAdapter(cardAnswer.getAnswers());
        mRecylerView.setAdapter(mAdapter);
        return view;
    }

    private void setListener(View view) {
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MutiVideoActivity activity = (MutiVideoActivity) getActivity();

        // The own-answer line is hidden when the fragment is detached, when the card is empty, or
        // when the user selected nothing.
        if (activity == null || CheckUtil.isEmpty(cardAnswer)) {
            tv_myanswer.setVisibility(View.GONE);
        } else {
            Set<Integer> mMySelected = activity.getMySelected();
            if (!CheckUtil.isEmpty(mMySelected)) {
                tv_myanswer.setVisibility(View.VISIBLE);
                SpannableStringBuilder builder = getMyAnswerText(mMySelected, cardAnswer);
                tv_myanswer.setText(builder);
            } else {
                tv_myanswer.setVisibility(View.GONE);
            }
        }

        // This reads as "N people answered in total", so an answer count of 12 shows 共有12人作答.
        tv_total.setText("共有" + cardAnswer.getAnswerNum() + "人作答");
    }

    private SpannableStringBuilder getMyAnswerText(Set<Integer> mMySelected, CardAnswerBean cardAnswer) {
        // The option count alone picks the format; the selected indexes come from the activity,
        // not from the card.
        int optionCount = cardAnswer.getOptionNums().length;
        cardAnswer.getAnswerControl();

        SpanUtils utils = new SpanUtils().append("我的答案：");
        // two options means a true/false question, shown as an icon
        if (2 == optionCount) {
            int drawable;
            // Picking option 0 shows the right icon; any other selection shows the wrong icon.
            if (mMySelected.contains(0)) {
                drawable = R.mipmap.ic_zs_answer_right;
            } else {
                drawable = R.mipmap.ic_zs_anwer_wrong;
            }
            utils.appendImage(drawable, 2);
        } else {
            // Each selected index becomes a blue capital letter, 0 as A and 2 as C, in the set's
            // iteration order.
            for (Integer integer : mMySelected) {
                utils.append(String.valueOf((char) (integer.intValue() + 65)))
                        .setForegroundColor(ContextCompat.getColor(getContext(), R.color.blue));
            }
        }
        return utils.create();
    }
}
