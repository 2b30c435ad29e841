/*
 * Supplies the city list from CityHelper.BAIDU_CITY_LIST through the base list presenter as one
 * complete page, emitted after a zero-second timer; the string parameter is not used.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.entity.bean.BaiDuCityBean
import com.galmera.cloud.merchants.entity.helper.CityHelper
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class SwitchCityListPresenter(view : GeneralLoadDataContract.GeneralLoadDataView<BaiDuCityBean>):
		LoadDataListPresenter<BaiDuCityBean,StringParam>(view){

	override fun getRequestDataObservable(params: StringParam): Flowable<ListDataModel<BaiDuCityBean>>{
		// The list is read when the flowable is built, not when the timer fires, and getList
		// returns that same list object on every call.
		val  baiduCityList2 = CityHelper.BAIDU_CITY_LIST
		return Flowable.timer(0, TimeUnit.SECONDS)
				.map(object : io.reactivex.functions.Function<Long, ListDataModel<BaiDuCityBean>> {
					override fun apply(t: Long): ListDataModel<BaiDuCityBean> {
						return object : ListDataModel<BaiDuCityBean> {
							override fun getList(): MutableList<BaiDuCityBean> {
								return baiduCityList2
							}

							/**
							 * A single page, since the whole city list is delivered at once.
							 */
							override fun getMaxPage(): Int {
								return 1
							}

						}
					}

				})
	}
}
