/*
 * Binds one shareholder record per row of the customer_adapter_shareholder_information layout.
 * Each row hides the image icon and shows a text badge with the first character of the shareholder
 * name in its place. It then fills in the name, share ratio, shareholder type, subscribed capital
 * and subscription date.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryShareholderInfo
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.extend.visibilityOrGone
import com.galmera.cloud.ui.image.NiceImageView

class ShareholderInformationAdapter(datas: List<EnterpriseQueryShareholderInfo>) :
        BaseQuickAdapter<EnterpriseQueryShareholderInfo, BaseViewHolder>(R.layout.customer_adapter_shareholder_information, datas) {

    override fun convert(helper: BaseViewHolder?, item: EnterpriseQueryShareholderInfo?) {
        helper?.let {
            // The background is set to white on every bind, so a recycled row shows white whatever
            // it showed before.
            it.itemView.setBackgroundColor(Color.WHITE)
            it.getView<NiceImageView>(R.id.mItemIcon).visibilityOrGone(false)
            val companyFirstTv = it.getView<TextView>(R.id.mCompanyFirstTv)
            companyFirstTv.visibilityOrGone(true)
            // take(1) gives the first character, an empty string for an empty name, and null when
            // the item or its name is null.
            companyFirstTv.text = item?.name?.take(1)

            it.setText(R.id.mItemTitleTv, item?.name)
                    .setText(R.id.mShareholdingRatioTv, item?.stockPercent)
                    .setText(R.id.mShareholderTypeTv, item?.stockType)
                    .setText(R.id.mSubscriptionCapitalContributionTv, item?.shoudCapi)
                    .setText(R.id.mSubscriptionDateTv, item?.shouldCapiDate)
        }
    }

}
