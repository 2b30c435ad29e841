/*
 * Loads pages of customers or public resource pool entries through the shared list-loading
 * presenter. Filters come from the param's field map. Each page response also broadcasts its total
 * record count over EventBus, so other screens can show the count.
 */
package com.galmera.cloud.merchants.merchant.module.client.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.AssignedBean
import com.galmera.cloud.merchants.entity.event.PublicResourcePoolEvent
import com.galmera.cloud.merchants.entity.param.AssignedParam
import io.reactivex.Flowable
import org.greenrobot.eventbus.EventBus

class CustomerListPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<AssignedBean>)
    : LoadDataListPresenter<AssignedBean, AssignedParam>(view) {
    /**
     * An explicit currentPageNo takes priority over the base's page index. For example, with
     * currentPageNo null and mPagerIndex 3, page 3 is requested. The field map is copied into a
     * new HashMap before it is sent.
     */
    override fun getRequestDataObservable(params: AssignedParam): Flowable<ListDataModel<AssignedBean>> {
        return ApiMerchantBuild.clueService
                .getCustomerOrPublicResPool(pageNo = params.currentPageNo ?: mPagerIndex,
                        pageSize = pageSize,
                        map = HashMap(params.fieldmap))
                .map {
                    // The event is posted once per page response, on the thread where map runs. If
                    // data is null, the total is 0, and the second argument is always 0.
                    EventBus.getDefault()
                            .post(PublicResourcePoolEvent(it.data?.totalRecord ?: 0,
                                    0, params.isSearchPage))
                    // The base turns the response into the list model that drives paging.
                    mapListData(it)
                }
    }

}
