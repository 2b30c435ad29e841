/*
 * Binds a two-level expandable list of billing periods: header rows show a year and its period
 * count and expand or collapse their children on tap, while child rows show one period's amount,
 * dates and deadline, plus a settle status for data type 34. Tapping a child row finds its header.
 * It then packs the header's bill list, the clicked index, the business id and the data type into
 * a BillDto and opens the bill details route with it. The business id and data type given to the
 * constructor are shared by every child row.
 */
package com.galmera.cloud.merchants.merchant.module.demand.view.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.TrialDetailItemBean
import com.galmera.cloud.merchants.merchant.entity.dto.BillDto
import com.galmera.cloud.merchants.merchant.entity.dto.TrialDetailBean
import com.galmera.cloud.merchants.ui.text.NumberTextView

class TrialDetailItemAdapter(datas: List<MultiItemEntity>, var mBusinessId:String, var mDataType:Int) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(datas) {

    init {
        // Each type constant maps to its own layout, and the base adapter picks the layout from
        // each item's type.
        addItemType(TrialDetailItemBean.YEARS, R.layout.list_trial_detail_item_header)
        addItemType(TrialDetailItemBean.TRIAL, R.layout.list_trial_detail_item_content)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (helper.itemViewType) {
            // year header row, toggles its bills on click
            1 -> {
                val trialDetailItemBean = item as TrialDetailItemBean
                helper.setText(R.id.mPaymentYearsTv, "${trialDetailItemBean.billYears ?: "--"}年")
                        ?.setText(R.id.mSumPaymentTv,"总${trialDetailItemBean.size ?: "--"}期")
                // The bound position is stored on the header bean and rewritten on every bind,
                // because positions shift when groups above expand or collapse.
                trialDetailItemBean.adapterPosition = helper.adapterPosition
                helper.itemView.setDelayOnClickListener {
                    // The position is read when the tap happens, not at bind time, so a tap after
                    // other groups opened or closed still toggles this header.
                    val pos = helper.adapterPosition
                    if (item.isExpanded) {
                        collapse(pos)
                    } else {
                        expand(pos)
                    }
                }
                // The arrow sits at -90 degrees while the group is open and at 90 while it is
                // closed.
                helper.getView<ImageView>(R.id.mArrawIv).rotation =
                        if (trialDetailItemBean.isExpanded) -90F else 90F
            }
            TrialDetailItemBean.TRIAL -> {
                val trialDetailBean = item as TrialDetailBean
                helper.getView<NumberTextView>(R.id.mPaymentDaysMoneyTv)
                        .setText(trialDetailBean.receivableTotalAmount.toString())
                // Period numbers under 10 get a leading zero, so 7 becomes 07 and 12 stays 12. The
                // bottom divider shows on every row except the last one in mData, which counts
                // headers and expanded children alike.
                helper.setText(R.id.mPaymentDaysNumberTv, "${if(trialDetailBean.peroidNumber<10) "0" else ""}${trialDetailBean.peroidNumber}")
                        .setText(R.id.mPaymentDaysTv,"${trialDetailBean.peroidStartDate} 至 ${trialDetailBean.peroidEndDate}")
                        .setText(R.id.mPaymentDeadlineTv,"应付截止日：${trialDetailBean.paymentDeadline}")
                        .setGone(R.id.mTrialDetailItemListBottomLine,helper.layoutPosition != mData.size - 1)
                // the settle status is only shown for data type 34
                helper.setGone(R.id.mPaymentDaysStatusTv, mDataType == 34)
                val paymentStatusTv = helper.getView<TextView>(R.id.mPaymentDaysStatusTv)
                if (mDataType == 34) {
                    // The result pairs the label text with a nested pair holding the text color
                    // first and the background color second.
                    val calculateSettleStatus = trialDetailBean.toCalculateSettleStatus()
                    paymentStatusTv.text = calculateSettleStatus.first
                    paymentStatusTv.setTextColor(calculateSettleStatus.second.first)
                    paymentStatusTv.setBackgroundColor(calculateSettleStatus.second.second)
                }
                helper.itemView.setDelayOnClickListener {
                    // This returns -1 when no header owns the row, and then the tap does nothing.
                    val parentPosition = getParentPositionInAll(helper.adapterPosition)
                    if (parentPosition != -1) {
                        val billDto = BillDto()
                        val mParentData = mData[parentPosition] as TrialDetailItemBean
                        billDto.billList = mParentData.billList as ArrayList
                        billDto.size = mParentData.size
                        billDto.businessId = mBusinessId
                        // indexOf gives -1 if the bean is not in the list; the 0 fallback only
                        // covers a null list.
                        billDto.clickPosition = billDto.billList?.indexOf(trialDetailBean) ?: 0
                        billDto.dataType = mDataType
                        (mContext as Activity).navigationActivityFromPair("/Merchant/BillDetailsActivity","intent_data_key" to billDto)
                    }

                }
            }
        }
    }

}
