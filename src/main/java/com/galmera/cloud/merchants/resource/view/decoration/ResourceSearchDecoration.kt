/*
 * Draws a grouped, sticky-header look for a search result list whose adapter is a BaseQuickAdapter
 * of ISearchDecorationModel items. getItemOffsets reserves a header band above each group start, a
 * 60dp left column on every item, a 1dp divider under each item and a taller gap after each group
 * end; onDraw then paints into that space for each visible child. onDrawOver runs after the
 * children are drawn. It first pins the floor label of the child under the header line, then pins
 * the header of the first visible item, which is pushed up when the next group's header arrives.
 * All three passes read item data through getDataByPosition, which yields null outside the adapter
 * range.
 */
package com.galmera.cloud.merchants.resource.view.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.getColorCompat
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.entity.imodel.ISearchDecorationModel
import com.galmera.cloud.merchants.resource.R
import kotlin.math.max

/**
 * Dimensions are converted from dp/sp once at construction, so the pixel sizes follow the density
 * of the Context passed in.
 */
class ResourceSearchDecoration(mContext: Context) : RecyclerView.ItemDecoration() {
    /**
     * Width of the left label column and the left inset given to every item, so each child's left
     * edge lies after this column.
     */
    private val mLeftOffset = DensityUtils.dp2px(mContext, 60f)
    private val mDividerOffset = DensityUtils.dp2px(mContext, 1f)
    /**
     * Height of the header band drawn above items whose isStart() is true; it is also the y at
     * which the sticky header and the sticky left label rest.
     */
    private val mHeadOffset = DensityUtils.dp2px(mContext, 34f)
    /**
     * Extra gap below the last item of a group, filled with the divider colour.
     */
    private val mBottomOffset = DensityUtils.dp2px(mContext, 10f)

    private val mHeadTextSize = DensityUtils.sp2px(mContext, 14f)
    private val mHeadTextPaddingLeft = DensityUtils.dp2px(mContext, 15f)
    private val mHeadTextColor = mContext.getColorCompat(R.color.lv0TextColor)

    private val mLeftTextSize = DensityUtils.sp2px(mContext, 16f)
    private val mLeftSonTextSize = DensityUtils.sp2px(mContext, 12f)
    private val mLeftTextColor = mContext.getColorCompat(R.color.lv1TextColor)

    private val mDividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mBgPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Shared by every text draw; each drawing method sets its size and colour before use, because
     * the previous call leaves them changed.
     */
    private val mTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    init {
        mDividerPaint.color = Color.parseColor("#EEEFF1")
        mBgPaint.color = Color.WHITE
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val childLeft = 0
        val childRight = parent.width
        val childCount = parent.childCount
        for (index in 0 until childCount) {
            onDraw(c, parent, childLeft, childRight, index)
        }
    }

    /**
     * Draws the decorations for one child, comparing it with its neighbours in adapter order to
     * find which group edges it sits on.
     */
    private fun onDraw(c: Canvas, parent: RecyclerView, childLeft: Int, childRight: Int, index: Int) {
        val child = parent.getChildAt(index)
        val childTop = child.top
        val childBottom = child.bottom
        val mData = getDataByView(parent, child)
        val mNextData = getNextDataByView(parent, child)
        val mPreviousData = getPreviousDataByView(parent, child)

        if (mData != null) {
            //高度34dp，承接上部所有，遮盖叠加
            if (mData.isStart()) {
                onDrawHeadText(c, childLeft, childTop, childRight, mData.stageAndBuilding)
            }

            //左侧容器60dp,绘制左边，传递上部，自适应高度，自动居中
            if (mData.isStart() || (mPreviousData != null && !TextUtils.equals(mData.floorName, mPreviousData.floorName))) {
                // A label is drawn on the first row of each floor, meaning the group start or a
                // row whose floorName differs from the previous item's; later rows of the same
                // floor get no label here.
                onDrawLeftText(c, child.top, child.height, mData)
            }

            //容器1dp，绘制底边/下部分隔线
            if (mData.isEnd()) {
                //底部加长边距
                c.drawRect(
                    childLeft.toFloat(), childBottom.toFloat(),
                    childRight.toFloat(), (childBottom + mBottomOffset).toFloat(),
                    mDividerPaint
                )
            } else {
                // Within a floor, the divider starts at the child's left edge so the label column
                // stays unbroken; at a floor change it runs the full width, and a missing next
                // item counts as a floor change.
                val startRect = if (TextUtils.equals(mData.floorName, mNextData?.floorName)) {
                    child.left.toFloat()
                } else {
                    childLeft.toFloat()
                }
                c.drawRect(
                    startRect, childBottom.toFloat(),
                    childRight.toFloat(), (childBottom + mDividerOffset).toFloat(),
                    mDividerPaint
                )
            }
        }
    }

