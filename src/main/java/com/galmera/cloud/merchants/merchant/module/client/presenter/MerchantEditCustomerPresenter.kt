/*
 * Presenter for the customer-edit screen. Loading fetches follow-up parameters of type "3" for the
 * view. Submitting flattens a MerchantEditCustomerParamPost into a string-keyed map and sends it
 * to customerAdd. A separate call asks the server to check an industry classification against a
 * second-level industry type, then runs a callback. The load and submit methods each return a
 * Flowable for the PostAndGetContract.Presenter base class to run.
 */
package com.galmera.cloud.merchants.merchant.module.client.presenter

import com.google.gson.Gson
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.FollowUpParameterBean
import com.galmera.cloud.merchants.entity.param.MerchantEditCustomerParamGet
import com.galmera.cloud.merchants.entity.param.MerchantEditCustomerParamPost

import io.reactivex.Flowable

class MerchantEditCustomerPresenter(view: PostAndGetContract.View<List<FollowUpParameterBean>>) :
    PostAndGetContract.Presenter<List<FollowUpParameterBean>, MerchantEditCustomerParamGet, MerchantEditCustomerParamPost>(
        view
    ) {

    /**
     * The params argument is not read, so every load sends the same request with type "3".
     */
    override fun getDataObservable(params: MerchantEditCustomerParamGet): Flowable<BaseDataModel<List<FollowUpParameterBean>>> {
        return ApiMerchantBuild.merchantGeneralService.getAllFollowUpParametersByType(type = "3")
    }

    override fun postDataObservable(params: MerchantEditCustomerParamPost): Flowable<CodeMsgModel> {
        // Using with lets each put target this map directly. Values may still be null here; they
        // are filtered out just before sending.
        with(HashMap<String, Any?>()) {
            put("name", params.name)
            put("sourceChannel", params.sourceChannel)
            put("industryLeaderFlag", params.industryLeaderFlag)
            put("sourceChannelId", params.sourceChannelId)
            put("intentionalPhaseId", params.intentionalPhaseId)
            put("industryType1", params.industryType1)
            put("industryType2", params.industryType2)
            put("industryType3", params.industryType3)
            put("industryClassification", params.industryClassification)
            put("province", params.province)
            put("city", params.city)
            put("region", params.region)
            put("address", params.address)
            put("websiteUrl", params.websiteUrl)
            put("description", params.description)
            put("contactName", params.contactName)
            put("englishName", params.englishName)
            put("mobile", params.mobile)
            // Some fields, such as contactType and the customer type fields below, are sent in
            // their toString() form rather than as raw values.
            put("contactType", params.contactType.toString())
            // A null companyPhone is replaced before the null filter below. So unlike the other
            // keys, companyPhone is always present in the request.
            put("companyPhone", params.companyPhone ?: "")
            put("positionName", params.positionName)
            put("email", params.email)
            put("nationality", params.nationality)
            put("gender", params.gender)
            put("birthDay", params.birthDay)
            put("hobby", params.hobby)
            put("projectId", params.projectId)
            put("repeatValidateSubmit", params.repeatValidateSubmit)
            put("channelId", params.channelId)
            put("channelName", params.channelName)
            put("incubatedEnterprises", params.incubatedEnterprises)
            put("typicalCustomerType", params.typicalCustomerType.toString())
            put("customerEasType", params.customerType.toString())
            put("customerEasNature", params.customerEasNature.toString())
            put("customerType", params.customerType.toString())
            // fieldsConfigJson is sent as one serialized JSON string nested inside the map, not as
            // a structured object.
            put("fieldsConfigJson", Gson().toJson(params.fieldsConfigJson))
            // Null entries are dropped and the rest are cast to non-null Any. A field left null is
            // therefore left out of the request. For example, a null email means the map has no
            // email key at all.
            return ApiMerchantBuild.customerService.customerAdd(map = HashMap(filterValues { it != null }.mapValues { it.value!! }))
        }
    }

    /**
     * The response is ignored. success runs only from the lambda passed to post, so it fires only
     * when the base class delivers a result to that lambda.
     */
    fun checkIndustryTagType(industryTag: String, industryType: String, success: () -> Unit) {
        post(
            ApiMerchantBuild.merchantGeneralService.checkIndustryTagType(
                industryClassification = industryTag,
                industryType2 = industryType
            ),
            { dto ->
                success.invoke()
            }
        )
    }
}
