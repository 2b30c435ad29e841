package com.galmera.cloud.merchants.process.module.upcoming.house.view.fragment

import android.os.Bundle
import com.galmera.cloud.merchants.process.entity.param.HouseApprovalParam
import com.galmera.cloud.merchants.process.entity.process.ProcessAllTaskDetailsNewVO
import com.galmera.cloud.merchants.process.module.upcoming.house.presenter.HouseApprovalPresenter
import com.galmera.cloud.merchants.process.module.upcoming.order.view.fragment.BaseApprovalFragment

class HouseApprovalFragment : BaseApprovalFragment<HouseApprovalPresenter>() {

    private val mOrderParam: HouseApprovalParam by lazy {
        arguments?.getSerializable("intent_data_key2") as HouseApprovalParam
    }

    override fun newP(): HouseApprovalPresenter = HouseApprovalPresenter(this)

    override fun onRefuseClick(comment: String, approveFlag: Int) {
        mOrderParam.approveFlag = approveFlag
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
        mOrderParam.requestType = 1
        p?.postData(mOrderParam)
    }

    companion object {

        fun newInstance(requestOrderData: ProcessAllTaskDetailsNewVO?, orderApproval: HouseApprovalParam): HouseApprovalFragment {
            val bundle = Bundle()
            bundle.putSerializable("intent_data_key", requestOrderData)
            bundle.putSerializable("intent_data_key2", orderApproval)
            val fragment = HouseApprovalFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
