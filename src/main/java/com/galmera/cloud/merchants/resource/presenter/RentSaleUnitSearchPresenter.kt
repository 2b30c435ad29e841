/*
 * Turns rent and sale unit search results into list rows, asks for building ids for rent or sale,
 * and builds flat query maps. The two mappers walk each floor's rooms in order and fill one row
 * bean per room through setData. Along the way they mark start when the stage-and-building text
 * changes and end at the close of a run. The grouped mapper also merges rooms that share a groupId
 * into one group row. getFloorIds sends its parameter as a JSON body to the rent or sale endpoint,
 * and buildRequests flattens list fields into indexed string keys.
 */
package com.galmera.cloud.merchants.resource.presenter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiRelease
import com.galmera.cloud.merchants.entity.bean.FloorSearchResultBean
import com.galmera.cloud.merchants.entity.bean.ResourceSearchBean
import com.galmera.cloud.merchants.entity.bean.ResourceSearchFloorBean
import com.galmera.cloud.merchants.entity.bean.ResourceSearchUnitBean
import com.galmera.cloud.merchants.entity.param.FloorListParam
import com.galmera.cloud.merchants.entity.param.ResourceSearchParam
import com.galmera.cloud.merchants.provider.entity.interfaces.UrlEnclosureBean
import com.galmera.cloud.merchants.provider.extend.toJson
import com.galmera.cloud.merchants.resource.entity.bean.IdsAndCountBean
import com.galmera.cloud.merchants.resource.entity.bean.RentSaleListBean
import com.galmera.cloud.merchants.entity.bean.ResourceSearchGroupUnitBean

