/*
 * Lays cards out horizontally and works out which attached card is the current one. CardSnapHelper
 * reads both properties to decide where a scroll stops.
 */
package com.galmera.cloud.merchants.resource.view.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 卡片滑动布局: 横向排列, 最靠左 (activeCardLeft 处) 的完整卡片为当前卡片
 */
class CardSliderLayoutManager(context: Context) :
    LinearLayoutManager(context, HORIZONTAL, false) {

    /** 当前卡片停靠的左边距 */
    val activeCardLeft: Int get() = paddingLeft

    /** 左边离 activeCardLeft 最近的卡片位置, 没有卡片时为 NO_POSITION */
    val activeCardPosition: Int
        get() {
            var best = RecyclerView.NO_POSITION
            var bestDistance = Int.MAX_VALUE
            // Only attached children are checked, and a tie keeps the earlier child because the
            // comparison is strict. Example: with padding 40 and decorated lefts of -200, 60 and
            // 360, the distances are 240, 20 and 320, so the second card wins.
            for (i in 0 until childCount) {
                val child = getChildAt(i) ?: continue
                val d = Math.abs(getDecoratedLeft(child) - activeCardLeft)
                if (d < bestDistance) {
                    bestDistance = d
                    best = getPosition(child)
                }
            }
            return best
        }
}
