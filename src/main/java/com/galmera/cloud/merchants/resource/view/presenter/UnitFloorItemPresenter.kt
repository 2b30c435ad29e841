/*
 * Fetches the floor list for rent or sale units from the resource service, sending the
 * FloorListParam as a JSON request body. The endpoint is chosen by paramType in two places:
 * getGetFlowable feeds the base presenter's flow, and getFloorList subscribes by itself and
 * reports through optional callbacks instead of the view.
 */
package com.galmera.cloud.merchants.resource.view.presenter

import com.google.gson.Gson
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiRelease
import com.galmera.cloud.merchants.entity.param.FloorListParam
import com.galmera.cloud.merchants.resource.entity.bean.UnitFloorItemBean
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class UnitFloorItemPresenter(view: GetContract.View<List<UnitFloorItemBean>>) :
    GetContract.Presenter<FloorListParam, List<UnitFloorItemBean>>(view) {
    /**
     * The base class's get flow asks for the same floors as getFloorList; any other paramType
     * sends no request.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getGetFlowable(params: FloorListParam): Flowable<BaseDataModel<List<UnitFloorItemBean>>>? {
        // Gson serializes the whole param object, so every non-transient field of FloorListParam
        // goes into the body, which is labeled as UTF-8 JSON.
        val bodyParam = Gson().toJson(params).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // Generics are erased, so the cast to a list of UnitFloorItemBean is unchecked and cannot
        // fail at this point.
        return when (params.paramType) {
            FloorListParam.PARAM_TYPE_RENT -> ApiRelease.resourceService.getRentFloors(body = bodyParam)
            FloorListParam.PARAM_TYPE_SALE -> ApiRelease.resourceService.getSaleFloors(body = bodyParam)
            else -> null
        } as Flowable<BaseDataModel<List<UnitFloorItemBean>>>?
    }

    fun getFloorList(
        param: FloorListParam,
        result: ((BaseDataModel<List<UnitFloorItemBean>>) -> Unit)? = null,
        failure: ((Throwable) -> Unit)? = null
    ) {
        // A paramType that matches neither constant falls through the when below, so no request is
        // made and neither callback is called.
        val json = Gson().toJson(param)
        val bodyParam = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        when(param.paramType){
            // 租赁楼层
            FloorListParam.PARAM_TYPE_RENT->{
                // The request runs on the IO scheduler and both callbacks run on the Android main
                // thread; a null result or failure lambda simply drops that outcome.
                ApiRelease.resourceService.getRentFloors(body = bodyParam)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ @Suppress("UNCHECKED_CAST") result?.invoke(it as BaseDataModel<List<UnitFloorItemBean>>)},{failure?.invoke(it)}
                    )
            }
            // 出售楼层
            FloorListParam.PARAM_TYPE_SALE->{
                ApiRelease.resourceService.getSaleFloors(body = bodyParam)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ @Suppress("UNCHECKED_CAST") result?.invoke(it as BaseDataModel<List<UnitFloorItemBean>>)},{failure?.invoke(it)}
                    )
            }
        }

    }
}
