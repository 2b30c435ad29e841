/*
 * Runs a resource search and reshapes the reply into one flat list of rows for a multi-type
 * adapter. getGetFlowable turns the ResourceSearchParam into a query map with buildRequests, calls
 * the search service, stores the reported total in totalSize and maps the floors with mapDataV1.
 * Each room becomes a FloorSearchResultBean filled by setData and marked with start and end flags,
 * and rooms on a floor that share a groupId are folded into one ResourceSearchGroupUnitBean.
 * mapData builds the same kind of rows without grouping.
 */
package com.galmera.cloud.merchants.resource.presenter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiRelease
import com.galmera.cloud.merchants.entity.bean.FloorSearchResultBean
import com.galmera.cloud.merchants.entity.bean.ResourceSearchBean
import com.galmera.cloud.merchants.entity.bean.ResourceSearchFloorBean
import com.galmera.cloud.merchants.entity.bean.ResourceSearchGroupUnitBean
import com.galmera.cloud.merchants.entity.bean.ResourceSearchUnitBean
import com.galmera.cloud.merchants.entity.param.ResourceSearchParam
import com.galmera.cloud.merchants.provider.entity.interfaces.UrlEnclosureBean
import com.galmera.cloud.merchants.provider.extend.toJson

import io.reactivex.Flowable

