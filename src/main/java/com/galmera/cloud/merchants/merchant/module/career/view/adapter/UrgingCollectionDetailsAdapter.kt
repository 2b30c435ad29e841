/*
 * Shows one arrears record per row of item_urging_collection_details: the billing period, overdue
 * day count, amounts, dash-formatted bill, payment and deadline dates, and how many notices were
 * sent.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.adapter

import android.view.ViewGroup

import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.toDateYearMonthDayForDash
import com.galmera.cloud.merchants.entity.bean.UrgingAccountsBean
import com.galmera.cloud.merchants.merchant.R

import kotlin.collections.emptyList

/**
 * @Description 欠费清单详情
 */
class UrgingCollectionDetailsAdapter : AbstractCareerBaseAdapter<UrgingAccountsBean>(R.layout.item_urging_collection_details, emptyList()) {

    /**
     * Runs once per created holder, not per bind, so the notice-count area gets its child-click
     * hookup a single time and taps reach the adapter's item-child click listener.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateDefViewHolder(parent, viewType).apply {
            addOnClickListener(R.id.layout_notice_count)
        }
    }

    override fun convert(helper: BaseViewHolder, item: UrgingAccountsBean) {
        helper.setText(R.id.mItemArrearsDataTv, getArrearsData(item))//欠费时段
            .setText(R.id.mItemArrearsDayTv, getArrearsDay(item))//欠费日数
            .setText(R.id.mItemArrearsTotalTv, item.originReceivableAmount)//欠费金额
            .setText(R.id.mItemLateFeeTv, item.lateFeeAmount)//滞纳金
            .setText(R.id.mItemInvoiceDateTv, item.invoiceDate.toDateYearMonthDayForDash())//账单日
            .setText(R.id.mItemPaymentDateTv, item.payEndDate.toDateYearMonthDayForDash())//缴费日
            .setText(R.id.mItemPaymentDeadlineDateTv, item.paymentDeadline.toDateYearMonthDayForDash())//缴费截止日
            .setText(R.id.mItemHintCountTv, item.extNum.toString())//发送消息
    }

    private fun getArrearsData(item: UrgingAccountsBean): String {
        // Both ends go through the same dash date formatter and are joined by 至, so the period
        // reads as start至end.
        return "${item.periodStartDate.toDateYearMonthDayForDash()}至${item.periodEndDate.toDateYearMonthDayForDash()}"
    }

    private fun getArrearsDay(item: UrgingAccountsBean): String {
        return item.payLateDays.toString()
    }

    /**
     * Answers false to the base adapter's addItemDecoration hook.
     */
    override fun addItemDecoration(): Boolean {
        return false
    }

}
