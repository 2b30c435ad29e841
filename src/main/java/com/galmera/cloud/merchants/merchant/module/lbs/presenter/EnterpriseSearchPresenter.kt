/*
 * Runs a paged enterprise search by name and lets the caller change the follow status of a result.
 * getRequestDataObservable queries twenty rows per page at the base class's mPagerIndex; on the
 * first page it stores the total in totalRecord and posts it as an EnterpriseCountsEvent on the
 * default EventBus before mapListData converts the reply. changeFollowStatus serializes its param
 * to JSON and sends it through the inherited post helper.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.presenter

import com.google.gson.Gson
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.EnterpriseFollowParam
import com.galmera.cloud.merchants.entity.event.EnterpriseCountsEvent
import com.galmera.cloud.merchants.entity.param.EnterpriseQuerySearchParam
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseListBean

import io.reactivex.Flowable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.greenrobot.eventbus.EventBus

class EnterpriseSearchPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<EnterpriseListBean>)
    : LoadDataListPresenter<EnterpriseListBean, EnterpriseQuerySearchParam>(view) {

    var totalRecord: Int = 0

    override fun getRequestDataObservable(params: EnterpriseQuerySearchParam): Flowable<ListDataModel<EnterpriseListBean>>? {
        // An empty name yields a null request, so no search is sent for a blank query and
        // totalRecord keeps its previous value.
        if (params.name.isEmpty()) return null
        val pageSize = 20
        return ApiMerchantBuild.enterpriseMomentsService.searchEnterpriseList(name = params.name
                , pageNo = mPagerIndex
                , pageSize = pageSize)
                .map {
                    if (mPagerIndex == LoadDataListPresenter.FIRST_PAGE) {
                        totalRecord = it.data.totalRecord
                        // Listeners of the default EventBus receive the count once per first-page
                        // load, not for each later page.
                        EventBus.getDefault().post(EnterpriseCountsEvent(it.data.totalRecord))
                    }
                    mapListData(it)
                }
    }

    /**
     * The JVM name is changed because the Kotlin property totalRecord already generates a
     * getTotalRecord getter, which would otherwise clash with this function's signature.
     */
    @JvmName("getTotalRecordValue")
    fun getTotalRecord(): Int? = totalRecord

    fun changeFollowStatus(param: EnterpriseFollowParam, success: ((CodeMsgModel)->Unit)? = null) {
        val json = Gson().toJson(param)
        // The body is sent as UTF-8 JSON built by a fresh Gson instance from the whole param
        // object.
        val body = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        post(
                ApiMerchantBuild.enterpriseMomentsService.followEnterprise(requestBody = body)
        ) {
            // success is optional; when it is omitted, the reply handed back by post is dropped.
            success?.invoke(it)
        }
    }
}
