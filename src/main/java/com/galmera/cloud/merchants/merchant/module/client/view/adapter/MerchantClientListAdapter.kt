/*
 * Fills one client row per MerchantClientListBean using the single list_merchant_client_list
 * layout. convert first sets every text. It then adjusts visibility for the last-follow-up and
 * overdue-task views. Finally it tints the stage badge with a colour looked up from the level
 * description. Because rows are recycled, any view that could keep stale content is either reset
 * (the processor name) or hidden (the last follow-up time and the overdue count). A null item
 * still binds, with null texts and an empty-string colour lookup.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.adapter

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.visibilityOrGone
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.entity.bean.MerchantClientListBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.ui.TintCustomerStage

/**
 * @suppress 客户列表
 */
class MerchantClientListAdapter(datas: List<MerchantClientListBean>) :
    BaseQuickAdapter<MerchantClientListBean, BaseViewHolder>(
        R.layout.list_merchant_client_list,
        datas
    ) {

    override fun convert(helper: BaseViewHolder?, item: MerchantClientListBean?) {
        helper?.apply {
            // the row's tap reaches the list screen's onRecyclerViewItemChildClick
            addOnClickListener(R.id.ll_item_root)
            setText(R.id.mTextCustomerName, item?.name)
                //设置客户阶段
                .setText(R.id.mTextCustomerStage, item?.customerLevelDesc ?: "无")
                .setText(R.id.mTextSourceChannel, "来源渠道: ${item?.sourceChannel}")
                .setText(R.id.mTextIntentionStage, "意向阶段: ${item?.intentionalPhaseName}")
                .setText(
                    R.id.mTextOverdueTaskCount,
                    mContext.getString(R.string.overdue_task_count_d, item?.overdueTaskCount)
                )
                .setText(
                    R.id.mTextContactCount,
                    mContext.getString(R.string.bracket_pair_d, item?.contactCount)
                )
                .setText(
                    R.id.mTextFollowUpCount,
                    mContext.getString(R.string.bracket_pair_d, item?.taskCount)
                )
                .setText(
                    R.id.mTextBusinessOpportunityCount,
                    mContext.getString(R.string.bracket_pair_d, item?.demandCount)
                )
                .setText(
                    R.id.mTextOrderCount,
                    mContext.getString(R.string.bracket_pair_d, item?.orderCount)
                )
                .setText(
                    R.id.mTextContractCount,
                    mContext.getString(R.string.bracket_pair_d, item?.contractCount)
                )

            // A createTime of exactly 0 shows the 暂无相关日期 placeholder; any other value, including
            // null, goes to DateUtils with yyyy-MM-dd.
            val timeString =
                if (item?.createTime != null && item.createTime == 0L)
                    "暂无相关日期"
                else
                    DateUtils.getTimeString(item?.createTime, "yyyy-MM-dd")

            setText(
                R.id.mTextCreateTime,
                mContext.getString(R.string.create_time_colon_s, timeString)
            ).run {
                // The view's visibility follows whether lastFollowUpTime differs from 0L; for a
                // null item that comparison is null != 0L, which is true.
                getView<View>(R.id.mTextLastFollowUpTime)
                    .visibilityOrGone(item?.lastFollowUpTime != 0L)
            }

            //填充最后跟进时间
            if (item == null || item.lastFollowUpTime != 0L) {
                // Text is written only when the time is non-zero or the item is null, so a row
                // with 0 keeps its previous text in the view whose visibility was just set from
                // that same check.
                setText(
                    R.id.mTextLastFollowUpTime,
                    mContext.getString(
                        R.string.last_follow_up_time_colon_s,
                        DateUtils.getTimeString(item?.lastFollowUpTime, "yyyy-MM-dd")
                    )
                )
            }

            (item?.overdueTaskCount ?: 0).run {
                // A count of 0, a negative count or a null item hides the overdue view; a count of
                // 2, for example, shows it.
                if (this > 0) {
                    getView<View>(R.id.mTextOverdueTaskCount).visibility = View.VISIBLE
                } else {
                    getView<View>(R.id.mTextOverdueTaskCount).visibility = View.GONE
                }
            }

            //处理跟进人姓名的设置
            if (!TextUtils.isEmpty(item?.processorName)) {
                setText(
                    R.id.mTextProcessorName,
                    mContext.getString(R.string.attract_manager_colon, item?.processorName)
                )
            } else {
                // Clearing the text keeps a recycled row from showing the previous client's
                // manager.
                setText(R.id.mTextProcessorName, "")
            }

            //设置客户阶段背景动态根据阶段改变
            val colorByStageName =
                TintCustomerStage.getColorByStageName(item?.customerLevelDesc ?: "")

            val mTextCustomerStage = getView<TextView>(R.id.mTextCustomerStage)
            (mTextCustomerStage?.background as GradientDrawable?)?.also {
                it.setColor(colorByStageName)
            }?.run {
                mTextCustomerStage?.also { it.background = this }
            }
        }
    }
}
