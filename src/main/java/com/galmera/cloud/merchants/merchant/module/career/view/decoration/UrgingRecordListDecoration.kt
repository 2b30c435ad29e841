/*
 * Draws a single caption in a band of empty space that it reserves above the adapter's first item.
 * getItemOffsets pushes item 0 down by the band height, and onDraw paints the text into that gap;
 * both are gated by the same check. onDraw looks only at the first attached child, so the caption
 * appears only while item 0 is on screen, and it scrolls with that item.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.merchant.R

/**
 * @Describe: 列表首项上方的分区标题
 */
class UrgingRecordListDecoration(mContext: Context) : RecyclerView.ItemDecoration() {

    /**
     * 分区标题文本的画笔
     */
    private val mTextPaint: TextPaint by lazy {
        // 抗锯齿
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            this.textSize = mDecorationTextSize.toFloat()
            this.color = mDecorationTextColor
        }
    }

    // 悬浮分区条目高度
    private val mDecorationHeight by lazy { DensityUtils.dp2px(mContext, 40f) }

    // 悬浮分区条目文本内容的起始边距
    private val mDecorationStartPadding by lazy { DensityUtils.dp2px(mContext, 15f) }

    // 悬浮分区条目文本大小值
    private val mDecorationTextSize by lazy { DensityUtils.sp2px(mContext, 14f) }

    // 悬浮分区条目文本颜色值
    private val mDecorationTextColor by lazy { ContextCompat.getColor(mContext, R.color.lv2TextColor) }

    // 悬浮分区条目文本内容
    private val mDecorationText by lazy { "已发送催缴通知" }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        parent.getChildAt(0)?.run {
            if (isShowDecoration(parent, this)) {
                val top = this.top

                // Half of the band height left over after the text height, halved with shr 1; e.g.
                // a 120 px band and 50 px of text leave 70 px, so 35 px sit above and below the
                // text.
                val fontMetricsX = (mDecorationHeight - getTextHeight(mTextPaint)).toInt() shr 1
                val x: Float = mDecorationStartPadding.toFloat()
                // The baseline sits descent plus that margin above the item's top, so in the
                // example the text bottom ends 35 px above the item and the text is centred in the
                // band.
                val y = top - (mTextPaint.fontMetrics.descent + fontMetricsX)
                c.drawText(mDecorationText, x, y, mTextPaint)
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (isShowDecoration(parent, view)) {
            // Only position 0 gets the extra top space, matching the gap onDraw paints into.
            outRect.top += mDecorationHeight
        }
    }

    private fun isShowDecoration(parent: RecyclerView, view: View): Boolean {
        // Requires the adapter to be a BaseQuickAdapter; an empty data list reserves no band and
        // draws nothing.
        return (parent.adapter as BaseQuickAdapter<*, *>).data.size > 0
                && parent.getChildAdapterPosition(view) == 0
    }

    /**
     * Ascent is negative, so this is descent minus ascent plus leading, the full line height.
     */
    private fun getTextHeight(textPaint: TextPaint): Float {
        // 计算文字高度
        return textPaint.fontMetrics.descent - (textPaint.fontMetrics.ascent - textPaint.fontMetrics.leading)
    }

}
