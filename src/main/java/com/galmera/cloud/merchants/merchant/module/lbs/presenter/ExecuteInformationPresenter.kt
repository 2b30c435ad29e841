/*
 * Fetches execution records page by page for the name and type in EnterpriseBaseParam through the
 * inherited list presenter, passing mPagerIndex as pageNum and converting replies with
 * mapListData. A null name or type becomes an empty string in the request.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.merchant.entity.bean.ExecuteInformationBean
import com.galmera.cloud.merchants.merchant.entity.param.EnterpriseBaseParam

import io.reactivex.Flowable

class ExecuteInformationPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<ExecuteInformationBean>)
    : LoadDataListPresenter<ExecuteInformationBean, EnterpriseBaseParam>(view) {

    var totalRecord: Int? = 0

    override fun getRequestDataObservable(params: EnterpriseBaseParam): Flowable<ListDataModel<ExecuteInformationBean>> {
        return ApiMerchantBuild.careerService.getExecutedInfo(name = params.name ?: ""
            , type = params.type ?: ""
            , pageNum = mPagerIndex)
            .map {
                // totalRecord is refreshed only for the first page, so later pages keep the total
                // reported with page one.
                if (mPagerIndex == LoadDataListPresenter.FIRST_PAGE) {
                    totalRecord = it.data.totalRecord
                }
                mapListData(it)
            }
    }
}
