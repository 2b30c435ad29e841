/*
 * Loads a building's floors for the resource popup and splits them into an above-ground group and
 * a below-ground group, and also asks the server for the lease/sale setting. getGetFlowable posts
 * code 500 and fetches the floors. It then maps the raw list response into a model that carries a
 * Pair of layers, built by getLayerList. getIsLeaseOrLease posts code 100 and passes the answer
 * straight to the view, then calls complete("").
 */
package com.galmera.cloud.merchants.resource.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiRelease
import com.galmera.cloud.merchants.entity.bean.ResourceFloorBean
import com.galmera.cloud.merchants.entity.bean.ResourceLayerBean
import com.galmera.cloud.merchants.entity.event.ResourceRequestCodeEvent
import com.galmera.cloud.merchants.entity.param.ResourceMainDataParam
import com.galmera.cloud.merchants.resource.view.Iview.GetContractResourceMain
import io.reactivex.Flowable
import org.greenrobot.eventbus.EventBus

/**
 * <pre>
 *     desc   : 项目资源弹层
 * </pre>
 */
class ResourceMainPresenter(view: GetContractResourceMain) :
    GetContract.Presenter<ResourceMainDataParam, Pair<ResourceLayerBean, ResourceLayerBean>>(view) {

    override fun getGetFlowable(params: ResourceMainDataParam): Flowable<BaseDataModel<Pair<ResourceLayerBean, ResourceLayerBean>>> {
        postCode(500)
        return ApiRelease.resourceService.getFloors(
            buildingId = params.id.toLong(),
            leaseOrSale = if (params.isSale) 2 else 1)
            .map {
                // A new model is built so the list response can be reshaped into a pair; code and
                // message are copied over.
                BaseDataModel<Pair<ResourceLayerBean, ResourceLayerBean>>().let { model ->
                    model.code = it.code
                    model.message = it.message
                    // data is filled only on SUCCESS_CODE, so a failed response carries no pair.
                    if (it.code == CodeMsgModel.SUCCESS_CODE) model.data = getLayerList(it)
                    model
                }
            }
    }

    /**
     * Splits on groundOrupdown: exactly 1 goes to the first layer, and every other value goes to
     * the second. For example, floors with values 1, 2, 1 give the first and third floors to the
     * above-ground layer and the second to the below-ground layer.
     */
    private fun getLayerList(model: BaseDataModel<List<ResourceFloorBean>>): Pair<ResourceLayerBean, ResourceLayerBean> {
        val above = ResourceLayerBean("地上").apply {
            model.data.filter {
                it.groundOrupdown == 1
            }.forEach {
                // Each floor's own subItems is cleared before it is added, so it enters its layer
                // with no children; the floor objects from the response are changed in place.
                it.subItems = null
                addSubItem(it)
            }
        }
        val below = ResourceLayerBean("地下").apply {
            model.data.filter {
                it.groundOrupdown != 1
            }.forEach {
                it.subItems = null
                addSubItem(it)
            }
        }
        // first is the above-ground layer and second is the below-ground layer.
        return above to below
    }

    fun getIsLeaseOrLease() {
        postCode(100)
        get(ApiRelease.resourceService.isLeaseOrLease()) {
            (v as GetContractResourceMain).apply {
                getIsLeaseOrLeaseSuccess(it.data)
                complete("")
            }
        }
    }

    // 通过 EventBus 发送当前请求编号
    private fun postCode(code: Int) {
        EventBus.getDefault().post(ResourceRequestCodeEvent(code, 1))
    }
}
