/*
 * Shows a list of picture URLs in a ViewPager, one full-screen ImageView per page loaded through
 * GlideApp, with a row of dots below. onCreate copies the URLs from the intent, clamps the start
 * index, sets the adapter, builds the dots, then jumps to the start page, and the page-change
 * listener keeps the white dot on the current page. The adapter and the dot code share the urls
 * and dots lists. initGuide must run before selectDot, which can only colour dots that already
 * exist.
 */
package com.rendanor.app.view.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.config.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pictures to swipe through, with a dot per picture showing the current one. Extras:
 * KEY_IMAGE_URLS (String array list) and KEY_IMAGE_INDEX (picture shown first, default 0).
 * A tap on a picture closes the screen.
 */
public class ImagePagerActivity extends BaseActivity {

    public static final String KEY_IMAGE_URLS = "image_urls";
    public static final String KEY_IMAGE_INDEX = "image_index";

    ViewPager viewPager;
    LinearLayout guideGroup;

    /**
     * Filled once in onCreate before the adapter is set; the adapter reads it for its page count
     * and for each page's URL.
     */
    private final List<String> urls = new ArrayList<>();
    /**
     * One view per picture, in page order, or empty when there are fewer than two pictures.
     */
    private final List<View> dots = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        ButterKnife.bind(this);

        ArrayList<String> list = getIntent().getStringArrayListExtra(KEY_IMAGE_URLS);
        if (list != null) {
            urls.addAll(list);
        }
        int index = getIntent().getIntExtra(KEY_IMAGE_INDEX, 0);
        // An index outside the list falls back to the first page. For example, index 5 with three
        // URLs gives 0, as does any index with no URLs.
        if (index < 0 || index >= urls.size()) {
            index = 0;
        }

        viewPager.setAdapter(new ImageAdapter());
        initGuide();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
        // Setting the page already shown, such as 0, fires no onPageSelected, so the first dot is
        // coloured here by hand.
        viewPager.setCurrentItem(index, false);
        selectDot(index);
    }

    private void initGuide() {
        guideGroup.removeAllViews();
        dots.clear();
        // No dots for a single picture.
        if (urls.size() < 2) {
            guideGroup.setVisibility(View.GONE);
            return;
        }
        guideGroup.setVisibility(View.VISIBLE);
        // Six density-independent pixels converted to pixels, e.g. 12 px at density 2.0, with half
        // that, 6 px, as the margin on each side of each dot.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < urls.size(); i++) {
            View dot = new View(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            guideGroup.addView(dot, lp);
            dots.add(dot);
        }
    }

    private void selectDot(int position) {
        for (int i = 0; i < dots.size(); i++) {
            // Each call gives every dot a new oval background, white for position and grey for the
            // rest; a position with no dot leaves them all grey.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? Color.WHITE : Color.GRAY);
            dots.get(i).setBackground(circle);
        }
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are keyed by the ImageView itself, which instantiateItem returns and
            // destroyItem removes.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Any tap on a picture closes the screen; the default image is shown while loading and
            // also when loading fails.
            imageView.setOnClickListener(v -> finish());
            GlideApp.with(ImagePagerActivity.this)
                    .load(urls.get(position))
                    .placeholder(R.mipmap.img_default)
                    .error(R.mipmap.img_default)
                    .into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
