/*
 * Serves the customer picker tied to an appointment. Pages of candidate customers are fetched
 * using the filters held in SelectCustomerParam. relatedCustomer links a chosen customer to the
 * appointment and reports only success to the caller.
 */
package com.galmera.cloud.merchants.merchant.module.clue.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.param.RelatedCustomerParam
import com.galmera.cloud.merchants.merchant.entity.bean.SelectCustomerBean
import com.galmera.cloud.merchants.merchant.entity.param.SelectCustomerParam
import io.reactivex.Flowable

/**
 * @Description 选择客户
 */
class SelectCustomerPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<SelectCustomerBean>) :
        LoadDataListPresenter<SelectCustomerBean, SelectCustomerParam>(view) {
    override fun getRequestDataObservable(params: SelectCustomerParam): Flowable<ListDataModel<SelectCustomerBean>> {
        // appointmentId, nameKeywords, abnormalType and companyId are passed straight through.
        // pageNo comes from the inherited mPagerIndex, no page size is passed, and mapListData
        // converts the response for the list.
        return ApiMerchantBuild.customerService
                .appointmentRelatedCustomerList(appointmentId = params.appointmentId, nameKeywords = params.nameKeywords,
                    abnormalType = params.abnormalType,companyId=params.companyId, pageNo = mPagerIndex).
                map {
                    mapListData(it)
                }
    }

    /**
     * 预约关联客户
     * @param params 关联参数实体
     * @param success 关联客户成功回调
     * */
    fun relatedCustomer(params: RelatedCustomerParam, success:()->Unit){
        // The link is made under params.businessType. success runs only through post's callback,
        // and this method adds no failure handling of its own.
        post(ApiMerchantBuild.customerService.relatedCustomer(
                customerAppointmentId = params.customerAppointmentId,
                customerId = params.customerId,businessType= params.businessType), {
            //请求成功
            success()
        })
    }
}
