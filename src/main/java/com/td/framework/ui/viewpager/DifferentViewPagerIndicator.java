/*
 * Lays out a row of equal-width tab items, each a centred title with a hidden count badge at its
 * top end, and keeps one of them selected. select enlarges and bolds the chosen title and notifies
 * the selection listener; both clicks and page changes lead to it. With a pager set, a click only
 * sets the pager's page, and the page-change listener added in setViewPager does the selecting.
 * Without a pager, the click selects directly.
 */
package com.td.framework.ui.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles bound to a ViewPager; the selected title is larger and bold, and each
 * title can carry a count badge.
 */
public class DifferentViewPagerIndicator extends LinearLayout {

    public interface OnTabClickListener {
        void onTabClick(int position, View view);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    private final List<TextView> titles = new ArrayList<>();
    private final List<TextView> badges = new ArrayList<>();
    private ViewPager viewPager;
    private int selected;
    private OnTabClickListener mOnTabClickListener;
    private OnTabSelectedListener onTabSelectedListener;

    public DifferentViewPagerIndicator(Context context) {
        this(context, null);
    }

    public DifferentViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setmOnTabClickListener(OnTabClickListener listener) {
        this.mOnTabClickListener = listener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.onTabSelectedListener = listener;
    }

    /**
     * One title per entry.
     */
    public void setTabItemTitles(List<String> items) {
        // Old items and both lists are cleared, so titles and badges keep the indices of the new
        // items.
        removeAllViews();
        titles.clear();
        badges.clear();
        int padding = dp(8);
        for (int i = 0; i < items.size(); i++) {
            // Copied into a final local so the click lambda keeps this item's index.
            final int position = i;
            FrameLayout item = new FrameLayout(getContext());
            item.setPadding(padding, padding, padding, padding);
            TextView title = new TextView(getContext());
            title.setText(items.get(i));
            title.setTextColor(Color.parseColor("#333333"));
            item.addView(title, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            TextView badge = new TextView(getContext());
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setGravity(Gravity.CENTER);
            badge.setMinWidth(dp(16));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#FF5A5A"));
            bg.setCornerRadius(dp(8));
            badge.setBackground(bg);
            badge.setVisibility(GONE);
            // The badge sits over the title's top-end corner at a fixed 16 dp height, and is at
            // least 16 dp wide so a single digit still shows as a pill with 8 dp corners.
            item.addView(badge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(16), Gravity.END | Gravity.TOP));
            item.setOnClickListener(v -> {
                // The click listener is told first, before the page or the selection changes.
                if (mOnTabClickListener != null) {
                    mOnTabClickListener.onTabClick(position, v);
                }
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                } else {
                    select(position);
                }
            });
            // Width 0 with weight 1 gives every item an equal share of the row.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            titles.add(title);
            badges.add(badge);
        }
        // Selects the pager's current page, or the first item when there is no pager; this also
        // notifies the selection listener.
        select(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    public void setTabTitle(int position, String title) {
        // Positions outside the current items are ignored.
        if (position >= 0 && position < titles.size()) {
            titles.get(position).setText(title);
        }
    }

    /**
     * Shows [count] on the title (hidden when 0 or less, "99+" above 99).
     */
    public void setBadge(int position, int count) {
        if (position < 0 || position >= badges.size()) {
            return;
        }
        TextView badge = badges.get(position);
        badge.setVisibility(count > 0 ? VISIBLE : GONE);
        // The text is set even when the badge is hidden: 0 gives a hidden "0", and 150 gives a
        // visible "99+".
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    /**
     * Follows [pager] starting at [position].
     */
    public void setViewPager(ViewPager pager, int position) {
        this.viewPager = pager;
        // From now on each page change from this pager selects the matching title.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The requested page is applied only when it lies within the adapter's count; either way,
        // the title of whichever page is current gets selected.
        if (position >= 0 && pager.getAdapter() != null && position < pager.getAdapter().getCount()) {
            pager.setCurrentItem(position);
        }
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        // A position that matches no title leaves every title in the unselected style, while
        // selected and the listener still receive that position.
        selected = position;
        for (int i = 0; i < titles.size(); i++) {
            TextView title = titles.get(i);
            boolean on = i == position;
            // The selected title is 18 sp bold; the others are 15 sp regular.
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, on ? 18 : 15);
            title.setTypeface(on ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            title.setSelected(on);
        }
        if (onTabSelectedListener != null) {
            onTabSelectedListener.onTabSelected(position);
        }
    }

    public int getSelectedPosition() {
        return selected;
    }

    private int dp(int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: dp(8) at density 1.33 gives
        // 10.64 + 0.5, so 11 rather than 10.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
