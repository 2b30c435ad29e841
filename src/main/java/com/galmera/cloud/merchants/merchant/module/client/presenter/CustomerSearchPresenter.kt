/*
 * Searches the customer list page by page through the shared list-loading presenter. It builds the
 * query map by hand from the base's paging fields and the optional filters in the search param.
 */
package com.galmera.cloud.merchants.merchant.module.client.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.CustomerSearchBean
import com.galmera.cloud.merchants.entity.param.CustomerSearchParam
import io.reactivex.Flowable
import java.util.HashMap

class CustomerSearchPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<CustomerSearchBean>)
    : LoadDataListPresenter<CustomerSearchBean, CustomerSearchParam>(view) {
    override fun getRequestDataObservable(params: CustomerSearchParam): Flowable<ListDataModel<CustomerSearchBean>> {
        // The legacy customer list's own request (MerchantClientListPresenter), by the typed name.
        val map: HashMap<String, Any> = HashMap()
        // The page always comes from the base's mPagerIndex. The param carries no page number.
        map["pageNo"] = mPagerIndex
        map["pageSize"] = pageSize
        // Each filter is added only when it is non-null, so an unset filter is left out of the map
        // instead of being sent as null.
        params.allotStatus?.let { map["allotStatus"] = it }
        params.isMine?.let { map["isMine"] = it }
        params.name?.let { map["name"] = it }
        // Each response goes through the base's mapListData, just like the other list presenters.
        return ApiMerchantBuild.customerService.customerList(map = map).map { mapListData(it) }
    }

}
