/*
 * Presenter for the paged list of weekly reports on dynamic pushes, fetching each page from
 * queryDynamicWeeklyList.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.DynamicWeeklyListBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.param.DynamicWeeklyListParam

import io.reactivex.Flowable

/**
 * modouleï¼šåŠ¨æ€æ¨é€å‘¨æŠ¥åˆ—è¡¨ä¸šåŠ¡é€»è¾‘å¤„ç†
 */
class DynamicWeeklyListPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<DynamicWeeklyListBean>)
    : LoadDataListPresenter<DynamicWeeklyListBean, DynamicWeeklyListParam>(view) {

    /**
     * Params are ignored, so the inherited page counter mPagerIndex alone decides which page
     * loads. mapListData then converts each response into the list model.
     */
    override fun getRequestDataObservable(params: DynamicWeeklyListParam): Flowable<ListDataModel<DynamicWeeklyListBean>> =
            ApiMerchantBuild.enterpriseMomentsService.queryDynamicWeeklyList(pageNo = mPagerIndex)
                    .map { mapListData(it) }
}
