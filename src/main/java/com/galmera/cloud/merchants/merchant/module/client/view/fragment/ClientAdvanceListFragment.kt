/*
 * Shows a customer's advance records in a list, built by newInstance with the customer id stored
 * under "intent_data_key". getFlowable loads the data through customerAdvanceDetail and maps each
 * response into a BaseDataModel of ICustomerFromModel. It copies the message and code and wraps
 * the data in an object whose toListItemModel yields list items. CustomerAdvanceAdapter then
 * renders those items.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.os.Bundle
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.param.IntParam
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.imodel.ICustomerFromModel
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.AbstractCustomerDetailsAdapter
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.CustomerAdvanceAdapter
import io.reactivex.Flowable

class ClientAdvanceListFragment : AbstractCustomerFormFragment<ICustomerFromModel>() {

    companion object {

        fun newInstance(customerId: Int?): ClientAdvanceListFragment {
            val bundle = Bundle().apply {
                // putSerializable accepts the nullable id, so a null customer id is stored as is.
                putSerializable("intent_data_key", customerId)
            }
            return ClientAdvanceListFragment().apply {
                arguments = bundle
            }
        }
    }

    override val getFlowable: (IntParam) -> Flowable<BaseDataModel<ICustomerFromModel>> get() = {
        ApiMerchantBuild.customerService.customerAdvanceDetail(customerId = it.param)
            .map { BaseDataModel<ICustomerFromModel>().let {  temp: BaseDataModel<ICustomerFromModel> ->
                temp.message = it.message
                temp.code = it.code
                temp.data = object : ICustomerFromModel {
                    override fun toListItemModel(): ArrayList<ICustomerItemModel> {
                        // Builds a new ArrayList from the response data on every call, so callers
                        // can change the result without changing the response.
                        return ArrayList<ICustomerItemModel>(it.data as Collection<ICustomerItemModel>)
                    }
                }
                temp }
            }
    }

    override fun isFirst(): Boolean = false


    override fun getAdapter(): AbstractCustomerDetailsAdapter<ICustomerItemModel> = CustomerAdvanceAdapter()

}
