/*
 * Supplies the stage grid for the resource filter by loading every stage in one request and
 * adapting the response to the ListDataModel the list presenter expects.
 */
package com.galmera.cloud.merchants.resource.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiRelease
import com.galmera.cloud.merchants.entity.bean.ResourceFilterGridBean
import com.galmera.cloud.merchants.entity.param.ResourceFilterGridParam

import io.reactivex.Flowable

class ResourceFilterGridPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<ResourceFilterGridBean>) :
    LoadDataListPresenter<ResourceFilterGridBean, ResourceFilterGridParam>(view) {
    override fun getRequestDataObservable(params: ResourceFilterGridParam): Flowable<ListDataModel<ResourceFilterGridBean>> {
        // queryStagesAllData takes no arguments, so params has no effect on the request.
        return ApiRelease.resourceService.queryStagesAllData().map { model ->
            object : ListDataModel<ResourceFilterGridBean> {
                override fun getList(): List<ResourceFilterGridBean> {
                    // A null data field becomes an empty list rather than null.
                    return model.data ?: arrayListOf()
                }

                override fun getMaxPage(): Int {
                    // Fixed at 1 because the whole set comes back in a single response.
                    return 1
                }
            }
        }
    }
}
