/*
 * Binds timeline rows for recruit entries. It parses the entry's JSON content into a RecruitBean
 * and writes the entry date and the bean's content text into the row.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseMomentsListBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.RecruitBean

/**
 * 企业招聘
 */
class TimelineRecruitProvider :
    TimelineBaseListProvider(EnterpriseMomentsListBean.TYPE_RECRUIT, R.layout.item_timeline_recruit_info){

    override fun convert(helper: BaseViewHolder, data: EnterpriseMomentsListBean, position: Int) {
        handleLeftLine(helper.itemView, helper.adapterPosition)
        // The content string is expected to hold RecruitBean JSON; it is parsed again on every
        // bind.
        val bean = Gson().fromJson(data.content, RecruitBean::class.java)

        helper.setText(R.id.mTextDate,data.changeDate)
        helper.setText(R.id.mTextRecruitContent,bean.content)
    }
}
