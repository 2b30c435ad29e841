/*
 * Shows a customer's basic information form from a model passed in through the arguments, without
 * a network request.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.os.Bundle

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.param.IntParam
import com.galmera.cloud.merchants.entity.imodel.ICustomerFromModel

import io.reactivex.Flowable

/**
 * 客户基本资料Fragment
 */
class MerchantClientBaseFromFragment : AbstractCustomerFormFragment<ICustomerFromModel>() {
    // 数据来自传入的参数，不走网络请求
    override val getFlowable: (IntParam) -> Flowable<BaseDataModel<ICustomerFromModel>>?
        get() = { _: IntParam ->
            null
        }

    override fun onRefresh() {
        // The model is read from the key that newInstance writes. A missing bundle, a missing key
        // or a null model all go to the failure branch with a fixed message.
        val iFormModel =
            arguments?.getSerializable("intent_data_key") as ICustomerFromModel?
        if (iFormModel != null) {
            getSuccess(iFormModel)
        } else {
            getFail("内容出错")
        }
    }

    override fun isFirst(): Boolean {
        return false
    }

    companion object {

        fun newInstance(fromModel: ICustomerFromModel?) = MerchantClientBaseFromFragment().apply {
            arguments = Bundle().apply {
                putSerializable("intent_data_key", fromModel)
            }
        }
    }
}
