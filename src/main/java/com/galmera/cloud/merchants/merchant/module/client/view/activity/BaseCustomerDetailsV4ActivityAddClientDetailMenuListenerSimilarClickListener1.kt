package com.galmera.cloud.merchants.merchant.module.client.view.activity

import android.view.View

/**
 * Click handler that shows activity.msgTip in a message dialog whose only action closes it.
 */
class BaseCustomerDetailsV4ActivityAddClientDetailMenuListenerSimilarClickListener1(val activity: BaseCustomerDetailsV4Activity<*, *, *, *>) : ((View) -> Unit){

    override fun invoke(view: View) {
        activity.showMessageDialog(activity.msgTip,
            BaseCustomerDetailsV4ActivityAddClientDetailMenuListenerSimilarClickListener1Dialog(this))
    }
}
