/*
 * Loads every industry category from clueService.getAllIndustryCategory and exposes it to
 * LoadDataListPresenter as a single ListDataModel. The AllIndustryCategoryParam argument is
 * ignored, and the whole list is reported as one page.
 */
package com.galmera.cloud.merchants.merchant.module.clue.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.AllIndustryCategoryBean
import com.galmera.cloud.merchants.entity.param.AllIndustryCategoryParam
import io.reactivex.Flowable

class IndustryPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<AllIndustryCategoryBean>) : LoadDataListPresenter<AllIndustryCategoryBean, AllIndustryCategoryParam>(view) {
    override fun getRequestDataObservable(params: AllIndustryCategoryParam): Flowable<ListDataModel<AllIndustryCategoryBean>> {
        return ApiMerchantBuild.clueService
            .getAllIndustryCategory()
            .map { model ->
                object : ListDataModel<AllIndustryCategoryBean> {
                    override fun getList(): List<AllIndustryCategoryBean> {
                            // A response with null data produces an empty list, so the view
                            // receives a list rather than null.
                            if (null == model.data) {
                                return mutableListOf()
                            }
                            // The non-null data is cast to MutableList and returned as the page
                            // contents; no copy is made here.
                            return model.data as MutableList<AllIndustryCategoryBean>
                        }
                    // A max page of 1 marks the full category list as one page.
                    override fun getMaxPage(): Int = 1
                }
            }
        }
}
