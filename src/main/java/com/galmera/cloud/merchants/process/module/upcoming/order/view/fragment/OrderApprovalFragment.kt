package com.galmera.cloud.merchants.process.module.upcoming.order.view.fragment

import android.os.Bundle

import com.galmera.cloud.merchants.entity.param.OrderApprovalParam
import com.galmera.cloud.merchants.process.entity.process.ProcessAllTaskDetailsNewVO
import com.galmera.cloud.merchants.process.module.upcoming.order.presenter.OrderApprovalPresenter

/**
 * 功能描述：合同详情-审批任务
 */
class OrderApprovalFragment : BaseApprovalFragment<OrderApprovalPresenter>() {

    /**
     * Hard cast: this throws if the fragment is built without newInstance, because
     * "intent_data_key2" is then missing.
     */
    private val mOrderParam: OrderApprovalParam by lazy {
        arguments?.getSerializable("intent_data_key2") as OrderApprovalParam
    }

    companion object {

        fun newInstance(requestOrderData: ProcessAllTaskDetailsNewVO?, orderApproval: OrderApprovalParam): OrderApprovalFragment {
            val args = Bundle()
            args.putSerializable("intent_data_key", requestOrderData)
            args.putSerializable("intent_data_key2", orderApproval)
            val fragment = OrderApprovalFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun newP(): OrderApprovalPresenter {
        return OrderApprovalPresenter(this)
    }

    override fun onRefuseClick(comment: String, approveFlag: Int) {
        mOrderParam.approveFlag = approveFlag
        // requestType 0 submits the approve or refuse decision. The same param object is mutated
        // and posted on every click.
        mOrderParam.requestType = 0
        mOrderParam.comment = comment
        p?.postData(mOrderParam)
    }

    override fun onAgreeClick(comment: String, approveFlag: Int) {
        mOrderParam.approveFlag = approveFlag
        mOrderParam.requestType = 0
        mOrderParam.comment = comment
        p?.postData(mOrderParam)
    }

    override fun onResetProcessClick() {
        // requestType 1 requests a process reset. approveFlag and comment stay as an earlier click
        // left them.
        mOrderParam.requestType = 1
        p?.postData(mOrderParam)
    }

}
