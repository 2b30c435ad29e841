/*
 * Renders recruitment entries in the enterprise moments list: after filling the shared header it
 * parses the entry's JSON content as a RecruitBean and shows the change date and the bean's
 * content text.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseMomentsListBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.RecruitBean

class RecruitProvider : BaseListProvider(EnterpriseMomentsListBean.TYPE_RECRUIT,
        R.layout.item_enterprise_moments_recruit_info) {

    override fun convert(helper: BaseViewHolder, data: EnterpriseMomentsListBean, position: Int) {
        val mLayoutHeader = helper.getView<View>(R.id.mLayoutHeader)
        bindHeadData(mLayoutHeader, data, position)
        // Parsing runs on every bind with a new Gson instance.
        val bean = Gson().fromJson(data.content, RecruitBean::class.java)
        helper.setText(R.id.mTextDate, data.changeDate)
                .setText(R.id.mTextRecruitContent, bean.content)
    }
}
