/*
 * Handles the click on the info-completion prompt: it asks for confirmation.
 * CustomerPerfectConfirm does the navigation and CustomerPerfectCancel the dismissal, both
 * reaching the activity and ids through this instance.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import android.view.View

/** 客户意向进阶-完善信息 */
class CustomerPerfectClick(
        val activity: BaseCustomerDetailsV4Activity<*, *, *, *>,
        val pendingStagesId: String,
        val customerId: String) : ((View) -> Unit) {

    override fun invoke(it: View) {
        activity.showConfirmDialog("客户意向进阶变化", "客户意向阶段已进阶，需完善对应阶段的必要信息，现在去完善？","确定", "取消",
                CustomerPerfectConfirm(this),
                CustomerPerfectCancel(this))
    }
}