class ResourceSearchPresenter(view: GetContract.View<ArrayList<MultiItemEntity>>):
    GetContract.Presenter<ResourceSearchParam, ArrayList<MultiItemEntity>>(view) {

    /**
     * Holds the total from the last search reply, and 0 when the reply has no data;
     * searchResultSize exposes it read-only.
     */
    var totalSize: Int = 0

    val searchResultSize : Int
        get() = totalSize

    override fun getGetFlowable(params: ResourceSearchParam):
            Flowable<BaseDataModel<ArrayList<MultiItemEntity>>>{
        // Computed once per request and stamped on every row, so all rows of one reply share the
        // same isSale value.
        val isSale = params.supportBusinessType != null && params.supportBusinessType == SALE_CODE
        return ApiRelease.resourceService.searchFloor(map = buildRequests(params))
            .map {
                // Set before the success check, so a failed reply without data also resets the
                // total to 0.
                totalSize = it.data?.searchResult ?: 0
                val baseModel = BaseDataModel<ArrayList<MultiItemEntity>>()
                baseModel.code = it.code
                baseModel.message = it.message
                val data = it.data
                // Both a success code and non-null data are needed to map rows; otherwise the view
                // gets an empty list, never null, with the server's code and message kept.
                if((it.code == CodeMsgModel.SUCCESS_CODE) && data != null){
                    baseModel.data = mapDataV1(data, isSale)
                }else{
                    baseModel.data = arrayListOf()
                }
                baseModel
            }
    }

    private fun mapDataV1(data: ResourceSearchBean, sale: Boolean): ArrayList<MultiItemEntity>{
        val resultList = arrayListOf<MultiItemEntity>()
        // Declared outside the floor loop, so start marks the first room whose stageAndBuilding
        // differs from the previous room's, even across floors.
        var stageAndBuilding = ""
        val floorResultList = arrayListOf<MultiItemEntity>()

        data.floorList?.forEach {floorBean ->
            floorBean.stageName = "${floorBean.projectStageNum}期"
            // rooms sharing a groupId are collected together; ungrouped rooms get their own entry
            val groupMap = mutableMapOf<String, ArrayList<FloorSearchResultBean>>()
            (0 until (floorBean.roomList?.size ?: 0)).forEach {index ->
                val roomBean = floorBean.roomList!![index]
                val floorSearchResultBean = FloorSearchResultBean()
                floorSearchResultBean.setData(floorBean, roomBean)
                floorSearchResultBean.isSale = sale

                val currentId = floorSearchResultBean.stageAndBuilding
                if(currentId != stageAndBuilding) {
                    stageAndBuilding = currentId
                    // The first room after a change of stageAndBuilding opens a new section; the
                    // very first room always does, because the tracker starts empty.
                    floorSearchResultBean.start = true
                }
                // end marks the last room of each floor, not the last room of a stageAndBuilding
                // run.
                if(index == floorBean.roomList!!.size - 1){
                    floorSearchResultBean.end = true
                }

                if(roomBean.groupId.isNullOrEmpty()){
                    val unitList = arrayListOf<FloorSearchResultBean>()
                    unitList.add(floorSearchResultBean)
                    // The index makes the key unique, so each ungrouped room gets its own one-item
                    // entry. For example, a null groupId at index 3 gives the key "null3".
                    groupMap[("${roomBean.groupId}$index")] = unitList
                }else{
                    if(groupMap.containsKey(roomBean.groupId)){
                        val unitList = groupMap[roomBean.groupId]
                        unitList?.add(floorSearchResultBean)
                        groupMap[roomBean.groupId] = unitList!!
                    }else{
                        val unitList = arrayListOf<FloorSearchResultBean>()
                        unitList.add(floorSearchResultBean)
                        groupMap[roomBean.groupId] = unitList
                    }
                }
            }

            // One-item lists become plain rows. This covers both ungrouped rooms and groups with a
            // single member.
            groupMap.forEach { (_, value) ->
                if(value.size == 1){
                    floorResultList.addAll(value)
                }else{
                    val groupUnitBean = ResourceSearchGroupUnitBean()
                    groupUnitBean.groupUnitList = value
                    groupUnitBean.stageName = value[0].stageName
                    groupUnitBean.buildingName = value[0].mBuildingName
                    groupUnitBean.mFloorName = value[0].mFloorName
                    // The group row takes start from its first member and end from its last. Flags
                    // set on members in between stay only on the nested beans.
                    groupUnitBean.start = value[0].start
                    groupUnitBean.end = value.last().end
                    floorResultList.add(groupUnitBean)
                }
            }
        }

        resultList.addAll(floorResultList)

        return resultList
    }

    /**
     * Emits one row per room with no grouping. When stageAndBuilding changes, the previous row
     * gets end as well as the new row getting start, and the last row after each floor is also
     * marked end.
     */
    private fun mapData(data: ResourceSearchBean, sale: Boolean): ArrayList<FloorSearchResultBean>{
        val resultList = arrayListOf<FloorSearchResultBean>()
        var stageAndBuilding = ""
        data.floorList?.forEach {floorBean ->
            floorBean.roomList?.forEach { roomBean ->
                val floorSearchResultBean = FloorSearchResultBean()
                floorSearchResultBean.setData(floorBean, roomBean)
                floorSearchResultBean.isSale = sale

                val currentId = floorSearchResultBean.stageAndBuilding
                if(currentId != stageAndBuilding) {
                    stageAndBuilding = currentId
                    floorSearchResultBean.start = true
                    if(resultList.isNotEmpty()){
                        resultList.last().end = true
                    }
                }
                resultList.add(floorSearchResultBean)
            }
            if(resultList.isNotEmpty()){
                resultList.last().end = true
            }
        }
        return resultList
    }

    private fun FloorSearchResultBean.setData(
            floorBean: ResourceSearchFloorBean,
            roomBean: ResourceSearchUnitBean
    ) {
        // count is the number of rooms on the room's floor, not the number of rows in a group.
        this.count = floorBean.roomList?.size ?: 0
        this.investmentStatus = roomBean.investmentStatus
        this.mBuildingName = floorBean.buildingName ?: ""
        this.mFloorName = floorBean.mFloorName ?: ""
        // Repeats the stage label that mapDataV1 also writes onto the floor bean.
        this.stageName = "${floorBean.projectStageNum}期"

        this.roomArea = roomBean.roomArea
        this.roomAlias = roomBean.roomAlias ?: ""
        this.useType = roomBean.useType
        // Null numeric fields default to 0 and null text fields to "", so the rows hold no nulls
        // for these fields. investmentStatus, useType, startRentDate, groupId and useTypeDesc are
        // copied as they are.
        this.businessStatus = roomBean.businessStatus ?: 0
        this.supportBusinessType = roomBean.supportBusinessType ?: ""
        this.roomCode = roomBean.roomCode ?: ""
        this.roomId = roomBean.roomId ?: 0
        this.roomName = roomBean.roomName ?: ""
        this.customName = roomBean.customName ?: ""
        this.windowNum = roomBean.windowNum ?: 0
        this.orientations = roomBean.orientations ?: ""
        this.lightFlag = roomBean.lightFlag ?: 0

        // roomImgs falls back to an empty list when null, as the attachments below do.
        this.roomImgs = roomBean.roomImgs ?: arrayListOf()
        // attachments are deep copies of the room images
        this.attachments =
            roomBean.roomImgs
                ?.map {
                    // Serialising each image and parsing it back with Gson turns it into a
                    // UrlEnclosureBean.
                    val fromJson = it.toJson()
                    Gson().fromJson(fromJson, UrlEnclosureBean::class.java)
                }
                ?: mutableListOf()

        this.isReserved = roomBean.isReserved ?: 0
        this.startRentDate = roomBean.startRentDate
        this.groupId = roomBean.groupId
        this.useTypeDesc = roomBean.useTypeDesc
    }

    /**
     * Builds a flat string map for the query. List parameters are spread into indexed keys; for
     * example, an idList of two items yields idList[0] and idList[1].
     */
    private fun buildRequests(params: ResourceSearchParam): HashMap<String, String> {
        val builder: HashMap<String, String> = HashMap()
        // supportBusinessType, roomCode, projectId, client and combineArea are always sent. The
        // area, date, end-time-type, list and rentStartDay entries are added only when they are
        // non-null.
        builder["supportBusinessType"] = params.supportBusinessType.toString()
        builder["roomCode"] = params.roomCode
        builder["projectId"] = params.projectId
        builder["client"] = params.client
        if (params.minArea != null)
            builder["minArea"] = params.minArea.toString()

        if (params.maxArea != null)
            builder["maxArea"] = params.maxArea.toString()


        if (params.startDate != null)
            builder["startDate"] = params.startDate.toString()

        if (params.endDate != null)
            builder["endDate"] = params.endDate.toString()

        if (params.endTimeType != null)
            builder["endTimeType"] = params.endTimeType.toString()

        if (params.idList != null) {
            for (i in params.idList!!.indices)
                builder["idList[$i]"] = params.idList!![i]
        }

        if (params.statusList != null) {
            for (i in params.statusList!!.indices)
                // statusList is sent under the name investmentStatusList.
                builder["investmentStatusList[$i]"] = params.statusList!![i]
        }

        if (params.useTypeList != null) {
            for (i in params.useTypeList!!.indices)
                builder["useTypeList[$i]"] = params.useTypeList!![i]
        }

        params.rentStartDay?.let{
            builder["rentStartDay"] = it
        }

        builder["combineArea"] = (params.combineArea).toString()
        return builder
    }

    companion object {
        /**
         * Compared with params.supportBusinessType to set isSale. The private setter means only
         * this class can change it.
         */
        var SALE_CODE: Int = 2
            private set
    }
}
