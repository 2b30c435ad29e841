/*
 * Handles the transfer button. For a loaded clue, it runs the abnormal-info check for a
 * to-customer operation and continues in TurnCustomerAfterCheck.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import android.view.View
import com.td.framework.mvp.presenter.BasePresenter
import com.td.framework.utils.L
import com.galmera.cloud.merchants.entity.bean.ClueDetailsBean
import com.galmera.cloud.merchants.global.CheckAbnormalInfoStatus
import com.galmera.cloud.merchants.global.checkAbnormalInfoStatus

class TurnCustomerClick(val activity: BaseCustomerDetailsV4Activity<*, *, *, *>) : ((View) -> Unit) {

    override fun invoke(it: View) {
        // Unlike DispenseCustomerClick, no permission check or loading dialog comes before the
        // check. Any mData that is not a clue, including null, is only logged.
        if (activity.mData is ClueDetailsBean) {
            // 校验异常信息
            activity.p?.let { presenter ->
                (presenter as BasePresenter<*>).checkAbnormalInfoStatus((activity.mData as? ClueDetailsBean)?.id ?: 0, CheckAbnormalInfoStatus.OPERATION_TYPE_TO_CUSTOMER, CheckAbnormalInfoStatus.BUSINESS_TYPE_CLUE, TurnCustomerAfterCheck(this))
            }
        } else {
            L.e("点击《转客户》 异常： mData不是ClueDetailsBean")
        }
    }
}
