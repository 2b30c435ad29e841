/*
 * A View click handler that shows the activity's msgTip in a message dialog whose callback
 * dismisses it via mDialogHelper.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import android.view.View

/**
 * 查看相似客户
 */
internal class SimilarClickListener(private val activity: BaseCustomerDetailsActivity<*, *, *, *>) : Function1<View, Unit> {
    override fun invoke(p1: View) {
        activity.showMessageDialog(activity.msgTip) {
            activity.mDialogHelper.dismissDialog()
        }
    }
}
