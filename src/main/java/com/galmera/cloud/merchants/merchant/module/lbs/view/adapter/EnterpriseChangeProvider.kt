/*
 * Renders a company-change entry in the enterprise moments list. bindHeadData from
 * BaseListProvider fills the shared header first. The entry's content string is then parsed as
 * JSON into EnterpriseChangeBean for the changed item and its date.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseChangeBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseMomentsListBean

class EnterpriseChangeProvider : BaseListProvider(EnterpriseMomentsListBean.TYPE_ENTERPRISE_CHANGE, R.layout.item_enterprise_moments_change) {


    override fun convert(helper: BaseViewHolder, data: EnterpriseMomentsListBean, position: Int) {
        val view = helper.getView<View>(R.id.mLayoutHeader)
        bindHeadData(view, data, position)
        // Parsing runs on every bind; malformed JSON makes Gson throw a JsonSyntaxException while
        // the row is bound.
        val bean = Gson().fromJson(data.content, EnterpriseChangeBean::class.java)
        helper.setText(R.id.mTextDate, data.changeDate)
        helper.setText(R.id.mTextChangeContent, bean.changeItem)
        helper.setText(R.id.mTextChangeDate, bean.changeDate)
    }
}
