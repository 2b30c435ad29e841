/*
 * Queries rooms that are due to expire and flattens the returned building, floor and room tree
 * into one flat list of row beans. The request side turns ResourceSearchParam into a query map:
 * fixed and required keys come first, then optional filters, with list filters expanded into
 * indexed keys. The response side walks floorList in order and adds one row per room. It marks the
 * first row of each run of same-building floors with start and the last row of that run with end,
 * so the list can show building group headers and footers.
 */
package com.galmera.cloud.merchants.resource.presenter

import android.text.TextUtils
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiRelease
import com.galmera.cloud.merchants.entity.bean.ResourceMaturitySearchBean
import com.galmera.cloud.merchants.entity.bean.ResourceSearchFloorBean
import com.galmera.cloud.merchants.entity.param.ResourceSearchParam
import io.reactivex.Flowable

/**
 * <pre>
 *     desc   : 资源到期查询处理
 * </pre>
 */
class ResourceMaturitySearchPresenter(view: GetContract.View<List<ResourceMaturitySearchBean>>) :
    GetContract.Presenter<ResourceSearchParam, List<ResourceMaturitySearchBean>>(view) {

    override fun getGetFlowable(params: ResourceSearchParam): Flowable<BaseDataModel<List<ResourceMaturitySearchBean>>> {
        // Builds a flat query map. Optional filters are added only when present; projectId and
        // client are always put, and any null value is left out when the query is sent.
        val map = HashMap<String, Any?>()
        // 1.租赁；2.销售
        map["supportBusinessType"] = "1"
        // projectId and client are always put, but the null filter at the call drops them if they
        // are null.
        map["projectId"] = params.projectId
        map["client"] = params.client
        // Areas are stored as text from toString, and are skipped when absent.
        params.minArea?.apply {
            map["minArea"] = toString()
        }
        params.maxArea?.apply {
            map["maxArea"] = toString()
        }
        // Lists are sent as indexed keys; for example, idList ["a", "b"] becomes idList[0]=a and
        // idList[1]=b, and an empty list adds nothing.
        params.idList?.apply {
            forEachIndexed { index, s ->
                map["idList[$index]"] = s
            }
        }
        params.useTypeList?.apply {
            forEachIndexed { index, s ->
                map["useTypeList[$index]"] = s
            }
        }
        // Every remaining value is sent through toString, so numeric ids reach the request as
        // strings.
        return ApiRelease.resourceService.searchExpireRoom(map = map.filterValues { it != null }.mapValues { it.value.toString() }).map {
            // Only code is copied from the response; data stays null when the response has none.
            BaseDataModel<List<ResourceMaturitySearchBean>>().let { model ->
                model.code = it.code
                model.data = it.data?.let { data ->
                    arrayListOf<ResourceMaturitySearchBean>().apply {
                        // start is a pending flag: it is set when a new building begins and is
                        // consumed by the next room row added, so floors with no rooms pass it on.
                        var start = false
                        var floorBean: ResourceSearchFloorBean? = null
                        data.floorList?.forEach { floor ->
                            if (floorBean == null || !TextUtils.equals(floorBean?.buildingId,
                                    floor.buildingId)) {
                                // Before a new group opens, the row added last closes the previous
                                // group.
                                if (isNotEmpty()) {
                                    last().end = true
                                }
                                floorBean = floor
                                start = true
                            }
                            floor.roomList?.forEach { room ->
                                add(ResourceMaturitySearchBean().apply {
                                    if (start) {
                                        this.start = true
                                        start = false
                                    }
                                    // count is this floor's room count and not the building's
                                    // count; each row of a floor with 3 rooms gets count 3.
                                    this.count = floor.roomList!!.size
                                    mBuildingName = floor.buildingName ?: ""
                                    mFloorName = floor.mFloorName ?: ""
                                    setStageAndBuilding("${floor.projectStageNum}期",
                                        floor.buildingName ?: "")
                                    roomAlias = room.roomAlias ?: ""
                                    useType = room.useType
                                    businessStatus = room.businessStatus ?: 0
                                    supportBusinessType = room.supportBusinessType ?: ""
                                    roomCode = room.roomCode ?: ""
                                    roomId = room.roomId ?: 0
                                    roomName = room.roomName ?: ""
                                    customName = room.customName ?: ""
                                    // Rows are always marked as not for sale, which matches
                                    // supportBusinessType "1" in the query.
                                    isSale = false
                                    overTime = room.overTime?.toLong() ?: 0
                                    windowNum = room.windowNum ?: 0
                                    orientations = room.orientations ?: ""
                                    lightFlag = room.lightFlag ?: 0
                                    roomArea = room.roomArea
                                    attachments = room.roomImgs ?: arrayListOf()
                                })
                            }
                        }
                        // Closes the final group; an empty result adds no rows and sets no flags.
                        if (isNotEmpty()) {
                            last().end = true
                        }
                    }
                }
                model
            }
        }
    }
}
