/*
 * Binds a business-change timeline row. The item's content is parsed as JSON into
 * EnterpriseChangeBean, and the row shows the item date, the changed item and its change date.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseChangeBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseMomentsListBean

/**
 * 工商变更:类型1
 */
class TimelineEnterpriseChangeProvider
    : TimelineBaseListProvider(EnterpriseMomentsListBean.TYPE_ENTERPRISE_CHANGE, R.layout.item_timeline_enterprise_chage) {

    override fun convert(helper: BaseViewHolder, data: EnterpriseMomentsListBean, position: Int) {
        // The adapter position, not the position argument, decides the first-row and last-row
        // connector styling.
        handleLeftLine(helper.itemView, helper.adapterPosition)
        val bean = Gson().fromJson(data.content, EnterpriseChangeBean::class.java)
        helper.setText(R.id.mTextDate, data.changeDate)
        helper.setText(R.id.mTextChangeContent, bean.changeItem)
        helper.setText(R.id.mTextChangeDate, bean.changeDate)
    }
}