    /**
     * Paints the white label column over the given vertical span and centres a two-line block in
     * it: floorName at 16sp with "(size)" at 12sp beneath. Example: height 100 with line heights
     * 30 and 20 gives textTop = top + 25.
     */
    private fun onDrawLeftText(c: Canvas, top: Int, height: Int, data: ISearchDecorationModel) {
        //填充背景
        c.drawRect(0f, top.toFloat(), mLeftOffset.toFloat(), (top + height).toFloat(), mBgPaint)

        //绘制左侧Text字体，左侧边距容器
        var str = data.floorName
        mTextPaint.color = mLeftTextColor
        mTextPaint.textSize = mLeftSonTextSize.toFloat()
        // The extra 2px is spacing between the two lines and is counted into the block height used
        // for centring.
        val sonTextHeight = getTextHeight(mTextPaint) + 2f
        mTextPaint.textSize = mLeftTextSize.toFloat()
        val textHeight = getTextHeight(mTextPaint)
        var offset = mTextPaint.measureText(str)
        //超出左侧容器宽度时截断并加省略号
        var itemSize = str.length
        // Shrinks the name one character at a time, measuring the prefix plus "..." until it fits
        // in mLeftOffset; if one character still does not fit, the method returns after painting
        // the background and draws no text.
        while (mLeftOffset < offset) {
            if (itemSize <= 1) {
                return
            }
            --itemSize
            offset = mTextPaint.measureText(str, 0, itemSize) + mTextPaint.measureText("...")
        }
        if (itemSize != str.length) {
            str = "${str.subSequence(0, itemSize)}..."
        }
        //居中显示
        val textTop = (top + ((height - (sonTextHeight + textHeight)).toInt() shr 1)).toFloat()
        // Horizontal centring uses the truncated width, which includes the ellipsis.
        val textStart = ((mLeftOffset - offset).toInt() shr 1).toFloat()
        val textBaseLine = getBaseLine(mTextPaint)
        c.drawText(str, textStart, textTop + textBaseLine, mTextPaint)

        //绘制左侧Text字体居容器 正下方
        val sonStr = "(${data.size})"
        mTextPaint.textSize = mLeftSonTextSize.toFloat()
        val sonTextWidth = mTextPaint.measureText(sonStr)
        val sonTextStart = ((mLeftOffset - sonTextWidth).toInt() shr 1).toFloat()
        // The baseline is placed so that the count's descent touches the bottom of the centred
        // block.
        c.drawText(sonStr, sonTextStart, textTop + sonTextHeight + textHeight - mTextPaint.fontMetrics.descent, mTextPaint)
    }

    /**
     * Fills the band from childTop - mHeadOffset to childTop with white, draws a 1dp divider as
     * its last row, and centres the text vertically at mHeadTextPaddingLeft. Example at density 3:
     * band 102px, text height 50 and descent 10 give a baseline 36px above childTop.
     */
    private fun onDrawHeadText(c: Canvas, childLeft: Int, childTop: Int, childRight: Int, data: String) {
        c.drawRect(
            childLeft.toFloat(), (childTop - mHeadOffset).toFloat(),
            childRight.toFloat(), childTop.toFloat(),
            mBgPaint
        )
        c.drawRect(
            childLeft.toFloat(), (childTop - mDividerOffset).toFloat(),
            childRight.toFloat(), childTop.toFloat(),
            mDividerPaint
        )

        mTextPaint.textSize = mHeadTextSize.toFloat()
        mTextPaint.color = mHeadTextColor
        val textHeight = getTextHeight(mTextPaint)
        val textBaseline = mTextPaint.fontMetrics.descent + ((mHeadOffset - textHeight).toInt() shr 1)
        c.drawText(data, mHeadTextPaddingLeft.toFloat(), childTop - textBaseline, mTextPaint)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val childCount = parent.childCount
        val childLeft = 0
        val childRight = parent.width

        // The left label is drawn first so the sticky header drawn afterwards covers it where they
        // overlap.
        onDrawLeftOver(c, parent)

        val mData = findFirstVisibleData(parent) ?: return
        for (index in 0 until childCount) {
            val child: View = parent.getChildAt(index)
            val dataByView = getDataByView(parent, child)
            val childTop = child.top
            val mNextData = getNextDataByView(parent, child)

            // Only the child showing the first visible item is used, and the method returns after
            // drawing one header.
            if (mData == dataByView) {
                val childBottom = child.bottom
                // Example with a 102px band: a first child with top -40 and bottom 90, followed by
                // a group start, gives headT 102. Because 90 < 102, top becomes 90 and the header
                // slides up by 12px. Otherwise the band stays pinned at 0..102, or at the child's
                // own header position when its top is below 102.
                val headT = max(mHeadOffset, childTop)
                var top = if (mNextData != null && mNextData.isStart() && childBottom < headT) {
                    childBottom
                } else {
                    headT
                }
                onDrawHeadText(c, childLeft, top, childRight, mData.stageAndBuilding)
                return
            }
        }
    }

