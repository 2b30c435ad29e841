/*
 * Presenter that loads a customer's follow-up records through the V5 endpoint, keyed by business
 * id and type. A private helper can add images to a V4 follow-up list. It collects the correlation
 * ids of entries that have an appointment and splits them by correlationType into project ids and
 * room ids. It then fetches images for each group and writes each matching imageUrl into that
 * entry's mainImage. The helper changes the followed entries in place and emits the same dto it
 * was given.
 */
package com.galmera.cloud.merchants.merchant.module.client.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.AppointCluesImagesBean
import com.galmera.cloud.merchants.entity.param.MerchantFollowUpTaskParam
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskFollowUpV4
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskFollowUpV5

import io.reactivex.Flowable

class MerchantFollowUpTaskV4Presenter(view: GetContract.View<TaskFollowUpV5>) :
    GetContract.Presenter<MerchantFollowUpTaskParam, TaskFollowUpV5>(view) {

    /**
     * customerId is sent as businessId, and the numeric type is sent as a string.
     */
    override fun getGetFlowable(params: MerchantFollowUpTaskParam): Flowable<BaseDataModel<TaskFollowUpV5>> {
        return ApiMerchantBuild.demandService
            .getFollowUpListV5(businessId = params.customerId, businessType = params.type.toString())
    }

    /**
     * If dto is null or its followedList is empty, the chain is skipped and dto is emitted
     * unchanged. The caller therefore always gets exactly one emission.
     */
    private fun getProjectAndRoomImages(dto: BaseDataModel<TaskFollowUpV4>? = null): Flowable<BaseDataModel<TaskFollowUpV4>> {
        dto?.let {
            if (!it.data?.followedList.isNullOrEmpty()) {
                // The first map fills these lists and the later flatMaps read them. This works
                // because the steps run in order for the single item in the stream.
                val projectIds = ArrayList<String?>()
                val roomIds = ArrayList<String?>()
                return Flowable.just(dto)
                    .map { data -> data.data }
                    .map { task ->
                        task.followedList.forEach { followed ->
                            if (!followed.appointmentId.isNullOrEmpty()) {
                                // correlationType 1 sends an id to the project batch, and any
                                // other value sends it to the room batch. Entries without an
                                // appointmentId are not collected.
                                if (followed.correlationType == 1) {
                                    projectIds.add(followed.correlationId)
                                } else {
                                    roomIds.add(followed.correlationId)
                                }
                            }
                        }
                    }
                    .flatMap {
                        // If no project ids were gathered, an empty BaseDataModel is emitted
                        // instead of calling the service, so the chain keeps going. The following
                        // map's data?.forEach then has nothing to apply.
                        if (projectIds.isNotEmpty()) {
                            return@flatMap ApiMerchantBuild.customerService.getAppointCluesImages(
                                businessType = "1",
                                businessIds = projectIds.filterNotNull()
                            )
                        } else {
                            return@flatMap Flowable.just(BaseDataModel<List<AppointCluesImagesBean>>())
                        }
                    }
                    .map { imagesDto ->
                        dto.data.followedList.forEach { followedBean ->
                            imagesDto.data?.forEach { imagesBean ->
                                if (imagesBean.businessId == followedBean.correlationId &&
                                    followedBean.correlationType == 1
                                ) {
                                    // A match needs both the id and correlationType 1, so a room
                                    // whose id equals a project's id does not get the project
                                    // image.
                                    followedBean.mainImage = imagesBean.imageUrl
                                }
                            }
                        }
                    }
                    .flatMap {
                        // This is the same step for room ids, fetched with businessType "2" and
                        // applied only to entries whose correlationType is 2.
                        if (roomIds.isNotEmpty()) {
                            return@flatMap ApiMerchantBuild.customerService.getAppointCluesImages(
                                businessType = "2",
                                businessIds = roomIds.filterNotNull()
                            )
                        } else {
                            return@flatMap Flowable.just(BaseDataModel<List<AppointCluesImagesBean>>())
                        }
                    }
                    .map { imagesDto ->
                        dto.data.followedList.forEach { followedBean ->
                            imagesDto.data?.forEach { imagesBean ->
                                if (imagesBean.businessId == followedBean.correlationId &&
                                    followedBean.correlationType == 2
                                ) {
                                    followedBean.mainImage = imagesBean.imageUrl
                                }
                            }
                        }
                    }
                    .map {
                        // The values from the earlier maps are discarded. The original dto, which
                        // now carries the mainImage values, is emitted instead.
                        dto
                    }
            }
        }
        return Flowable.just(dto)
            .map {
                it
            }
    }
}
