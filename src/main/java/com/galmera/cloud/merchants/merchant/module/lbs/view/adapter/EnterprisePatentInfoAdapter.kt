package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.EnterprisePatentInfoBean
import com.galmera.cloud.merchants.provider.extend.defaultText
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView

class EnterprisePatentInfoAdapter(datas: List<EnterprisePatentInfoBean>)
  : BaseQuickAdapter<EnterprisePatentInfoBean, BaseViewHolder>(R.layout.customer_adapter_nearby_enterprise_info_software_copyright_layout, datas) {
  override fun convert(helper: BaseViewHolder?, item: EnterprisePatentInfoBean?) {
    if (helper == null) return

    helper.setText(R.id.mSoftwareCopyrightTv, item?.patentName.defaultText())
    val mSoftwareTypeTv = helper.getView<YDInputEditTextView>(R.id.mSoftwareTypeTv)
    val mLicenseNumberTv = helper.getView<YDInputEditTextView>(R.id.mLicenseNumberTv)
    val mCreationCompletionDateTv = helper.getView<YDInputEditTextView>(R.id.mCreationCompletionDateTv)
    val mRegistrationDateTv = helper.getView<YDInputEditTextView>(R.id.mRegistrationDateTv)
    val mFirstReleaseDateTv = helper.getView<YDInputEditTextView>(R.id.mFirstReleaseDateTv)

    // Patents fill only four of the layout's five fields, so the first-release field is hidden
    // through visibilityOrGone(false).
    mFirstReleaseDateTv.visibilityOrGone(false)

    // The captions are set in code because the shared layout does not carry patent labels. Here
    // this field holds the application publication date.
    mSoftwareTypeTv.setHint("申请公布日")
    mSoftwareTypeTv.setContent(item?.requestDate.defaultText())

    mLicenseNumberTv.setHint("申请号")
    mLicenseNumberTv.setContent(item?.requestNum.defaultText())

    mCreationCompletionDateTv.setHint("申请公布号")
    // This field shows outhorNum under the caption for the application publication number.
    mCreationCompletionDateTv.setContent(item?.outhorNum.defaultText())

    mRegistrationDateTv.setHint("专利类型")
    mRegistrationDateTv.setContent(item?.typeName.defaultText())
  }
}
