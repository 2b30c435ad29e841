/*
 * Feeds the base-info screen without calling any service. After a two-second timer it emits one
 * model holding a freshly constructed UnitDetailBaseInfoBean, and the params are never read.
 */
package com.galmera.cloud.merchants.resource.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.resource.entity.bean.UnitDetailBaseInfoBean
import com.galmera.cloud.merchants.resource.entity.param.UnitDetailBaseInfoParam
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class UnitDetailBaseInfoPresenter(view: GetContract.View<UnitDetailBaseInfoBean>)
    : GetContract.Presenter<UnitDetailBaseInfoParam, UnitDetailBaseInfoBean>(view) {

    override fun getGetFlowable(params: UnitDetailBaseInfoParam): Flowable<BaseDataModel<UnitDetailBaseInfoBean>> {

        // timer emits a single value and completes, so each load yields exactly one result.
        return io.reactivex.Flowable.timer(2, TimeUnit.SECONDS).map {
            BaseDataModel<UnitDetailBaseInfoBean>().also {
                it.data = UnitDetailBaseInfoBean()
            }
        }
    }
}
