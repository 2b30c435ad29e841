/*
 * Renders one row per expense entry: the item name, a charge-type label, the contract price with
 * an optional valuation-mode suffix, the rent-increase flag, and the late-fee and tax percentages.
 * Turnover entries replace the single commission ratio with a nested list of tiered rates drawn by
 * BusinessInfoItemAdapter. The period button is registered as a child click, so the hosting screen
 * handles it through the adapter's child-click listener.
 */
package com.galmera.cloud.merchants.merchant.module.common.view.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.ExpenseList

import java.text.DecimalFormat

class BillingModeInfoItemAdapter(list: MutableList<ExpenseList>) :
    BaseQuickAdapter<ExpenseList, BaseViewHolder>(R.layout.item_cost_billing_mode, list) {

    override fun convert(helper: BaseViewHolder, item: ExpenseList) {
        // All numbers use exactly two decimals and no grouping, so 1234.5 becomes "1234.50".
        val format = DecimalFormat("0.00")
        helper.addOnClickListener(R.id.mLookTenancy)
        helper.getView<TextView>(R.id.mTextName).text = item.financeItemName

        helper.getView<TextView>(R.id.mCommissionMode).text = getText(item.costChargeType)
        // royaltyRate is printed as an existing percentage, so 5 gives "5.00%", unlike the
        // late-fee and tax fields below.
        helper.getView<TextView>(R.id.mCommissionRatio).text =
            "${format.format(item.royaltyRate.toDouble())}%"

        helper.getView<TextView>(R.id.mIsRise).text =
            if (item.rentIncreaseFlag == 1) "是" else "否"
        // The period button appears only when periodList is non-null and non-empty.
        if (item.periodList != null && item.periodList!!.size > 0) {
            helper.getView<TextView>(R.id.mLookTenancy).visibility = View.VISIBLE
        } else {
            helper.getView<TextView>(R.id.mLookTenancy).visibility = View.GONE
        }
        if (TextUtils.isEmpty(item.valuationModeString)) {
            helper.getView<TextView>(R.id.mContractPrice).text =
                format.format(item.costPrice.toDouble())
        } else {
            helper.getView<TextView>(R.id.mContractPrice)
                .text =
                "${format.format(item.costPrice.toDouble())}${item.valuationModeString}"
        }

        // Late-fee and tax values are fractions scaled by 100, so 0.05 shows as "5.00%".
        helper.getView<TextView>(R.id.mOverdueRatio).text =
            "${format.format(item.lateFeesPercentage.toDouble() * 100)}%"
        helper.getView<TextView>(R.id.mTaxRate).text =
            "${format.format(item.addedValueTaxPercentage.toDouble() * 100)}%"

        if (item.costChargeType == "turnover") {
            helper.getView<TextView>(R.id.mCommissionRatio).visibility = View.GONE
            helper.getView<RecyclerView>(R.id.mRecyclerView).visibility = View.VISIBLE
        } else {
            helper.getView<TextView>(R.id.mCommissionRatio).visibility = View.VISIBLE
            helper.getView<RecyclerView>(R.id.mRecyclerView).visibility = View.GONE
        }
        // A new layout manager and nested adapter are set on every bind, even while the list is
        // hidden, so a recycled row never shows another entry's tiers. A null royaltyList becomes
        // an empty list.
        helper.getView<RecyclerView>(R.id.mRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = BusinessInfoItemAdapter(item.royaltyList ?: arrayListOf())
        }
    }

    /**
     * Only "fixed" and "turnover" have their own labels; any other value, including unexpected
     * ones, gets the third label.
     */
    private fun getText(text: String) = when (text) {
        "fixed" -> "固租"
        "turnover" -> "营业额抽成"
        else -> "保底抽成"
    }
}
