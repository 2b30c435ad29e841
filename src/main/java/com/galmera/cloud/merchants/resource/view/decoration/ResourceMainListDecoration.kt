/*
 * Draws floating labels over a RecyclerView: a head label pinned to the top once the adapter
 * header has mostly scrolled away, and an item label drawn just below it for the row under the
 * head label's bottom edge. onDrawOver runs on every frame. It decides head label visibility from
 * the first child, then measures, lays out and draws the head label, then finds the row crossing
 * its bottom edge and draws the item label beneath it. The heights it records feed labelHeight.
 * The caller assigns mHeadLabel and mItemLabel and may register a listener that is told when the
 * row under the labels changes, so it can fill in the label before it is measured.
 */
package com.galmera.cloud.merchants.resource.view.decoration

import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import kotlin.properties.Delegates
import kotlin.reflect.KProperty

/**
 * 悬浮标签
 */
@Deprecated("已废弃")
class ResourceMainListDecoration(var mContext: Context) : RecyclerView.ItemDecoration() {

    // ========================================================================================
    // == 公开变量
    // ========================================================================================
    /**
     * 头部标签头部高度
     */
    var headLabelHeight = 0

    /**
     * 条目标签头部高度
     */
    var itemLabelHeight = 0

    /**
     * 是否显示头部标签
     */
    var isShowHeadLabel = false

    /**
     * Both label views are drawn straight onto the canvas and not added to the RecyclerView.
     * Without mHeadLabel, isShowHeadLabel keeps its old value, which defaults to false, so the
     * item label is not drawn either.
     */
    var mHeadLabel: View? = null
    var mItemLabel: View? = null

    /**
     * 获取当前显示的条目ViewHolder
     */
    val currentHolder: RecyclerView.ViewHolder?
        get() = mCurrentHolder

    /**
     * 获取标签高度
     */
    val labelHeight: Int
        get() {
            // Sums only the labels currently shown, e.g. a head of 48 and an item of 40 give 88; a
            // hidden head adds nothing.
            var height = 0
            if (isShowHeadLabel) height += headLabelHeight
            if (itemLabelHeight > 0) height += itemLabelHeight
            return height
        }

    // ========================================================================================
    // == 私有变量
    // ========================================================================================
    private var onDrawItemLabel: ((itemLabel: View, holder: RecyclerView.ViewHolder?, position: Int?) -> Unit)? = null

    /**
     * 分隔带
     */
    private var blankPeriod: Float = 0.3f

    /**
     * The listener fires only when the row actually changes and both the listener and mItemLabel
     * are set. Because the assignment comes before measure, the label can be rebound in time for
     * its new content to be measured.
     */
    private var mCurrentHolder: RecyclerView.ViewHolder? by Delegates.observable(null) { _: KProperty<*>, oldValue: RecyclerView.ViewHolder?, newValue: RecyclerView.ViewHolder? ->
        val listener: ((itemLabel: View, holder: RecyclerView.ViewHolder?, position: Int?) -> Unit)? = onDrawItemLabel
        if (oldValue != newValue && listener != null && mItemLabel != null) {
            listener.invoke(mItemLabel!!, newValue, newValue?.adapterPosition)
        }
    }

    // ========================================================================================
    // == 请求事件
    // ========================================================================================
    fun setOnDrawItemLabelListener(fun0: (itemLabel: View, holder: RecyclerView.ViewHolder?, position: Int?) -> Unit) {
        onDrawItemLabel = fun0
    }

    // ========================================================================================
    // == 响应事件
    // ========================================================================================

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val headLabel = mHeadLabel
        val itemLabel = mItemLabel
        // An empty list draws nothing and leaves every state field as it was.
        val view = parent.getChildAt(0) ?: return
        val holder = parent.getChildViewHolder(view)

        if (headLabel != null) {
            // 273: BaseQuickAdapter 的头部视图类型
            isShowHeadLabel = when {
                // blankPeriod 0.3 with a header 200 pixels tall shows the head label once the
                // header bottom is above 60. A first row that is not the header shows it from
                // adapter position 1 on.
                holder.itemViewType == BaseQuickAdapter.HEADER_VIEW && view.bottom < view.height * blankPeriod -> true
                else -> holder.adapterPosition >= 1
            }
            if (isShowHeadLabel) {
                measure(headLabel, parent)
                headLabel.layout(0, 0, parent.width, headLabel.measuredHeight)
                headLabel.draw(c)
                // Stored after drawing because the item label pass below uses it as the line to
                // test rows against and as its vertical offset.
                headLabelHeight = getMeasureHeight(headLabel)
            }
        }

        if (itemLabel != null && isShowHeadLabel) {
            // Reset so that labelHeight leaves out the item label on frames where no row gets one.
            itemLabelHeight = 0
            for (index in 0 until parent.childCount) {
                val tmpView = parent.getChildAt(index)
                // Picks the first child, in child order, whose top and bottom lie on either side
                // of the head label's bottom edge.
                if (tmpView.top <= headLabelHeight && tmpView.bottom >= headLabelHeight) {
                    val tmpHolder = parent.getChildViewHolder(tmpView)
                    // 273: 头部视图类型, 1365: 空视图类型 (BaseQuickAdapter)
                    if (tmpHolder.itemViewType != BaseQuickAdapter.HEADER_VIEW && tmpHolder.itemViewType != BaseQuickAdapter.EMPTY_VIEW) {
                        mCurrentHolder = tmpHolder
                        measure(itemLabel, parent)
                        itemLabelHeight = getMeasureHeight(itemLabel)
                        // save and restore keep the translation from shifting anything drawn after
                        // this decoration.
                        c.save()
                        c.translate(0f, 1f * headLabelHeight)
                        itemLabel.layout(0, headLabelHeight, parent.width, headLabelHeight + itemLabelHeight)
                        itemLabel.draw(c)
                        c.restore()
                    }

                    // Stops at the first spanning row even when it is a header or empty view, so
                    // in that case no item label is drawn.
                    return
                }
            }
        }
    }

    /**
     * Labels without layout params are given match-parent width and wrap-content height before
     * measuring.
     */
    private fun measure(view: View, parent: ViewGroup) {
        var lp = view.layoutParams
        if (lp == null) {
            lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            view.layoutParams = lp
        }

        val widthSpec = makeMeasureSpec(lp.width, parent.width - parent.paddingLeft - parent.paddingRight)
        val heightSpec = makeMeasureSpec(lp.height, parent.height - parent.paddingTop - parent.paddingBottom)
        view.measure(widthSpec, heightSpec)
    }

    /**
     * 获取视图高度，未布局时取测量高度
     */
    private fun getMeasureHeight(view: View): Int {
        val measureHeight = view.height
        // Falls back to the measured height while the view has no laid-out size.
        return if (measureHeight <= 0) view.measuredHeight
        else measureHeight
    }

    private fun makeMeasureSpec(size: Int, max: Int): Int {
        // With a parent 1080 wide and 16 padding on each side, MATCH_PARENT gives EXACTLY 1048,
        // WRAP_CONTENT gives AT_MOST of the space, and a fixed size gives EXACTLY that size.
        return when (size) {
            ViewGroup.LayoutParams.MATCH_PARENT -> View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.EXACTLY)
            ViewGroup.LayoutParams.WRAP_CONTENT -> View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST)
            else -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
        }
    }
}
