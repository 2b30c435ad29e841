/*
 * Applies a pick from the company type dialog to the company category field and to the activity's
 * mCustomerInfo.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import com.galmera.cloud.merchants.provider.entity.bean.MerchantGeneralConstantBean
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.merchant.R

class CompanyTypeSelected(val list: List<MerchantGeneralConstantBean>, val click: CompanyTypeClick): (Int, String) -> Unit {
    override fun invoke(position: Int, content: String) {
        click.activity.findViewById<YDInputEditTextView>(R.id.mTextCompanyCategory).setContent(content)
        // The dialog rows come from this list in the same order, so position indexes it directly;
        // a null mCustomerInfo skips the store.
        click.activity.mCustomerInfo?.companyType = list[position].constantsValue
    }
}
