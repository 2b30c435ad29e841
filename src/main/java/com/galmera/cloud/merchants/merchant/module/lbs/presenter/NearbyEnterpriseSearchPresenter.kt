/*
 * Runs a paged enterprise search by name, 20 records per page, with the page number taken from the
 * inherited mPagerIndex. When the first page arrives, it stores the total record count and posts
 * it on the default EventBus as an EnterpriseCountsEvent.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryBean
import com.galmera.cloud.merchants.entity.event.EnterpriseCountsEvent
import com.galmera.cloud.merchants.entity.param.EnterpriseQuerySearchParam

import io.reactivex.Flowable

import org.greenrobot.eventbus.EventBus

class NearbyEnterpriseSearchPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<EnterpriseQueryBean>) :
    LoadDataListPresenter<EnterpriseQueryBean, EnterpriseQuerySearchParam>(view) {

    /**
     * Stays 0 until a first page has loaded; after that it holds the total from the most recent
     * first-page response.
     */
    var totalRecord:Int = 0


    override fun getRequestDataObservable(params: EnterpriseQuerySearchParam): Flowable<ListDataModel<EnterpriseQueryBean>> =
        ApiMerchantBuild.careerService.getEnterpriseQuerySearch(name = params.name, pageNo = mPagerIndex, pageSize = 20)
            .map {
                // Only the first page updates the count and posts the event, so loading more pages
                // leaves both alone.
                if(mPagerIndex == LoadDataListPresenter.FIRST_PAGE){
                    totalRecord =it.data.totalRecord
                    EventBus.getDefault().post(EnterpriseCountsEvent( it.data.totalRecord))
                }
                mapListData(it)
            }

    /**
     * Exposes totalRecord under a nullable return type, but the value it returns is never null.
     */
    fun getTotalRecord_2(): Int? = totalRecord

}
