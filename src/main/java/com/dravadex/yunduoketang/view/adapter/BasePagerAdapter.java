package com.dravadex.yunduoketang.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, with optional page titles and a tag per page
 * (for example the string resource the title came from).
 */
public class BasePagerAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> mFragments;
    private final List<String> mTitles;
    private final List<?> mOtherTags;

    public BasePagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        this(fm, fragments, null, null);
    }

    public BasePagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles, List<?> otherTags) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
        mOtherTags = otherTags;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    /**
     * One id per fragment: a pager given an adapter with new fragments (a screen rebuilding its
     * tabs) makes pages of them instead of finding the old pages under the same position ids.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(mFragments.get(position));
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    /**
     * Pages stay attached once made: the app's fragments set themselves up (and register for
     * events) when their view is created, once per page.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * A kept page whose view the pager took out when it was given another adapter (a screen
     * setting its tabs again) goes back into the pager.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        View view = fragment.getView();
        if (view != null && view.getParent() == null) {
            container.addView(view);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles == null || position >= mTitles.size() ? null : mTitles.get(position);
    }

    public List<String> getTitles() {
        return mTitles;
    }

    public Object getOtherTagByPosition(int position) {
        return mOtherTags == null || position >= mOtherTags.size() ? null : mOtherTags.get(position);
    }
}
