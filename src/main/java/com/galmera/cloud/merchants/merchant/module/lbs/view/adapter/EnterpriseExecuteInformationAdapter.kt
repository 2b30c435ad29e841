/*
 * Binds one enforcement record per row. The case number fills a title TextView, and the case date,
 * execution status, court and amount go into YDInputEditTextView fields. Every field is set on
 * each bind, each through defaultText(), so null values show its fallback and recycled rows keep
 * no earlier text.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.ExecuteInformationBean
import com.galmera.cloud.merchants.provider.extend.defaultText
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView

/**
 * <p>
 *     description:被执行人信息适配器
 * </p>
 *
 * @param [datas]
 */
class EnterpriseExecuteInformationAdapter(datas: MutableList<ExecuteInformationBean>) : BaseQuickAdapter<ExecuteInformationBean, BaseViewHolder>(R.layout.customer_adapter_execute_info_layout, datas) {
    override fun convert(helper: BaseViewHolder?, item: ExecuteInformationBean?) {
        helper?.apply {
            setText(R.id.mUntrustworthyNameTv, item?.caseNumber.defaultText())

            val mDateYetv = getView<YDInputEditTextView>(R.id.mDateYetv)
            mDateYetv.setContent(item?.caseDate.defaultText())

            val mExecuteStatusYetv = getView<YDInputEditTextView>(R.id.mExecuteStatusYetv)
            // Only status 0 maps to the in-progress label. Any other value shows the closed label,
            // and so does a null item or null status. For example, 1 and 2 both read as closed.
            val status = if (item?.status == 0) {
                "执行中"
            } else {
                "已结案"
            }
            mExecuteStatusYetv.setContent(status.defaultText())
            val mEnforcementCourtYetv = getView<YDInputEditTextView>(R.id.mEnforcementCourtYetv)
            // Court and amount follow the same pattern: look up the field, then set its content
            // through defaultText().
            mEnforcementCourtYetv.setContent(item?.court.defaultText())
            val mAmountYetv = getView<YDInputEditTextView>(R.id.mAmountYetv)
            mAmountYetv.setContent(item?.amount.defaultText())
        }
    }
}
