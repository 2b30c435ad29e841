/*
 * Shared base for the timeline row providers. It reports the view type and layout that each
 * subclass passes in, and handleLeftLine styles the connector line between rows. sumCount is read
 * as the number of items, and comparing a position against it picks the first-row and last-row
 * styling.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import android.graphics.drawable.Drawable
import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.utils.L
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseMomentsListBean

abstract class TimelineBaseListProvider(private val type: Int, private val layoutId: Int) : BaseItemProvider<EnterpriseMomentsListBean, BaseViewHolder>() {
    /**
     * With the default 0, no position equals sumCount - 1, so no row gets the last-row styling.
     */
    var sumCount = 0
    override fun layout(): Int {
        return layoutId
    }

    override fun viewType(): Int {
        return type
    }

    fun handleLeftLine(view: View, position: Int) {
        val blueLine = view.findViewById<View>(R.id.mBlueLine)
        // INVISIBLE rather than GONE keeps the line's space in the first row, so the row layout
        // does not shift.
        blueLine.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE

        L.i("position: " + position + ", sumCount: " + sumCount)
        if (position == sumCount - 1) {
            // The line's own background is saved once in a tag, so that a recycled view reused for
            // a middle row can get it back in the else branch.
            if (blueLine.getTag(R.id.mBlueLine) == null) blueLine.setTag(R.id.mBlueLine, blueLine.background)
            view.findViewById<View>(R.id.mBlueLine).setBackgroundResource(R.color.background)
            val viewDash = view.findViewById<View>(R.id.mViewDash)
            viewDash.visibility = View.INVISIBLE
        } else {
            (blueLine.getTag(R.id.mBlueLine) as? Drawable)?.let { blueLine.background = it }
            val viewDash = view.findViewById<View>(R.id.mViewDash)
            viewDash.visibility = View.VISIBLE
        }
    }
}
