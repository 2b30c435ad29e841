/*
 * Binds one trademark record per row: a logo loaded by image name, plus the company, registration
 * number, class, application date and status. Each text value goes through defaultText, and three
 * of them are prefixed with fixed Chinese labels.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import android.annotation.SuppressLint
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.EnterpriseTrademarkBean
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.loadImage
import com.galmera.cloud.merchants.provider.extend.defaultText

class EnterpriseTrademarkInfoAdapter(datas: MutableList<EnterpriseTrademarkBean>) : BaseQuickAdapter<EnterpriseTrademarkBean, BaseViewHolder>(R.layout.item_customer_knowledge_trademark_info_white, datas) {
    /**
     * The suppression covers the label strings built by concatenation inside the setText calls
     * below.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: EnterpriseTrademarkBean?) {
        helper?.run {
            // The same default building drawable is passed for both fallback arguments of
            // loadImage, so either fallback case shows that image.
            getView<ImageView>(R.id.mLogoIv).loadImage(item?.imageName, R.mipmap.default_building_small, R.mipmap.default_building_small)
            setText(R.id.mCompanyNameTv, item?.company.defaultText())
            setText(R.id.mRegisterNoTv, "注册号：${item?.regNumber.defaultText()}")
            setText(R.id.mTrademarkTypeTv, "商标类别: ${item?.typeName.defaultText()}")
            setText(R.id.mApplicationDateTv, "申请日期：${item?.applyDate.defaultText()}")
            setText(R.id.mTrademarkReceiptTv, item?.status.defaultText())
        }
    }
}
