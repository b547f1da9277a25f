// Stand-in for android-pickers (not available here): written from the app's calls.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.listeners.OnItemPickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog (an AlertDialog) that offers a list of items: a top bar with cancel and submit,
 * a line under it, and a single-choice list as the center view. Submit reports the checked item.
 * Subclasses may replace the center view through makeCenterView and act after showing through
 * showAfter.
 */
public class SinglePicker<T> {
    protected Activity activity;
    private final List<T> items = new ArrayList<>();
    private OnItemPickListener<T> onItemPickListener;
    private int selectedIndex;
    private LineConfig lineConfig;
    private int topHeightDp = 40;
    private int topLineHeightPx = 1;
    private CharSequence submitText = "确定";
    private CharSequence cancelText = "取消";
    private int submitTextColor = Color.rgb(0x2E, 0x8B, 0xF0);
    private int cancelTextColor = Color.DKGRAY;
    private AlertDialog dialog;
    private LinearLayout rootView;
    private TextView submitView;
    private TextView cancelView;

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.onItemPickListener = listener;
    }

    /** The item checked when the picker opens; out-of-range values are ignored. */
    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.size()) {
            selectedIndex = index;
        }
    }

    public void setLineConfig(LineConfig lineConfig) {
        this.lineConfig = lineConfig;
    }

    /** Height of the top bar, in dp. */
    public void setTopHeight(int heightDp) {
        this.topHeightDp = heightDp;
    }

    /** Height of the line under the top bar, in pixels; 0 hides it. */
    public void setTopLineHeight(int heightPx) {
        this.topLineHeightPx = heightPx;
    }

    public void setSubmitText(CharSequence text) {
        submitText = text;
        if (submitView != null) {
            submitView.setText(text);
        }
    }

    public void setCancelText(CharSequence text) {
        cancelText = text;
        if (cancelView != null) {
            cancelView.setText(text);
        }
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
        if (submitView != null) {
            submitView.setTextColor(color);
        }
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
        if (cancelView != null) {
            cancelView.setTextColor(color);
        }
    }

    /** The picker's content: top bar, line and center view. Built on first show. */
    public ViewGroup getRootView() {
        if (rootView == null) {
            rootView = buildRootView();
        }
        return rootView;
    }

    public void show() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity).setView(getRootView()).create();
        }
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        showAfter();
    }

    public void dismiss() {
        dismissImmediately();
    }

    public void dismissImmediately() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Called right after the dialog is shown. */
    protected void showAfter() {
    }

    /** The single-choice list of the items, with the selected one checked. */
    protected View makeCenterView() {
        List<String> labels = new ArrayList<>();
        for (T item : items) {
            labels.add(String.valueOf(item));
        }
        // The center view here is a ListView of single-choice rows, labelled with String.valueOf
        // of each item, where the library uses a scrolling wheel, so a choice is made by tapping a
        // row rather than by turning a wheel.
        ListView list = new ListView(activity);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, labels));
        if (!labels.isEmpty()) {
            list.setItemChecked(selectedIndex, true);
            list.setSelection(selectedIndex);
        }
        list.setOnItemClickListener((parent, view, position, id) -> selectedIndex = position);
        return list;
    }

    private LinearLayout buildRootView() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        FrameLayout topBar = new FrameLayout(activity);
        cancelView = makeButton(cancelText, cancelTextColor, Gravity.START | Gravity.CENTER_VERTICAL);
        cancelView.setOnClickListener(v -> dismiss());
        submitView = makeButton(submitText, submitTextColor, Gravity.END | Gravity.CENTER_VERTICAL);
        submitView.setOnClickListener(v -> submit());
        topBar.addView(cancelView);
        topBar.addView(submitView);
        root.addView(topBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(topHeightDp)));

        if (topLineHeightPx > 0) {
            View line = new View(activity);
            line.setBackgroundColor(Color.LTGRAY);
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, topLineHeightPx);
            if (lineConfig != null) {
                int margin = (int) (activity.getResources().getDisplayMetrics().widthPixels * lineConfig.getRatio());
                lineParams.leftMargin = margin;
                lineParams.rightMargin = margin;
            }
            root.addView(line, lineParams);
        }

        View center = makeCenterView();
        if (center != null) {
            root.addView(center, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    private TextView makeButton(CharSequence text, int color, int gravity) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), 0, dp(16), 0);
        button.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, gravity));
        return button;
    }

    private void submit() {
        dismiss();
        if (onItemPickListener != null && selectedIndex >= 0 && selectedIndex < items.size()) {
            onItemPickListener.onItemPicked(selectedIndex, items.get(selectedIndex));
        }
    }

    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
