/*
 * Answers a GetContract view one second after subscription with a BaseDataModel whose data is a
 * newly constructed SwitchLocationBean; the SwitchLocationParam is never read.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.merchant.entity.bean.SwitchLocationBean
import com.galmera.cloud.merchants.merchant.entity.param.SwitchLocationParam
import io.reactivex.Flowable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

class SwitchLocationPresenter(view : GetContract.View<SwitchLocationBean>) :
		GetContract.Presenter<SwitchLocationParam, SwitchLocationBean>(view){

	override fun getGetFlowable(params : SwitchLocationParam) : Flowable<BaseDataModel<SwitchLocationBean>>{
		return Flowable.timer(1,TimeUnit.SECONDS)
				.map(object : Function<Long, BaseDataModel<SwitchLocationBean>> {
					override fun apply(t : Long) : BaseDataModel<SwitchLocationBean> {
						// Only data is set, so every other field of the model keeps whatever
						// BaseDataModel's constructor gives it.
						val detailBaseModel = BaseDataModel<SwitchLocationBean>()
						detailBaseModel.data = SwitchLocationBean()
						return detailBaseModel
					}

				})
	}
}
