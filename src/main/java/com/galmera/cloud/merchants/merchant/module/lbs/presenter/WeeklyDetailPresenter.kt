/*
 * Fetches the detail of one dynamic weekly entry for a GetContract view, returning the enterprise
 * moments service's flowable unchanged so the base presenter receives the service response as is.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.DynamicWeeklyListBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.param.WeeklyDetailParamGet
import io.reactivex.Flowable

class WeeklyDetailPresenter(view : GetContract.View<DynamicWeeklyListBean>) : GetContract.Presenter<WeeklyDetailParamGet, DynamicWeeklyListBean>(view) {
	override fun getGetFlowable(params: WeeklyDetailParamGet): Flowable<BaseDataModel<DynamicWeeklyListBean>> {
		// A null weeklyId is sent as an empty string.
		return ApiMerchantBuild.enterpriseMomentsService.queryDynamicWeeklyDetail(weekNewsId = params.weeklyId.orEmpty()
		)
	}
}