import io.reactivex.Flowable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class RentSaleUnitSearchPresenter(view: GetContract.View<ArrayList<RentSaleListBean>>) :
    GetContract.Presenter<ResourceSearchParam, ArrayList<RentSaleListBean>>(view) {
    var totalSize = 0

    /**
     * Read-only view of totalSize, so callers outside the class cannot change the count through
     * it.
     */
    val searchResultSize: Int get() = totalSize

    /**
     * The when has only an else branch, so every business type, and a null one, yields null.
     */
    override fun getGetFlowable(params: ResourceSearchParam): Flowable<BaseDataModel<ArrayList<RentSaleListBean>>>? =
        when (params.supportBusinessType?.toInt()) {
            else -> null
        }



    /**
     * Serializes param with Gson and posts it as a UTF-8 JSON body; paramType chooses the rent or
     * the sale endpoint. Any other paramType sends nothing and result is never called, and a null
     * result means the response is dropped.
     */
    fun getFloorIds(
        param: FloorListParam,
        result: ((BaseDataModel<IdsAndCountBean>) -> Unit)? = null){
        val json = Gson().toJson(param)
        val requestBody = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        when (param.paramType) {
            FloorListParam.PARAM_TYPE_RENT -> {
                post(ApiRelease.resourceService.getRentBuildingIds(body = requestBody)) { result?.invoke(it) }
            }
            FloorListParam.PARAM_TYPE_SALE -> {
                post(ApiRelease.resourceService.getSaleBuildingIds(body = requestBody)) { result?.invoke(it) }
            }
        }
    }

    private fun mapDataV1(data: ResourceSearchBean, isForSale: Boolean): ArrayList<MultiItemEntity> {
        val returnList = ArrayList<MultiItemEntity>()
        // Holds the stage-and-building text of the last row marked as start, carried across all
        // floors, so start is set only where that text changes. For example, rooms in building A
        // then building B mark the first A room and the first B room.
        var statsAndBuilding: String? = ""
        val list1: MutableList<MultiItemEntity> = mutableListOf()
        data.floorList?.forEach { floorBean ->
            floorBean.stageName = floorBean.projectStageNum.toString() + "期"
            // Units with the same groupId are collected under one key; units without a groupId stay alone
            LinkedHashMap<String?, ArrayList<FloorSearchResultBean>>().apply {
                (0 until (floorBean.roomList?.size ?: 0)).forEach { index ->
                    val item = floorBean.roomList!![index]
                    val className = FloorSearchResultBean().apply {
                        setData(floorBean, item)
                        isSale = isForSale
                        val _stageAndBuilding = stageAndBuilding
                        if (_stageAndBuilding != statsAndBuilding) {
                            statsAndBuilding = _stageAndBuilding
                            start = true
                        }
                        // end is set only on each floor's last room; a group row later takes its
                        // end from its last member.
                        if (index == floorBean.roomList!!.lastIndex) {
                            end = true
                        }
                    }
                    // Ungrouped rooms get a key made of groupId and index, so each stays a
                    // separate entry; a null groupId at index 3 gives the key "null3". The
                    // LinkedHashMap keeps rows in room order, with a group placed where its first
                    // member appeared.
                    if (item.groupId.isNullOrEmpty()) {
                        put(item.groupId + index, arrayListOf(className))
                    } else if (containsKey(item.groupId)) {
                        // The same list is put back under its existing key, which leaves its
                        // position in the LinkedHashMap unchanged.
                        val groupList = get(item.groupId)
                        groupList?.add(className)
                        put(item.groupId, groupList!!)
                    } else {
                        put(item.groupId, arrayListOf(className))
                    }
                }
            }.forEach { _, value ->
                if (value.size != 1) {
                    // An entry with more than one room becomes a single group row. It copies names
                    // and start from the first member and end from the last.
                    list1.add(ResourceSearchGroupUnitBean().apply {
                        groupUnitList = value
                        stageName=value[0].stageName
                        buildingName=value[0].mBuildingName
                        mFloorName=value[0].mFloorName
                        start=value[0].start
                        end=value.last().end
                    })
                } else {
                    list1.addAll(value)
                }
            }
        }
        returnList.addAll(list1)
        return returnList
    }

    /**
     * Builds one flat row per room with no grouping. Each floor's rooms are added in order, and
     * start and end bracket each run of rooms that share a stage-and-building text.
     */
    private fun mapData(data: ResourceSearchBean, isForSale: Boolean): ArrayList<FloorSearchResultBean> {
        val returnList = ArrayList<FloorSearchResultBean>()
        data.floorList?.let { floorList ->
            var statsAndBuilding = ""
            floorList.forEach { floorBean ->
                floorBean.roomList?.forEach { item ->
                    returnList.add(FloorSearchResultBean().apply {
                        setData(floorBean, item)
                        isSale = isForSale
                        val _stageAndBuilding = stageAndBuilding
                        // On a change of stage-and-building, the row added just before is closed
                        // with end, so the runs never overlap.
                        if (_stageAndBuilding != statsAndBuilding) {
                            statsAndBuilding = _stageAndBuilding
                            start = true
                            //给上一个设置end为true
                            if (returnList.isNotEmpty()) {
                                returnList[returnList.lastIndex].end = true
                            }
                        }
                    })
                }
                // After each floor, the last row in the list is marked end; if this floor had no
                // rooms, that row belongs to an earlier floor.
                if (returnList.isNotEmpty()) {
                    returnList.last().end = true
                }
            }
        }
        return returnList
    }

    /**
     * Copies floor and room fields onto the row, replacing nulls with empty strings, zeros or
     * empty lists. count is the number of rooms on the floor, not the room's position.
     */
    private fun FloorSearchResultBean.setData(
        floor: ResourceSearchFloorBean,
        item: ResourceSearchUnitBean
    ) {
        count = floor.roomList?.size ?: 0
        mBuildingName = floor.buildingName ?: ""
        mFloorName = floor.mFloorName ?: ""
        stageName = floor.projectStageNum.toString() + "期"
        roomArea = item.roomArea
        roomAlias = item.roomAlias ?: ""
        investmentStatus = item.investmentStatus
        useType = item.useType
        businessStatus = item.businessStatus ?: 0
        supportBusinessType = item.supportBusinessType ?: ""
        roomCode = item.roomCode ?: ""
        roomId = item.roomId ?: 0
        roomName = item.roomName ?: ""
        customName = item.customName ?: ""
        windowNum = item.windowNum ?: 0
        orientations = item.orientations ?: ""
        lightFlag = item.lightFlag ?: 0
        roomImgs = item.roomImgs ?: arrayListOf()
        // Each image entry is turned into JSON and read back as a UrlEnclosureBean, so attachments
        // holds the same data in the enclosure type.
        attachments = item.roomImgs?.map {
            Gson().fromJson(it.toJson(), UrlEnclosureBean::class.java)
        } ?: arrayListOf()
        isReserved = item.isReserved ?: 0
        startRentDate = item.startRentDate
        groupId = item.groupId
        useTypeDesc = item.useTypeDesc
    }

    /**
     * Builds string query parameters for the search. Optional fields are added only when non-null.
     */
    private fun ResourceSearchParam.buildRequests(): HashMap<String, String> {
        val map = hashMapOf<String, String?>()
        map["supportBusinessType"] = supportBusinessType.toString()
        map["roomCode"] = roomCode
        map["projectId"] = projectId
        map["client"] = client

        // The area is written in float form, so a minimum of 50 becomes "50.0".
        minArea?.let {
            map["minArea"] = it.toFloat().toString()
        }
        maxArea?.let {
            map["maxArea"] = it.toFloat().toString()
        }

        startDate?.let {
            map["startDate"] = it
        }
        endDate?.let {
            map["endDate"] = it
        }
        endTimeType?.let {
            map["endTimeType"] = it.toInt().toString()
        }
        // Lists become indexed keys, e.g. idList ["7","9"] gives "idList[0]"="7" and
        // "idList[1]"="9"; an empty list adds no keys.
        idList?.let {
            val size = it.size
            for (i in 0 until size) {
                val s = "idList[$i]"
                map[s] = it[i]
            }
        }
        statusList?.let {
            val size = it.size
            for (i in 0 until size) {
                val s = "statusList[$i]"
                map[s] = it[i]
            }
        }
        useTypeList?.let {
            val size = it.size
            for (i in 0 until size) {
                val s = "useTypeList[$i]"
                map[s] = it[i]
            }
        }
        rentStartDay?.let {
            map["rentStartDay"] = it
        }
        map["combineArea"]=combineArea.toString()
        // The cast is not checked at run time because of type erasure, so any null value stored
        // above stays in the returned map.
        @Suppress("UNCHECKED_CAST")
        return map as HashMap<String, String>
    }

    companion object {
        val SALE_CODE = 2
    }
}
