/*
 * Shared base for contact list presenters that adds deletion, sending repeat flag 2 instead of 1
 * when the same contact id is deleted twice in a row.
 */
package com.galmera.cloud.merchants.merchant.module.contact.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.MerchantCustomerContactBean

import io.reactivex.Flowable

/**
 * @description: 搜索、列表 p基类
 */
abstract class MerchantCustomerContactBasePresenter<B:BaseParamsInfo>
    (view: GeneralLoadDataContract.GeneralLoadDataView<MerchantCustomerContactBean>)
    :LoadDataListPresenter<MerchantCustomerContactBean,B>(view){

    /**
     * Id of the last contact sent for deletion; it is null until the first delete.
     */
    var lastDeleteMerchant:String?=null

    /**
     * 删除操作
     * @param params TRP
     * @return CodeMsgModel
     */
    override fun <TRP : BaseParamsInfo> getCommitDataObservable(params: TRP): Flowable<CodeMsgModel> {
        // params must be a StringParam holding the contact id, or this cast throws.
        val signId = (params as StringParam).param
        // Deleting A then A again sends 1 then 2, but A, B, A sends 1, 1, 1 because B replaces the
        // remembered id.
        val flag = if(lastDeleteMerchant!=null && lastDeleteMerchant==signId){
            2L
        }else{
            lastDeleteMerchant=signId
            1L
        }
        return ApiMerchantBuild.customerContactService
            .deleteCustomerContact(id = signId,repeatValidateSubmit = flag)
    }

}
