/*
 * Fetches a customer's contract list for one project through the GetContract base, using the
 * demand V4 param type for both ids.
 */
package com.galmera.cloud.merchants.merchant.module.client.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.merchant.entity.bean.MerchantClientContractV4Bean
import com.galmera.cloud.merchants.merchant.entity.param.MerchantClientDemandV4Param
import io.reactivex.Flowable

class MerchantClientContractV4Presenter(view: GetContract.View<MerchantClientContractV4Bean>) :
        GetContract.Presenter<MerchantClientDemandV4Param, MerchantClientContractV4Bean>(view) {

    /**
     * customerId and projectId are passed to getContractListV4 unchanged, with no conversion.
     */
    override fun getGetFlowable(params: MerchantClientDemandV4Param): Flowable<BaseDataModel<MerchantClientContractV4Bean>> {
        return ApiMerchantBuild.demandService
                .getContractListV4(customerId = params.customerId,
                        projectId = params.projectId)
    }

}
