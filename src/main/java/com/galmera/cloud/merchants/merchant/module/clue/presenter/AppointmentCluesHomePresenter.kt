/*
 * Loads one page of appointment clues and fills in each item's main image before the page reaches
 * the list view. The list request is built from the filter params plus the presenter's page index
 * and size. Its result goes through image enrichment, then an event carrying the total record
 * count, then conversion by mapListData. Enrichment splits items by correlationType, makes one
 * image query for each non-empty group, and writes the matching imageUrl into each bean's
 * mainImage in place.
 */
package com.galmera.cloud.merchants.merchant.module.clue.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.ListDataModel
import com.td.framework.model.bean.ListDataModelImp
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.td.framework.utils.L
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.AppointCluesBean
import com.galmera.cloud.merchants.entity.bean.AppointCluesImagesBean
import com.galmera.cloud.merchants.entity.event.PublicResourcePoolEvent
import com.galmera.cloud.merchants.entity.param.AppointmentClueParam
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.greenrobot.eventbus.EventBus

class AppointmentCluesHomePresenter(view: GeneralLoadDataContract.GeneralLoadDataView<AppointCluesBean>)
    : LoadDataListPresenter<AppointCluesBean, AppointmentClueParam>(view) {

    /**
     * partType and appointmentStatus are converted with toInt, so a null value is sent as null and
     * a non-numeric string throws.
     */
    override fun getRequestDataObservable(params: AppointmentClueParam): Flowable<ListDataModel<AppointCluesBean>> {
        return ApiMerchantBuild
                .customerService
                .getAppointmentListData(
                        searchDesc = params.name,
                        visitTimeStart = params.visitTimeStart,
                        visitTimeEnd = params.visitTimeEnd,
                        partType = params.partType?.toInt(),
                        appointmentStatus = params.appointmentStatus?.toInt(),
                        pageNo = mPagerIndex,
                        pageSize = pageSize
                )
                .flatMap {
                    // The whole page object goes to enrichment, so the same instance, with its
                    // images filled in, comes back out.
                    getProjectAndRoomImages(it)
                }
                .map {
                    // This posts on every page load, using 0 when the response has no data,
                    // together with the fixed value 3 and the params' isSearchPage flag.
                    EventBus.getDefault().post(PublicResourcePoolEvent(it.data?.totalRecord
                            ?: 0, 3, params.isSearchPage))
                    mapListData(it)
                }
    }

    /**
     * 按关联类型（1 项目，2 房源）分别查询图片并填充到列表项的主图
     */
    private fun getProjectAndRoomImages(listDatas: ListDataModelImp<AppointCluesBean>? = null): Flowable<ListDataModelImp<AppointCluesBean>> {
        // A null or empty page is passed through unchanged, with no image requests.
        if (listDatas?.data?.data.isNullOrEmpty()) return Flowable.just(listDatas).map { it }
        // These id lists are local to one call; the first map fills them and the later flatMaps
        // read them, so the steps must run in this order.
        val projectIds = ArrayList<String>()
        val roomIds = ArrayList<String>()

        return Flowable.just(listDatas!!)
                .map { it.data.data }
                .map {
                    // Example: types [1, 2, 1] with ids a, b, c give projectIds [a, c] and roomIds
                    // [b]. Any type other than 1 goes to roomIds.
                    it.forEach { bean ->
                        if (bean.correlationType == 1) {
                            projectIds.add(bean.correlationId)
                        } else {
                            roomIds.add(bean.correlationId)
                        }
                    }
                    L.e(projectIds.toString())
                    L.e(roomIds.toString())
                }
                .flatMap(object : Function<Unit, Flowable<BaseDataModel<List<AppointCluesImagesBean>>>> {
                    override fun apply(t: Unit): Flowable<BaseDataModel<List<AppointCluesImagesBean>>> {
                        // With no project ids, an empty BaseDataModel is emitted so the chain
                        // continues; its null data makes the next map match nothing.
                        return if (projectIds.isNotEmpty()) {
                            ApiMerchantBuild.customerService.getAppointCluesImages(businessType = "1", businessIds = projectIds.toList())
                        } else {
                            Flowable.just(BaseDataModel())
                        }

                    }
                })
                .map { it ->
                    listDatas.data.data.forEach { bean ->
                        it?.data?.forEach {
                            // Type and id must both match, so a room that shares an id with a
                            // project keeps its own image. If several images share an id, the last
                            // one wins.
                            if (it.businessId == bean.correlationId && bean.correlationType == 1) {
                                bean.mainImage = it.imageUrl
                            }
                        }
                    }
                }
                .flatMap(object : Function<Unit, Flowable<BaseDataModel<List<AppointCluesImagesBean>>>> {
                    override fun apply(t: Unit): Flowable<BaseDataModel<List<AppointCluesImagesBean>>> {
                        // Room ids are queried only after project images have been applied.
                        return if (roomIds.isNotEmpty()) {
                            ApiMerchantBuild.customerService.getAppointCluesImages(businessType = "2", businessIds = roomIds.toList())
                        } else {
                            Flowable.just(BaseDataModel())
                        }
                    }
                })
                .map { it ->
                    listDatas.data.data.forEach { bean ->
                        it?.data?.forEach {
                            // Only type 2 items receive room images, even though every non-1
                            // item's id was included in the query.
                            if (it.businessId == bean.correlationId && bean.correlationType == 2) {
                                bean.mainImage = it.imageUrl
                            }
                        }
                    }
                }
                .map {
                    // The original page object is returned, and its beans now have mainImage set.
                    listDatas
                }
    }

}
