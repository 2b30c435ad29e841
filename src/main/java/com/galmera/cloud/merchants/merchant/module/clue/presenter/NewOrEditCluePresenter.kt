/*
 * Backs the screen that creates or edits a clue. The get side looks up enterprise details by name
 * and reshapes the single result into a one-element list for the view. The post side sends the
 * clue detail bean's fieldmap to either the update endpoint or the save endpoint.
 * covertCustomParam writes customer form values into param.mClueDetailsBean, the same bean whose
 * fieldmap postDataObservable submits, so the copy has to happen before posting.
 * checkIndustryTagType is a separate check that only calls back through its success lambda.
 */
package com.galmera.cloud.merchants.merchant.module.clue.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryDetailBean
import com.galmera.cloud.merchants.entity.param.MerchantEditCustomerParamGet
import com.galmera.cloud.merchants.entity.param.MerchantEditCustomerParamPost
import com.galmera.cloud.merchants.entity.param.NewOrEditClueParam
import io.reactivex.Flowable

/**
 * @Description 新建、编辑线索
 */
class NewOrEditCluePresenter(view: PostAndGetContract.View<List<EnterpriseQueryDetailBean>>) :
    PostAndGetContract.Presenter<List<EnterpriseQueryDetailBean>, MerchantEditCustomerParamGet, NewOrEditClueParam>(view) {

    override fun getDataObservable(params: MerchantEditCustomerParamGet): Flowable<BaseDataModel<List<EnterpriseQueryDetailBean>>> {
        // A null name is sent as an empty string.
        return ApiMerchantBuild.careerService.getEnterpriseQueryDetail(
            name = params.name ?: ""
        ).map {
            // The endpoint returns one detail object. Its code and message are copied over and its
            // data is wrapped with listOf, so the view receives a list with exactly one entry.
            val baseDataModel = BaseDataModel<List<EnterpriseQueryDetailBean>>()
            baseDataModel.code = it.code
            baseDataModel.message = it.message
            baseDataModel.data = listOf(it.data)
            baseDataModel
        }
    }

    override fun postDataObservable(params: NewOrEditClueParam): Flowable<CodeMsgModel> {
        // Only the exact string "intent_data_key2" routes to updateClue. Any other mPostType value
        // goes to saveCue with the same fieldmap.
        return if (params.mPostType == "intent_data_key2") {
            //编辑
            ApiMerchantBuild.clueService.updateClue(map = params.mClueDetailsBean.fieldmap)
        } else {
            ApiMerchantBuild.clueService.saveCue(map = params.mClueDetailsBean.fieldmap)
        }
    }

    /**
     * 客户编辑参数盛行转化成线索详情实体类
     * @param param 客户编辑时需要提交的参数实体
     * @param isEditNameAndMobile 是否编辑姓名 手机号
     * */
    fun covertCustomParam(
        param: NewOrEditClueParam,
        post: MerchantEditCustomerParamPost,
        isEditNameAndMobile: Boolean = true
    ) {
        // Fields are copied one by one, and most keep their name. Two do not: enterpriseAddress
        // lands in customerTerritorial, and channelName lands in channel.
        param.mClueDetailsBean.address = post.address
        param.mClueDetailsBean.birthDay = post.birthDay
        param.mClueDetailsBean.city = post.city
        param.mClueDetailsBean.contactType = post.contactType
        param.mClueDetailsBean.companyPhone = post.companyPhone
        // When isEditNameAndMobile is false, contactName here and mobile below are not written, so
        // the bean keeps whatever values it already held for them.
        if (isEditNameAndMobile) {
            param.mClueDetailsBean.contactName = post.contactName
        }
        param.mClueDetailsBean.region = post.region
        param.mClueDetailsBean.province = post.province
        param.mClueDetailsBean.description = post.description
        param.mClueDetailsBean.email = post.email
        param.mClueDetailsBean.englishName = post.englishName
        param.mClueDetailsBean.customerTerritorial = post.enterpriseAddress
        // Gender is inverted, not copied: 0 becomes 1, and any other value, such as 1 or 2,
        // becomes 0.
        param.mClueDetailsBean.gender = if (post.gender == 0) 1 else 0
        param.mClueDetailsBean.hobby = post.hobby
        param.mClueDetailsBean.industryClassification = post.industryClassification
        param.mClueDetailsBean.industryLeaderFlag = post.industryLeaderFlag
        param.mClueDetailsBean.industryType1 = post.industryType1
        param.mClueDetailsBean.industryType2 = post.industryType2
        param.mClueDetailsBean.industryType3 = post.industryType3
        param.mClueDetailsBean.intentionalPhaseId = post.intentionalPhaseId.toInt()
        param.mClueDetailsBean.intentionalPhaseName = post.intentionalPhaseName
        if (isEditNameAndMobile) {
            param.mClueDetailsBean.mobile = post.mobile
        }
        param.mClueDetailsBean.name = post.name
        param.mClueDetailsBean.nationality = post.nationality
        param.mClueDetailsBean.positionName = post.positionName
        param.mClueDetailsBean.projectId = post.projectId.toInt()
        param.mClueDetailsBean.sourceChannel = post.sourceChannel
        param.mClueDetailsBean.sourceChannelId = post.sourceChannelId.toInt()
        param.mClueDetailsBean.channelId = post.channelId
        param.mClueDetailsBean.channel = post.channelName
        param.mClueDetailsBean.websiteUrl = post.websiteUrl
        param.mClueDetailsBean.repeatValidateSubmit = post.repeatValidateSubmit
        param.mClueDetailsBean.typicalCustomerType = post.typicalCustomerType

    }

    /**
     * The request goes through the base presenter's post helper, and the only thing this method
     * runs is the success lambda. It adds no failure handling of its own.
     */
    fun checkIndustryTagType(industryTag:String,industryType:String,success: () -> Unit){
        post(ApiMerchantBuild.merchantGeneralService.checkIndustryTagType(industryClassification=industryTag,industryType2=industryType), {
            //成功
            success()
        })
    }
}
