/*
 * Gathers the general data for the new or edit demand screen in three sequential requests: the
 * lease-or-sale flag, the user's config type and the house-style dropdown list. Each flatMap
 * stores one result in a shared NewOrEditDemandGeneralBean before starting the next request. The
 * final map wraps the bean in a BaseDataModel.
 */
package com.galmera.cloud.merchants.merchant.module.demand.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.NewOrEditDemandGeneralBean
import com.galmera.cloud.merchants.entity.param.NewOrEditDemandGeneralParam
import io.reactivex.Flowable

/**
 *
 * @describe 新建/编辑需求通用数据Presenter实现
 *
 */
class NewOrEditDemandGeneralPresenter(view: GetContract.View<NewOrEditDemandGeneralBean>) :
    GetContract.Presenter<NewOrEditDemandGeneralParam, NewOrEditDemandGeneralBean>(view) {

    override fun getGetFlowable(params: NewOrEditDemandGeneralParam): Flowable<BaseDataModel<NewOrEditDemandGeneralBean>> {

        // Created per call and captured by the lambdas, so every step writes into the same bean.
        val baseDataModel = BaseDataModel<NewOrEditDemandGeneralBean>()
        val data = NewOrEditDemandGeneralBean()

        //判断是租还是售的接口
        return ApiMerchantBuild.demandService.isLeaseOrLease().flatMap {
            data.demand = it.data
            //获取当前用户的配置类型
            ApiMerchantBuild.demandService.getConfigType()
        }.flatMap {
            data.configType = it.data
            //获取户型下拉数据
            ApiMerchantBuild.demandService.getListByName()
        }.map {
            data.demandHouseStyleList = it.data
            // Code and message are copied from the house-style response only; an error in any
            // earlier step ends the chain before this map runs.
            baseDataModel.code = it.code
            baseDataModel.message = it.message
            baseDataModel.data = data
            baseDataModel
        }


    }
}
