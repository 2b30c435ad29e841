/*
 * Invoking this callback sets the activity's isSave flag, then hands the stored customer info to
 * postData.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import com.galmera.cloud.merchants.entity.bean.CustomerInfo

internal class SaveAfterTagCheck(private val info: CustomerInfo, private val activity: EditCustomerDataActivity) : () -> Unit {

    override fun invoke() {
        activity.isSave = true
        // Null p skips posting; the flag set above still stands.
        activity.p?.postData(info)
    }

}
