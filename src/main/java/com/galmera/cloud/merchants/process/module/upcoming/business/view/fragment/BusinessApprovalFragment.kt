/*
 * Holds one serializable approval parameter, taken from the fragment arguments, and posts it
 * through the presenter when the user refuses, agrees or resets the process. All three click
 * handlers change the same cached parameter object and then pass it to postData. This means values
 * set by an earlier click are still present in later posts.
 */
package com.galmera.cloud.merchants.process.module.upcoming.business.view.fragment

import android.os.Bundle
import com.galmera.cloud.merchants.entity.param.BusinessApprovalParam
import com.galmera.cloud.merchants.process.entity.process.ProcessAllTaskDetailsNewVO
import com.galmera.cloud.merchants.process.module.upcoming.business.presenter.ChangeBusinessApprovalPresenter
import com.galmera.cloud.merchants.process.module.upcoming.order.view.fragment.BaseApprovalFragment

class BusinessApprovalFragment : BaseApprovalFragment<ChangeBusinessApprovalPresenter>() {

    companion object {

        fun newInstance(
            requestOrderData: ProcessAllTaskDetailsNewVO?,
            businessApprovalParam: BusinessApprovalParam
        ): BusinessApprovalFragment {
            // The second key is read back by mBusinessApprovalParam.
            return BusinessApprovalFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("intent_data_key", requestOrderData)
                    putSerializable("intent_data_key2", businessApprovalParam)
                }
            }
        }
    }

    /**
     * Read once, on first use. If there are no arguments, or the stored value is not a
     * BusinessApprovalParam, a fresh default object is used instead.
     */
    private val mBusinessApprovalParam by lazy {
        arguments?.getSerializable("intent_data_key2") as? BusinessApprovalParam
            ?: BusinessApprovalParam()
    }


    override fun newP(): ChangeBusinessApprovalPresenter {
        return ChangeBusinessApprovalPresenter(this)
    }

    /**
     * 拒绝或驳回
     */
    override fun onRefuseClick(comment: String, approveFlag: Int) {
        // Refuse and agree build the same request, requestType 0. They differ only by the
        // approveFlag the caller passes in.
        mBusinessApprovalParam.apply {
            // 驳回或拒绝参数
            this.approveFlag = approveFlag
            this.requestType = 0
            this.comment = comment
        }.also {
            // When p is null, nothing is posted.
            p?.postData(it)
        }
    }


    /**
     * 同意
     */
    override fun onAgreeClick(comment: String, approveFlag: Int) {
        mBusinessApprovalParam.apply {
            // 同意参数
            this.approveFlag = approveFlag
            this.requestType = 0
            this.comment = comment
        }.also {
            p?.postData(it)
        }
    }

    /**
     * 重置流程
     */
    override fun onResetProcessClick() {
        mBusinessApprovalParam.apply {
            // Only requestType is changed here, so any approveFlag and comment from an earlier
            // click are posted again unchanged.
            this.requestType = 1
        }.also {
            p?.postData(it)
        }
    }

}
