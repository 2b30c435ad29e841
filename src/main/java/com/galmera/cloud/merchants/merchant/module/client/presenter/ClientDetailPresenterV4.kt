/*
 * Loads a customer's detail screen data and runs the customer actions on that screen through the
 * base presenter's request, get and post helpers. The load chains three calls in order: customer
 * info, then that customer's appointment list, then main-image lookups for the appointments. It
 * returns one model holding the customer with the appointments attached. Deletion, close checks,
 * allotment and follow status are separate one-shot calls.
 */
package com.galmera.cloud.merchants.merchant.module.client.presenter

import com.google.gson.Gson
import com.td.framework.biz.NetError
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.AppointCluesBean
import com.galmera.cloud.merchants.entity.bean.AppointCluesImagesBean
import com.galmera.cloud.merchants.entity.bean.EnterpriseFollowParam
import com.galmera.cloud.merchants.entity.bean.MerchantClientListBean

import io.reactivex.Flowable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * @desc 客户详情p层
 */
class ClientDetailPresenterV4(view: PostAndGetContract.View<MerchantClientListBean>) :
    PostAndGetContract.Presenter<MerchantClientListBean, StringParam, StringParam>(view) {

    override fun getDataObservable(params: StringParam): Flowable<BaseDataModel<MerchantClientListBean>> {
        // A single model is filled across the chain, and it is returned only after every step has
        // run.
        val model = BaseDataModel<MerchantClientListBean>()
        return ApiMerchantBuild.customerService
            .queryCustomerInfo(customerId = params.param)
            .flatMap {
                // Keep the customer now so the last map can hang the appointment list on it.
                model.data = it.data
                // The customer's numeric id, converted to Long, is used as the business id for the
                // appointment query.
                return@flatMap ApiMerchantBuild.customerService.queryAppointmentList(
                    businessId = it.data.id.toLong(),
                    businessType = 2
                )
            }.flatMap { getProjectAndRoomImages(it) }
            .map {
                // `it` is the appointment list after its items have been given images in place.
                model.data.appointmentList = it.data
                model
            }
    }

    /**
     * The post action of this presenter deletes the customer whose id is carried in the param.
     */
    override fun postDataObservable(params: StringParam): Flowable<CodeMsgModel> {
        return ApiMerchantBuild.customerService.deleteCustomer(customerId = params.param)
    }

    //是否可以关闭客户
    fun checkIsCanCloseCustomer(customerId: Int, result: ((CodeMsgModel) -> Unit)?) {
        // The callback fires only when the response model is non-null; a null result is dropped.
        request(ApiMerchantBuild.customerService.checkIsCanCloseCustomer(customerId = customerId)) {
            it?.let { model -> result?.invoke(model) }
        }
    }

    //分配客户
    fun allotCustomer(customerId: Int, managerNos: String, result: ((CodeMsgModel) -> Unit)?) {
        request(
            ApiMerchantBuild.customerService.allotCustomer(
                customerId = customerId,
                managerNos = managerNos
            )
        ) { it?.let { model -> result?.invoke(model) } }
    }

    /**
     * 获取是否关注状态
     */
    fun queryIsFollow(
        name: String,
        result: ((BaseDataModel<Boolean>) -> Unit)?,
        error: ((NetError) -> Unit)? = null
    ) {
        get(ApiMerchantBuild.customerService.queryCustomerIsFollow(name = name),
            { result?.invoke(it) },
            { error?.invoke(it) })
    }

    /**
     * 关注与取消关注
     */
    fun changeFollowStatus(param: EnterpriseFollowParam, success: ((CodeMsgModel) -> Unit)? = null) {
        val gson = Gson().toJson(param)
        // The param is sent as a JSON body rather than as form fields.
        val  requestBody = gson.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        post(ApiMerchantBuild.enterpriseMomentsService.followEnterprise(requestBody = requestBody)) {
            success?.invoke(it)
        }
    }

    /**
     * 获取预约线索的项目与房源主图
     */
    private fun getProjectAndRoomImages(listDatas: BaseDataModel<List<AppointCluesBean>>? = null): Flowable<BaseDataModel<List<AppointCluesBean>>> {
        // An empty appointment list makes no image requests and passes straight through.
        if (listDatas?.data.isNullOrEmpty()) return Flowable.just(listDatas).map { return@map it }
        // These lists are filled as a side effect in the next map, and the flatMaps read them
        // afterwards, so the step order matters.
        var projectIds = mutableListOf<String>()
        var roomIds = mutableListOf<String>()
        return Flowable.just(listDatas)
            .map { it.data }
            .map {
                it.forEach { item ->
                    if (item.correlationType == 1) {
                        // Type 1 items are projects and every other type counts as a room. For
                        // types [1, 2, 1], projectIds gets the first and third ids and roomIds
                        // gets the second.
                        projectIds.add(item.correlationId)
                    } else {
                        roomIds.add(item.correlationId)
                    }
                }
            }
            .flatMap {
                if (projectIds.isNotEmpty()) {
                    ApiMerchantBuild.customerService
                        .getAppointCluesImages(businessType = "1", businessIds = projectIds.toList())
                } else {
                    // With no project ids, an empty model lets the chain continue without a
                    // network call.
                    Flowable.just(BaseDataModel<List<AppointCluesImagesBean>>())
                }
            }
            .map { appointCluesImages ->
                listDatas?.data?.forEach { projectItem ->
                    appointCluesImages.data?.forEach { item ->
                        if (item.businessId == projectItem.correlationId && projectItem.correlationType == 1) {
                            // An image is applied only when both the id matches and the item is a
                            // project, so a room sharing the same id string is left untouched.
                            projectItem.mainImage = item.imageUrl
                        }
                    }
                }
            }.flatMap {
                if (roomIds.isNotEmpty()) {
                    ApiMerchantBuild.customerService
                        .getAppointCluesImages(businessType = "2", businessIds = roomIds.toList())
                } else {
                    Flowable.just(BaseDataModel<List<AppointCluesImagesBean>>())
                }
            }
            .map { images ->
                listDatas?.data?.forEach { projectItem ->
                    images.data?.forEach { item ->
                        if (item.businessId == projectItem.correlationId && projectItem.correlationType == 2) {
                            // The item must be type 2 to take an image from the room lookup.
                            projectItem.mainImage = item.imageUrl
                        }
                    }
                }
            }
            .map {
                // The same list object is returned, now changed in place with mainImage set where
                // a match was found.
                listDatas
            }
    }
}
