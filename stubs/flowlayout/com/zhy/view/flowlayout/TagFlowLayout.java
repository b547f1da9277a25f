// Stand-in for com.zhy.view.flowlayout (not available here): written from the app's calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A FlowLayout filled from a TagAdapter. Tapping a tag toggles its selection (at most
 * maxSelectCount tags at once; with 1 a new tap moves the selection; -1 means no limit) and
 * then reports the tap to the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private OnTagClickListener mOnTagClickListener;
    private int mMaxSelectCount = -1;
    private final Set<Integer> mSelected = new LinkedHashSet<>();

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are ignored here, so a max_select set in XML has no effect in this stub, unlike
     * the library, whose constructor reads it as the selection limit.
     */
    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setMaxSelectCount(int count) {
        mMaxSelectCount = count;
        while (count >= 0 && mSelected.size() > count) {
            Integer first = mSelected.iterator().next();
            setChildChecked(first, false);
        }
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mSelected.clear();
        removeAllViews();
        if (adapter == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            TagView tagView = new TagView(getContext());
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            MarginLayoutParams wrapLp;
            if (lp instanceof MarginLayoutParams) {
                wrapLp = new MarginLayoutParams((MarginLayoutParams) lp);
            } else if (lp != null) {
                wrapLp = new MarginLayoutParams(lp);
            } else {
                wrapLp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int m = (int) (5 * density);
                wrapLp.setMargins(m, m, m, m);
            }
            tag.setDuplicateParentStateEnabled(true);
            tagView.addView(tag, new android.widget.FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final int position = i;
            tagView.setOnClickListener(v -> onTagTapped((TagView) v, position));
            addView(tagView, wrapLp);
        }
    }

    private void onTagTapped(TagView tagView, int position) {
        if (tagView.isChecked()) {
            setChildChecked(position, false);
        } else if (mMaxSelectCount == 1 && mSelected.size() == 1) {
            setChildChecked(mSelected.iterator().next(), false);
            setChildChecked(position, true);
        } else if (mMaxSelectCount < 0 || mSelected.size() < mMaxSelectCount) {
            setChildChecked(position, true);
        }
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick(tagView, position, this);
        }
    }

    private void setChildChecked(int position, boolean checked) {
        View child = getChildAt(position);
        if (child instanceof TagView) {
            ((TagView) child).setChecked(checked);
        }
        if (checked) {
            mSelected.add(position);
        } else {
            mSelected.remove(position);
        }
    }
}
