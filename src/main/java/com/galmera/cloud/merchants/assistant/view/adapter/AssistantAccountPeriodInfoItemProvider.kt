/*
 * Binds one account period bill row: its two-digit period number, its start and end dates, and its
 * rent, property fee, workstation cost and subtotal amounts. Amounts whose show flag is off
 * display "--". Whether a bill is unfolded is read from isUnfoldSet. That state sets the arrow
 * icon and decides whether the workstation group is visible. Nothing in this file adds bills to
 * the set.
 */
package com.galmera.cloud.merchants.assistant.view.adapter

import android.view.View
import android.widget.ImageView
import androidx.annotation.IdRes
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.toDateYearMonthDayForDash
import com.galmera.cloud.merchants.entity.bean.OrderBillVo
import com.galmera.cloud.merchants.entity.dto.AssistantAccountPeriodInfo
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.ui.text.NumberTextView

class AssistantAccountPeriodInfoItemProvider
    : AssistantDetailsInfoItemProvider<AssistantAccountPeriodInfo>(R.layout.resource_itme_assistant_details_account_period,
    AssistantDetailsAdapter.TYPE_ACCOUNT_PERIOD_INFO_ITEM) {

    // Bills are looked up by their equals and hashCode. The set lasts as long as the provider, so
    // a row keeps its unfolded state when it is rebound after recycling.
    val isUnfoldSet: HashSet<OrderBillVo> by lazy { HashSet<OrderBillVo>() }

    /**
     * 数据绑定
     */
    override fun convertData(helper: BaseViewHolder, data: AssistantAccountPeriodInfo, position: Int) {
        // When the row has no bill, nothing is written and the row's views are left as they are.
        data.mItem?.let {
            val showWorkstation = data.showWorkstation
            val isUnfold = isUnfoldSet.contains(it)

            val showRent = data.showRent
            val showProperty = data.showProperty


            // The arrow shows only when workstation cost applies. The workstation group shows only
            // when it applies and the bill is unfolded. The subtotal is written without a show
            // flag.
            helper.visibilityOrGone(R.id.mShowMoreIcon, showWorkstation) { iv: ImageView ->
                iv.setImageResource(isUnfold.getImageRes())
            }.setGone(R.id.mItemWorkstationGroup, showWorkstation && isUnfold)
                    .setText(R.id.mItemNumber, it.getPeroidNumber())
                    .setText(R.id.mItemTitle, it.getStartEndTime())
                    .setDigitsOfDecimal(data.decimal, R.id.mItemRent, R.id.mItemProperty,
                            R.id.mItemWorkstation, R.id.mItemSubtotal)
                    .setText(R.id.mItemSubtotal, it.receivableTotalAmount)
                    .setText(R.id.mItemRent, it.receivableRent, showRent)
                    .setText(R.id.mItemProperty, it.receivablePropertyFee, showProperty)
                    .setText(R.id.mItemWorkstation, it.positionCost, showWorkstation)
        }


    }

    // When isShow is false, "--" is written and value is ignored, even if it is not null.
    private fun BaseViewHolder.setText(@IdRes viewId: Int, value: CharSequence?, isShow: Boolean): BaseViewHolder {
        if (isShow) setText(viewId, value)
        else setText(viewId, "--")
        return this
    }

    private fun BaseViewHolder.setDigitsOfDecimal(decimal: Int, @IdRes vararg viewIds: Int): BaseViewHolder {
        viewIds.forEach {
            // Ids whose view is not a NumberTextView are skipped without error.
            val view = getView<View>(it) as? NumberTextView
            view?.setDigitsOfDecimal(decimal)
        }
        return this
    }

    // An unfolded bill (true) shows the up icon; a folded one shows the down icon.
    private fun Boolean.getImageRes(): Int =
            if (this) R.mipmap.resource_home_icon_up else R.mipmap.resource_home_icon_down

    // Each missing date is replaced by "--" on its own, so a bill with only a start date still
    // shows that date.
    private fun OrderBillVo.getStartEndTime(): String {
        val peroidStartDate = this.peroidStartDate?.toDateYearMonthDayForDash() ?: "--"
        val peroidEndDate = this.peroidEndDate?.toDateYearMonthDayForDash() ?: "--"
        return "起止时间：$peroidStartDate 至 $peroidEndDate"
    }

    private fun OrderBillVo.getPeroidNumber(): String {
        // Numbers below 10 are zero-padded: 7 becomes "07", and 12 stays "12". A missing number
        // gives "--".
        val peroidNumber = this.peroidNumber?.toInt()
        return peroidNumber?.let { if (it < 10) "0$it" else it.toString() } ?: "--"
    }


}
