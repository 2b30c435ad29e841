/*
 * Searches one customer's contacts by keyword through the contact service, one page at a time.
 * Before the base class maps each reply into list data, it writes onto the passed params how many
 * of the returned contacts count toward the total.
 */
package com.galmera.cloud.merchants.merchant.module.contact.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.model.bean.ListDataModelImp
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.MerchantCustomerContactBean
import com.galmera.cloud.merchants.entity.param.MerchantSearchCustomerContactParamGet
import io.reactivex.Flowable

//    联系人名片夹内（我的搜索）
class MerchantSearchCustomerContactPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<MerchantCustomerContactBean>) : MerchantCustomerContactBasePresenter<MerchantSearchCustomerContactParamGet>(view) {

    override fun getRequestDataObservable(params: MerchantSearchCustomerContactParamGet): Flowable<ListDataModel<MerchantCustomerContactBean>> {
        // A null search word is sent as an empty keyword. The page index comes from the base
        // presenter, and each request asks for up to 500 contacts.
        return ApiMerchantBuild.customerContactService.getCustomerContactList(
                ciId = params.ciId,
                keyWord = params.word ?: "",
                pageNumber = mPagerIndex,
                pageSize = 500
        ).map {
            // totalRecord is overwritten on every reply, so it reflects only the latest page; for
            // example, contacts flagged 1, null and 2 give 2.
            if (it.data.data != null) {
                // Total counts only contacts whose contactFlag is not 1
                params.totalRecord = it.data.data.filterTo(ArrayList()) { contactBean ->
                    !(contactBean.contactFlag != null && contactBean.contactFlag == 1)
                }.size
            } else {
                params.totalRecord = 0
            }
            mapListData(it)
        }
    }
}
