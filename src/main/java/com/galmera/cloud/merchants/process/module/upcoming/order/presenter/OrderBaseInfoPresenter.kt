/*
 * Binds the list-loading presenter base to OrderBaseInfoBean items requested with an
 * OrderBaseInfoParam, reporting to a GeneralLoadDataView for that item type.
 */
package com.galmera.cloud.merchants.process.module.upcoming.order.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.entity.bean.OrderBaseInfoBean
import com.galmera.cloud.merchants.entity.param.OrderBaseInfoParam
import io.reactivex.Flowable

/**
 * 订单基本信息
 */
class OrderBaseInfoPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<OrderBaseInfoBean>) : LoadDataListPresenter<OrderBaseInfoBean,OrderBaseInfoParam>(view) {
    override fun getRequestDataObservable(params: OrderBaseInfoParam): Flowable<ListDataModel<OrderBaseInfoBean>>? {
        TODO("not implemented")
    }

}
