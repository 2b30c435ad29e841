/*
 * Draws a sticky header over the top of a RecyclerView for the payment-year group that the topmost
 * row belongs to. On each draw pass, forEachTopView finds the row crossing the top edge and
 * getParentDataByView resolves its TrialDetailItemBean. One reused header view is then filled,
 * measured, laid out and painted onto the canvas. When the next item starts a new expandable
 * group, the header is shifted up so that group pushes it out.
 */
package com.galmera.cloud.merchants.merchant.module.demand.view.adapter

import android.content.Context
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.IExpandable
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.TrialDetailItemBean

class TrailInfoItemDecoration(context: Context, @LayoutRes res: Int = R.layout.list_trial_detail_item_header) : RecyclerView.ItemDecoration() {

    /**
     * Inflated once with no parent and reused for every draw; labelHeight keeps the tallest header
     * height measured so far.
     */
    private val mItemLabel: View?
    var labelHeight = 0
    init {
        val inflater = LayoutInflater.from(context)
        mItemLabel = inflater.inflate(res, null, false)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // Text, arrow and size are refreshed only when group data is found; otherwise the previous
        // contents and measurement are drawn.
        mItemLabel?.run {
            forEachTopView(parent) { child, _, _ ->
                getParentDataByView(parent,child)?.run {
                    mItemLabel.findViewById<TextView>(R.id.mPaymentYearsTv)?.text = "${billYears}年"
                    mItemLabel.findViewById<TextView>(R.id.mSumPaymentTv)?.text = "总${size ?: 0}期"
                    mItemLabel.findViewById<ImageView>(R.id.mArrawIv)?.rotation = if (isExpanded) -90f else 90f
                    mItemLabel.tag = this
                    measure(mItemLabel, parent)
                }
                val mItemLabelHeight =  mItemLabel.measuredHeight
                labelHeight = Math.max(mItemLabelHeight, labelHeight)
                val nextView = getNextDataByView(parent, child)
                // Push the sticky header up while the next group's header scrolls in
                val offsetY = if (nextView != null && nextView is IExpandable<*> && child.bottom < mItemLabelHeight) {
                    // With a header height of 120 and the top row's bottom at 80, the offset is
                    // -40. The header then spans -40 to 80, so its bottom follows the last row of
                    // the group.
                    child.bottom - mItemLabelHeight
                } else {
                    0
                }
                // View.draw paints at the canvas origin, so the translate, not the layout
                // position, moves the drawing. restore undoes the shift for later drawing.
                mItemLabel.layout(0, offsetY, parent.width, mItemLabelHeight + offsetY)
                c.save()
                c.translate(0f, offsetY * 1.0f)
                mItemLabel.draw(c)
                c.restore()
            }
        }
    }

    /**
     * Acts on at most one child, the first whose bounds cross y=0. The loop stops there even when
     * that row's view type is one of the two excluded codes.
     */
    private fun forEachTopView(parent: RecyclerView, action: (child: View, holder: RecyclerView.ViewHolder, viewPosition: Int) -> Unit) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child.top <= 0 && child.bottom >= 0) {
                var holder = parent.getChildViewHolder(child)
                if (holder.itemViewType != 0x00000111 && holder.itemViewType != 0x00000555) {
                    action.invoke(child, holder, i)
                }
                break
            }
        }
    }

    /**
     * Missing params default to full width and wrapped height, and the limits are the parent size
     * minus its padding.
     */
    fun measure(view: View, parent: ViewGroup) {
        var params = view.layoutParams
        if (params == null) {
            params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            view.layoutParams = params
        }
        val widthMeasureSpec: Int
        val heightMeasureSpec: Int
        val parentWidth = parent.width
        widthMeasureSpec = makeMeasureSpec(params.width, parentWidth - parent.paddingLeft - parent.paddingRight)
        heightMeasureSpec = makeMeasureSpec(params.height, parent.height - parent.paddingTop - parent.paddingBottom)
        view.measure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * MATCH_PARENT gives EXACTLY the available size, WRAP_CONTENT gives AT_MOST that size, and a
     * fixed size gives EXACTLY itself; with 1080 available, MATCH_PARENT measures 1080.
     */
    private fun makeMeasureSpec(length: Int, parentLength: Int): Int {
        var spec: Int
        when (length) {
            ViewGroup.LayoutParams.MATCH_PARENT -> spec = View.MeasureSpec.makeMeasureSpec(parentLength, View.MeasureSpec.EXACTLY)
            ViewGroup.LayoutParams.WRAP_CONTENT -> spec = View.MeasureSpec.makeMeasureSpec(parentLength, View.MeasureSpec.AT_MOST)
            else -> spec = View.MeasureSpec.makeMeasureSpec(length, View.MeasureSpec.EXACTLY)
        }
        return spec
    }

    protected fun getNextDataByView(parent: RecyclerView, v: View): MultiItemEntity? {
        val pos = parent.getChildAdapterPosition(v)
        return getDataByPosition(parent, pos + 1)
    }

    /**
     * Returns null when the adapter is not a BaseQuickAdapter, when pos lies outside 0 until
     * itemCount, or when the item is not a MultiItemEntity.
     */
    protected fun getDataByPosition(parent: RecyclerView, pos: Int): MultiItemEntity? {
        val adapter = parent.adapter
        when (adapter) {
            is BaseQuickAdapter<*, *> -> {
                val count = adapter.itemCount
                if (pos >= 0 && count > pos) {
                    return adapter.getItem(pos) as? MultiItemEntity
                }
            }
        }
        return null
    }

    /**
     * A row whose item is expandable is its own group header and must be a TrialDetailItemBean,
     * because that cast is unchecked. Any other row is mapped to its header through
     * getParentPositionInAll.
     */
    protected fun getParentDataByView(parent: RecyclerView, v: View): TrialDetailItemBean? {
        val adapter = parent.adapter
        if (adapter is BaseMultiItemQuickAdapter<*, *>) {
            val pos = parent.getChildAdapterPosition(v)
            val data = adapter.getItem(pos)
            if (data is IExpandable<*>) {
                return data as TrialDetailItemBean
            } else {
                val parentPos = adapter.getParentPositionInAll(pos)
                return adapter.getItem(parentPos) as? TrialDetailItemBean
            }
        }
        return null
    }

    /**
     * Group of the row at the top edge, or null when none is found.
     */
    fun getParentDataByView(parent: RecyclerView): TrialDetailItemBean? {
        var data: TrialDetailItemBean? = null
        forEachTopView(parent) { child, _, _ ->
            data = getParentDataByView(parent,child)
        }
        return data
    }

    protected fun MultiItemEntity.isExpandeds(): Boolean {
        if (this is IExpandable<*>) {
            return this.isExpanded
        }
        return false
    }

}
