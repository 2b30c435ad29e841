/*
 * Fetches a customer's demand list for one project through the GetContract base. It logs a line
 * each time the request Flowable is built.
 */
package com.galmera.cloud.merchants.merchant.module.client.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.L
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.merchant.entity.bean.MerchantClientDemandV4Bean
import com.galmera.cloud.merchants.merchant.entity.param.MerchantClientDemandV4Param
import io.reactivex.Flowable

class MerchantClientDemandV4Presenter(view: GetContract.View<MerchantClientDemandV4Bean>) :
        GetContract.Presenter<MerchantClientDemandV4Param, MerchantClientDemandV4Bean>(view) {

    override fun getGetFlowable(params: MerchantClientDemandV4Param): Flowable<BaseDataModel<MerchantClientDemandV4Bean>> {
        // This logs each time a Flowable is created, which is before any request is made. It does
        // not log responses or errors.
        L.i("MerchantClientDemandV4Presenter-getGetFlowable")
        return ApiMerchantBuild.demandService
                .getDemandListV4(customerId = params.customerId,
                        projectId = params.projectId)
    }

}
