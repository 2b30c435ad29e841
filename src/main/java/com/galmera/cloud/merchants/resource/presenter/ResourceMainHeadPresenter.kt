/*
 * Loads the data behind the resource popup's stage header: the stage list, the buildings of a
 * sub-project and a building board. Every request first posts a ResourceRequestCodeEvent through
 * EventBus with its own code (200 for stages, 300 for buildings, 400 for the board), so
 * subscribers can tell which request is in flight. The two explicit loaders pass their result to
 * the view and then call complete(""). The board request is supplied as a flowable through
 * getGetFlowable.
 */
package com.galmera.cloud.merchants.resource.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiRelease
import com.galmera.cloud.merchants.entity.bean.ResourceBuildingBean
import com.galmera.cloud.merchants.entity.event.ResourceRequestCodeEvent
import com.galmera.cloud.merchants.entity.param.ResourceBuildingListParam
import com.galmera.cloud.merchants.entity.param.ResourceMainDataParam
import com.galmera.cloud.merchants.resource.view.Iview.GetContractResourceHead
import io.reactivex.Flowable
import org.greenrobot.eventbus.EventBus

/**
 * <pre>
 *     desc   : 项目资源弹层标段头
 * </pre>
 */
class ResourceMainHeadPresenter(view: GetContractResourceHead) :
    GetContract.Presenter<ResourceMainDataParam, ResourceBuildingBean>(view) {

    override fun getGetFlowable(params: ResourceMainDataParam): Flowable<BaseDataModel<ResourceBuildingBean>> {
        // Code 400 is posted when the flowable is built, not when its result arrives.
        postCode(400)
        // leaseOrSale is sent as 2 when params.isSale is true and 1 otherwise, and params.id is
        // turned into a Long for buildingId.
        return ApiRelease.resourceService.getBuildBoard(buildingId = params.id.toLong(),
            leaseOrSale = if (params.isSale) 2 else 1)
    }

    fun getHeadFlowable() {
        postCode(200)
        get(ApiRelease.resourceService.getResourceStagesData()) {
            (v as GetContractResourceHead).apply {
                // The view receives the stage data first, and complete("") follows it.
                getHeadSuccess(it.data)
                complete("")
            }
        }
    }

    fun getBuildingList(params: ResourceBuildingListParam) {
        postCode(300)
        get(ApiRelease.resourceService.getResourceBuildingsV3(
            subProjectId = params.subProjectId,
            leaseOrSale = if (params.isSale) 2 else 1)) {
            (v as GetContractResourceHead).apply {
                getBuildingListSuccess(it.data)
                complete("")
            }
        }
    }

    // 通过 EventBus 发送当前请求编号
    private fun postCode(code: Int) {
        // Both presenters of this popup post with 1 as the second event value and differ only in
        // the code.
        EventBus.getDefault().post(ResourceRequestCodeEvent(code, 1))
    }
}
