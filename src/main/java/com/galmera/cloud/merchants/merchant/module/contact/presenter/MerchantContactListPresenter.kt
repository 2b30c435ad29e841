/*
 * Pages through a contact search by name, using the base class's current page index and page size
 * and converting each response into list data.
 */
package com.galmera.cloud.merchants.merchant.module.contact.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.MerchantCustomerContactBean
import com.galmera.cloud.merchants.entity.param.MerchantContactListParam

import io.reactivex.Flowable

/**
 * @description: 联系人搜索页面P
 */
class MerchantContactListPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<MerchantCustomerContactBean>):LoadDataListPresenter<MerchantCustomerContactBean,MerchantContactListParam>(view){
    override fun getRequestDataObservable(params: MerchantContactListParam)
            : Flowable<ListDataModel<MerchantCustomerContactBean>> {
        // A null contact name searches with an empty string.
        return ApiMerchantBuild.customerContactService.searchContactList(
                pageNumber= getMPagerIndex(),pageSize=getPageSize(),name=params.contactName?:"")
            .map {
                // mapListData turns the paged response into the list model the base presenter
                // expects.
                mapListData(it)
            }
    }
}
