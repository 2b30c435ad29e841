/*
 * Handles the dispense button on a customer detail page. It starts the abnormal-info check for an
 * allot operation, and DispenseCustomerAfterCheck receives the result and opens the dispense
 * screen.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import android.view.View
import com.td.framework.mvp.presenter.BasePresenter
import com.galmera.cloud.merchants.entity.bean.MerchantClientListBean
import com.galmera.cloud.merchants.global.CheckAbnormalInfoStatus
import com.galmera.cloud.merchants.global.checkAbnormalInfoStatus
import com.galmera.cloud.merchants.merchant.R

class DispenseCustomerClick(val activity: BaseCustomerDetailsV4Activity<*, *, *, *>) : ((View) -> Unit) {

    override fun invoke(it: View) {
        // The tap needs both the distribution right and a loaded customer bean. Otherwise it does
        // nothing.
        if (activity.hasDistributionAuth && activity.mData is MerchantClientListBean) {
            // Shown before the abnormal-info check and dismissed in DispenseCustomerAfterCheck.
            activity.showLoadingDialog(R.string.detailing_loading, false)
            // 校验异常信息
            activity.p?.let { presenter ->
                (presenter as BasePresenter<*>).checkAbnormalInfoStatus((activity.mData as? MerchantClientListBean)?.id ?: -1, CheckAbnormalInfoStatus.OPERATION_TYPE_ALLOT, CheckAbnormalInfoStatus.BUSINESS_TYPE_CUSTOMER, DispenseCustomerAfterCheck(this))
            }
        }
    }
}
