/*
 * Floor details presenter whose getGetFlowable returns null, so it builds no request from its
 * params.
 */
package com.galmera.cloud.merchants.resource.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.entity.bean.ResourceFloorDetailsBean
import com.galmera.cloud.merchants.entity.param.ResourceFloorDetailsParam

import io.reactivex.Flowable

class ResourceFloorDetailsPresenter(view: GetContract.View<ResourceFloorDetailsBean>) :
    GetContract.Presenter<ResourceFloorDetailsParam, ResourceFloorDetailsBean>(view) {
    override fun getGetFlowable(params: ResourceFloorDetailsParam): Flowable<BaseDataModel<ResourceFloorDetailsBean>>? {
        return null
    }
}
