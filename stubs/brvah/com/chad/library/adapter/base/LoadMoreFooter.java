// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not available here): written from the app's calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The load-more row at the end of the list, built in code: loading, failed (tap to retry) or no more data. */
final class LoadMoreFooter {
    static final int STATUS_DEFAULT = 1;
    static final int STATUS_LOADING = 2;
    static final int STATUS_FAIL = 3;
    static final int STATUS_END = 4;

    static final String TEXT_LOADING = "正在加载...";
    static final String TEXT_FAIL = "加载失败，请点我重试";
    static final String TEXT_END = "没有更多数据了";

    private LoadMoreFooter() {
    }

    static View create(Context context) {
        FrameLayout root = new FrameLayout(context);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                context.getResources().getDisplayMetrics());
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        LinearLayout loading = new LinearLayout(context);
        loading.setOrientation(LinearLayout.HORIZONTAL);
        loading.setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(context);
        int size = height / 2;
        loading.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        loading.addView(label(context, TEXT_LOADING));
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        root.addView(label(context, TEXT_FAIL), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(label(context, TEXT_END), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    private static TextView label(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return textView;
    }

    static View failView(View root) {
        return ((ViewGroup) root).getChildAt(1);
    }

    /** Shows the part of the footer that matches the status; DEFAULT and LOADING both show loading. */
    static void show(View root, int status) {
        ViewGroup group = (ViewGroup) root;
        // Here STATUS_DEFAULT shows the spinner and loading text just as STATUS_LOADING does,
        // whereas the library's LoadMoreView hides the loading, failed and end parts alike in the
        // default state.
        boolean loading = status == STATUS_DEFAULT || status == STATUS_LOADING;
        group.getChildAt(0).setVisibility(loading ? View.VISIBLE : View.GONE);
        group.getChildAt(1).setVisibility(status == STATUS_FAIL ? View.VISIBLE : View.GONE);
        group.getChildAt(2).setVisibility(status == STATUS_END ? View.VISIBLE : View.GONE);
    }
}
