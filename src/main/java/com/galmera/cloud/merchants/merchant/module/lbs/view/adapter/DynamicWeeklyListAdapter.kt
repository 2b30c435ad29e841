/*
 * Shows a list of weekly reports in two row styles. getViewType reads each bean's type, and the
 * matching provider binds the row. One style is a full card with the date range, a summary and
 * four category counts; the other is a short card with only the date range.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.utils.SpannableStringUtils
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.DynamicWeeklyListBean

class DynamicWeeklyListAdapter(datas: List<DynamicWeeklyListBean>) : MultipleItemRvAdapter<DynamicWeeklyListBean, BaseViewHolder>(datas) {
    init {
        // Must run in init: finishInitialize sets up mProviderDelegate and calls
        // registerItemProvider, so without it no provider is registered and no row can be bound.
        finishInitialize()
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(NewDynamicProvider())
        mProviderDelegate.registerProvider(NoDynamicProvider())
    }

    override fun getViewType(t: DynamicWeeklyListBean): Int {
        // Must return NEW_DYNAMIC or NO_DYNAMIC, the only two view types registered above.
        return t.getType()
    }

    private inner class NewDynamicProvider : BaseItemProvider<DynamicWeeklyListBean, BaseViewHolder>() {
        override fun layout() = R.layout.item_dynamic_weekly_common

        override fun viewType() = DynamicWeeklyListBean.NEW_DYNAMIC

        override fun convert(helper: BaseViewHolder, data: DynamicWeeklyListBean, position: Int) {
            helper.setText(R.id.mTextDate, "${data.startTime} 至 ${data.endTime}")

            // Same summary line as the weekly detail screen: both counts are appended with a
            // highlight color.
            val desc = SpannableStringUtils.getBuilder("")
                .append(data.companyCount.toString()).setForegroundColor(0xffff5e5a.toInt())
                .append("家企业发生")
                .append(data.newsCount.toString()).setForegroundColor(0xffff5e5a.toInt())
                .append("条动态")
                .create()
            helper.setText(R.id.mTextDynamicCountDesc, desc)

            // A missing count in any of the four tiles shows as 0.
            helper.setText(R.id.mTextCount1, (data.changeCount1 ?: 0).toString())

            helper.setText(R.id.mTextCount2, (data.changeCount2 ?: 0).toString())

            helper.setText(R.id.mTextCount3, (data.changeCount3 ?: 0).toString())

            helper.setText(R.id.mTextCount4, (data.changeCount4 ?: 0).toString())
        }
    }

    private inner class NoDynamicProvider : BaseItemProvider<DynamicWeeklyListBean, BaseViewHolder>() {
        override fun layout() = R.layout.item_dynamic_weekly_no_news

        override fun viewType() = DynamicWeeklyListBean.NO_DYNAMIC

        /**
         * Here the holder parameter is nullable, so setText is skipped when the holder is null.
         */
        override fun convert(helper: BaseViewHolder?, data: DynamicWeeklyListBean, position: Int) {
            helper?.setText(R.id.mTextDate, "${data.startTime} 至 ${data.endTime}")
        }
    }
}
