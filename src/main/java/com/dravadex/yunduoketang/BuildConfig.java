package com.dravadex.yunduoketang;

import com.aozhuo.edu.R;

/** Build-time values of the app's flavour. */
public final class BuildConfig {

    private BuildConfig() {
    }

    /** The pages of the first-run guide, in order (GuideActivity shows its buttons on the last). */
    public static final int[] ICONS_GUIDE = {
            R.mipmap.guide_1,
            R.mipmap.guide_2,
            R.mipmap.guide_3,
    };
}
