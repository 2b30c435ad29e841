/*
 * Loads untrustworthy-info records page by page from the career service into the base list
 * presenter, and keeps the total record count from the latest response in totalRecord.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.merchant.entity.bean.UntrustworthyInfoBean
import com.galmera.cloud.merchants.merchant.entity.param.EnterpriseBaseParam
import io.reactivex.Flowable

class UntrustworthyInfoPresenter(view : GeneralLoadDataContract.GeneralLoadDataView<UntrustworthyInfoBean>) :
		LoadDataListPresenter <UntrustworthyInfoBean, EnterpriseBaseParam>(view) {

	/**
	 * Starts at 0, stays 0 until the first response, and is overwritten on each page that arrives.
	 */
	var totalRecord: Int? = 0

	override fun getRequestDataObservable(params: EnterpriseBaseParam): Flowable<ListDataModel<UntrustworthyInfoBean>> {
		// the first service parameter keeps its default
		return ApiMerchantBuild.careerService
			.getUntrustworthyInfo(name = params.name ?: "", type = params.type ?: "", pageNum = mPagerIndex)
			.map {
				totalRecord = it.data.totalRecord
				mapListData(it)
			}
	}



}
