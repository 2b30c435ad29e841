/*
 * Feeds a moments view through the base list presenter from locally built objects rather than a
 * service call. After a two-second delay it emits one page of six default
 * SingleEnterpriseMomentsBean items, and it ignores the request parameter.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.SingleEnterpriseMomentsBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.param.SingleEnterpriseMomentsParam
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class SingleEnterpriseMomentsPresenter(view : GeneralLoadDataContract.GeneralLoadDataView<SingleEnterpriseMomentsBean>) :
		LoadDataListPresenter<SingleEnterpriseMomentsBean, SingleEnterpriseMomentsParam>(view){
	override fun getRequestDataObservable(params : SingleEnterpriseMomentsParam) : Flowable<ListDataModel<SingleEnterpriseMomentsBean>> {
		// The timer fires once, on RxJava's default computation scheduler, so the page reaches the
		// base presenter two seconds after subscription.
		return Flowable.timer(2, TimeUnit.SECONDS)
				.map(object : io.reactivex.functions.Function<Long, ListDataModel<SingleEnterpriseMomentsBean>> {
					override fun apply(t : Long) : ListDataModel<SingleEnterpriseMomentsBean> {
						return object : ListDataModel<SingleEnterpriseMomentsBean>{
							/**
							 * A new list is built on each call, so repeated reads return six fresh
							 * beans rather than the same instances.
							 */
							override fun getList(): MutableList<SingleEnterpriseMomentsBean> {
								return mutableListOf(SingleEnterpriseMomentsBean(), SingleEnterpriseMomentsBean(),
										SingleEnterpriseMomentsBean(), SingleEnterpriseMomentsBean(), SingleEnterpriseMomentsBean(), SingleEnterpriseMomentsBean())
							}

							override fun getMaxPage(): Int {
								return 1
							}


						}
					}

				})
	}
}
