/*
 * Loads one enterprise's moments page by page from the enterprise moments service and hands each
 * page to the base list presenter, whose inherited mPagerIndex selects the page.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseMomentsListBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.param.SingleEnterpriseMomentsParam
import io.reactivex.Flowable

class SingleEnterpriseMomentsListPresenter(view : GeneralLoadDataContract.GeneralLoadDataView<EnterpriseMomentsListBean>) :
		LoadDataListPresenter<EnterpriseMomentsListBean, SingleEnterpriseMomentsParam>(view){
	/**
	 * Each call asks for page mPagerIndex with ten items, filtered by params.name, and passes the
	 * response to mapListData, which turns it into the ListDataModel the base class expects.
	 */
	override fun getRequestDataObservable(params : SingleEnterpriseMomentsParam) : Flowable<ListDataModel<EnterpriseMomentsListBean>> {
		// the first two service parameters keep their defaults
		return ApiMerchantBuild.enterpriseMomentsService.queryOneEnterpriseMoments(pageNo = mPagerIndex,
				pageSize = 10, name = params.name)
				.map { t -> mapListData(t) }
	}
}
