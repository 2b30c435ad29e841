/*
 * Applies a pick from the market standing dialog to the enterprise market status field and to the
 * activity's mCustomerInfo.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import com.galmera.cloud.merchants.provider.entity.bean.MerchantGeneralConstantBean
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.merchant.R

class MarketStandingSelected(val list: List<MerchantGeneralConstantBean>, val click: MarketStandingClick): (Int, String) -> Unit {
    override fun invoke(position: Int, content: String) {
        click.activity.findViewById<YDInputEditTextView>(R.id.mTextEnterpriseMarketStatus).setContent(content)
        // The dialog rows were built from this list in order, so position 3 maps to list[3]; a
        // null mCustomerInfo skips the store.
        click.activity.mCustomerInfo?.maketStandingType = list[position].constantsValue
    }
}
