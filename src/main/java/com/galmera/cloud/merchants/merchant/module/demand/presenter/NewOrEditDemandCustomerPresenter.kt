/*
 * Loads the option lists for the customer demand form by fetching five system-constant groups:
 * device, policy, service, support and traffic focus points. The requests are chained with
 * flatMap, so each runs only after the previous one emits. Each step copies the previous
 * response's data into one shared NewOrEditDemandCustomerBean before returning the next request.
 * The final map wraps that bean in a BaseDataModel.
 */
package com.galmera.cloud.merchants.merchant.module.demand.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.NewOrEditDemandCustomerBean
import com.galmera.cloud.merchants.entity.param.NewOrEditDemandCustomerParam
import com.galmera.cloud.merchants.provider.global.SystemConstantsEnums
import io.reactivex.Flowable

/**
 *
 * @describe 新建顾客需求Presenter实现
 *
 */
class NewOrEditDemandCustomerPresenter(view: GetContract.View<NewOrEditDemandCustomerBean>) :
    GetContract.Presenter<NewOrEditDemandCustomerParam, NewOrEditDemandCustomerBean>(view) {

    override fun getGetFlowable(params: NewOrEditDemandCustomerParam): Flowable<BaseDataModel<NewOrEditDemandCustomerBean>> {

        // These Flowables are only declared here; flatMap subscribes to each one only after the
        // preceding response arrives.
        val demandDeviceObservable = ApiMerchantBuild.merchantGeneralService.getSystemConstants(systemConstantType = SystemConstantsEnums.CUSTOMERDEMAND_DEVICE_FOCUS_TYPE.key) //需求设备关注点
        val demandPolicyObservable = ApiMerchantBuild.merchantGeneralService.getSystemConstants(systemConstantType = SystemConstantsEnums.CUSTOMERDEMAND_POLICY_FOCUS_TYPE.key) //需求政策关注点
        val demandServiceObservable = ApiMerchantBuild.merchantGeneralService.getSystemConstants(systemConstantType = SystemConstantsEnums.CUSTOMERDEMAND_SERVICE_FOCUS_TYPE.key) //需求服务关注点
        val demandSupportObservable = ApiMerchantBuild.merchantGeneralService.getSystemConstants(systemConstantType = SystemConstantsEnums.CUSTOMERDEMAND_SUPPORT_FOCUS_TYPE.key) //需求支持关注点
        val demandTrafficObservable = ApiMerchantBuild.merchantGeneralService.getSystemConstants(systemConstantType = SystemConstantsEnums.CUSTOMERDEMAND_TRAFFIC_FOCUS_TYPE.key) //需求流量关注点


        // Both objects are created once per call and captured by the lambdas below, so each step
        // adds one field to the same bean.
        val baseDataModel = BaseDataModel<NewOrEditDemandCustomerBean>()
        val data = NewOrEditDemandCustomerBean()

        // If any request signals an error, flatMap passes it downstream and the later requests are
        // never subscribed.
        return demandDeviceObservable.flatMap {
            data.deviceFocusData = it.data
            demandPolicyObservable
        }.flatMap {
            data.policyFocusData = it.data
            demandServiceObservable
        }.flatMap {
            data.serviceFocusData = it.data
            demandSupportObservable
        }.flatMap {
            data.supportFocusData = it.data
            demandTrafficObservable
        }.map {
            data.trafficFocusData = it.data
            baseDataModel.data = data
            // Code and message come only from the last, traffic, response; the codes of the first
            // four responses are not copied.
            baseDataModel.code = it.code
            baseDataModel.message = it.message
            baseDataModel
        }
    }
}
