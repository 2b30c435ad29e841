/*
 * Applies a pick from the strategic emerging dialog to the mTextStrategicEmerging field and to the
 * activity's mCustomerInfo.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import com.galmera.cloud.merchants.provider.entity.bean.MerchantGeneralConstantBean
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.merchant.R

class StrategicEmergingSelected(val list: List<MerchantGeneralConstantBean>,val click: StrategicEmergingClick): (Int, String) -> Unit {
    override fun invoke(position: Int, content: String) {
        click.activity.findViewById<YDInputEditTextView>(R.id.mTextStrategicEmerging).setContent(content)
        // The dialog rows were built from this list in order, so position 0 maps to list[0]; a
        // null mCustomerInfo skips the store.
        click.activity.mCustomerInfo?.strategicEmerging = list[position].constantsValue
    }
}
