/*
 * Loads the option lists an edit-customer screen needs, and offers single lookups for industry
 * tags, categories, enterprise detail, duplicate checks and customer fields. getGetFlowable chains
 * five service calls in strict sequence: each flatMap stores the previous response's data in one
 * shared bean, then issues the next request. The final map puts the bean into a model whose code
 * and message come from the first response. Each other method wraps one service call in get and
 * passes the result to the caller's callback.
 */
package com.galmera.cloud.merchants.merchant.module.client.presenter

import com.td.framework.biz.NetError
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.AllIndustryCategoryBean
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryDetailBean
import com.galmera.cloud.merchants.entity.bean.FieldBean
import com.galmera.cloud.merchants.entity.bean.FieldsByCustomerBean
import com.galmera.cloud.merchants.entity.bean.MerchantEditCustomerNewsBean
import com.galmera.cloud.merchants.entity.param.CheckRepeatParam
import com.galmera.cloud.merchants.entity.param.MerchantEditCustomerNewsParam
import com.galmera.cloud.merchants.provider.entity.bean.MerchantIndustryTagBean
import com.galmera.cloud.merchants.provider.global.SystemConstantsEnums

import io.reactivex.Flowable

class MerchantEditCustomerNewsPresenter(view: GetContract.View<MerchantEditCustomerNewsBean>) :
    GetContract.Presenter<MerchantEditCustomerNewsParam, MerchantEditCustomerNewsBean>(view) {

    /**
     * 依次加载各项选项数据并汇总到同一个 bean 中
     */
    override fun getGetFlowable(params: MerchantEditCustomerNewsParam): Flowable<BaseDataModel<MerchantEditCustomerNewsBean>> {
        // Both objects are created once per call and captured by the lambdas below, which fill
        // them in one step at a time as the responses arrive.
        val model = BaseDataModel<MerchantEditCustomerNewsBean>()
        val bean = MerchantEditCustomerNewsBean()

        return ApiMerchantBuild.merchantGeneralService.getAllFollowUpParametersByType(type = "3")
            .flatMap {
                // Only the first response's code and message are copied; the status of the later
                // four responses is not read anywhere in this chain.
                model.code = it.code
                model.message = it.message
                // A null data leaves this field null instead of setting an empty list, and the
                // chain still moves on to the next request.
                bean.intentionStageData = it.data?.toMutableList()
                ApiMerchantBuild.merchantGeneralService.getAllFollowUpParametersByType(type = "2")
            }.flatMap {
                bean.clueResourceData = it.data?.toMutableList()
                ApiMerchantBuild.merchantGeneralService.getAllClassificationIndustryTag()
            }.flatMap {
                bean.industryTagData = it.data?.toMutableList()
                ApiMerchantBuild.merchantGeneralService.getIconicCustomerType(systemConstantType = SystemConstantsEnums.INDUSTRY_TYPICAL_CUSTOMER_TYPE.key)
            }.flatMap {
                bean.iconicCustomerData = it.data?.toMutableList()
                ApiMerchantBuild.clueService.getAllIndustryCategory()
            }.map {
                bean.industryCategoryData = it.data?.toMutableList()
                model.data = bean
                model
            }
    }

    fun getAllClassificationIndustryTag(success: (MutableList<MerchantIndustryTagBean>) -> Unit) {
        get(ApiMerchantBuild.merchantGeneralService
            .getAllClassificationIndustryTag()) {
            success(it.data.toMutableList())
        }
    }

    fun getAllIndustryCategory(success: (MutableList<AllIndustryCategoryBean>) -> Unit) {
        get(ApiMerchantBuild.clueService.getAllIndustryCategory()) {
            success(it.data.toMutableList())
        }
    }

    fun getEnterpriseQueryDetail(name: String, success: (BaseDataModel<EnterpriseQueryDetailBean>) -> Unit
                                 , error: ((NetError) -> Unit)? = null) {
        get(ApiMerchantBuild.careerService.getEnterpriseQueryDetail(name = name), {
            success(it)
        }, {
            error?.invoke(it)
        })
    }

    /**
     * 判断客户信息是否重复
     */
    fun checkCustomer(param: CheckRepeatParam, result:((CodeMsgModel)-> Unit)? = null){
        get(ApiMerchantBuild.merchantGeneralService.checkRepeatMobileCustomerContact(mobile = param.mobile, id = param.id
            , contactName = param.contactName, name = param.name, nameStatus = param.nameStatus)){
            // The raw code and message are passed on unchanged, so the caller decides from them
            // whether the customer counts as a duplicate.
            result?.invoke(it)
        }
    }

    /**
     * 获取意向阶段对应的必填字段
     */
    fun getMandatoryFields(intentionStageId: String, fieldType: Int, customerId: String, success: (MutableList<FieldsByCustomerBean>) -> Unit){
        get(ApiMerchantBuild.clueService.getMandatoryFieldDetails(intentionStageId = intentionStageId
            , fieldType = fieldType, customerId = customerId)){
            success(it.data.toMutableList())
        }
    }

    /**
     * 获取客户的字段信息
     */
    fun getFieldsByCustomer(success: (MutableList<FieldsByCustomerBean>) -> Unit){
        get(ApiMerchantBuild.clueService.getFieldsByCustomer()){
            success(it.data.toMutableList())
        }
    }
}
