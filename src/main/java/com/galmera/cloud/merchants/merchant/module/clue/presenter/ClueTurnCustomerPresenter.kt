/*
 * Converts a clue into a customer. The GET side loads the clue's detail, and the POST side submits
 * the field map of the clue bean held by the post param. covertCustomParam writes the edited
 * customer form onto that same bean, so it must run before posting for the edits to be in it.
 * checkIndustryTagType is a separate request that only reports success.
 */
package com.galmera.cloud.merchants.merchant.module.clue.presenter

import android.util.Log

import com.google.gson.Gson
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.ClueDetailsBean
import com.galmera.cloud.merchants.entity.param.ClueTurnCustomerParamGet
import com.galmera.cloud.merchants.entity.param.ClueTurnCustomerParamPost
import com.galmera.cloud.merchants.entity.param.MerchantEditCustomerParamPost

import io.reactivex.Flowable

class ClueTurnCustomerPresenter(view: PostAndGetContract.View<List<ClueDetailsBean>>)
    : PostAndGetContract.Presenter<List<ClueDetailsBean>, ClueTurnCustomerParamGet,
        ClueTurnCustomerParamPost>(view) {


    override fun getDataObservable(params: ClueTurnCustomerParamGet)
            : Flowable<BaseDataModel<List<ClueDetailsBean>>> {
        // The view contract expects a list, so the single detail is rewrapped. Code and message
        // are copied over, and data becomes a one-element list.
        return ApiMerchantBuild.clueService.getCueDetail(cueId = params.cueId).map {
            BaseDataModel<List<ClueDetailsBean>>().also {bdm->
                bdm.code = it.code
                bdm.message = it.message
                bdm.data = listOf(it.data)
            }
        }
    }

    override fun postDataObservable(params: ClueTurnCustomerParamPost): Flowable<CodeMsgModel> {
        // Only the bean's fieldmap is sent, not the param object itself.
        return ApiMerchantBuild.clueService.turnAppCustomerById(map = params.mClueDetailsBean.fieldmap)
    }


    /**
     * Mutates param.mClueDetailsBean in place and returns nothing. Most fields copy straight
     * across, but enterpriseAddress lands in customerTerritorial and channelName in channel.
     * Gender codes are inverted: 0 becomes 1, and any other value, such as 1 or 2, becomes 0.
     */
    fun covertCustomParam(param:ClueTurnCustomerParamPost, post: MerchantEditCustomerParamPost) {
        param.mClueDetailsBean.apply {
            address=post.address
            birthDay=post.birthDay
            city=post.city
            companyPhone=post.companyPhone
            contactName=post.contactName
            province=post.province
            region=post.region
            description=post.description
            email=post.email
            englishName=post.englishName
            customerTerritorial=post.enterpriseAddress

            //这里是转换了
            gender= if (post.gender==0)  1   else 0
            hobby= post.hobby

            industryClassification=post.industryClassification
            industryLeaderFlag=post.industryLeaderFlag
            industryType1=post.industryType1
            industryType2=post.industryType2
            industryType3=post.industryType3
            // The phase, project and source-channel ids are each narrowed with toInt() before
            // being stored on the bean.
            intentionalPhaseId=post.intentionalPhaseId.toInt()
            intentionalPhaseName=post.intentionalPhaseName
            mobile=post.mobile
            name=post.name
            nationality=post.nationality
            positionName=post.positionName
            projectId=post.projectId.toInt()
            sourceChannel=post.sourceChannel
            sourceChannelId=post.sourceChannelId.toInt()
            channelId=post.channelId
            channel=post.channelName

            websiteUrl=post.websiteUrl
            repeatValidateSubmit=post.repeatValidateSubmit
            typicalCustomerType=post.typicalCustomerType
            customerType=post.customerType
            customerEasNature=post.customerEasNature
            incubatedEnterprises=post.incubatedEnterprises

            // The config is stored as a JSON string built by Gson, not as the object itself.
            fieldsConfigJson=Gson().toJson(post.fieldsConfigJson)
        }
        Log.e("111111", "covertCustomParam: ${param.mClueDetailsBean.fieldsConfigJson }")
    }

    /**
     * 验证行业标签是否支持
     * @param industryTag 项目自定义标签
     * @param industryType 验证类型
     */
    fun checkIndustryTagType(industryTag: String, industryType: String, success: () -> Unit) {
        // The tag is sent as industryClassification and the type as industryType2. success runs
        // only from post's success callback, and no failure handler is given here.
        post(
                ApiMerchantBuild.merchantGeneralService.checkIndustryTagType(
                        industryClassification = industryTag, industryType2 = industryType), {
            success()
        }
        )
    }

}
