/*
 * Makes a snapping list stop with the chosen card's left edge at
 * CardSliderLayoutManager.activeCardLeft. With any other layout manager it behaves as
 * LinearSnapHelper.
 */
package com.galmera.cloud.merchants.resource.view.ui

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * 让卡片停在 CardSliderLayoutManager 的 activeCardLeft 处
 */
class CardSnapHelper : LinearSnapHelper() {

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        if (layoutManager !is CardSliderLayoutManager) return super.findSnapView(layoutManager)
        val pos = layoutManager.activeCardPosition
        return if (pos == RecyclerView.NO_POSITION) null else layoutManager.findViewByPosition(pos)
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray {
        if (layoutManager !is CardSliderLayoutManager) return super.calculateDistanceToFinalSnap(layoutManager, targetView)!!
        // A positive x distance scrolls content left. A card whose left is 60, with activeCardLeft
        // at 40, moves 20 px. The y distance is always 0.
        return intArrayOf(layoutManager.getDecoratedLeft(targetView) - layoutManager.activeCardLeft, 0)
    }
}
