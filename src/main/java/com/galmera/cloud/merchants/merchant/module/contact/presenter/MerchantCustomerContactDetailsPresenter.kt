/*
 * Loads a single customer contact's details for a view that only reads data, taking the contact id
 * from the StringParam.
 */
package com.galmera.cloud.merchants.merchant.module.contact.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.MerchantCustomerContactBean

import io.reactivex.Flowable

class MerchantCustomerContactDetailsPresenter(view: GetContract.View<MerchantCustomerContactBean>)
    :GetContract.Presenter<StringParam,MerchantCustomerContactBean>(view){
    override fun getGetFlowable(params: StringParam): Flowable<BaseDataModel<MerchantCustomerContactBean>> {
        // Uses the same detail endpoint as the edit presenter's load.
        return ApiMerchantBuild.customerContactService.getCustomerContactDetails(customerContactId = params.param)
    }
}
