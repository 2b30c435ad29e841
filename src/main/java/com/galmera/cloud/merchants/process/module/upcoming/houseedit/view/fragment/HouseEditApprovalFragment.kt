/*
 * Turns approval actions on a house edit into posts of a single HouseEditApprovalParam through
 * HouseEditApprovalPresenter. The parameter is read once from the arguments that newInstance
 * fills. Each click handler then changes it in place before posting it.
 */
package com.galmera.cloud.merchants.process.module.upcoming.houseedit.view.fragment

import android.os.Bundle

import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.merchants.entity.param.HouseEditApprovalParam
import com.galmera.cloud.merchants.process.entity.process.ProcessAllTaskDetailsNewVO
import com.galmera.cloud.merchants.process.module.upcoming.houseedit.presenter.HouseEditApprovalPresenter
import com.galmera.cloud.merchants.process.module.upcoming.order.view.fragment.BaseApprovalFragment

class HouseEditApprovalFragment : BaseApprovalFragment<HouseEditApprovalPresenter>() {


    /**
     * Refuse and agree differ only in the flag passed in. Both set requestType to 0 and store the
     * comment before posting.
     */
    override fun onRefuseClick(comment: String, approveFlag: Int) {
        mOrderParam.apply {
            this.approveFlag = approveFlag
            requestType = 0
            approveComment = comment
        }
        p?.postData(mOrderParam)
    }

    override fun onAgreeClick(comment: String, approveFlag: Int) {
        mOrderParam.apply {
            this.approveFlag = approveFlag
            requestType = 0
            approveComment = comment
        }
        p?.postData(mOrderParam)
    }

    /**
     * Only requestType is changed, to 1. approveFlag and approveComment keep whatever an earlier
     * click stored in the shared parameter.
     */
    override fun onResetProcessClick() {
        mOrderParam.requestType = 1
        p?.postData(mOrderParam)
    }

    /**
     * 审批提交参数
     */
    private val mOrderParam: HouseEditApprovalParam by lazy {
        // Resolved on first access. The fragment must have been built through newInstance, or this
        // cast of a missing argument fails.
        arguments?.getSerializable("intent_data_key2") as HouseEditApprovalParam
    }

    companion object {

        /**
         * Task details go under the first key and the approval parameter under the second key,
         * which mOrderParam reads back.
         */
        fun newInstance(
            requestOrderData: ProcessAllTaskDetailsNewVO?,
            orderApproval: HouseEditApprovalParam
        ): HouseEditApprovalFragment {
            val args = Bundle()
            args.putSerializable(
                "intent_data_key",
                requestOrderData
            )
            args.putSerializable("intent_data_key2", orderApproval)
            val fragment = HouseEditApprovalFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun newP(): HouseEditApprovalPresenter {
        return HouseEditApprovalPresenter(this as PostContract.View)
    }

}
