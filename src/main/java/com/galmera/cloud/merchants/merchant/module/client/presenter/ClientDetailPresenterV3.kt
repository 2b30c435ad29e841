/*
 * Loads and edits a merchant's customer record for a detail screen built on a generic post-and-get
 * presenter. Loading chains three kinds of request: the customer's info, then that customer's
 * appointment list, then project and room images for the appointments. All of these are gathered
 * into one BaseDataModel that is filled in as the chain runs. Posting deletes a customer, and the
 * remaining methods are single calls (close check, allotting managers, follow status, avatar
 * upload) that report back through optional callbacks.
 */
package com.galmera.cloud.merchants.merchant.module.client.presenter

import com.google.gson.Gson
import com.td.framework.biz.NetError
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.comm.RequestType
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.AppointCluesBean
import com.galmera.cloud.merchants.entity.bean.AppointCluesImagesBean
import com.galmera.cloud.merchants.entity.bean.EnterpriseFollowParam
import com.galmera.cloud.merchants.entity.bean.MerchantClientListBean
import com.galmera.cloud.merchants.provider.module.file.UploadFileHelper
import io.reactivex.Flowable
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The type arguments fix the loaded data as MerchantClientListBean and use StringParam for both
 * get and post parameters.
 */
class ClientDetailPresenterV3(view: PostAndGetContract.View<out MerchantClientListBean>)
    : PostAndGetContract.Presenter<MerchantClientListBean, StringParam, StringParam>(view) {

    /**
     * The code and message of the result come from the customer query, and the appointment list is
     * attached last. With no customer data, the safe call on model.data skips that step, so the
     * result stays empty apart from code and message.
     */
    override fun getDataObservable(params: StringParam): Flowable<BaseDataModel<MerchantClientListBean>> {
        // The model is created outside the chain so each stage can write into the same object that
        // the last map returns.
        val model = BaseDataModel<MerchantClientListBean>()

        return ApiMerchantBuild.customerService.queryCustomerInfo(null, params.param)
                .flatMap {
                    model.data = it.data
                    model.code = it.code
                    model.message = it.message
                    // The appointment query needs the customer's id; without customer data the
                    // server's answer is passed on as it is.
                    if (it.data == null) Flowable.just(BaseDataModel<List<AppointCluesBean>>())
                    else ApiMerchantBuild.customerService.queryAppointmentList(null,
                            (it.data as MerchantClientListBean).id.toLong(), 2)
                }.flatMap { getProjectAndRoomImages(it) }
                .map {
                    model.data?.appointmentList = it.data
                    model
                }
    }

    /**
     * Posting deletes the customer named by params.param and hands back the server's code and
     * message unchanged.
     */
    override fun postDataObservable(params: StringParam): Flowable<CodeMsgModel> {
        return ApiMerchantBuild.customerService.deleteCustomer(null, params.param)
    }

    /**
     * The callback runs only when request delivers a non-null model, so otherwise the caller hears
     * nothing.
     */
    fun checkIsCanCloseCustomer(customerId: Int, result: ((CodeMsgModel) -> Unit)?) {
        request(ApiMerchantBuild.customerService.checkIsCanCloseCustomer(null, customerId)
        ) { if (it != null) result?.invoke(it) }
    }

    fun allotCustomer(customerId: Int, managerNos: String, result: ((CodeMsgModel) -> Unit)?) {
        request(ApiMerchantBuild.customerService.allotCustomer(null, customerId, managerNos)
        ) { if (it != null) result?.invoke(it) }
    }

    /**
     * Unlike the other calls, failures reach the caller here as a NetError through the optional
     * error callback.
     */
    fun queryIsFollow(name: String, result: ((BaseDataModel<Boolean>?) -> Unit)?, error: ((NetError) -> Unit)? = null) {
        get(ApiMerchantBuild.customerService.queryCustomerIsFollow(null, name),
                { result?.invoke(it) }, { error?.invoke(it) })
    }


    /**
     * The param is serialized with Gson into a JSON request body, which followEnterprise takes in
     * place of separate fields.
     */
    fun changeFollowStatus(param: EnterpriseFollowParam, success: ((CodeMsgModel?) -> Unit)? = null) {
        val gson = Gson()
        val json = gson.toJson(param)
        val body: RequestBody = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        post(ApiMerchantBuild.enterpriseMomentsService.followEnterprise(requestBody = body),
                { success?.invoke(it) })
    }

    fun modifyCustomerHeader(avatarUrl: String, id: String, result: ((String?) -> Unit)?) {
        // avatarUrl is read as a local file path. The file is uploaded first, and the value the
        // upload emits is passed with id to modifyCustomerAvatar.
        val photoFile = File(avatarUrl)
        request(
                UploadFileHelper.uploadImage(photoFile)
                        .flatMap { ApiMerchantBuild.customerService.modifyCustomerAvatar(null, it, id) },
                RequestType.POST) {
                    // A success code yields a fixed message, while any other code yields the
                    // server's message, or null when there is no response.
                    if (it != null && it.code == CodeMsgModel.SUCCESS_CODE) result?.invoke("修改成功")
                    else result?.invoke(it?.message)
                }
    }

    /**
     * Fills in the main image of each appointment: correlation type 1 is a project, anything else a room.
     */
    private fun getProjectAndRoomImages(listDatas: BaseDataModel<List<AppointCluesBean>>? = null)
            : Flowable<BaseDataModel<List<AppointCluesBean>>> {
        // Missing or empty appointment data goes on as it came, with no image requests.
        if (listDatas == null || listDatas.data.isNullOrEmpty()) return Flowable.just(listDatas!!).map { listDatas }

        // These lists are filled by a map stage below and read by the later flatMap stages, so
        // they are shared state within this one stream.
        val projectIds = mutableListOf<String>()
        val roomIds = mutableListOf<String>()
        return Flowable.just(listDatas)
                .map { it.data }
                .map { list ->
                    list.forEach {
                        // Example: entries of types 1, 2 and 3 put the first id into projectIds
                        // and the other two into roomIds.
                        if (it.correlationType == 1) projectIds.add(it.correlationId)
                        else roomIds.add(it.correlationId)
                    }
                }
                .flatMap {
                    // With no project ids, an empty model is emitted so the chain keeps going on
                    // to the room images.
                    if (projectIds.isNotEmpty()) {
                        ApiMerchantBuild.customerService
                                .getAppointCluesImages(null, "1", projectIds.toList())
                    } else Flowable.just(BaseDataModel<List<AppointCluesImagesBean>>())
                }
                .map { images ->
                    listDatas.data.forEach { data ->
                        images.data?.forEach { image ->
                            if (image.businessId == data.correlationId && data.correlationType == 1) {
                                // Images are matched by business id against correlation id, and
                                // when several images match, the last one wins.
                                data.mainImage = image.imageUrl
                            }
                        }
                    }
                }
                .flatMap {
                    // Room images are requested with type "2" only after project images have been
                    // applied, so the two requests run one after the other.
                    if (roomIds.isNotEmpty()) {
                        ApiMerchantBuild.customerService
                                .getAppointCluesImages(null, "2", roomIds.toList())
                    } else Flowable.just(BaseDataModel<List<AppointCluesImagesBean>>())
                }
                .map { images ->
                    listDatas.data.forEach { data ->
                        images.data?.forEach { image ->
                            if (image.businessId == data.correlationId && data.correlationType == 2) {
                                // Only entries whose correlation type is exactly 2 get a room
                                // image in this stage.
                                data.mainImage = image.imageUrl
                            }
                        }
                    }
                }
                .map { listDatas }
    }
}
