/*
 * Shrinks each page vertically in proportion to its distance from the centre position, so
 * neighbouring pages look shorter than the current one.
 */
package com.td.framework.ui.viewpager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Pages beside the current one are shown slightly smaller.
 */
public class ProcessViewPagerPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.92f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Position 0 is the centred page; e.g. 0.5 gives 1 - 0.5 * 0.08 = 0.96, and ±1 or beyond
        // gives 0.92. Only Y is scaled, so widths stay as laid out.
        float scale = position < -1 || position > 1
                ? MIN_SCALE
                : Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleY(scale);
    }
}
