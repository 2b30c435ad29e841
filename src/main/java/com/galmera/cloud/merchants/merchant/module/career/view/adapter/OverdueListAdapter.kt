/*
 * Binds each overdue contract row. It shows the arrears amount through decimalFormat, the contract
 * name, and the lease end date converted to a long and formatted with dashes. It also shows the
 * remaining days as "剩余N天". Every setText returns the holder, which is what lets the calls chain
 * off a single run block.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.toDateYearMonthDayForDash
import com.galmera.cloud.merchants.entity.bean.OverdueListBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.career.decimalFormat

/**
 * @Description :催欠列表
 */
class OverdueListAdapter(datas : List<OverdueListBean>) : AbstractCareerBaseAdapter<OverdueListBean>(R.layout.list_overdue_list,datas) {
    override fun convert(helper: BaseViewHolder, item: OverdueListBean) {
        helper.run {
                setText(R.id.mItemArrearsTv,item.dueAmount.toDouble().decimalFormat()) //节点拖欠金额
                .setText(R.id.mItemTitleTv, item.contractName) //合同名称
                .setText(R.id.mItemUrgingDayTv, item.leaseEndDate.toLong().toDateYearMonthDayForDash())
                .setText(R.id.mRemainDays,"剩余${item.remainDays}天")
        }
    }

    /**
     * 获取催收日期
     */
    private fun OverdueListBean.getUrgingDataString() : String {
        // Builds "(date到期)" from leaseEndDate, using the same long conversion and dash formatting
        // as the row's date text.
        return "(" + leaseEndDate.toLong().toDateYearMonthDayForDash() + "到期)"
    }

    /**
     * 提醒次数
     */
    private fun OverdueListBean.getHintCountString() : String {
        return "已提醒  次"
    }

}
