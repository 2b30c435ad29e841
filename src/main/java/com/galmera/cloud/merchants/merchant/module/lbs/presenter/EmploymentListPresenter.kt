/*
 * Presenter for the paged recruitment list searched by name. It also broadcasts the total record
 * count over EventBus whenever a first page arrives.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EmploymentListBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.param.EmploymentListParam
import com.galmera.cloud.merchants.merchant.module.lbs.event.EmployCountEvent

import io.reactivex.Flowable

import org.greenrobot.eventbus.EventBus

/**
 * modouleï¼šç´§æ€¥æ‹›è˜ - ç´§æ€¥æ‹›è˜ä¸šåŠ¡é€»è¾‘å¤„ç†
 */
class EmploymentListPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<EmploymentListBean>)
    : LoadDataListPresenter<EmploymentListBean, EmploymentListParam>(view) {

    /**
     * A null name is sent as an empty string, each page holds 20 items, and the page number is the
     * inherited mPagerIndex.
     */
    override fun getRequestDataObservable(params: EmploymentListParam): Flowable<ListDataModel<EmploymentListBean>> =
            ApiMerchantBuild.enterpriseMomentsService.queryRecruitList(name = params.name ?: "", pageSize = 20, pageNo = mPagerIndex)
                .map {
                    // Both index 0 and index 1 count as the first page. For example, a reply with
                    // index 1 and totalRecord 57 posts EmployCountEvent(57), while a reply with
                    // index 2 posts nothing.
                    if (it.data.index == 1 || it.data.index == 0) {
                        EventBus.getDefault().post(EmployCountEvent(it.data.totalRecord))
                    }
                    mapListData(it)
                }
}
