/*
 * Loads the country or area choices for clues by calling clueService.getAreaList and wrapping the
 * response for LoadDataListPresenter. The CountryParam argument is not used. The whole list is
 * treated as a single page.
 */
package com.galmera.cloud.merchants.merchant.module.clue.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.CountryBean
import com.galmera.cloud.merchants.entity.param.CountryParam
import io.reactivex.Flowable

class CountryPresenter(view : GeneralLoadDataContract.GeneralLoadDataView<CountryBean>)
    : LoadDataListPresenter<CountryBean, CountryParam>(view){

    override fun getRequestDataObservable(params: CountryParam): Flowable<ListDataModel<CountryBean>> {
        return ApiMerchantBuild.clueService
            .getAreaList()
            .map { model ->
                object : ListDataModel<CountryBean> {
                    // When the response carries null data, an empty list is returned instead, so
                    // the view always receives a list.
                    override fun getList(): List<CountryBean> = model.data ?: mutableListOf()
                    override fun getMaxPage(): Int = 1

                }
            }
    }
}
