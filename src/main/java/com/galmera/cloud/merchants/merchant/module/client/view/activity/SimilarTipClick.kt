/*
 * A view click that shows the activity's msgTip in a message dialog, with SimilarTipClose as its
 * close action.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import android.view.View

class SimilarTipClick(val activity: BaseCustomerDetailsV4Activity<*, *, *, *>) : ((View) -> Unit){

    override fun invoke(view: View) {
        activity.showMessageDialog(activity.msgTip,
            SimilarTipClose(this))
    }
}
