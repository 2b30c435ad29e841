package com.galmera.cloud.merchants.merchant.module.lbs.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.merchant.entity.bean.EnterpriseSoftwareCopyrightBean
import com.galmera.cloud.merchants.merchant.entity.param.EnterpriseBaseParam

import io.reactivex.Flowable

class EnterpriseSoftwareCopyrightPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<EnterpriseSoftwareCopyrightBean>)
    : LoadDataListPresenter<EnterpriseSoftwareCopyrightBean, EnterpriseBaseParam>(view) {

    /**
     * Holds 0 until the first-page reply maps; replies for later pages do not touch it, so it
     * reflects the count reported with page one.
     */
    var totalRecord: Int? = 0

    override fun getRequestDataObservable(params: EnterpriseBaseParam): Flowable<ListDataModel<EnterpriseSoftwareCopyrightBean>> {
        return ApiMerchantBuild.careerService.getSoftwareCopyrightList(name = params.name ?: ""
            , type = params.type ?: ""
            , pageNum = mPagerIndex)
            .map {
                if (mPagerIndex == LoadDataListPresenter.FIRST_PAGE) {
                    totalRecord = it.data.totalRecord
                }
                mapListData(it)
            }
    }
}