    /**
     * Finds the first child crossing the header's bottom edge and draws its floor label there. The
     * label is pinned just under the header while the next item shares its floorId; otherwise it
     * is drawn at the child's own top so it scrolls away with the floor's last row. That child
     * must map to a model item, since mData is dereferenced with !!.
     */
    private fun onDrawLeftOver(c: Canvas, parent: RecyclerView) {
        val childCount = parent.childCount

        for (index in 0 until childCount) {
            val child: View = parent.getChildAt(index)
            if (child.top <= mHeadOffset && child.bottom + mDividerOffset >= mHeadOffset) {
                val mData = getDataByView(parent, child)
                val mNextData = getNextDataByView(parent, child)
                val childTop =
                        if (TextUtils.equals(mData?.floorId, mNextData?.floorId)) mHeadOffset else child.top
                onDrawLeftText(c, childTop, child.height, mData!!)
                return
            }
        }
    }

    /**
     * Every item gets the left column and a 1dp divider below. Group starts add the header band on
     * top, and group ends add mBottomOffset below, so an end row reserves 10dp + 1dp. Each adapter
     * item must be an ISearchDecorationModel in a BaseQuickAdapter, as mData is dereferenced with
     * !!.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val mData = getDataByView(parent, view)
        if (mData!!.isStart()) {
            outRect.top += mHeadOffset
        }
        if (mData.isEnd()) {
            outRect.bottom += mBottomOffset
        }
        outRect.left += mLeftOffset
        outRect.bottom += mDividerOffset
    }

    /**
     * Neighbour lookups use adapter positions, so at the list ends they return null through the
     * range check in getDataByPosition.
     */
    private fun getNextDataByView(recyclerView: RecyclerView, v: View): ISearchDecorationModel? {
        val findLastVisiblePosition = recyclerView.getChildAdapterPosition(v) + 1
        return getDataByPosition(recyclerView, findLastVisiblePosition)
    }

    private fun getPreviousDataByView(recyclerView: RecyclerView, v: View): ISearchDecorationModel? {
        val findLastVisiblePosition = recyclerView.getChildAdapterPosition(v) - 1
        return getDataByPosition(recyclerView, findLastVisiblePosition)
    }

    private fun getDataByView(recyclerView: RecyclerView, v: View): ISearchDecorationModel? {
        val findLastVisiblePosition = recyclerView.getChildAdapterPosition(v)
        return getDataByPosition(recyclerView, findLastVisiblePosition)
    }

    /**
     * Returns null for layout managers other than LinearLayoutManager, and for an empty list,
     * where the first visible position is negative.
     */
    private fun findFirstVisibleData(recyclerView: RecyclerView): ISearchDecorationModel? {
        return if (recyclerView.layoutManager is LinearLayoutManager) {
            val mLayoutManager = recyclerView.layoutManager
            val position = (mLayoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            getDataByPosition(recyclerView, position)
        } else {
            null
        }
    }

    /**
     * Null when the adapter is not a BaseQuickAdapter, when the position is outside its data, or
     * when the item does not implement ISearchDecorationModel.
     */
    private fun getDataByPosition(recyclerView: RecyclerView, position: Int): ISearchDecorationModel? {
        val mAdapter = recyclerView.adapter
        return if (mAdapter is BaseQuickAdapter<*, *> && position >= 0 && position < mAdapter.data.size) {
            mAdapter.data[position] as? ISearchDecorationModel
        } else {
            null
        }
    }

    /**
     * Ascent is negative, so this gives the full glyph height (descent minus ascent) plus the
     * leading.
     */
    private fun getTextHeight(textPaint: TextPaint): Float {
        return textPaint.fontMetrics.descent -
                (textPaint.fontMetrics.ascent - textPaint.fontMetrics.leading)
    }

    /**
     * Distance from a line's top to its baseline, including the same leading that getTextHeight
     * adds.
     */
    private fun getBaseLine(textPaint: TextPaint): Float {
        return -textPaint.fontMetrics.ascent + textPaint.fontMetrics.leading
    }
}
