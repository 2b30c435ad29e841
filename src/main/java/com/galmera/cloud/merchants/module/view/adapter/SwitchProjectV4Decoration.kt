/*
 * Draws city-grouped section headers for a RecyclerView whose BaseQuickAdapter holds ProjectsBean
 * items. getItemOffsets reserves space above items flagged isStartHead or isGroupHead, onDraw
 * paints a header and divider lines into that gap for each visible group head, and onDrawOver
 * paints a pinned header at the top that slides up as the next group arrives. Every item lookup
 * goes through getDataByPosition, so out-of-range positions yield null and are skipped. The shared
 * paints are recolored and resized before each draw, so a draw routine must set them before use.
 */
package com.galmera.cloud.merchants.module.view.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.getColorCompat
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.R
import com.galmera.cloud.merchants.entity.bean.ProjectsBean
import kotlin.math.min

/**
 * 项目切换列表的分组头部装饰
 */
class SwitchProjectV4Decoration(mContext: Context) : RecyclerView.ItemDecoration() {

    /**头部的高度*/
    private val mStartHeadOffset: Int
    /**
     * Gap reserved above a group-head item, also used as the height of the pinned header; the
     * start head offset above is 0 dp, so start heads reserve no space.
     */
    private val mGroupHeadOffset: Int

    /**头部的背景*/
    private val mStartHeadBgColor: Int
    private val mGroupHeadBgColor: Int

    /**头部的文字内边距*/
    private var mPaddingLeft: Int
    /**
     * Thickness of both divider lines drawn in onDraw.
     */
    private var mDividerWidth: Float

    /**头部文字大小*/
    private val mStartHeadTextSize: Int
    private val mGroupHeadTextSize: Int

    /**头部的文本颜色*/
    private val mStartHeadTextColor: Int
    private val mGroupHeadTextColor: Int

    //画笔
    private val mDividerPaint: Paint

    /**
     * Shared by both header routines; its color is set right before each background rect is drawn.
     */
    private val mBgPaint: Paint

    private val mTextPaint: TextPaint

