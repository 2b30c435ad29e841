/*
 * Presenter that loads the resource stage list for a GetContract view and separately fetches
 * building ids and counts for a floor filter. getGetFlowable returns the stage request regardless
 * of its params. getFloorIds serializes a FloorListParam to JSON and sends it to the rent or sale
 * endpoint chosen by paramType. The response then goes to an optional callback.
 */
package com.galmera.cloud.merchants.resource.presenter

import com.google.gson.Gson
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiRelease
import com.galmera.cloud.merchants.entity.bean.ResourceStageBean
import com.galmera.cloud.merchants.entity.param.FloorListParam
import com.galmera.cloud.merchants.entity.param.RentHomeParamGet
import com.galmera.cloud.merchants.resource.entity.bean.IdsAndCountBean
import io.reactivex.Flowable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class RentHomePresenter(view: GetContract.View<List<ResourceStageBean>>) :
    GetContract.Presenter<RentHomeParamGet, List<ResourceStageBean>>(view) {
    /**
     * params is never read, so every call issues the same stage request.
     */
    override fun getGetFlowable(params: RentHomeParamGet): Flowable<BaseDataModel<List<ResourceStageBean>>> {
        return ApiRelease.resourceService.getResourceStagesData()
    }

    fun getFloorIds(
        param: FloorListParam,
        result: ((BaseDataModel<IdsAndCountBean>) -> Unit)? = null
    ) {
        val s = Gson().toJson(param)
        val body =
            s.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // If paramType matches neither constant, no request is made and result is never invoked.
        when (param.paramType) {
            FloorListParam.PARAM_TYPE_RENT -> post(
                ApiRelease.resourceService.getRentBuildingIds(
                    body = body
                )
            ) {
                // With a null result the response is simply dropped; the same holds for the sale
                // branch below.
                result?.invoke(
                    it
                )
            }
            FloorListParam.PARAM_TYPE_SALE -> post(
                ApiRelease.resourceService.getSaleBuildingIds(
                    body = body
                )
            ) {
                result?.invoke(
                    it
                )
            }
        }

    }
}
