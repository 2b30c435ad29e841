/*
 * Approval page for a power-outage notice. `newInstance` stores the task details under
 * "intent_data_key" and the approval param under "intent_data_key2". `mOrderParam` lazily reads
 * that param back. The agree, refuse and reset callbacks from BaseApprovalFragment fill in that
 * single shared object and post it through the presenter.
 */
package com.galmera.cloud.merchants.process.module.upcoming.powerfailure.view.fragment

import android.os.Bundle

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.entity.param.PowerApprovalParam
import com.galmera.cloud.merchants.process.entity.process.ProcessAllTaskDetailsNewVO
import com.galmera.cloud.merchants.process.module.upcoming.order.view.fragment.BaseApprovalFragment
import com.galmera.cloud.merchants.process.module.upcoming.powerfailure.presenter.PowerApprovalPresenter

class PowerApprovalFragment : BaseApprovalFragment<PowerApprovalPresenter>() {

    private val mOrderParam: PowerApprovalParam by lazy {
        // A plain cast, so the fragment must be created through `newInstance`; if the argument is
        // missing, this throws on first use.
        arguments?.getSerializable("intent_data_key2") as PowerApprovalParam
    }

    companion object {
        fun newInstance(requestOrderData: ProcessAllTaskDetailsNewVO?,
                        orderApproval: PowerApprovalParam): PowerApprovalFragment {
            val args = Bundle()
            args.putSerializable("intent_data_key", requestOrderData)
            args.putSerializable("intent_data_key2", orderApproval)
            val fragment = PowerApprovalFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun newP(): PowerApprovalPresenter {
        return PowerApprovalPresenter(this)
    }

    override fun onRefuseClick(comment: String, approveFlag: Int) {
        // The same param object is changed on every click, so fields set by earlier clicks stay on
        // it.
        mOrderParam.approveFlag = approveFlag
        // A `requestType` of 0 marks an approve or refuse decision, while a reset uses 1.
        mOrderParam.requestType = 0
        mOrderParam.approveComment = comment
        p?.postData(mOrderParam)
    }

    override fun onAgreeClick(comment: String, approveFlag: Int) {
        mOrderParam.approveFlag = approveFlag
        mOrderParam.requestType = 0
        mOrderParam.approveComment = comment
        p?.postData(mOrderParam)
    }

    override fun onResetProcessClick() {
        // Only `requestType` changes here; `approveFlag` and `approveComment` keep whatever an
        // earlier click set.
        mOrderParam.requestType = 1
        p?.postData(mOrderParam)
    }
}
