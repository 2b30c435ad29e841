/*
 * Backs a contact-edit screen and checks a contact against existing records for repeats. The get
 * flowable makes no server call: it emits a default bean after a timer. checkContract sends the
 * check to the general merchant service and gives the result to the caller or to the view.
 */
package com.galmera.cloud.merchants.merchant.module.client.presenter

import com.td.framework.biz.NetError
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.MerchantEditContactsNewsBean
import com.galmera.cloud.merchants.entity.param.CheckRepeatParam
import com.galmera.cloud.merchants.entity.param.MerchantEditContactsNewsParam
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class MerchantEditContactsNewsPresenter(view: GetContract.View<MerchantEditContactsNewsBean>) :
    GetContract.Presenter<MerchantEditContactsNewsParam,MerchantEditContactsNewsBean>(view) {
    /**
     * Emits one model two seconds after subscription. Params are not read, so every call yields a
     * new, default MerchantEditContactsNewsBean.
     */
    override fun getGetFlowable(params: MerchantEditContactsNewsParam): Flowable<BaseDataModel<MerchantEditContactsNewsBean>> {
        return Flowable.timer(2, TimeUnit.SECONDS).map { BaseDataModel<MerchantEditContactsNewsBean>().apply {
            data = MerchantEditContactsNewsBean()
        } }
    }

    /**
     * The callback gets the response model whatever its code, so callers must compare the code
     * with CodeMsgModel.SUCCESS_CODE themselves.
     */
    fun checkContract(param: CheckRepeatParam, result: ((codeMsgModel: CodeMsgModel?) -> Unit)? = null) {
        // Fields cross over here: param.contactName is sent as name and param.name as
        // contactName.
        val flowable = ApiMerchantBuild.merchantGeneralService.checkRepeatMobileCustomerContact(
            mobile = param.mobile,
            id = param.id,
            name = param.contactName,
            contactName = param.name,
            nameStatus = param.nameStatus,
            contactId = param.contactId
        )
        get(flowable) {
            // Without a callback a repeat (any code but 200) reaches the view as a check failure
            // (errorType -1); a pass is dropped.
            result?.invoke(it)
            if (result == null && it.code != CodeMsgModel.SUCCESS_CODE) v?.onFail(NetError(it.message, NetError.OTHER_ERROR))
        }
    }
}
