/*
 * Binds rows of the combined collection and notice list, picking the layout content from each
 * item's uiType. There are four cases: sale collect, sale notice, and rent notice and rent
 * collect, which share one branch. Every branch fills the same set of view ids with different
 * labels, values and colours, and each detail line is a spannable built from a fixed label plus an
 * item value. formatNoticeStatus turns the email status code into text. formatUseType looks up
 * resource type names in useTypeList, which the host must fill through setUseTypeList before any
 * rent collect row binds. A child click on mHandleLayout is registered for every row.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.adapter

import android.graphics.Color
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.utils.SpannableStringUtils.getBuilder
import com.galmera.cloud.merchants.entity.bean.MULTIPLEX_URGING_RENT_COLLECT
import com.galmera.cloud.merchants.entity.bean.MULTIPLEX_URGING_RENT_NOTICE
import com.galmera.cloud.merchants.entity.bean.MULTIPLEX_URGING_SALE_COLLECT
import com.galmera.cloud.merchants.entity.bean.MULTIPLEX_URGING_SALE_NOTICE
import com.galmera.cloud.merchants.entity.bean.MultiplexUrgingCollectionBean
import com.galmera.cloud.merchants.entity.bean.SearchFloorConstantBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.career.decimalFormat

/**
 * @Description :催收列表
 */
class UrgingCollectionAdapter(datas : List<MultiplexUrgingCollectionBean.DataX>) : BaseQuickAdapter<MultiplexUrgingCollectionBean.DataX, BaseViewHolder>(R.layout.list_urging_collection,datas){

    /**
     * Holds the resource type lookup that only formatUseType reads; it stays empty until
     * setUseTypeList is called.
     */
    private val useTypeList = mutableListOf<SearchFloorConstantBean>()

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list have
     * no effect here. It does not refresh the adapter, so rows already bound keep their old type
     * text until they are bound again.
     */
    fun setUseTypeList(configList: List<SearchFloorConstantBean>) {
        useTypeList.clear()
        useTypeList.addAll(configList)
    }

    /**
     * Maps the email status code to text: 1 gives "发送成功", and an unknown code such as 5 gives
     * "未知5".
     */
    private fun formatNoticeStatus(noticeStatus: Int): String {
        // 0未发送 1发送成功 2 发送失败
        return when (noticeStatus) {
            0 -> "未发送"
            1 -> "发送成功"
            2 -> "发送失败"
            else -> "未知$noticeStatus"
        }
    }

    /**
     * Returns the description of the first entry whose constantsValue, converted with toInt,
     * equals the type. For example, type 2 matches an entry whose value is "2". If no entry
     * matches, including when the list was never filled, first throws NoSuchElementException.
     */
    private fun formatUseType(type: Int) : String {
        return useTypeList.first { it.constantsValue.toInt() == type }.constantsValueDesc
    }

