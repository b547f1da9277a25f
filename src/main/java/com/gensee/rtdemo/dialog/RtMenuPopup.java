package com.gensee.rtdemo.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gensee.demo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Menu of the live room: item 0 hides or shows the videos, item 1 changes the data centre, item 2
 * raises the hand. A raised hand shows a countdown; tapping it again, or the countdown running
 * out, lowers the hand (onHanddown).
 */
public class RtMenuPopup extends android.widget.PopupWindow {
    public static final int ITEM_VIDEO = 0;
    public static final int ITEM_IDC = 1;
    public static final int ITEM_HANDUP = 2;
    /** How long a raised hand waits for the teacher, in ms. */
    private static final long HANDUP_TIME = 60 * 1000;

    private static final String TEXT_HIDE_VIDEO = "关闭视频";
    private static final String TEXT_SHOW_VIDEO = "打开视频";
    private static final String TEXT_IDC = "切换线路";
    private static final String TEXT_HANDUP = "举手";

    public interface RtMenuPopupListener {
        /**
         * @param position the item tapped
         * @param checked  for item 0, true when the videos are now hidden; for item 2, true when
         *                 the hand was raised
         */
        void onItemClick(int position, boolean checked);

        void onHanddown();
    }

    private final RtMenuPopupListener listener;
    private final BaseQuickAdapter<String, BaseViewHolder> adapter;
    private boolean videoHidden = false;
    private CountDownTimer handupTimer;

    public RtMenuPopup(Context context, RtMenuPopupListener listener) {
        super(context);
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_rt_menu, null);
        setContentView(view);
        setWidth((int) (140 * context.getResources().getDisplayMetrics().density));
        setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        List<String> items = new ArrayList<>(Arrays.asList(TEXT_HIDE_VIDEO, TEXT_IDC, TEXT_HANDUP));
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, items) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                holder.setText(android.R.id.text1, item);
            }
        };
        RecyclerView recyclerView = view.findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> onItem(position));
    }

    private void onItem(int position) {
        switch (position) {
            case ITEM_VIDEO:
                videoHidden = !videoHidden;
                adapter.setData(ITEM_VIDEO, videoHidden ? TEXT_SHOW_VIDEO : TEXT_HIDE_VIDEO);
                notifyItem(ITEM_VIDEO, videoHidden);
                break;
            case ITEM_HANDUP:
                if (handupTimer != null) {
                    stopCountDownView(true);
                } else {
                    startCountDown();
                    notifyItem(ITEM_HANDUP, true);
                }
                break;
            default:
                dismiss();
                notifyItem(position, false);
                break;
        }
    }

    private void notifyItem(int position, boolean checked) {
        if (listener != null) {
            listener.onItemClick(position, checked);
        }
    }

    private void startCountDown() {
        handupTimer = new CountDownTimer(HANDUP_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                adapter.setData(ITEM_HANDUP, "举手中(" + (millisUntilFinished / 1000) + "s)");
            }

            @Override
            public void onFinish() {
                stopCountDownView(true);
            }
        };
        handupTimer.start();
    }

    /**
     * Ends a running hand-up countdown and resets the item. With handDown true the listener is
     * told that the hand is lowered; the room passes false when the teacher has already answered
     * (the camera opens). Nothing happens when no countdown runs.
     */
    public void stopCountDownView(boolean handDown) {
        if (handupTimer == null) {
            return;
        }
        handupTimer.cancel();
        handupTimer = null;
        adapter.setData(ITEM_HANDUP, TEXT_HANDUP);
        if (handDown && listener != null) {
            listener.onHanddown();
        }
    }
}
