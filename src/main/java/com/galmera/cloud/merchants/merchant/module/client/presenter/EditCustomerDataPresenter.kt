/*
 * Edits a customer record. The first path gathers the customer's current details and the option
 * lists the edit form needs into one EditCustomerDataBean, through a chain of requests run one
 * after another. The second path flattens a CustomerInfo into a request map and submits it. The
 * smaller methods each send one request through the inherited get or post helpers and pass the
 * response data to a caller's callback, so the form can reload lists or check values separately.
 */
package com.galmera.cloud.merchants.merchant.module.client.presenter

import com.google.gson.Gson
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.biz.service.ClueService
import com.galmera.cloud.merchants.biz.service.CustomerService
import com.galmera.cloud.merchants.biz.service.MerchantGeneralService
import com.galmera.cloud.merchants.entity.bean.AllIndustryCategoryBean
import com.galmera.cloud.merchants.entity.bean.CustomerInfo
import com.galmera.cloud.merchants.entity.bean.EditCustomerDataBean
import com.galmera.cloud.merchants.entity.bean.FieldBean
import com.galmera.cloud.merchants.entity.param.CheckRepeatParam
import com.galmera.cloud.merchants.entity.param.EditCustomerDataParamGet
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.entity.bean.MerchantIndustryTagBean
import com.galmera.cloud.merchants.provider.global.SystemConstantsEnums
import io.reactivex.Flowable

class EditCustomerDataPresenter(view: PostAndGetContract.View<EditCustomerDataBean>) : PostAndGetContract.Presenter<EditCustomerDataBean, EditCustomerDataParamGet, CustomerInfo>(view) {

    /**
     * The twelve requests run in sequence. Each flatMap stores the previous response's data in the
     * shared bean and returns the next Flowable, which RxJava subscribes to only after the
     * previous one emits. An error at any stage ends the chain, and no model is emitted.
     */
    override fun getDataObservable(params: EditCustomerDataParamGet): Flowable<BaseDataModel<EditCustomerDataBean>> {
        val flowable = ApiMerchantBuild.customerService.getDetailModifyShow(customerId = params.customerId)
        val flowable1 = ApiMerchantBuild.merchantGeneralService.getAllFollowUpParametersByType(type = "3")
        val flowable2 = ApiMerchantBuild.merchantGeneralService.getAllFollowUpParametersByType(type = "2")
        val flowable3 = ApiMerchantBuild.merchantGeneralService.getAllClassificationIndustryTag()
        val flowable4 = ApiMerchantBuild.merchantGeneralService.getSystemConstants(systemConstantType = SystemConstantsEnums.CUSTOMER_ENTERPRISE_SAGE.key)
        val flowable5 = ApiMerchantBuild.merchantGeneralService.getSystemConstants(systemConstantType = SystemConstantsEnums.CUSTOMER_ENTERPRISE_MARKET_STATUS.key)
        val flowable6 = ApiMerchantBuild.merchantGeneralService.getSystemConstants(systemConstantType = SystemConstantsEnums.CUSTOMER_COMPANY_CATEGORY.key)
        val flowable7 = ApiMerchantBuild.merchantGeneralService.getSystemConstants(systemConstantType = SystemConstantsEnums.CUSTOMER_COMPANY_LEVEL.key)
        val flowable8 = ApiMerchantBuild.merchantGeneralService.getSystemConstants(systemConstantType = SystemConstantsEnums.CUSTOMER_BUSINESS_OVER_AREA.key)
        val flowable9 = ApiMerchantBuild.merchantGeneralService.getSystemConstants(systemConstantType = SystemConstantsEnums.CUSTOMER_STRATEGIC_EMERGING.key)
        val flowable10 = ApiMerchantBuild.merchantGeneralService.getIconicCustomerType(systemConstantType = SystemConstantsEnums.INDUSTRY_TYPICAL_CUSTOMER_TYPE.key)
        val flowable11 = ApiMerchantBuild.clueService.getAllIndustryCategory()
        // One model and one bean are created per call and captured by every lambda below, so later
        // stages add to the same bean instead of building new ones.
        val model = BaseDataModel<EditCustomerDataBean>()
        val bean = EditCustomerDataBean()
        return flowable.flatMap { it ->
            bean.info = it.data
            flowable1
        }.flatMap { it ->
            bean.intentionStageData = it.data
            flowable2
        }.flatMap { it ->
            bean.clueResourceData = it.data
            flowable3
        }.flatMap { it ->
            bean.industryTagData = it.data
            flowable4
        }.flatMap { it ->
            bean.enterpriseStageTypeData = it.data
            flowable5
        }.flatMap { it ->
            bean.maketStandingTypeData = it.data
            flowable6
        }.flatMap { it ->
            bean.companyTypeData = it.data
            flowable7
        }.flatMap { it ->
            bean.companyLevelData = it.data
            flowable8
        }.flatMap { it ->
            bean.serviceAreaData = it.data
            flowable9
        }.flatMap { it ->
            bean.strategicEmergingData = it.data
            flowable10
        }.flatMap { it ->
            bean.iconicCustomerTypeData = it.data
            flowable11
        }.map { it ->
            model.code = it.code
            model.message = it.message
            bean.industryCategoryData = it.data
            model.data = bean
            model
        }
    }

