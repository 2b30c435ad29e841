/*
 * Loads a clue's details, then its appointment list, then fills each appointment's main image, and
 * also sends allot, discard, close-customer and avatar requests. getDataObservable chains
 * getCueDetail, queryAppointmentList and getProjectAndRoomImages, writing results into one
 * BaseDataModel that its last map returns. getProjectAndRoomImages sorts correlation ids into
 * project and room lists, queries images for each non-empty list in turn, and sets mainImage
 * wherever an image's businessId equals an item's correlationId. The other methods hand one
 * request to the base class post or request helpers and pass the outcome to an optional callback.
 */
package com.galmera.cloud.merchants.merchant.module.clue.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.comm.RequestType
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.AppointCluesBean
import com.galmera.cloud.merchants.entity.bean.AppointCluesImagesBean
import com.galmera.cloud.merchants.entity.bean.ClueDetailsBean
import com.galmera.cloud.merchants.entity.param.AllotCueParam
import com.galmera.cloud.merchants.provider.module.file.UploadFileHelper
import io.reactivex.Flowable
import java.io.File

class ClueDetailsPresenterV3(view: PostAndGetContract.View<ClueDetailsBean>) :
        PostAndGetContract.Presenter<ClueDetailsBean, StringParam, AllotCueParam>(view) {

    override fun getDataObservable(params: StringParam): Flowable<BaseDataModel<ClueDetailsBean>> {
        // Created before the chain because the later flatMaps replace the stream item with the
        // appointment list; the clue detail and its response code are held here and returned at the end.
        val model = BaseDataModel<ClueDetailsBean>()
        return ApiMerchantBuild.clueService
                .getCueDetail(cueId = params.param)
                .flatMap {
                    model.data = it.data
                    model.code = it.code
                    // A null clue id becomes businessId 0L, and the appointment query always uses
                    // businessType 1.
                    ApiMerchantBuild.clueService
                            .queryAppointmentList(businessId = it.data.id?.toLong() ?: 0L, businessType = 1)
                }
                .flatMap {
                   getProjectAndRoomImages(it)
                }
                .map {
                    // The appointment list is stored as a mutable copy of the list whose images
                    // were just filled in, or as null when the list response carries no data.
                    model.data.appointmentList = it.data?.toMutableList()
                    model
                }
    }

    override fun postDataObservable(params: AllotCueParam): Flowable<CodeMsgModel> {
        // The clue id list is converted to an IntArray before sending; managerNo is passed through
        // unchanged.
        return ApiMerchantBuild.clueService
                .allotCue(
                        cueIdArray = params.cueIdArray.toIntArray(),
                        managerNo = params.managerNo
                )
    }

    /**
     * 删除客户
     */
    fun closeCustomer(params: StringParam, success: ((CodeMsgModel) -> Unit)? = null) {
        post(ApiMerchantBuild.customerService.deleteCustomer(customerId = params.param)) {
            success?.invoke(it)
        }
    }

    /**
     * 丢弃线索
     */
    fun deleteCueById(params: StringParam, success: ((CodeMsgModel) -> Unit)? = null) {
        post(ApiMerchantBuild.clueService.deleteCueById(cueId = params.param)) {
            success?.invoke(it)
        }
    }

    /**
     * 客户头像修改
     */
    fun modifyCustomerHeader(avatarUrl: String, id: String, result: ((String) -> Unit)?) {
        // The avatar-change request is built from the URL the upload emits, so it can only be
        // issued once the upload has produced that URL.
        request(
                UploadFileHelper.uploadImage(File(avatarUrl)).map {
                    ApiMerchantBuild.customerService.modifyCustomerAvatar(avatarUrl = it, id = id)
                }, RequestType.POST
        ) { fb ->
            post(fb) {
                // A success code yields the fixed text "修改成功"; any other code yields the server's
                // message.
                if (it.code == CodeMsgModel.SUCCESS_CODE) {
                    result?.invoke("修改成功")
                } else {
                    result?.invoke(it.message)
                }
            }
        }
    }

    //获取图片列表
    private fun getProjectAndRoomImages(listDatas: BaseDataModel<List<AppointCluesBean>>? = null): Flowable<BaseDataModel<List<AppointCluesBean>>> {
        // A null model, or one with null or empty data, is returned as-is without any image query.
        if (listDatas != null) {
            if (listDatas.data != null && listDatas.data!!.isNotEmpty()){
                // These lists are filled as a side effect of the map below and read by the later
                // flatMaps, so the chain's order must keep the filling step first.
                val projectIds = ArrayList<String>()
                val roomIds = ArrayList<String>()
                //找到房间和项目的id
                return Flowable.just(listDatas)
                    .map{
                        it.data
                    }
                    .map {
                        it.forEach {
                            // Only correlationType 1 counts as a project; every other value, not
                            // just 2, is added to the room ids.
                            if (it.correlationType == 1){
                                projectIds.add(it.correlationId)
                            }else{
                                roomIds.add(it.correlationId)
                            }
                        }
                    }
                    .flatMap {
                        // With no project ids, no request is made; an empty BaseDataModel is
                        // emitted and the next map skips it when its data is null.
                        if (projectIds.isNotEmpty()){
                            ApiMerchantBuild.customerService.getAppointCluesImages(businessType = "1",businessIds = projectIds.toList())
                        }else{
                            Flowable.just(BaseDataModel<List<AppointCluesImagesBean>>())
                        }
                    }
                    .map {
                        for (item1 in listDatas.data){
                            val images = it.data
                            if (images != null) {
                                for (item2 in images){
                                    // Example: an item with correlationId "7" and type 1 gets the
                                    // imageUrl of a project image with businessId "7"; if several
                                    // images match, the last one wins.
                                    if(item2.businessId == item1.correlationId && item1.correlationType == 1){
                                        item1.mainImage = item2.imageUrl
                                    }
                                }
                            }
                        }
                    }
                    .flatMap {
                        if (roomIds.isNotEmpty()){
                            ApiMerchantBuild.customerService.getAppointCluesImages(businessType = "2",businessIds = roomIds.toList())
                        }else{
                            Flowable.just(BaseDataModel<List<AppointCluesImagesBean>>())
                        }
                    }
                    .map {
                        for (item1 in listDatas.data){
                            val images = it.data
                            if (images != null) {
                                for (item2 in images){
                                    // Only type 2 items take room images, so an item with another
                                    // type whose id was sent in the room query still gets no
                                    // image.
                                    if(item2.businessId == item1.correlationId && item1.correlationType == 2){
                                        item1.mainImage = item2.imageUrl
                                    }
                                }
                            }
                        }
                    }
                    .map {
                        // The original list object, now changed in place, is emitted in place of
                        // the image response.
                        listDatas
                    }
            }else{
                return Flowable.just(listDatas).map {
                    it
                }
            }
        }else{
            return Flowable.just(listDatas).map {
                it
            }
        }
    }
}
