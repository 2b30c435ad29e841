/*
 * Binds pending process items to list rows, showing the process name, the trimmed applicant name,
 * the start time, a short type label, an urgency marker and a rounded avatar. The type label comes
 * from a lazily built map from process definition keys to display labels. Each item's
 * `processType` is looked up in that map, with a fallback label when the key is missing. The root
 * layout is registered as a child-click view, so taps reach the adapter's child click callback.
 */
package com.galmera.cloud.merchants.process.module.upcoming.order.view.adapter

import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.utils.DateUtils
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.entity.bean.UpcomingListBean
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.provider.global.MerchantsConstant
import com.galmera.cloud.merchants.provider.global.ProcessType

/**
 * `mDatas` is handed to `BaseQuickAdapter` as the row data, and each row is inflated from
 * `item_process_order`.
 */
class UpcomingListAdapter(var completeFlag: Int?, mDatas: List<UpcomingListBean>) :
    BaseQuickAdapter<UpcomingListBean, BaseViewHolder>(R.layout.item_process_order, mDatas) {

    /**
     * Built on the first `convert` call and reused for every later row of this adapter instance.
     * If two entries share a key, the later `put` wins. Several distinct keys share one label,
     * such as `LATE_CHARGES_REDUCE_PROCESS` and `DUE_CHARGES_REDUCE_PROCESS`, or
     * `STANDARD_PRICE_APPROVAL_PROCESS` and `MerchantsConstant.RENT_NEW_HOUSE_PRICE`.
     */
    private val mProcessType by lazy {
        hashMapOf<String, String>().apply {
            put(ProcessType.COOPERATE_BUSINESS_ORDER_CHECK_PROCESS.processDefKey, "租赁订单")
            put(ProcessType.PUBLIC_COOPERATE_BUSINESS_ORDER_CHECK_PROCESS.processDefKey, "物业订单")

            put(ProcessType.COOPERATE_BUSINESS_CONTRACT_CHECK.processDefKey, "租赁合同")
            put(ProcessType.PUBLIC_COOPERATE_BUSINESS_CONTRACT_CHECK_PROCESS.processDefKey, "物业合同")
            put(ProcessType.LEASE_CONTRACT_TERMINATION_PROCESS.processDefKey, "终止协议")
            put(ProcessType.LEASE_CONTRACT_ENTER_PROCESS.processDefKey, "合同入驻")
            put(ProcessType.LEASE_CONTRACT_OUTGOING_PROCESS.processDefKey, "租赁退租")
            put(ProcessType.CUSTOMER_VISITING_CHECK_PROCESS.processDefKey, "客户来访")
            put(ProcessType.REPAIR_APPLY_PROCESS.processDefKey, "报修处理")
            put(ProcessType.LATE_CHARGES_REDUCE_PROCESS.processDefKey, "滞纳金减免")
            put(ProcessType.POWER_OFF_PROCESS.processDefKey, "执行停电")
            put(ProcessType.POWER_ON_PROCESS.processDefKey, "恢复供电")

            /**停车场相关*/
            put(ProcessType.PARKING_LOT_ORDER_CHECK_PROCESS.processDefKey, "停车场订单")
            put(ProcessType.PARKING_LOT_CONTRACT_CHECK_PROCESS.processDefKey, "停车场合同")

            put(ProcessType.DUE_CHARGES_BILL_ADJUST_PROCEE.processDefKey, "应收调整")
            put(ProcessType.HOUSING_SEPARATION_AND_APPROVAL_PROCESS.processDefKey, "房源拆分合并")
            put(ProcessType.HOUSING_EDIT_PROCESS.processDefKey, "房源编辑")



            put(ProcessType.STANDARD_PRICE_APPROVAL_PROCESS.processDefKey, "产业标准价")
            put(ProcessType.DUE_CHARGES_REDUCE_PROCESS.processDefKey, "滞纳金减免")
            put(ProcessType.POWER_OFF_NOTICE_PROCESS.processDefKey, "停电通知函")
            put(ProcessType.CUSTOMER_BUSINESSINFO_ALTERATION_PROCESS.processDefKey, "客户工商信息变更")

            /** 转让 和 租金缩减 合同审核时使用*/
            put(ProcessType.COOPERATE_BUSINESS_CONTRACT_CHECK_TRANSFER.processDefKey, "租赁转让合同")
            put(ProcessType.COOPERATE_BUSINESS_CONTRACT_CHECK_REDUCTION_RENT.processDefKey, "租赁缩租合同审核")

            put(ProcessType.OLD_LEASE_SHRINK_COOPERATE.processDefKey, "租赁缩租合同审核")
            put(ProcessType.SALE_CONTRACT_APPROVAL_PROCESS.processDefKey, "销售合同")
            put(ProcessType.SALE_PRICE_STANDARD_APPROVAL_PROCESS.processDefKey, "销售房源价格")
            put(ProcessType.SALE_ORDER_APPROVAL_PROCESS.processDefKey, "销售订单")
            put(ProcessType.ORDER_ABORT_AUDIT.processDefKey, "订单作废")
            put(ProcessType.CONTRACT_ABORT_AUDIT.processDefKey, "合同作废")

            // These two keys are plain constants rather than `ProcessType` entries, but they are
            // looked up the same way through `processType`.
            put(MerchantsConstant.LEASE_EDIT_PRICE,"租赁编辑房源价格")
            put(MerchantsConstant.RENT_NEW_HOUSE_PRICE,"产业标准价")

            put(ProcessType.FLOOR_EDIT_AUDIT.processDefKey, "楼层编辑")
            put(ProcessType.STAGE_EDIT_AUDIT.processDefKey, "分期编辑")
            put(ProcessType.BUILDING_EDIT_AUDIT.processDefKey, "楼宇编辑")
            put(ProcessType.PROJECT_EDIT_AUDIT.processDefKey, "项目编辑")

            put(ProcessType.BUSINESS_CHANGE.processDefKey, "工商信息变更")
            put(ProcessType.HOUSE_RESERVE_AUDIT.processDefKey, "房源预留复核审批")

            put(ProcessType.SHRINK_RENT.processDefKey, "缩租审批")

            put(ProcessType.SALE_CONTRACT_DISCARD_PROCESS.processDefKey, "销售合同废止")
            put(ProcessType.SALE_ORDER_CHANGE_APPROVAL_PROCESS.processDefKey, "销售订单变更")
            put(ProcessType.SALE_ORDER_DISCARD_PROCESS.processDefKey, "销售订单废止")

            put(ProcessType.AREA_COMPENSATION.processDefKey, "面积补差")
            put(ProcessType.AREA_COMPENSATION_BATCH.processDefKey, "批量面积补差")
            put(ProcessType.BUILDING_INFO_IMPORT_UPDATE.processDefKey, "楼宇信息导入更新审核")
            put(ProcessType.SALE_PRICE_IMPORT_UPDATE.processDefKey, "销售价格批量导入更新审核")
            put(ProcessType.RENT_PRICE_IMPORT_UPDATE.processDefKey, "租赁价格批量导入更新审核")
            put(ProcessType.SHRINK_RENT_SPIT.processDefKey, "缩租拆分")
            put(ProcessType.FINANCE_MITIGATE.processDefKey, "费用减免审核")
            put(ProcessType.RERENT_CONTRACT.processDefKey, "续租合同")
        }
    }

    /**
     * A null item leaves the row unbound.
     */
    override fun convert(helper: BaseViewHolder, item: UpcomingListBean?) {
        item?.run {
            // Example: an item whose `processType` equals `REPAIR_APPLY_PROCESS.processDefKey`
            // gets that entry's label; any key absent from the map gets the fallback label.
            var pType = mProcessType[item.processType] ?:"其它"
            // The urgency view is shown only when `pressType` is 1. The `text_info` colour is set
            // on every bind, so a recycled row always starts from the same colour.
            helper.addOnClickListener(R.id.mProcessRootRl)
                .setText(R.id.text_info, item.processName)
                .setText(R.id.text_name, item.applierName.trim())
                .setText(R.id.text_time, DateUtils.getTimeString(item.taskStartTime, DateUtils.FORMAT_5))
                .setText(R.id.text_type, pType)
                .setGone(R.id.text_urgency, item.pressType == 1)
                .setTextColor(R.id.text_info, ContextCompat.getColor(mContext, R.color.lv1TextColor))
            // Glide shows `default_header` both while loading and when the load fails, and rounds
            // the corners by 4 dp converted to pixels for this context's density.
            Glide.with(mContext)
                .load(item.applierHeadPhoto)
                .apply(
                    RequestOptions()
                        .error(R.mipmap.default_header)
                        .placeholder(R.mipmap.default_header)
                        .transform(RoundedCorners(DensityUtils.dp2px(mContext, 4f)))
                )
                .into(helper.getView<ImageView>(R.id.mHeaderPhoto))
        }
    }
}
