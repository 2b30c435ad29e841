/*
 * Presenter for a recruitment detail whose load makes no service call. It waits two seconds and
 * then yields a model wrapping a newly constructed, default EmploymentDetailBean.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EmploymentDetailBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.param.EmploymentDetailParamGet

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

/**
 * modouleï¼šç´§æ€¥æ‹›è˜ - ç´§æ€¥æ‹›è˜ä¸šåŠ¡é€»è¾‘å¤„ç†
 */
class EmploymentDetailPresenter(view: GetContract.View<EmploymentDetailBean>)
    : GetContract.Presenter<EmploymentDetailParamGet, EmploymentDetailBean>(view) {

    /**
     * Params are ignored. The timer emits once after two seconds, so the view sees a delay like a
     * network load.
     */
    override fun getGetFlowable(params: EmploymentDetailParamGet): Flowable<BaseDataModel<EmploymentDetailBean>> =
            Flowable.timer(2, TimeUnit.SECONDS)
                    .map {
                        val baseModel = BaseDataModel<EmploymentDetailBean>()
                        baseModel.data = EmploymentDetailBean()
                        baseModel
                    }
}
