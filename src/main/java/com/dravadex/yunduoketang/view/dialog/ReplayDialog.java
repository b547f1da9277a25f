package com.dravadex.yunduoketang.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker shown when a lesson has several replay recordings: lists them as "回放1", "回放2", ... and
 * hands the chosen one to the listener, then closes.
 */
public class ReplayDialog<T> extends DialogFragment {

    public static final String TAG = "ReplayDialog";

    private final List<T> records = new ArrayList<>();
    private OnReplaySelectListener<T> listener;

    public ReplayDialog() {
    }

    /** Shows the recordings; an empty or null list shows nothing. */
    public void showDialog(FragmentManager fragmentManager, List<T> list) {
        records.clear();
        if (list != null) {
            records.addAll(list);
        }
        if (records.isEmpty() || fragmentManager == null || isAdded()) {
            return;
        }
        show(fragmentManager, TAG);
    }

    public void setListener(OnReplaySelectListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] items = new String[records.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = "回放" + (i + 1);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle("选择回放")
                .setItems(items, (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null && which >= 0 && which < records.size()) {
                        listener.onSelect(records.get(which));
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .create();
    }

    /** Receives the recording the user picked. */
    public interface OnReplaySelectListener<T> {
        void onSelect(T record);
    }
}
