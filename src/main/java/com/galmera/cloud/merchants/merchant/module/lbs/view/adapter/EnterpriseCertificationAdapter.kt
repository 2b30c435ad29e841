/*
 * Fills one certificate row per EnterpriseCertificationBean with its type, number, issue date,
 * validity end and status. A fixed label is prefixed to the number and both dates, and a null item
 * or field falls back to defaultText().
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.EnterpriseCertificationBean
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.loadImage
import com.galmera.cloud.merchants.provider.extend.defaultText

/**
 * @description 企业知识产权 商标 作品著作适配器
 */
class EnterpriseCertificationAdapter(datas: MutableList<EnterpriseCertificationBean>) : BaseQuickAdapter<EnterpriseCertificationBean, BaseViewHolder>(R.layout.item_customer_knowledge_trademark_info_cert, datas) {
    override fun convert(helper: BaseViewHolder?, item: EnterpriseCertificationBean?) {
        helper?.apply {
            // The logo call takes nothing from the item. default_building_small is given as both
            // placeholder and error image.
            getView<ImageView>(R.id.mLogoIv).loadImage("", R.mipmap.default_building_small, R.mipmap.default_building_small)
            // setText returns the holder, so the five calls chain. The fallback for a null field
            // lands inside the labels, after the prefix.
            setText(R.id.mCertificateTypeTv, item?.type.defaultText())
                    .setText(R.id.mCertificateNoTv, "证书编号：${item?.num.defaultText()}")
                    .setText(R.id.mDateOfIssueTv, "发证日期: ${item?.issueDate.defaultText()}")
                    .setText(R.id.mDeadlineTv, "截止日期：${item?.validityEnd.defaultText()}")
                    .setText(R.id.mTrademarkReceiptTv, item?.status.defaultText())
        }
    }
}
