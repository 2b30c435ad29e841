/*
 * Presenter for the paged certification list, filtered by name and type. It remembers the total
 * record count from the first page of each load.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.merchant.entity.bean.EnterpriseCertificationBean
import com.galmera.cloud.merchants.merchant.entity.param.EnterpriseBaseParam

import io.reactivex.Flowable

/**
 * modouleï¼šä¼ä¸šè®¤è¯ä¸šåŠ¡å¤„ç†ç±», ç»§æ‰¿æ±‚èŒåˆ— è¡¨çš„Contract
 */
class EnterpriseCertificationPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<EnterpriseCertificationBean>)
    : LoadDataListPresenter<EnterpriseCertificationBean, com.galmera.cloud.merchants.merchant.entity.param.EnterpriseBaseParam>(view) {

    /**
     * Starts at 0 and changes only when a first page is mapped, so later pages leave it unchanged.
     */
    var totalRecord: Int? = 0

    /**
     * A null name or type is sent as an empty string, and the page number is the inherited
     * mPagerIndex.
     */
    override fun getRequestDataObservable(params: EnterpriseBaseParam): Flowable<ListDataModel<EnterpriseCertificationBean>> =
        ApiMerchantBuild.careerService.getCertList(name = params.name ?: "", type = params.type ?: "", pageNum = mPagerIndex)
            .map {
                if (mPagerIndex == LoadDataListPresenter.FIRST_PAGE) {
                    totalRecord = it.data.totalRecord
                }
                mapListData(it)
            }
}
