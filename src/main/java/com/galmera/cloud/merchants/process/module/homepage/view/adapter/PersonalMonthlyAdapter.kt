/*
 * Fills each personal monthly row from a PersonalMonthlyBean, putting its value and its two title
 * levels into three text views.
 */
package com.galmera.cloud.merchants.process.module.homepage.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.bean.PersonalMonthlyBean

class PersonalMonthlyAdapter(data: MutableList<PersonalMonthlyBean>) :
    BaseQuickAdapter<PersonalMonthlyBean, BaseViewHolder>(R.layout.list_personal_monthly, data) {
    override fun convert(helper: BaseViewHolder?, item: PersonalMonthlyBean?) {
        // A null item skips binding entirely, so the recycled row shows stale values.
        item?.run {
            helper?.setText(R.id.tv_value,value)
            helper?.setText(R.id.tv_title0,titleLv0)
            helper?.setText(R.id.tv_title1,titleLv1)
        }
    }
}
