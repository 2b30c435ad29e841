/*
 * Spaces RecyclerView items horizontally by giving every item except the first a left offset of
 * space dp, converted to pixels on each query, so gaps fall only between neighbours.
 */
package com.galmera.cloud.merchants.ui

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.expand.dp2px
import com.galmera.cloud.merchants.merchant.R

/**
 *
 *      一般用于给RecyclerView设置水平的分割线，尽量在布局文件中设置分割线
 *
 */
class HorizontalDecoration(
        private val mContext: Context,
        private val space: Int = 0
) : RecyclerView.ItemDecoration() {
    private val mPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = ContextCompat.getColor(mContext, R.color.background)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Reads the layout position and assumes the view carries RecyclerView.LayoutParams; the
        // default space of 0 gives no gap.
        val itemPosition = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
        if (itemPosition != 0) {
            outRect.left = dp2px(mContext, space)
        }
    }
}
