/*
 * The confirm action for CustomerPerfectClick's dialog. It opens the client replenish route with
 * the pending stage id and customer id as extras, then dismisses the dialog through the activity.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import androidx.appcompat.app.AlertDialog
import com.td.framework.expand.navigationActivityFromPair

/** 客户意向进阶变化*/
class CustomerPerfectConfirm(private val outer: CustomerPerfectClick) : ((AlertDialog) -> Unit) {

    override fun invoke(dialog: AlertDialog) {
        navigationActivityFromPair(outer.activity,"/Merchant/ClientReplenish",
                Pair("intent_data_key2",outer.pendingStagesId.toString()),
                Pair("intent_data_key3",outer.customerId))
        outer.activity.dismissDialog()
    }
}
