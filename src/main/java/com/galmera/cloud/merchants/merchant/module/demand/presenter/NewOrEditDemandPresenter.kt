/*
 * Backs the demand form with two calls. The post call either creates a customer demand or modifies
 * an existing one, choosing by the post type in the parameters. The get call returns the
 * lease-or-sale flag response.
 */
package com.galmera.cloud.merchants.merchant.module.demand.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.NewOrEditDemand
import com.galmera.cloud.merchants.entity.param.NewOrEditDemandParam
import io.reactivex.Flowable

/**
 *
 * @describe 新建/编辑需求Presenter实现
 *
 */
class NewOrEditDemandPresenter(view: PostAndGetContract.View<NewOrEditDemand>) :
    PostAndGetContract.Presenter<NewOrEditDemand, NewOrEditDemandParam, NewOrEditDemandParam>(view) {

    override fun postDataObservable(params: NewOrEditDemandParam): Flowable<CodeMsgModel> {
        // Only the exact string "intent_data_key" selects creation; any other value is sent as a
        // modification. Both branches send the same fieldmap of mDemandDetailBean.
        if (params.mPostType == "intent_data_key")
            return ApiMerchantBuild.demandService.addCustomerDemand(map = params.mDemandDetailBean.fieldmap)
        return ApiMerchantBuild.demandService.modifyDemand(map = params.mDemandDetailBean.fieldmap)
    }

    /**
     * The flag response already has the BaseDataModel<NewOrEditDemand> type, so it is returned
     * with no map step.
     */
    override fun getDataObservable(params: NewOrEditDemandParam): Flowable<BaseDataModel<NewOrEditDemand>> {
        //判断是租还是售
        return ApiMerchantBuild.demandService.isLeaseOrLease()
    }

}