    /**
     * Nullable text fields are replaced with an empty string, so every key is always present in
     * the submitted map.
     */
    override fun postDataObservable(params: CustomerInfo): Flowable<CodeMsgModel> {
        val data = hashMapOf<String, Any>()
        data["id"] = params.id
        // The project id comes from TokenHelper rather than from params, so it reflects the
        // current token at submit time.
        data["projectId"] = TokenHelper.getProjectId()
        data["name"] = params.name ?: ""
        data["sourceChannelId"] = params.sourceChannelId
        data["intentionalPhaseId"] = params.intentionalPhaseId
        data["websiteUrl"] = params.websiteUrl ?: ""
        data["employeeNum"] = params.employeeNum ?: ""
        data["description"] = params.description ?: ""
        data["province"] = params.province ?: ""
        data["city"] = params.city ?: ""
        data["region"] = params.region ?: ""
        data["address"] = params.address ?: ""
        data["industryType1"] = params.industryType1 ?: ""
        data["industryType2"] = params.industryType2 ?: ""
        data["industryType3"] = params.industryType3 ?: ""
        data["industryClassification"] = params.industryClassification ?: ""
        data["enterpriseStageType"] = params.enterpriseStageType ?: ""
        data["companyType"] = params.companyType ?: ""
        data["companyLevel"] = params.companyLevel ?: ""
        data["serviceArea"] = params.serviceArea ?: ""
        data["serviceAreaDescription"] = params.serviceAreaDescription ?: ""
        data["otherAddress"] = params.otherAddress ?: ""
        data["strategicEmerging"] = params.strategicEmerging?:""
        data["strategicPartners"] = params.strategicPartners
        data["industryLeaderFlag"] = params.industryLeaderFlag
        data["otherDescription"] = params.otherDescription?:""
        data["listType"] = params.listType?:""
        data["maketStandingType"] = params.maketStandingType?:""
        data["listArea"] = params.listArea ?:""
        data["repeatValidateSubmit"] = params.repeatValidateSubmit
        // These values go through toString() instead of a default. If the properties are nullable,
        // a null is sent as the text "null" rather than an empty string.
        data["channelId"] = params.channelId.toString()
        data["channelName"] = params.channelName.toString()
        // A missing list of used names becomes an empty list, so the key still holds a list.
        data["usedNames"] = params.usedNames ?: arrayListOf<String>()
        data["typicalCustomerType"] = params.typicalCustomerType.toString()
        data["customerType"] = params.customerType.toString()
        data["customerEasNature"] = params.customerEasNature ?: ""
        data["incubatedEnterprises"] = params.incubatedEnterprises
        // The field configuration is serialized with Gson and sent as a single JSON string value
        // inside the map, not as a nested object.
        data["fieldsConfigJson"] = Gson().toJson(params.fieldsConfigJson)
        return ApiMerchantBuild.customerService.customerModify(map = data)
    }

    /**
     * The tag is sent as the industryClassification parameter and the type as industryType2. The
     * callback gets no response data, so callers can only tell that the check returned through
     * post.
     */
    fun checkIndustryTagType(industryTag: String, industryType: String, success: () -> Unit) {
        post(ApiMerchantBuild.merchantGeneralService.checkIndustryTagType(industryClassification = industryTag, industryType2 = industryType), { success() })
    }

    /**
     * This is the same request as the industry-tag stage of getDataObservable, but here it runs
     * alone and hands only the tag list to the callback.
     */
    fun getAllClassificationIndustryTag(success: (List<MerchantIndustryTagBean>) -> Unit) {
        get(ApiMerchantBuild.merchantGeneralService.getAllClassificationIndustryTag(), { success(it.data) })
    }

    /**
     * This repeats the final stage of getDataObservable on its own and passes only the category
     * list to the callback.
     */
    fun getAllIndustryCategory(success: (List<AllIndustryCategoryBean>) -> Unit) {
        get(ApiMerchantBuild.clueService.getAllIndustryCategory(), { success(it.data) })
    }

    /**
     * The callback is optional. When it is null, the response is received but dropped. When it is
     * given, it gets the whole CodeMsgModel, so the caller can read the code and message itself.
     */
    fun checkCustomer(param: CheckRepeatParam, result: ((CodeMsgModel) -> Unit)? = null) {
        get(ApiMerchantBuild.merchantGeneralService.checkRepeatMobileCustomerContact(mobile = param.mobile,
                id = param.id,
                contactName = param.contactName,
                nameStatus = param.nameStatus,
                name = param.name), { result?.invoke(it) })
    }

    /**
     * All three arguments are passed unchanged to the service, and only the returned field list
     * reaches the callback.
     */
    fun getMandatoryFields(intentionStageId: String,fieldType:Int,customerId:String, success: (List<FieldBean>) -> Unit){
        get(ApiMerchantBuild.clueService.getMandatoryFields(intentionStageId = intentionStageId,fieldType = fieldType,customerId = customerId), { success.invoke(it.data) })
    }

    /**
     * 获取客户修改信息
     */
    fun getDetailModifyShow(customerId: Int, success: (CustomerInfo) -> Unit) {
        get(ApiMerchantBuild.customerService.getDetailModifyShow(customerId = customerId), {
            // Only the data part of the response is passed on; the code and message are not given
            // to the caller.
            success.invoke(it.data)
        })
    }
}
