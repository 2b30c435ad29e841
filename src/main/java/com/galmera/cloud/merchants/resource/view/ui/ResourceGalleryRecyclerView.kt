/*
 * Adds a per-card progress callback on top of ResourceGalleryV2RecyclerView's snapping and
 * selection. Progress is reported only from onScrolled, so it is recomputed as the list scrolls.
 */
package com.galmera.cloud.merchants.resource.view.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * 旧版楼栋画廊: 在 V2 之上, 按每张卡片离中心的距离报告进度 (中心 1, 一张卡片宽以外 0)
 */
class ResourceGalleryRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ResourceGalleryV2RecyclerView(context, attrs, defStyle) {

    interface OnViewProgressChangeListener {
        fun onViewProgressChange(view: View, progress: Float)
    }

    private var onViewProgressChangeListener: OnViewProgressChangeListener? = null

    fun setOnViewProgressChangeListener(listener: OnViewProgressChangeListener) {
        onViewProgressChangeListener = listener
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        val listener = onViewProgressChangeListener ?: return
        val center = width / 2f
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val childCenter = (child.left + child.right) / 2f
            // Keeps the division finite for a child whose width is still 0.
            val w = child.width.coerceAtLeast(1)
            // Example: a width of 1000 puts the centre at 500. A 300 px card centred at 650 gets 1
            // - 150/300 = 0.5, and a card 300 px or more off centre is clamped to 0.
            listener.onViewProgressChange(child, (1f - Math.abs(center - childCenter) / w).coerceIn(0f, 1f))
        }
    }
}
