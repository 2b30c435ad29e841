/*
 * Submits a new customer contact built from a bean to the contact service. It also offers a
 * separate check for whether a contact's mobile or name repeats an existing one. The PostContract
 * base drives submission through getPostFlowable, while checkCustomer runs its request through the
 * base get helper and sends the reply to the caller or the view.
 */
package com.galmera.cloud.merchants.merchant.module.contact.presenter

import com.td.framework.biz.NetError
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.MerchantCustomerContactBean
import com.galmera.cloud.merchants.entity.param.CheckRepeatParam
import io.reactivex.Flowable

class NewMerchantCustomerContactPresenter(view: PostContract.View) : PostContract.Presenter<MerchantCustomerContactBean>(view) {

    /**
     * Sent unchanged with every add request, so callers set it before submitting.
     */
    var repeatValidateSubmit: Long = 1L

    override fun getPostFlowable(params: MerchantCustomerContactBean): Flowable<CodeMsgModel> {
        // A null mobile is sent as an empty string, while gender and firstContactFlag go through
        // string templates, so a null there is sent as the text "null".
        return ApiMerchantBuild.customerContactService.addCustomerContactInfo(name = params.name,
                englishName = params.englishName,
                mobile = params.mobile ?: "",
                companyPhone = params.companyPhone,
                contactType = params.contactType,
                positionName = params.positionName,
                email = params.email,
                customerId = params.customerId,
                birthDay = params.birthDay,
                hobby = params.hobby,
                nationality = params.nationality,
                gender = "${params.gender}",
                officeAddress = params.officeAddress,
                firstContactFlag = ("${params.firstContactFlag}"),
                repeatValidateSubmit = repeatValidateSubmit
        )
    }

    /**
     * If no callback is given, a repeat (any code but 200) reaches the view as a check failure
     * (errorType -1); a pass is dropped.
     */
    fun checkCustomer(param: CheckRepeatParam, result: ((CodeMsgModel) -> Unit)? = null) {
        get(ApiMerchantBuild.merchantGeneralService.checkRepeatMobileCustomerContact(
                mobile = param.mobile,
                id = param.id,
                contactName = param.contactName,
                name = param.name,
                nameStatus = param.nameStatus)) {
            // When a callback is given, it receives every reply, success or not, and the view is
            // never told.
            result?.invoke(it)
            if (result == null && it.code != CodeMsgModel.SUCCESS_CODE) v?.onFail(NetError(it.message, NetError.OTHER_ERROR))
        }
    }
}
