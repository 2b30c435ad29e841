/*
 * Deferred save: invoking it sets isSave first, then posts the captured customer info.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import com.galmera.cloud.merchants.entity.bean.CustomerInfo

internal class SaveAfterCategoryCheck(private val info: CustomerInfo, private val activity: EditCustomerDataActivity) : () -> Unit {

    override fun invoke() {
        activity.isSave = true
        // With p null, nothing is posted, yet isSave remains true.
        activity.p?.postData(info)
    }

}
