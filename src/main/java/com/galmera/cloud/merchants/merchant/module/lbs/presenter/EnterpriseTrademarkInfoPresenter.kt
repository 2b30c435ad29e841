/*
 * Loads trademark records page by page for the name and type in EnterpriseBaseParam through the
 * inherited list presenter, using mPagerIndex as pageNum and mapListData to convert each reply.
 * Null name or type is sent as an empty string.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.merchant.entity.bean.EnterpriseTrademarkBean
import com.galmera.cloud.merchants.merchant.entity.param.EnterpriseBaseParam

import io.reactivex.Flowable

class EnterpriseTrademarkInfoPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<EnterpriseTrademarkBean>)
    : LoadDataListPresenter<EnterpriseTrademarkBean, EnterpriseBaseParam>(view) {

    var totalRecord: Int? = 0

    override fun getRequestDataObservable(params: EnterpriseBaseParam): Flowable<ListDataModel<EnterpriseTrademarkBean>> {
        return ApiMerchantBuild.careerService.getTrademarkInfo(name = params.name ?: ""
            , type = params.type ?: ""
            , pageNum = mPagerIndex)
            .map {
                // Only the first-page reply sets totalRecord, so paging further keeps that count
                // and it stays 0 before any first page arrives.
                if (mPagerIndex == LoadDataListPresenter.FIRST_PAGE) {
                    totalRecord = it.data.totalRecord
                }
                mapListData(it)
            }
    }
}
