/*
 * Serves a map screen with two data sources: the enterprise list from careerService, and POI
 * search results from baiDuMapService. getMapData builds the request for one POI page.
 * getBaiDuPoiDatas delivers that single page. getBaiDuPoiDatasV2 chains requests for pages 0 to 4
 * so that each one starts only after the previous one has emitted, and merges them into one list.
 * The enterprise list is reachable both through the generic getGetFlowable path and through
 * getEnterpriseData, which takes a callback.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.BaiDuMapDataMode
import com.galmera.cloud.merchants.entity.bean.NearbyEnterpriseParentBean
import com.galmera.cloud.merchants.entity.param.NearbyEnterpriseParam
import com.galmera.cloud.merchants.merchant.entity.bean.NearbyPoiInfoBean

import io.reactivex.Flowable

class NearbyEnterpriseMapPresenter(view: GetContract.View<NearbyEnterpriseParentBean>) :
    GetContract.Presenter<NearbyEnterpriseParam, NearbyEnterpriseParentBean>(view) {
    override fun getGetFlowable(params: NearbyEnterpriseParam): Flowable<BaseDataModel<NearbyEnterpriseParentBean>> {
        return ApiMerchantBuild.careerService.getNearbyEnterpriseList(body = params)
    }

    /**
     * Calls the same endpoint as getGetFlowable, but through the inherited post call, and passes
     * only the response's data to success.
     */
    fun getEnterpriseData(params: NearbyEnterpriseParam, success: (NearbyEnterpriseParentBean) -> Unit) {
        post(ApiMerchantBuild.careerService.getNearbyEnterpriseList(body = params)) { it ->
            success.invoke(it.data)
        }
    }

    /**
     * Fetches one page only. pageNo is passed through unchanged as page_num.
     */
    fun getBaiDuPoiDatas(keyWord: String, location: String, pageNo: Int, success: (List<NearbyPoiInfoBean>) -> Unit) {

        get(getMapData(keyWord, location, pageNo)) { it ->
            success.invoke(it.data)
        }
    }


    /**
     * Requests pages 0 to 4 one after another and delivers the merged POI list.
     */
    fun getBaiDuPoiDatasV2(
        keyWord: String,
        location: String,
        success: (List<NearbyPoiInfoBean>) -> Unit,
        error: () -> Unit
    ) {
        // The wrapper is not filled from any server response; the final map step gives it its
        // code, message and data.
        val mode = BaiDuMapDataMode<List<NearbyPoiInfoBean>>()
        // A new list is created for each call, so separate searches never share results. Pages are
        // appended in order 0 to 4; for example, pages of 10, 10, 10, 10 and 3 items give 43
        // items.
        val result = mutableListOf<NearbyPoiInfoBean>()

        get(getMapData(keyWord, location, 0)
                .flatMap { data ->
                    if (data.data.isNotEmpty()) {
                        result.addAll(data.data)
                    }
                    // Waits 100 ms before asking for the next page, so the five requests are
                    // spaced at least that far apart.
                    Thread.sleep(100)
                    getMapData(keyWord, location, 1)
                }
                .flatMap { data ->
                    if (data.data.isNotEmpty()) {
                        result.addAll(data.data)
                    }
                    Thread.sleep(100)
                    getMapData(keyWord, location, 2)
                }
                .flatMap { data ->
                    if (data.data.isNotEmpty()) {
                        result.addAll(data.data)
                    }
                    Thread.sleep(100)
                    getMapData(keyWord, location, 3)
                }
                .flatMap { data ->
                    if (data.data.isNotEmpty()) {
                        result.addAll(data.data)
                    }
                    Thread.sleep(100)
                    getMapData(keyWord, location, 4)
                }
                .map { data ->
                    if (data.data.isNotEmpty()) {
                        result.addAll(data.data)
                    }
                    // A success status of 200 and "ok" is written here because the merged list
                    // does not come from a single response.
                    mode.message = "ok"
                    mode.code = 200
                    mode.data = result
                    mode
                },
                { it ->
                    success.invoke(it.data)
                }, {
                    // A failure in any of the five requests ends the chain. The pages collected so
                    // far are never delivered, and error gets no details.
                    error.invoke()
                }
            )
    }

    fun getMapData(
        keyWord: String,
        location: String,
        pageNo: Int
    ): Flowable<BaiDuMapDataMode<List<NearbyPoiInfoBean>>> {
        return ApiMerchantBuild.baiDuMapService.getBaiDuPoiDatas(
            page_num = pageNo,
            keyWord = keyWord,
            location = location
        )
    }
}
