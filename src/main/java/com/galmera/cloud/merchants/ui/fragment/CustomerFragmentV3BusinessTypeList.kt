/*
 * Builds the business-type menu: returns a MenuBean titled 业务类型 at once, and the server call fills
 * its datas later, running on a new thread and delivering on the main thread.
 */
package com.galmera.cloud.merchants.ui.fragment

import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.MenuBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

//从服务器获取业务类型
internal fun CustomerFragmentV3.createBusinessTypeList(): MenuBean {
        val menuBean = MenuBean("业务类型")
        ApiMerchantBuild.demandService.isLeaseOrLease()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CustomerFragmentV3BusinessTypeSubscriber(menuBean, null))
        // Returned before the request finishes, so callers see datas only after the subscriber
        // writes into this same object.
        return menuBean
    }
