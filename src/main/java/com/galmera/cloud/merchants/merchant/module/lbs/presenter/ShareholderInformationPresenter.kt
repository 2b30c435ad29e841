/*
 * Supplies the shareholder list to a load-data view through the base list presenter without any
 * service call: the request ignores its parameter and emits, once, a page that holds no items.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryShareholderInfo
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class ShareholderInformationPresenter(view : GeneralLoadDataContract.GeneralLoadDataView<EnterpriseQueryShareholderInfo>) :
		LoadDataListPresenter<EnterpriseQueryShareholderInfo, StringParam>(view){
	override fun getRequestDataObservable(params : StringParam) : Flowable<ListDataModel<EnterpriseQueryShareholderInfo>> {
		// A zero-second timer emits once on RxJava's default computation scheduler, so the empty
		// page still arrives asynchronously, as a service response would.
		return Flowable.timer(0, TimeUnit.SECONDS)
				.map(object : io.reactivex.functions.Function<Long, ListDataModel<EnterpriseQueryShareholderInfo>> {
					override fun apply(t : Long) : ListDataModel<EnterpriseQueryShareholderInfo> {
						return object:ListDataModel<EnterpriseQueryShareholderInfo>{
							override fun getList() : MutableList<EnterpriseQueryShareholderInfo> {
								return mutableListOf()
							}

							/**
							 * Reporting one page in total marks this empty page as the last one.
							 */
							override fun getMaxPage() : Int {
								return 1
							}
						}
					}

				})
	}
}
