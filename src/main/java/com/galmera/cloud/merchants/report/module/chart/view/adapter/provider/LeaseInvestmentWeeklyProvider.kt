/*
 * Binds a weekly summary card. The subhead in the component's histogram settings picks an icon, an
 * indicator color and a short title, and the component's dataList fills a nested three-column
 * grid. Only the last card in the adapter gets extra bottom spacing.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.ui.adapter.FullyGridLayoutManager
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.report.module.chart.view.adapter.LeaseInvestmentWeeklyAdapter

class LeaseInvestmentWeeklyProvider : AbstractReportProvider(
    ChartTypeConstant.TYPE_LEASE_INVESTMENT_WEEKLY,
    R.layout.item_merchant_chart_type_lease_investment_weekly
) {

    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        // Margins change only when the item's params are MarginLayoutParams. Other positions are
        // reset to 0 because recycled views keep the margin from an earlier bind.
        val layoutParams = helper.itemView.layoutParams
        val lp = if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams else null
        if (helper.adapterPosition == mData.size - 1) {
            lp?.bottomMargin = mContext.resources.getDimensionPixelSize(R.dimen.margin) * 2
        } else {
            lp?.bottomMargin = 0
        }

        val showBean = entity.getShowBean()
        // Only the three known subheads set the color of mItemColorV. Any other value shows the
        // receivable icon and leaves whatever color the view already had.
        helper.setImageResource(R.id.mIconIv,
            when(showBean.histogramShow?.subhead) {
                "回款情况" -> {
                    helper.setBackgroundColor(R.id.mItemColorV, 0xFFFFB246.toInt())
                    R.mipmap.icon_receivable
                }
                "签约情况" -> {
                    helper.setBackgroundColor(R.id.mItemColorV, 0xFF0A81FF.toInt())
                    R.mipmap.icon_new_signing
                }
                "客户商机情况" -> {
                    helper.setBackgroundColor(R.id.mItemColorV, 0xFFFD7E87.toInt())
                    R.mipmap.icon_business_opportunities
                }
                else -> {
                    R.mipmap.icon_receivable
                }
            }
        )
        // The same three subheads map to a short title, and any other value clears it.
        helper.setText(R.id.mTitleTv,
            when(showBean.histogramShow?.subhead) {
                "回款情况" -> {
                    "回款"
                }
                "签约情况" -> {
                    "签约"
                }
                "客户商机情况" -> {
                    "商机"
                }
                else -> {
                    ""
                }
            }
        )
        val mLeaseInvestmentWeeklyRv = helper.getView<RecyclerView>(R.id.mLeaseInvestmentWeeklyRv)
        if (mLeaseInvestmentWeeklyRv != null) {
            (mLeaseInvestmentWeeklyRv.adapter as? LeaseInvestmentWeeklyAdapter).run {
                mLeaseInvestmentWeeklyRv.layoutManager = FullyGridLayoutManager(mContext, 3)
                if (this == null) {
                    mLeaseInvestmentWeeklyRv.adapter = LeaseInvestmentWeeklyAdapter(entity.dataList)
                } else {
                    this.setNewData(entity.dataList)
                }
            }
        }

    }
}
