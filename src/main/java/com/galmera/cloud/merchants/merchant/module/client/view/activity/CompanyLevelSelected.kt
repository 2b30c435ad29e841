/*
 * Applies a pick from the company level dialog to the screen field and to the activity's
 * mCustomerInfo.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import com.galmera.cloud.merchants.provider.entity.bean.MerchantGeneralConstantBean
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.merchant.R

class CompanyLevelSelected(val list: List<MerchantGeneralConstantBean>, val click: CompanyLevelClick): (Int, String) -> Unit {
    override fun invoke(position: Int, content: String) {
        click.activity.findViewById<YDInputEditTextView>(R.id.mTextCompanyLevel).setContent(content)
        // The dialog rows were built from this same list in order, so position 2 maps to list[2];
        // a null mCustomerInfo skips the store.
        click.activity.mCustomerInfo?.companyLevel = list[position].constantsValue
    }
}
