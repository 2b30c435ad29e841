/*
 * Pages through patent records for the name and type in EnterpriseBaseParam using the inherited
 * list presenter, passing mPagerIndex as pageNum and converting each reply with mapListData. A
 * null name or type is sent as an empty string.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.merchant.entity.bean.EnterprisePatentInfoBean
import com.galmera.cloud.merchants.merchant.entity.param.EnterpriseBaseParam

import io.reactivex.Flowable

class EnterprisePatentInfoPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<EnterprisePatentInfoBean>)
    : LoadDataListPresenter<EnterprisePatentInfoBean, EnterpriseBaseParam>(view) {

    /**
     * Starts at 0 and is overwritten only when a first-page reply maps, so loading later pages
     * leaves the count from page one in place.
     */
    var totalRecord: Int? = 0

    override fun getRequestDataObservable(params: EnterpriseBaseParam): Flowable<ListDataModel<EnterprisePatentInfoBean>> {
        return ApiMerchantBuild.careerService.getPatentInfoList(name = params.name ?: ""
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
