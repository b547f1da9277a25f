package com.dravadex.yunduoketang.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the home page's top navigation: each page is a ready-made view (for example one grid of
 * navigation entries), shown in the given order.
 */
public class HomeTopPagerAdapter extends PagerAdapter {

    private final List<View> mPages = new ArrayList<>();

    public HomeTopPagerAdapter() {
    }

    /** Replaces the pages. */
    public void setPages(List<View> pages) {
        mPages.clear();
        if (pages != null) {
            mPages.addAll(pages);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = mPages.get(position);
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are replaced as a whole, so every old page is redrawn.
        return POSITION_NONE;
    }
}
