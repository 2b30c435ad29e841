/*
 * Loads paged news and public-opinion entries for an enterprise, with the page number taken from
 * mPagerIndex. A null name or type is sent as an empty string. The total record count is kept from
 * the first page only, and unlike the enterprise search, no event is posted.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.merchant.entity.bean.NewsPublicOpinionBean
import com.galmera.cloud.merchants.merchant.entity.param.EnterpriseBaseParam

import io.reactivex.Flowable

class NewsPublicOpinionPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<NewsPublicOpinionBean>) :
    LoadDataListPresenter<NewsPublicOpinionBean, EnterpriseBaseParam>(view) {
    var totalRecord:Int? = 0

    override fun getRequestDataObservable(params: EnterpriseBaseParam): Flowable<ListDataModel<NewsPublicOpinionBean>> =
        ApiMerchantBuild.careerService.getNewsPublicOpinion(name = params.name ?: "",type = params.type ?: "",pageNum = mPagerIndex)
            .map {
                // Later pages leave totalRecord at the value taken from the first page.
                if(mPagerIndex == LoadDataListPresenter.FIRST_PAGE){
                    totalRecord =it.data.totalRecord
                }
                mapListData(it)
            }
}
