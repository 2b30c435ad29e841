/*
 * Decorates a grouped search list with text only. A stage/building title goes in a 32dp gap above
 * group starts, and a floor name row goes in a 40dp gap after each group end. getItemOffsets
 * reserves both gaps, and onDraw places the text by measuring up from each child's top. The
 * current group's title is not drawn as a sticky header; instead, onDrawOver writes the first
 * visible item's stageAndBuilding into the optional TextView.
 */
package com.galmera.cloud.merchants.resource.view.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.expand.getColorCompat
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.entity.imodel.ISearchDecorationModel
import com.galmera.cloud.merchants.resource.R

class ResourceSearchV2Decoration(
    mContext: Context,
    private val mText: TextView? = null
) : AbstractItemDecoration<ISearchDecorationModel>() {
    /**
     * Height of the title gap added above group starts; the title sits just above the layer band,
     * inside this gap.
     */
    private val mStageAndBuildingOffset = DensityUtils.dp2px(mContext, 32f)
    private val mStageAndBuildingTextSize = DensityUtils.sp2px(mContext, 18f)
    private val mStageAndBuildingTextPaddingLeft = DensityUtils.dp2px(mContext, 13f)
    private val mStageAndBuildingTextColor = mContext.getColorCompat(R.color.lv1TextColor)

    /**
     * Height of the floor name row added above the first item after a group end; onDraw measures
     * both bands from childTop minus this value.
     */
    private val mLayerOffset = DensityUtils.dp2px(mContext, 40f)
    private val mLayerTextSize = DensityUtils.sp2px(mContext, 16f)
    private val mLayerTextPaddingLeft = DensityUtils.dp2px(mContext, 16f)
    private val mLayerTextColor = mContext.getColorCompat(R.color.lv1TextColor)

    private val mTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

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
     * No title is drawn above the list's first item, which has no previous item; there the title
     * appears only through mText.
     */
    private fun onDraw(c: Canvas, parent: RecyclerView, childLeft: Int, childRight: Int, index: Int) {
        val child = parent.getChildAt(index)
        val childTop = child.top
        val layerTop = childTop - mLayerOffset
        val mData = parent.getDataByView(child)
        val mPreviousData = parent.getPreviousDataByView(child)

        if (mData != null) {
            //绘制标题 门楼
            if (mData.isStart() && mPreviousData != null) {
                onDrawStageAndBuilding(
                    c, childLeft + mStageAndBuildingTextPaddingLeft,
                    layerTop, mData.stageAndBuilding
                )
            }
            //绘制层级
            if (mPreviousData == null || mPreviousData.isEnd()) {
                // The floor name is drawn above the first item and above each item that follows a
                // group end, centred vertically in the 40dp band starting at layerTop.
                onDrawLayer(
                    c, childLeft + mLayerTextPaddingLeft,
                    layerTop, mData.floorName
                )
            }
        }
    }

    private fun onDrawLayer(c: Canvas, left: Int, top: Int, data: String) {
        mTextPaint.textSize = mLayerTextSize.toFloat()
        mTextPaint.color = mLayerTextColor
        val textHeight = mTextPaint.getTextHeight()
        val baseLine = mTextPaint.getBaseLine() + ((mLayerOffset - textHeight).toInt() shr 1)
        c.drawText(data, left.toFloat(), top + baseLine, mTextPaint)
    }

    private fun onDrawStageAndBuilding(c: Canvas, left: Int, top: Int, data: String) {
        mTextPaint.textSize = mStageAndBuildingTextSize.toFloat()
        mTextPaint.color = mStageAndBuildingTextColor
        // Negating the descent puts the text's bottom exactly on top, so the title sits directly
        // above the layer band.
        val textBaseline = - mTextPaint.fontMetrics.descent
        c.drawText(data, left.toFloat(), top + textBaseline, mTextPaint)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val mData = parent.findFirstVisibleData() ?: return
        val stageAndBuilding = mData.stageAndBuilding

        // onDrawOver runs on every redraw, so the TextView is updated only when the title actually
        // changes, not on each frame.
        if (mLastText != stageAndBuilding) {
            mText?.text = stageAndBuilding
            mLastText = stageAndBuilding
        }
    }

    private var mLastText: String = ""

    /**
     * A group start that follows a group end gets both offsets, 32dp + 40dp; items with no model
     * data get neither.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val mData = parent.getDataByView(view)
        if (mData?.isStart() == true) {
            outRect.top += mStageAndBuildingOffset
        }
        val mPreviousData = parent.getPreviousDataByView(view)
        if (mPreviousData?.isEnd() == true) {
            outRect.top += mLayerOffset
        }
    }
}
