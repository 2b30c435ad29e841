/*
 * Turns a resource search into a flat list of room entries for a selection list. getGetFlowable
 * builds a string map from the search parameters and calls the floor search service. It then
 * rewraps the response in a new BaseDataModel whose data is that flat list. mapData walks floors,
 * then rooms, fills each entry through the setData extension and sets start and end flags at
 * stage/building and floor boundaries.
 */
package com.galmera.cloud.merchants.assistant.presenter

import com.google.gson.Gson
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiRelease
import com.galmera.cloud.merchants.entity.bean.AssistantSelectBean
import com.galmera.cloud.merchants.entity.bean.ResourceSearchBean
import com.galmera.cloud.merchants.entity.bean.ResourceSearchFloorBean
import com.galmera.cloud.merchants.entity.bean.ResourceSearchUnitBean
import com.galmera.cloud.merchants.entity.param.ResourceSearchParam
import com.galmera.cloud.merchants.provider.entity.interfaces.UrlEnclosureBean
import com.galmera.cloud.merchants.provider.extend.toJson
import io.reactivex.Flowable

class AssistantSelectPresenter(view: GetContract.View<ArrayList<AssistantSelectBean>>):
    GetContract.Presenter<ResourceSearchParam, ArrayList<AssistantSelectBean>>(view) {

    override fun getGetFlowable(params: ResourceSearchParam): Flowable<BaseDataModel<ArrayList<AssistantSelectBean>>> {
        // The response is rebuilt rather than passed on, so code and message carry through
        // unchanged while data is replaced by the mapped list.
        return ApiRelease.assistantService.searchFloor(map = buildRequests(params) as Map<String, String>)
            .map {
                val lastDataBean = BaseDataModel<ArrayList<AssistantSelectBean>>()
                lastDataBean.code = it.code
                lastDataBean.message = it.message
                // A non-success code or missing data still keeps the server message but yields an
                // empty list, so data set here is never null.
                val data = if (it.code == CodeMsgModel.SUCCESS_CODE && it.data != null) {
                    mapData(it.data)
                } else {
                    arrayListOf()
                }
                lastDataBean.data = data

                return@map lastDataBean
            }
    }

    // Flags group boundaries: start on a new stage/building, end before it and after each floor
    private fun mapData(data: ResourceSearchBean) : ArrayList<AssistantSelectBean> {
        val selectList = arrayListOf<AssistantSelectBean>()
        var stageAndBuilding = ""

        data.floorList?.forEach { floor ->
            floor.roomList?.forEach { unit ->
                val select = AssistantSelectBean()

                select.setData(floor, unit)

                select.setSale(false)
                // stageAndBuilding is filled by setStageAndBuilding inside setData, so setData
                // must run before this comparison.
                val sb = select.stageAndBuilding
                // Example: floor 1 of building 1 holds rooms a and b, floor 2 of building 1 holds
                // c, and floor 3 of building 2 holds d. This gives a start and b end, then c end,
                // then d start and d end.
                if (sb != stageAndBuilding) {
                    stageAndBuilding = sb
                    select.start = true
                    if (selectList.isNotEmpty()) {
                        selectList[selectList.lastIndex].end = true
                    }
                }

                selectList.add(select)
            }

            // This runs after every floor, even one with no rooms, and then re-marks the last
            // entry added so far.
            if (selectList.isNotEmpty()) {
                selectList[selectList.lastIndex].end = true
            }
        }

        return selectList
    }

    private fun AssistantSelectBean.setData(floor: ResourceSearchFloorBean, unit: ResourceSearchUnitBean) {
        // Every entry from the same floor carries that floor's room count.
        count = floor.roomList?.size ?: 0
        // The stage label is the stage number followed by the 期 suffix.
        setStageAndBuilding("${floor.projectStageNum}期", floor.buildingName)
        mFloorName = floor.mFloorName ?: ""

        roomArea = unit.roomArea

        investmentStatus = unit.investmentStatus
        roomAlias = unit.roomAlias ?: ""
        useType = unit.useType
        businessStatus = unit.businessStatus ?: 0
        supportBusinessType = unit.supportBusinessType ?: ""
        roomPrice = unit.roomArea?.toFloat() ?: 0f
        roomCode = unit.roomCode ?: ""
        roomId = unit.roomId ?: 0
        roomName = unit.roomName ?: ""
        customName = unit.customName ?: ""
        windowNum = unit.windowNum ?: 0
        orientations = unit.orientations ?: ""
        lightFlag = unit.lightFlag ?: 0
        // Each image is serialised to JSON and parsed back as UrlEnclosureBean. A null image list
        // gives an empty list.
        attachments = unit.roomImgs?.let { imgs ->
            return@let imgs.map {
                val json = it.toJson()
                 Gson().fromJson<UrlEnclosureBean>(json, UrlEnclosureBean::class.java)
            } as ArrayList<UrlEnclosureBean>
        } ?: arrayListOf()
        lowestPropertyPrice = unit.lowestPropertyPrice ?: 0.0
        lowestRentPricePerMonth = unit.lowestRentPricePerMonth ?: 0.0
        // The standard prices fill the per-month fields, and any missing price defaults to 0.0.
        propertyPricePerMonth = unit.propertyStandardPrice ?: 0.0
        rentPricePerMonth = unit.rentStandardPrice ?: 0.0
        propertyValuationMode = unit.propertyValuationMode
        rentValuationMode = unit.rentValuationMode
    }

    /**
     * List parameters are flattened into indexed keys. For example, an idList of ["7", "9"]
     * becomes idList[0]=7 and idList[1]=9.
     */
    private fun buildRequests(param: ResourceSearchParam): HashMap<String, String?> {
        val maps = HashMap<String, String?>()
        // supportBusinessType is always sent as "1", whatever the param holds.
        maps["supportBusinessType"] = "1"
        // These three keys are put even when their value is null, while the optional fields below
        // are added only when set.
        maps["roomCode"] = param.roomCode
        maps["projectId"] = param.projectId
        maps["client"] = param.client
        param.minArea?.let {
            maps["minArea"] = it.toString()
        }
        param.maxArea?.let {
            maps["maxArea"] = it.toString()
        }
        param.rentStartDay?.let {
            maps["rentStartDay"] = it
        }
        param.endTimeType?.let {
            maps["endTimeType"] = it.toString()
        }
        param.idList?.let {
            it.indices.forEach { index ->
                maps["idList[$index]"] = it[index]
            }
        }
        param.statusList?.let {
            // statusList is sent under the investmentStatusList key name.
            it.indices.forEach { index ->
                maps["investmentStatusList[$index]"] = it[index]
            }
        }
        param.useTypeList?.let {
            it.indices.forEach { index ->
                maps["useTypeList[$index]"] = it[index]
            }
        }

        return maps
    }
}
