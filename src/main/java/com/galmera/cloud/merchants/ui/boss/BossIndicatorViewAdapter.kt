/*
 * Binds each CustomerShow into a cell of the two-column indicator grid. Each cell shows the item's
 * value and key and registers its root for child clicks. The cell's dividers are shown or hidden
 * by its position so that the grid's outer edges have no lines.
 */
package com.galmera.cloud.merchants.ui.boss

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.visibilityOrGone
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.CustomerShow

class BossIndicatorViewAdapter(data: List<CustomerShow>) :
    BaseQuickAdapter<CustomerShow, BaseViewHolder>(R.layout.list_view_boss_indicator_view, data) {
    override fun convert(helper: BaseViewHolder, item: CustomerShow) {
        helper.setText(R.id.mViewTextNumber, item.value)
            .setText(R.id.mViewHintText, item.key)
            .setGone(
                R.id.mViewDivision0,
                helper.layoutPosition % 2 != 0
            ).addOnClickListener(R.id.mBossIndicatorViewAdapterRoot)

        val mViewDivision3 = helper.getView<View>(R.id.mViewDivision3)
        // By default only the last item loses its bottom divider.
        mViewDivision3.visibilityOrGone(helper.layoutPosition != data.size - 1)

        // With an even count the last row is full, so the second-to-last item also loses its
        // divider. For 6 items, positions 4 and 5 hide it. For 5 items, only position 4 does.
        if (data.size % 2 == 0 && helper.layoutPosition != data.size - 1) {
            mViewDivision3.visibilityOrGone(helper.layoutPosition != data.size - 2)
        }
    }
}
