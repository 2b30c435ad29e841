package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.EnterpriseSoftwareCopyrightBean
import com.galmera.cloud.merchants.provider.extend.defaultText
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView

class EnterpriseWorkCopyrightAdapter(datas: MutableList<EnterpriseSoftwareCopyrightBean>) : BaseQuickAdapter<EnterpriseSoftwareCopyrightBean, BaseViewHolder>(R.layout.customer_adapter_nearby_enterprise_info_software_copyright_layout, datas) {
    override fun convert(helper: BaseViewHolder?, item: EnterpriseSoftwareCopyrightBean?) {
        // helper is nullable, so a null holder skips the whole bind.
        helper?.run {
            setText(R.id.mSoftwareCopyrightTv,item?.name.defaultText())
            val mSoftwareTypeTv = getView<YDInputEditTextView>(R.id.mSoftwareTypeTv)
            val mLicenseNumberTv = getView<YDInputEditTextView>(R.id.mLicenseNumberTv)
            val mCreationCompletionDateTv = getView<YDInputEditTextView>(R.id.mCreationCompletionDateTv)
            val mRegistrationDateTv = getView<YDInputEditTextView>(R.id.mRegistrationDateTv)
            val mFirstReleaseDateTv = getView<YDInputEditTextView>(R.id.mFirstReleaseDateTv)

            mSoftwareTypeTv.setHint("类别")
            // Type and type name are joined with no separator and without defaultText, so a null
            // field appears as the literal text null. For example, type "A" with a null name gives
            // "Anull".
            mSoftwareTypeTv.setContent("${item?.type}${item?.typeName}")
            mLicenseNumberTv.setHint("登记号")
            mLicenseNumberTv.setContent(item?.number.defaultText())
            mCreationCompletionDateTv.setHint("创作完成日期")
            mCreationCompletionDateTv.setContent(item?.successDate.defaultText())
            mRegistrationDateTv.setHint("登记日期")
            // The registration row shows approvalDate, and the first-release row below shows
            // firstDate. Keep this mapping in step with the bean fields.
            mRegistrationDateTv.setContent(item?.approvalDate.defaultText())
            mFirstReleaseDateTv.setHint("首次发布日期")
            mFirstReleaseDateTv.setContent(item?.firstDate.defaultText())
        }
    }
}
