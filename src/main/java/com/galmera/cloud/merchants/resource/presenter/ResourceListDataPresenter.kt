/*
 * Loads the data for the resource list screen. It fetches a building's floors grouped into layers
 * by floor type, head data (stages that have buildings, or the lease/sale flag) and a building
 * board. Results reach the screen through GetContractResource callbacks, reached by casting v. In
 * every request isSale maps to leaseOrSale 2, and to 1 otherwise.
 */
package com.galmera.cloud.merchants.resource.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiRelease
import com.galmera.cloud.merchants.entity.bean.ResourceLayerBean
import com.galmera.cloud.merchants.entity.bean.ResourceStageBean
import com.galmera.cloud.merchants.entity.param.ResourceListDataParam
import com.galmera.cloud.merchants.entity.param.ResourceListHeadParam
import com.galmera.cloud.merchants.resource.view.Iview.GetContractResource

import android.text.TextUtils

import io.reactivex.Flowable

/**
 * @description 资源列表
 */
@Deprecated("you can see class ResourceMainPresenter")
class ResourceListDataPresenter(view: GetContractResource) :
    GetContract.Presenter<ResourceListDataParam, List<ResourceLayerBean>>(view) {

    /**
     * Holds the code of the last list or head request started, taken from the companion constants;
     * getHeadDetailsData does not change it.
     */
    var requestCode: Int = 0

    override fun getGetFlowable(params: ResourceListDataParam):
            Flowable<BaseDataModel<List<ResourceLayerBean>>> {
        requestCode = REQUEST_LIST_DATA_CODE
        return ApiRelease.resourceService
            .getFloors(buildingId = params.id.toLong(), leaseOrSale = if (params.isSale) 2 else 1)
            .map { model ->
                val dataModel: BaseDataModel<List<ResourceLayerBean>>
                if (model.code == CodeMsgModel.SUCCESS_CODE) {
                    dataModel = BaseDataModel()
                    val layerList = mutableListOf<ResourceLayerBean>()
                    var bean: ResourceLayerBean? = null
                    // Sorting by 1 - groundOrupdown puts larger values first, so values 1 and 0
                    // give keys 0 and 1 and 1 comes first. The sort is stable, so floors with
                    // equal values keep their server order.
                    for (m in model.data
                        .sortedBy { 1 - it.groundOrupdown }) {
                        // Only adjacent floors with the same floorType share a layer, so a
                        // floorType that appears in two separate runs yields two layers.
                        if (null == bean) {
                            bean = ResourceLayerBean()
                            bean.layerName = m.floorType
                            bean.addSubItem(m)
                        } else {
                            if (TextUtils.equals(bean?.layerName, m.floorType)) {
                                bean?.addSubItem(m)
                            } else {
                                // A change of floorType closes the current layer and starts a new
                                // one with this floor.
                                layerList.add(bean)
                                bean = ResourceLayerBean()
                                bean.layerName = m.floorType
                                bean.addSubItem(m)
                            }
                        }
                        // Clears the floor's own subItems after grouping, so the floor carries no
                        // nested children under its layer.
                        m.subItems = null//置空
                    }
                    // The last open layer is added after the loop; with empty data, bean stays
                    // null and the list stays empty.
                    bean?.let {
                        layerList.add(it)
                    }
                    dataModel.data = layerList
                } else {
                    // On failure the server code and message are passed through with no data.
                    dataModel = BaseDataModel()
                    dataModel.code = model.code
                    dataModel.message = model.message
                }
                dataModel
            }
    }

    private fun getHeadFlowable(params: ResourceListHeadParam): Flowable<BaseDataModel<List<ResourceStageBean>>> {
        return ApiRelease.resourceService.getIndexBuildingsV2(leaseOrSale = if (params.isSale) 2 else 1)
            .map { model ->
                if (model.code == CodeMsgModel.SUCCESS_CODE) {
                    // Keeps only stages whose buildingList is not empty; failed responses pass
                    // through unfiltered.
                    model.data = model.data.filter {
                        it.buildingList.isNotEmpty()
                    }.toMutableList()
                }
                model
            }
    }

    fun getHeadData(params: ResourceListHeadParam) {
        this.requestCode = REQUEST_HEAD_DATA_CODE
        // isInit chooses between the stage head list and the lease/sale flag request; both
        // branches call unSubscribe before starting their request.
        if (params.isInit) {
            unSubscribe()
            get(getHeadFlowable(params)) { model ->
                val resource = v as GetContractResource
                resource.getHeadSuccess(model.data)
                // complete("") follows the success callback in both head branches.
                resource.complete("")
            }
        } else {
            unSubscribe()
            get(ApiRelease.resourceService.isLeaseOrLease()) { model ->
                val resource = v as GetContractResource
                resource.getIsLeaseOrLeaseSuccess(model.data)
                resource.complete("")
            }
        }
    }

    /**
     * Unlike getHeadData, this neither calls unSubscribe nor sets requestCode.
     */
    fun getHeadDetailsData(params: ResourceListDataParam) {
        get(
            ApiRelease.resourceService
                .getBuildBoard(buildingId = params.id.toLong(), leaseOrSale = if (params.isSale) 2 else 1)
        ) { model ->
            (v as GetContractResource).getHeadDetailsSuccess(model.data)
        }
    }

    /**
     * Request codes have private setters, so only this class can change them.
     */
    companion object {

        var REQUEST_HEAD_DATA_CODE = 10
            private set

        var REQUEST_LIST_DATA_CODE = 20
            private set

        var REQUEST_HEAD_DETAILS_DATA_CODE = 30
            private set
    }
}
