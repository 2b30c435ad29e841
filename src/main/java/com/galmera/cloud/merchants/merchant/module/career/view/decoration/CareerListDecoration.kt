/*
 * Puts a divider under every row except the last. getItemOffsets reserves the strip below a row,
 * and onDraw paints it from the left inset to the right padding edge. Both decide through isLast.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.merchant.R

/**
 * @Describe: 工作台列表 行间分割线（左侧留白，最后一行不画）
 */
class CareerListDecoration(mContext: Context) : RecyclerView.ItemDecoration() {

    /**
     * Raw pixels, used by both the reserved offset and the drawn rectangle.
     */
    private val mDividerHeight = 1

    private val mDividerPadding by lazy { DensityUtils.dp2px(mContext, 15f) }

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(mContext, R.color.LineColor)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (!isLast(parent, view)) {
            outRect.bottom = mDividerHeight
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val left = (parent.paddingLeft + mDividerPadding).toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Skipped by the same rule that gave this row no bottom offset.
            if (isLast(parent, child)) continue
            val top = child.bottom.toFloat()
            c.drawRect(left, top, right, top + mDividerHeight, mPaint)
        }
    }

    private fun isLast(parent: RecyclerView, view: View): Boolean {
        // With 5 items, position 4 is last (4 >= 4). With no adapter, count is 0, so every view
        // counts as last and nothing is drawn.
        val count = parent.adapter?.itemCount ?: 0
        return parent.getChildAdapterPosition(view) >= count - 1
    }
}
