/*
 * Lays tabs out in a horizontal LinearLayout inside the scroll view, with each tab wrapping its
 * custom view in a clickable FrameLayout. Clicks, Tab.select and addTab all go through selectTab.
 * selectTab keeps the single selectedTab, sets every holder's selected state, notifies the
 * listeners and scrolls the tab to the centre. A tab's position is its index once added, and -1
 * before that or after removeAllTabs; selectTab ignores tabs at -1.
 */
package com.galmera.cloud.ui.tab

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

/**
 * A scrolling row of tabs, each showing its own custom view. Tapping a tab selects it; the
 * listeners hear of the selected, the unselected and a reselected tab.
 */
class PowerCommonTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    interface OnTabSelectedListener {
        fun onTabSelected(tab: Tab)
        fun onTabUnselected(tab: Tab)
        fun onTabReselected(tab: Tab)
    }

    inner class Tab internal constructor() {
        internal val holder = FrameLayout(context)
        var customView: View? = null
            private set
        var position: Int = -1
            internal set

        fun setCustomView(layoutId: Int): Tab {
            // Inflating against holder gives the view matching layout params without attaching it;
            // the overload below adds it.
            return setCustomView(LayoutInflater.from(context).inflate(layoutId, holder, false))
        }

        fun setCustomView(view: View?): Tab {
            holder.removeAllViews()
            customView = view
            if (view != null) holder.addView(view)
            return this
        }

        fun select() {
            selectTab(this)
        }

        val isSelected: Boolean get() = selectedTab === this
    }

    private val strip = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }
    private val tabs = ArrayList<Tab>()
    private val listeners = ArrayList<OnTabSelectedListener>()
    private var selectedTab: Tab? = null

    init {
        isHorizontalScrollBarEnabled = false
        isFillViewport = true
        // Fill-viewport stretches the strip to the visible width when the tabs are narrower than
        // the view.
        addView(strip, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    val tabCount: Int get() = tabs.size

    val selectedTabPosition: Int get() = selectedTab?.position ?: -1

    fun newTab(): Tab = Tab()

    /** Adds tab at the end; the first tab added is selected. */
    fun addTab(tab: Tab) {
        tab.position = tabs.size
        tabs.add(tab)
        tab.holder.setOnClickListener { selectTab(tab) }
        strip.addView(tab.holder, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER_VERTICAL
        })
        tab.holder.setPadding(dp(12), 0, dp(12), 0)
        if (selectedTab == null) selectTab(tab)
    }

    fun getTabAt(index: Int): Tab? = tabs.getOrNull(index)

    fun removeAllTabs() {
        strip.removeAllViews()
        // Resetting positions stops stale Tab objects from being selected. No listener hears of
        // the removal, and the next addTab selects its tab again.
        tabs.forEach { it.position = -1 }
        tabs.clear()
        selectedTab = null
    }

    fun addOnTabSelectedListener(listener: OnTabSelectedListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeOnTabSelectedListener(listener: OnTabSelectedListener) {
        listeners.remove(listener)
    }

    fun selectTab(tab: Tab?) {
        if (tab == null || tab.position < 0) return
        val previous = selectedTab
        if (previous === tab) {
            // Listeners are iterated over a copy, so a callback may add or remove listeners.
            ArrayList(listeners).forEach { it.onTabReselected(tab) }
            return
        }
        selectedTab = tab
        // Setting isSelected on a holder also passes the state to its children. onTabUnselected
        // reaches listeners before onTabSelected.
        tabs.forEach { it.holder.isSelected = it === tab }
        if (previous != null) ArrayList(listeners).forEach { it.onTabUnselected(previous) }
        ArrayList(listeners).forEach { it.onTabSelected(tab) }
        // Posted so that widths are known after layout. A tab at left 600 with width 100, in a
        // 400-wide view, scrolls to 450, and the scroll view clamps that to its range.
        post { smoothScrollTo(tab.holder.left - (width - tab.holder.width) / 2, 0) }
    }

    /**
     * Rounds to the nearest pixel: 12 at density 2.625 is 31.5, plus 0.5 gives 32.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
