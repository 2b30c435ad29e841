/*
 * Deferred save action that flags the activity as saving before posting the held customer info.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import com.galmera.cloud.merchants.entity.bean.CustomerInfo

internal class SaveAfterTagAndCategoryCheck(private val info: CustomerInfo, private val activity: EditCustomerDataActivity) : () -> Unit {

    override fun invoke() {
        activity.isSave = true
        // If p is null, no post happens though isSave is set.
        activity.p?.postData(info)
    }

}
