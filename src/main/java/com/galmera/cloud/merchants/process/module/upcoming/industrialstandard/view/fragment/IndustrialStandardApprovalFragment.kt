/*
 * Approval tab for an industrial-standard price. It keeps the param built by the activity and, on
 * refuse, agree or reset, fills in the action fields and posts it through
 * IndusStandardApprovalPresenter. The task-details VO goes into the arguments under
 * intent_data_key, which this class never reads itself.
 */
package com.galmera.cloud.merchants.process.module.upcoming.industrialstandard.view.fragment

import android.os.Bundle

import com.galmera.cloud.merchants.process.entity.param.IndusStandardApprovalParam
import com.galmera.cloud.merchants.process.entity.process.ProcessAllTaskDetailsNewVO
import com.galmera.cloud.merchants.process.module.upcoming.industrialstandard.presenter.IndusStandardApprovalPresenter
import com.galmera.cloud.merchants.process.module.upcoming.order.view.fragment.BaseApprovalFragment

class IndustrialStandardApprovalFragment : BaseApprovalFragment<IndusStandardApprovalPresenter>() {

    /**
     * Read once and then mutated by every click handler. The non-null cast throws if the argument
     * is missing, so the fragment must be created through newInstance.
     */
    private val mOrderParam: IndusStandardApprovalParam by lazy {
        arguments?.getSerializable("intent_data_key2") as IndusStandardApprovalParam
    }

    companion object {

        fun newInstance(requestOrderData: ProcessAllTaskDetailsNewVO?, orderApproval: IndusStandardApprovalParam): IndustrialStandardApprovalFragment {
            val mIndustrialStandardApprovalFragment = IndustrialStandardApprovalFragment()
            val bundle = Bundle()
            bundle.putSerializable("intent_data_key", requestOrderData)
            bundle.putSerializable("intent_data_key2", orderApproval)
            mIndustrialStandardApprovalFragment.arguments = bundle
            return mIndustrialStandardApprovalFragment
        }

    }

    override fun newP(): IndusStandardApprovalPresenter = IndusStandardApprovalPresenter(this)

    override fun onRefuseClick(comment: String, approveFlag: Int) {
        mOrderParam.approveFlag = approveFlag
        // Set explicitly on every approval, because a prior reset leaves the shared param at 1,
        // which would route this post to the cancel call.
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
        // The cancel call uses only roomPriceId and taskId, so the flag and comment from any
        // earlier click are left as they were.
        mOrderParam.requestType = 1
        p?.postData(mOrderParam)
    }
}
