/*
 * Draws a full-width white background behind every visible account period title row and item row,
 * and adds a gap below each title row. getItemOffsets adds the title gap to the row's bottom
 * offset, and onDraw paints that same gap, so the white area covers the row and the space under
 * it. Item rows get no extra offset; their painted area is stretched by their own layout bottom
 * margin instead.
 */
package com.galmera.cloud.merchants.assistant.view.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.td.framework.expand.dp2px

/**
 * Paints a white background behind account period items.
 * View type 108 is the account period title, 109 an account period item.
 */
class AccountPeriodInfoDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * The offset in getItemOffsets and the painted extension in onDraw both use this value, so the
     * reserved gap and the painted gap stay the same size.
     */
    private val mDecorationPx = context.dp2px(20)
    private val mPaint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE } }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val left = 0
        val right = parent.width
        for (i in 0 until parent.childCount) onDraw(c, parent, left.toFloat(), right.toFloat(), i)
    }

    private fun onDraw(c: Canvas, parent: RecyclerView, left: Float, right: Float, i: Int) {
        val view = parent.getChildAt(i)
        val holder = parent.getChildViewHolder(view)
        val viewType = holder.itemViewType
        // Rows of any other view type get no painting and keep whatever is drawn behind them.
        if (viewType != AssistantDetailsAdapter.TYPE_ACCOUNT_PERIOD_INFO_TITLE && viewType != AssistantDetailsAdapter.TYPE_ACCOUNT_PERIOD_INFO_ITEM) return
        val drawTop = view.top
        val drawBottom = view.bottom
        // Example: a title row whose bottom is at 300px, with a gap of 60px, is painted down to
        // 360px. An item row with a 16px bottom margin is painted to its bottom plus 16px, or to
        // its bottom alone if its layout params are not RecyclerView ones.
        val bottomMargin = if (holder.itemViewType == AssistantDetailsAdapter.TYPE_ACCOUNT_PERIOD_INFO_TITLE) mDecorationPx
            else (view.layoutParams as? RecyclerView.LayoutParams)?.bottomMargin ?: 0
        c.drawRect(left, drawTop.toFloat(), right, drawBottom.toFloat() + bottomMargin, mPaint)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val holder = parent.getChildViewHolder(view)
        if (holder.itemViewType == AssistantDetailsAdapter.TYPE_ACCOUNT_PERIOD_INFO_TITLE) outRect.bottom += mDecorationPx
    }

}
