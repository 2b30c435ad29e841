package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.EnterpriseSoftwareCopyrightBean
import com.galmera.cloud.merchants.provider.extend.defaultText
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView

class EnterpriseSoftwareCopyrightAdapter(datas: List<EnterpriseSoftwareCopyrightBean>)
  : BaseQuickAdapter<EnterpriseSoftwareCopyrightBean, BaseViewHolder>(R.layout.customer_adapter_nearby_enterprise_info_software_copyright_layout, datas) {
  override fun convert(helper: BaseViewHolder?, item: EnterpriseSoftwareCopyrightBean?) {
    if (helper == null) return

    // The title binds name directly, without the defaultText call that every field below uses.
    helper.setText(R.id.mSoftwareCopyrightTv, item?.name)
    val mSoftwareTypeTv = helper.getView<YDInputEditTextView>(R.id.mSoftwareTypeTv)
    val mLicenseNumberTv = helper.getView<YDInputEditTextView>(R.id.mLicenseNumberTv)
    val mCreationCompletionDateTv = helper.getView<YDInputEditTextView>(R.id.mCreationCompletionDateTv)
    val mRegistrationDateTv = helper.getView<YDInputEditTextView>(R.id.mRegistrationDateTv)
    val mFirstReleaseDateTv = helper.getView<YDInputEditTextView>(R.id.mFirstReleaseDateTv)

    // The view ids do not match their contents here, for example mSoftwareTypeTv holds the short
    // name. The hints set in code are what label each field.
    mSoftwareTypeTv.setHint("软件简称")
    mSoftwareTypeTv.setContent(item?.shortName.defaultText())

    mLicenseNumberTv.setHint("批准日期")
    mLicenseNumberTv.setContent(item?.approvalDate.defaultText())

    mCreationCompletionDateTv.setHint("登记号")
    mCreationCompletionDateTv.setContent(item?.number.defaultText())

    mRegistrationDateTv.setHint("分类号")
    mRegistrationDateTv.setContent(item?.typeNum.defaultText())

    // Only this adapter fills the fifth field, which EnterprisePatentInfoAdapter hides.
    mFirstReleaseDateTv.setHint("版本号")
    mFirstReleaseDateTv.setContent(item?.version.defaultText())
  }
}
