/*
 * Loads one customer's contacts for a list and, on each response, posts the number of contacts
 * whose contactFlag is not 1. Deletion and its repeat flag come from the base class.
 */
package com.galmera.cloud.merchants.merchant.module.contact.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.utils.L
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.MerchantCustomerContactBean
import com.galmera.cloud.merchants.entity.event.MerchantCustomerContactListEvent

import io.reactivex.Flowable

import org.greenrobot.eventbus.EventBus

/**
 * @description: 客户联系人
 */
class MerchantCustomerContactPresenter (view: GeneralLoadDataContract.GeneralLoadDataView<MerchantCustomerContactBean>
                                        ,private val mFromDetail:Boolean = false
)
    : MerchantCustomerContactBasePresenter<StringParam>(view) {

    override fun getRequestDataObservable(params: StringParam): Flowable<ListDataModel<MerchantCustomerContactBean>> {
        L.i("getRequestDataObservable")
        // From a detail screen the page size is 99; otherwise it is Int.MAX_VALUE, so one page
        // holds the whole list.
        return ApiMerchantBuild .customerContactService .getCustomerContactList(pageNumber = getMPagerIndex(),ciId = params.param,pageSize = if (mFromDetail) 99 else Int.MAX_VALUE)
            .map {
                // The count is posted only when the response carries a data list.
                if (it.data != null && it.data?.data != null) {
                    // 只发送 contactFlag 不为 1 的联系人数量
                    val list = ArrayList<MerchantCustomerContactBean>().apply {
                        it.data?.data?.forEach {
                            if(it.contactFlag != 1) this.add(it)
                        }
                    }
                    // The count leaves out contacts with contactFlag 1, but mapListData still gets
                    // the full response, so the shown list keeps them.
                    EventBus.getDefault().post(MerchantCustomerContactListEvent(list.size))
                }
                mapListData(it)
            }
    }
}
