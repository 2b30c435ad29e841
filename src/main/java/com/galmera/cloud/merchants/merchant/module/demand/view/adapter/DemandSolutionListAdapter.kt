/*
 * Renders each lease solution as a card showing unit count, name, lease period, area, contract
 * total and a coloured status label. Each row is filled in a single convert pass, and row taps go
 * through the item-child click listener registered on ll_root.
 */
package com.galmera.cloud.merchants.merchant.module.demand.view.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.utils.SpannableStringUtils
import com.galmera.cloud.merchants.entity.LeaseAndSaleSolutionStatusEnum
import com.galmera.cloud.merchants.entity.bean.DemandSolutionListBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.ui.text.NumberTextView
import java.math.BigDecimal

class DemandSolutionListAdapter(datas: MutableList<DemandSolutionListBean>) : BaseQuickAdapter<DemandSolutionListBean, BaseViewHolder>(
    R.layout.list_demand_solution_list, datas){

    override fun convert(helper: BaseViewHolder?, item: DemandSolutionListBean) {
        if (helper != null) {
            helper.addOnClickListener(R.id.ll_root)
            // The period text is built in order: the fixed prefix, the period description followed
            // by a foreground colour in the builder chain, and then the start and end dates in
            // parentheses.
            val tvLeaseTime = SpannableStringUtils.getBuilder("租期:")
                    .append(item.leasePeriodDesc)
                    .setForegroundColor(Color.parseColor("#474F66"))
                    .append("(${item.leaseStartDate}至${item.leaseEndDate})")
                    .create()
            // toPlainString keeps numbers out of exponent form, so a Double of 1.0E7 prints as
            // 10000000.
            helper.setText(R.id.mUnitCountTv,"共${item.roomCount}个单元")
                    .setText(R.id.mTextName,item.solutionName)
                    .setText(R.id.mTextLeaseTime,tvLeaseTime)
                    .setText(R.id.mTextArea,BigDecimal.valueOf(item.leaseArea).toPlainString())
                    .setText(R.id.mTextLabel,item.statusDesc)
            val labelStatus = LeaseAndSaleSolutionStatusEnum.newInstance(1,item.status)
            // The label's text, text colour and background fill come from the status mapping. The
            // layout's background must be a GradientDrawable, or the cast fails.
            val tv = helper.getView<TextView>(R.id.mTextLabel)
            tv.setText(labelStatus.statusName)
            tv.setTextColor(labelStatus.statusTextColor)
            (tv.background as GradientDrawable).setColor(labelStatus.statusBackgroundColor)
            helper.getView<NumberTextView>(R.id.tvTotalAmount)
                .setText(BigDecimal.valueOf(item.contractTotalPrice).toPlainString())
        }
    }

}
