/*
 * Presenter for the sale contract detail screen that ties a GetContract view of
 * SaleContractDetailBean to SaleContractDetailParam requests, giving the base
 * GetContract.Presenter its request source through getGetFlowable.
 */
package com.galmera.cloud.merchants.process.module.upcoming.sale.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.process.entity.bean.SaleContractDetailBean
import com.galmera.cloud.merchants.process.entity.param.SaleContractDetailParam
import io.reactivex.Flowable

class SaleContractDetailPresenter(view: GetContract.View<SaleContractDetailBean>) : GetContract.Presenter<SaleContractDetailParam, SaleContractDetailBean>(view) {


    override fun getGetFlowable(params: SaleContractDetailParam): Flowable<BaseDataModel<SaleContractDetailBean>>? {
        return null
    }
}
