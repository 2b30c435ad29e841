/*
 * Backs a contact edit screen: it loads one customer contact by id, submits the edited fields,
 * deletes the contact, and checks whether a mobile number is already taken. Loading and saving go
 * through the base contract's get and post flows, while delete and the repeat check report through
 * callbacks. Update and delete both send the current repeatValidateSubmit value.
 */
package com.galmera.cloud.merchants.merchant.module.contact.presenter

import com.td.framework.biz.NetError
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.MerchantCustomerContactBean
import com.galmera.cloud.merchants.entity.param.CheckRepeatParam

import io.reactivex.Flowable

class EditMerchantCustomerContactPresenter (
    view: PostAndGetContract.View<MerchantCustomerContactBean>
) : PostAndGetContract.Presenter<MerchantCustomerContactBean, StringParam, MerchantCustomerContactBean>(view){

    /**
     * Sent as the repeat-submit flag on update and delete; it starts at 1 and nothing in this
     * class changes it.
     */
    var repeatValidateSubmit:Long=1

    override fun getDataObservable(params: StringParam): Flowable<BaseDataModel<MerchantCustomerContactBean>> {
        return ApiMerchantBuild.customerContactService.getCustomerContactDetails(customerContactId = params.param)
    }

    /**
     * id, gender and firstContactFlag are sent as strings, and a null mobile is sent as an empty
     * string.
     */
    override fun postDataObservable(params: MerchantCustomerContactBean) = ApiMerchantBuild.customerContactService.updateCustomerContactInfo(
         id = params.id.toString(),name = params.name,englishName = params.englishName,
        mobile = params.mobile?:"",companyPhone = params.companyPhone,positionName = params.positionName,
        email = params.email,nationality = params.nationality,gender = params.gender.toString(),
        birthDay = params.birthDay,hobby = params.hobby,firstContactFlag = params.firstContactFlag.toString(),repeatValidateSubmit = repeatValidateSubmit,
        officeAddress = params.officeAddress,contactType = params.contactType
    )

    /**
     * 删除
     * @param id String
     * @param success Function0<Unit>
     * @param failed Function1<NetError, Unit>
     */
    fun deleteCustomer(id:String,success:()->Unit,failed:(NetError)->Unit){
        unSubscribe()
        post(ApiMerchantBuild.customerContactService.deleteCustomerContact(id = id,repeatValidateSubmit = repeatValidateSubmit),{
            // A reply with a non-success code still counts as failure: its message is wrapped in a
            // NetError with code -99.
            if(it.code==CodeMsgModel.SUCCESS_CODE){
                success()
            }else{
                failed(NetError(it.message,-99))
            }
        },{
            // Request errors reach the failed callback unchanged.
            failed(it)
        })
    }

    /**
     * 检测手机号是否重复
     * @param param CheckRepeatParam
     * @param result Function1<CodeMsgModel, Unit>?
     */
    fun checkCustomer(param:CheckRepeatParam,result:((CodeMsgModel)->Unit)?=null){
        get(ApiMerchantBuild.merchantGeneralService.checkRepeatMobileCustomerContact(mobile = param.mobile,name = param.name,
            contactName = param.contactName,id = param.id,contactId =param.contactId,nameStatus = param.nameStatus),{
            // Without a callback a repeat (any code but 200) reaches the view as a check failure
            // (errorType -1); a pass is dropped.
            result?.invoke(it)
            if (result == null && it.code != CodeMsgModel.SUCCESS_CODE) v?.onFail(NetError(it.message, NetError.OTHER_ERROR))
        })
    }
}
