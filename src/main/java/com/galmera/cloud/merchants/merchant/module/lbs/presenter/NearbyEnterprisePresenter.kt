/*
 * Presenter for the nearby-enterprise list, fetched from careerService through the generic GET
 * contract. It also loads the industry classification list from the JSON file
 * enterprise_industry_classification.json, parses it into EnterpriseIndustryBean items, and
 * returns them to the caller through a callback.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.presenter

import com.td.framework.global.app.App
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.GetJsonDataUtil
import com.td.framework.utils.ParserJsonUtil
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.EnterpriseIndustryBean
import com.galmera.cloud.merchants.entity.bean.NearbyEnterpriseParentBean
import com.galmera.cloud.merchants.entity.param.NearbyEnterpriseParam

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NearbyEnterprisePresenter(view: GetContract.View<NearbyEnterpriseParentBean>) :
    GetContract.Presenter<NearbyEnterpriseParam, NearbyEnterpriseParentBean>(view) {
    /**
     * Uses the same endpoint and parameters as NearbyEnterpriseMapPresenter.getGetFlowable.
     */
    override fun getGetFlowable(params: NearbyEnterpriseParam): Flowable<BaseDataModel<NearbyEnterpriseParentBean>> {
        return ApiMerchantBuild.careerService.getNearbyEnterpriseList(body = params)
    }

    /**
     * success runs on the main thread, after both the read and the parse, and receives the whole
     * parsed list.
     */
    fun getIndustryData(success: (List<EnterpriseIndustryBean>) -> Unit) {
        // Flowable.fromCallable defers the read until subscription, so the file is read on the
        // io thread chosen by subscribeOn.
        Flowable.fromCallable { GetJsonDataUtil().getJson(App.newInstance(), "enterprise_industry_classification.json") }
            .map {
                // Parsing runs on the io thread because it comes before observeOn.
                ParserJsonUtil.parserListTFromJson(
                    it,
                    EnterpriseIndustryBean::class.java
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { datas ->
                success.invoke(datas)
            }
    }
}