    /**
     * Sizes are converted from dp/sp to pixels once here; the 0 values give the start head zero
     * height and zero-size text.
     */
    init {
        mStartHeadOffset = DensityUtils.dp2px(mContext, 0f)
        mGroupHeadOffset = DensityUtils.dp2px(mContext, 35f)

        /**头部的背景*/
        mStartHeadBgColor = mContext.getColorCompat(R.color.background)
        mGroupHeadBgColor = mContext.getColorCompat(R.color.background)

        /**头部的文字内边距*/
        mPaddingLeft = DensityUtils.dp2px(mContext, 16f)
        mDividerWidth = DensityUtils.dp2px(mContext, 1f).toFloat()

        /**头部文字大小*/
        mStartHeadTextSize = DensityUtils.sp2px(mContext, 0f)
        mGroupHeadTextSize = DensityUtils.sp2px(mContext, 12f)

        /**头部的文本颜色*/
        mStartHeadTextColor = mContext.getColorCompat(R.color.color_switch_header_text_color)
        mGroupHeadTextColor = mContext.getColorCompat(R.color.color_switch_header_text_color)

        mDividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mBgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

        /**头部的分隔线*/
        mDividerPaint.color = mContext.getColorCompat(R.color.background)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val left = 0
        val right = parent.width
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            onDraw(c, parent, left, right, i)
        }
    }

    /**
     * Paints the in-list header for one child that begins a group: the header fills the gap above
     * the child's top, a full-width divider runs along the header's top edge, and an inset
     * divider, padded by mPaddingLeft on both sides, sits just above the child. Children with no
     * bean are skipped.
     */
    private fun onDraw(c: Canvas, parent: RecyclerView, left: Int, right: Int, i: Int) {
        val childAt = parent.getChildAt(i)
        val top = childAt.top
        val dataByView = getDataByView(parent, childAt)
        dataByView?.run {
            if (isStartHead || isGroupHead) {}
            if (isGroupHead) {
                onDrawGroupHead(c, left, top - mGroupHeadOffset, right, "$indexLetter $city")
                val mLeft = left.toFloat()
                val mTop = top.toFloat()
                val mRight = right.toFloat()
                c.drawRect(mLeft,mTop - mGroupHeadOffset,mRight,top - mGroupHeadOffset + mDividerWidth,mDividerPaint)
                val mLeftRect = left + mPaddingLeft
                val mRightRect = right - mPaddingLeft
                c.drawRect(mLeftRect.toFloat(),mTop - mDividerWidth,mRightRect.toFloat(),top.toFloat(),mDividerPaint)
            }
        }
    }

    /**
     * 画起始的头
     *
     * @param c  画布
     * @param l  left
     * @param t  top
     * @param r  right
     * @param text text
     */
    private fun onDrawStartHead(c: Canvas, l: Int, t: Int, r: Int, text: String?) {
        mBgPaint.color = mStartHeadBgColor
        val mLeft = l.toFloat()
        val mTop = t.toFloat()
        val mRight = r.toFloat()
        c.drawRect(mLeft,mTop,mRight,mTop + mStartHeadOffset,mBgPaint)
        mTextPaint.textSize = mStartHeadTextSize.toFloat()
        mTextPaint.color = mStartHeadTextColor
        // Centers the text: half the spare height (shr 1) plus descent is the distance from the
        // header bottom up to the baseline.
        val baseLine = ((mStartHeadOffset - getTextHeight(mTextPaint)).toInt() shr 1) + mTextPaint.fontMetrics.descent
        c.drawText(text ?: "", mPaddingLeft.toFloat(), (t + mStartHeadOffset) - baseLine, mTextPaint)
    }

    /**
     * 画分组的头
     *
     * @param c  画布
     * @param l  left
     * @param t  top
     * @param r  right
     * @param text text
     */
    private fun onDrawGroupHead(c: Canvas, l: Int, t: Int, r: Int, text: String?) {
        mBgPaint.color = mGroupHeadBgColor
        c.drawRect(l.toFloat(), t.toFloat(), r.toFloat(), (t + mGroupHeadOffset).toFloat(), mBgPaint)
        mTextPaint.textSize = mGroupHeadTextSize.toFloat()
        mTextPaint.color = mGroupHeadTextColor
        // For example, a 105 px header with 40 px text and descent 10 gives (105 - 40) shr 1 = 32,
        // plus 10 = 42, so the text is drawn at t + 63.
        val baseLine: Float = ((mGroupHeadOffset - getTextHeight(mTextPaint)).toInt() shr 1) + mTextPaint.fontMetrics.descent
        c.drawText(text ?: "", mPaddingLeft.toFloat(), (t + mGroupHeadOffset) - baseLine, mTextPaint)
    }

    /**
     * The pinned group header is drawn first and the start head second, so the start head paints
     * over it.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val childCount = parent.childCount
        val left = 0
        val right = parent.width
        onDrawGroupHeadOver(c, parent)
        val bean = findFirstVisibleData(parent) ?: return
        for (i in 0 until childCount) {
            val view = parent.getChildAt(i)
            if (bean == getDataByView(parent, view)) {
                val nextDataByView = getNextDataByView(parent, view)
                val bottom = view.bottom
                // When the next item opens a new start section and this child's bottom is above
                // the start head height, t goes negative and pushes the start head up by that
                // difference.
                val t = if (nextDataByView != null && nextDataByView.isStartHead &&
                        bottom < mStartHeadOffset) (bottom - mStartHeadOffset) else 0
                onDrawStartHead(c, left, t, right, "${bean.indexLetter} ${bean.city}") // 绘制起始头
                break
            }
        }
    }

    /**
     * Draws the sticky group header from the first child overlapping the band between
     * mStartHeadOffset and key, then stops.
     */
    private fun onDrawGroupHeadOver(c: Canvas, parent: RecyclerView) {
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val view = parent.getChildAt(i)
            val key = mStartHeadOffset + mGroupHeadOffset
            if (view.top > key || view.bottom < mStartHeadOffset) {
                continue
            }
            val heightPoint = getDataByView(parent, view)
            val nextDataByView = getNextDataByView(parent, view)
            // If the next item opens a new group, the header tracks the child's bottom once it
            // rises above key: with key 105 and bottom 80, t = 80 - 105 = -25, pushing the header
            // 25 px off the top; otherwise it stays at mStartHeadOffset.
            val t = if (nextDataByView != null && nextDataByView.isGroupHead)
            { min(view.bottom, key) - mGroupHeadOffset } else {
                mStartHeadOffset
            }
            onDrawGroupHead(c, view.left, t, view.right, "${heightPoint?.indexLetter} ${heightPoint?.city}")
            break
        }
    }

    //设置头部向下偏移量
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Items without a bean get no offset; an item flagged both ways gets both heights added.
        val pointEntity = getDataByView(parent, view) ?: return
        if (pointEntity.isStartHead) {
            outRect.top += mStartHeadOffset
        }
        if (pointEntity.isGroupHead) {
            outRect.top += mGroupHeadOffset
        }
    }

    private fun getNextDataByView(recyclerView: RecyclerView, v: View): ProjectsBean? {
        // For the last item this position is past the end, so getDataByPosition returns null.
        return getDataByPosition(recyclerView, recyclerView.getChildAdapterPosition(v) + 1)
    }

    private fun getDataByView(recyclerView: RecyclerView, v: View): ProjectsBean? {
        return getDataByPosition(recyclerView, recyclerView.getChildAdapterPosition(v))
    }

    private fun findFirstVisibleData(recyclerView: RecyclerView): ProjectsBean? {
        val layoutManager = recyclerView.layoutManager
        return if (layoutManager is LinearLayoutManager) {
            // Other layout managers yield null, so onDrawOver then draws only the group header.
            getDataByPosition(recyclerView, layoutManager.findFirstVisibleItemPosition())
        } else null
    }

    private fun getDataByPosition(recyclerView: RecyclerView, pos: Int): ProjectsBean? {
        val adapter = recyclerView.adapter
        if (adapter is BaseQuickAdapter<*, *>) {
            // Rejects negative positions such as RecyclerView.NO_POSITION and indices past the
            // end; items that are not ProjectsBean also yield null.
            if (pos >= 0 && pos < adapter.data.size) {
                val item = adapter.data[pos]
                return if (item is ProjectsBean) {
                    item
                } else null
            }
        }
        return null
    }

    /**
     * 获取文字高度
     */
    private fun getTextHeight(textPaint: TextPaint): Float {
        // Ascent is negative, so this is descent + |ascent| + leading, the full line height.
        return textPaint.fontMetrics.descent - (textPaint.fontMetrics.ascent - textPaint.fontMetrics.leading)
    }

    /**
     * 获取baseline
     */
    private fun getBaseLine(textPaint: TextPaint): Float {
        return -textPaint.fontMetrics.ascent - textPaint.fontMetrics.leading
    }

}