    override fun convert(helper: BaseViewHolder, item: MultiplexUrgingCollectionBean.DataX) {
        // A uiType that matches no branch changes no views, so the row shows recycled content;
        // only the click listener below is still set.
        when(item.uiType) {
            // Sale collect shows the overdue days in red, the receivable arrears, the late fee,
            // the fund name and the payment deadline.
            MULTIPLEX_URGING_SALE_COLLECT->{
                helper.setText(R.id.mItemTitleTv,item.contractName)
                            .setText(R.id.mRemainingDay,"欠款${item.overDueDays}天")
                            .setTextColor(R.id.mRemainingDay, Color.parseColor("#FD4C58"))
                            .setText(R.id.mItemVarTv01, item.recivableAmount.decimalFormat())
                            .setText(R.id.mItemHintTv01,"应收欠款(元)")
                            .setText(R.id.mItemVarTv02,item.lateFeeAmount)
                            .setText(R.id.mItemHintTv02, "滞纳金欠款(元)")
                            .setText(R.id.mItemUrgingData,
                                getBuilder("款项名称：")
                                    .append(item.fundName)
                                    .setForegroundColor(Color.parseColor("#33394E"))
                                    .create())
                            .setText(R.id.mPaymentDeadline,
                                getBuilder("收款截止日期：")
                                    .append(item.paymentDeadline)
                                    .setForegroundColor(Color.parseColor("#33394E"))
                                    .create())
                    .setText(R.id.mNotice,"去处理")
                (helper.getView<CardView>(R.id.mRemainingDayCardView)).setCardBackgroundColor(Color.parseColor("#34FF8888"))
            }
            MULTIPLEX_URGING_RENT_NOTICE,MULTIPLEX_URGING_RENT_COLLECT-> {
                // The title prefix depends on billTab: 0 marks a receivable bill, and any other
                // value marks an energy bill.
                when(item.billTab){
                    0->{
                        helper.setText(R.id.mItemTitleTv, "【应收账单】" + item.contractName)
                    }
                    else->{
                        helper.setText(R.id.mItemTitleTv, "【能耗账单】" + item.contractName)
                    }
                }
                // Rent notice shows the remaining days in orange, the total receivable, the
                // deadline, the email status and the period. Rent collect shows the overdue days
                // in red, the late fee and the resource type; it is the only branch that calls
                // formatUseType and so depends on setUseTypeList.
                if (item.uiType == MULTIPLEX_URGING_RENT_NOTICE) {
                    //判断是否到期
                    helper.setText(R.id.mRemainingDay, "剩余" + item.remainingDays + "天")
                        .setTextColor(R.id.mRemainingDay, Color.parseColor("#FF9F5B"))
                        .setText(R.id.mItemVarTv01, item.recivableAmount.decimalFormat())
                        .setText(R.id.mItemHintTv01,"应收总额(元)")
                        .setText(R.id.mItemVarTv02,item.paymentDeadline)
                        .setText(R.id.mItemHintTv02, "收款截止日期")
                        .setText(R.id.mItemUrgingData,
                            getBuilder("邮件发送状态：")
                                .append(formatNoticeStatus(item.noticeStatus))
                                .setForegroundColor(Color.parseColor("#33394E"))
                                .create())
                        .setText(R.id.mPaymentDeadline,
                            getBuilder("账期：")
                                .append(item.peroidStr)
                                .setForegroundColor(Color.parseColor("#33394E"))
                                .create())
                        .setText(R.id.mNotice,"去处理")
                    (helper.getView<CardView>(R.id.mRemainingDayCardView)).setCardBackgroundColor(Color.parseColor("#34FF8888"))

                } else {
                    //判断是否欠款 /逾期
                    helper.setText(R.id.mRemainingDay, "欠款" + item.overDueDays + "天")
                        .setTextColor(R.id.mRemainingDay, Color.parseColor("#FD4C58"))
                        .setText(R.id.mItemVarTv01, item.recivableAmount.decimalFormat())
                        .setText(R.id.mItemHintTv01,"应收欠款(元)")
                        .setText(R.id.mItemVarTv02,item.lateFeeAmount)
                        .setText(R.id.mItemHintTv02, "滞纳金欠款(元)")
                        .setText(R.id.mItemUrgingData,
                            getBuilder("资源类型：")
                                .append(formatUseType(item.useType))
                                .setForegroundColor(Color.parseColor("#33394E"))
                                .create())
                        .setText(R.id.mPaymentDeadline,
                            getBuilder("收款截止日期：")
                                .append(item.paymentDeadline)
                                .setForegroundColor(Color.parseColor("#33394E"))
                                .create())
                        .setText(R.id.mNotice,"去处理")
                    (helper.getView<CardView>(R.id.mRemainingDayCardView)).setCardBackgroundColor(Color.parseColor("#34FF8888"))

                }
            }
            // Sale notice puts the fund name in the second value slot. It is the only branch whose
            // action label is "微信通知"; every other branch uses "去处理".
            MULTIPLEX_URGING_SALE_NOTICE->{
                helper.setText(R.id.mItemTitleTv,item.contractName)
                    .setText(R.id.mRemainingDay, "剩余" + item.remainingDays + "天")
                    .setTextColor(R.id.mRemainingDay, Color.parseColor("#FF9F5B"))
                    .setText(R.id.mItemVarTv01, item.recivableAmount.decimalFormat())
                    .setText(R.id.mItemHintTv01,"应收总额(元)")
                    .setText(R.id.mItemVarTv02,item.fundName)
                    .setText(R.id.mItemHintTv02, "款项名称")
                    .setText(R.id.mItemUrgingData,
                        getBuilder("邮件发送状态：")
                            .append(formatNoticeStatus(item.noticeStatus))
                            .setForegroundColor(Color.parseColor("#33394E"))
                            .create())
                    .setText(R.id.mPaymentDeadline,
                        getBuilder("收款截止日期：")
                            .append(item.paymentDeadline)
                            .setForegroundColor(Color.parseColor("#33394E"))
                            .create())
                    .setText(R.id.mNotice,"微信通知")
                (helper.getView<CardView>(R.id.mRemainingDayCardView)).setCardBackgroundColor(Color.parseColor("#34FF8888"))

            }
        }
        // Registered for every row whatever its type, so the host's click handler must tell the
        // cases apart from the item itself.
        helper.addOnClickListener(R.id.mHandleLayout)
    }
}
