/*
 * Shows a horizontally scrolling strip of tabs, keeps one of them selected and reports selection
 * changes to listeners. Each Tab owns a FrameLayout in the strip showing either its custom view or
 * a text view. Clicking a tab calls selectTab, which moves the selected state, scrolls the tab
 * toward the centre and notifies the listeners. Tab positions are their indices in tabs, assigned
 * in addTab and reset to -1 by removeAllTabs. setupWithViewPager builds one tab per adapter page
 * and links the two through a page-change listener and a tab listener; each ignores events once
 * another pager has been set up.
 */
package com.td.framework.ui.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.td.framework.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs (each a title or a custom view); one is selected at a time. MODE_FIXED shares the
 * width between the tabs, MODE_SCROLLABLE lets them scroll.
 */
public class TabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        private TabLayout parent;
        private final FrameLayout view;
        private View customView;
        private CharSequence text;
        private Object tag;
        private int position = -1;
        private TextView textView;

        Tab(TabLayout parent) {
            this.parent = parent;
            this.view = new FrameLayout(parent.getContext());
            // 12 dp of horizontal padding converted to pixels, e.g. 36 px at density 3.
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(padding, 0, padding, 0);
            // Clicks go through select, which does nothing once the tab has been removed from its
            // layout.
            view.setOnClickListener(v -> select());
        }

        @Nullable
        public View getCustomView() {
            return customView;
        }

        @NonNull
        public Tab setCustomView(@Nullable View customView) {
            this.customView = customView;
            updateView();
            return this;
        }

        @NonNull
        public Tab setCustomView(int layoutId) {
            return setCustomView(View.inflate(view.getContext(), layoutId, null));
        }

        @Nullable
        public CharSequence getText() {
            return text;
        }

        @NonNull
        public Tab setText(@Nullable CharSequence text) {
            this.text = text;
            updateView();
            return this;
        }

        public Object getTag() {
            return tag;
        }

        public Tab setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public int getPosition() {
            return position;
        }

        public boolean isSelected() {
            // False for a tab that is in no layout or is not at the selected position.
            return parent != null && parent.getSelectedTabPosition() == position;
        }

        public void select() {
            if (parent != null) {
                parent.selectTab(this);
            }
        }

        View getView() {
            return view;
        }

        private void updateView() {
            // The container is rebuilt on each text or custom view change, so only the current
            // content is shown.
            view.removeAllViews();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            if (customView != null) {
                // A view can have only one parent, so a custom view still held elsewhere is
                // detached first.
                if (customView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) customView.getParent()).removeView(customView);
                }
                view.addView(customView, lp);
            } else {
                // The text view is created once and reused; its colour comes from a state list, so
                // it follows the selected state set by setSelectedState.
                if (textView == null) {
                    textView = new TextView(view.getContext());
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(ContextCompat.getColorStateList(view.getContext(), R.color.tab_title_text));
                }
                textView.setText(text);
                view.addView(textView, lp);
            }
        }

        void setSelectedState(boolean selected) {
            view.setSelected(selected);
            if (customView != null) {
                customView.setSelected(selected);
            }
        }
    }

    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selectedTab;
    private int tabMode = MODE_FIXED;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnTabSelectedListener pagerTabListener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        super.addView(strip, 0, new HorizontalScrollView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @NonNull
    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(@NonNull Tab tab) {
        // The first tab added to an empty layout becomes selected.
        addTab(tab, tabs.isEmpty());
    }

    public void addTab(@NonNull Tab tab, boolean setSelected) {
        tab.parent = this;
        // The position is the index the tab takes in tabs, so positions run 0, 1, 2 in the order
        // tabs are added.
        tab.position = tabs.size();
        tabs.add(tab);
        // A tab that never had text or a custom view set still gets an empty text view.
        if (tab.customView == null && tab.textView == null) {
            tab.updateView();
        }
        strip.addView(tab.getView(), tabLayoutParams());
        if (setSelected) {
            tab.select();
        }
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        if (tabMode == MODE_FIXED) {
            // Width 0 with weight 1 splits the strip equally; in scrollable mode tabs take their
            // own width.
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        }
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Nullable
    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getSelectedTabPosition() {
        return selectedTab == null ? -1 : selectedTab.position;
    }

    public void removeAllTabs() {
        // Removed tabs lose their parent and position, so their select has no effect and
        // isSelected returns false.
        for (Tab tab : tabs) {
            tab.parent = null;
            tab.position = -1;
        }
        tabs.clear();
        strip.removeAllViews();
        selectedTab = null;
    }

    public int getTabMode() {
        return tabMode;
    }

    public void setTabMode(int mode) {
        tabMode = mode;
        // Existing tabs get new layout params, so the mode change also applies to them.
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setLayoutParams(tabLayoutParams());
        }
    }

    public void addOnTabSelectedListener(@NonNull OnTabSelectedListener listener) {
        // A listener that is already registered is not added again.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(@NonNull OnTabSelectedListener listener) {
        listeners.remove(listener);
    }

    public void clearOnTabSelectedListeners() {
        listeners.clear();
    }

    public void selectTab(Tab tab) {
        Tab previous = selectedTab;
        // Selecting the current tab again only reports onTabReselected; the selected state does
        // not change.
        if (previous == tab) {
            // Each loop iterates over a copy, so a listener may add or remove listeners during its
            // own callback.
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabReselected(tab);
            }
            return;
        }
        selectedTab = tab;
        if (previous != null) {
            previous.setSelectedState(false);
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabUnselected(previous);
            }
        }
        tab.setSelectedState(true);
        View v = tab.getView();
        // Scrolls so the tab sits in the centre. A tab at left 600 with width 200, in a strip 1080
        // wide, gives 600 - 440 = 160; tabs near the start give a negative value, which is clamped
        // to 0.
        smoothScrollTo(Math.max(0, v.getLeft() - (getWidth() - v.getWidth()) / 2), 0);
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
            l.onTabSelected(tab);
        }
    }

    /**
     * One tab per page of the pager (titled by the adapter); selecting a tab turns the page and
     * turning the page selects the tab.
     */
    public void setupWithViewPager(@Nullable final ViewPager pager) {
        // The old pager's listener and the old tab listener are removed first, so the previous
        // pager no longer drives these tabs.
        if (viewPager != null && pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        if (pagerTabListener != null) {
            removeOnTabSelectedListener(pagerTabListener);
        }
        this.viewPager = pager;
        removeAllTabs();
        if (pager == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // Only the tab matching the pager's current page is selected while adding; an
                // adapter with zero pages adds no tabs.
                addTab(newTab().setText(adapter.getPageTitle(i)), i == pager.getCurrentItem());
            }
        }
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                // The captured pager is compared with the current one, so this listener does
                // nothing after setup moves to another pager.
                if (tab != null && viewPager == pager) {
                    tab.select();
                }
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);
        pagerTabListener = new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // Setting the page only when it differs ends the loop. A page change selects the
                // tab, and that tab's onTabSelected then finds its page already current.
                if (viewPager == pager && pager.getCurrentItem() != tab.getPosition()) {
                    pager.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        };
        addOnTabSelectedListener(pagerTabListener);
    }
}
