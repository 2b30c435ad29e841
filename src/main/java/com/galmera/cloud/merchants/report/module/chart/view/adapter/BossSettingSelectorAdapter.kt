/*
 * Lists user labels in a layout chosen by the caller and puts each label's name into mItemText, so
 * the given layout must contain that view.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.BossLoadBean

class BossSettingSelectorAdapter(res : Int) : BaseQuickAdapter<BossLoadBean.UserLabelListBean, BaseViewHolder>(res){
    override fun convert(helper: BaseViewHolder, item: BossLoadBean.UserLabelListBean) {
        helper.setText(R.id.mItemText, item.labelName)
    }
}
