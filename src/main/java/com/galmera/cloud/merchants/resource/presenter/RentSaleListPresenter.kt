/*
 * Feeds a list view through LoadDataListPresenter with a timer-driven stub instead of a network
 * call. The params argument is ignored, and every request yields the same fixed single-page
 * result.
 */
package com.galmera.cloud.merchants.resource.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.resource.entity.bean.RentSaleListBean
import com.galmera.cloud.merchants.resource.entity.param.RentSaleListParam
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class RentSaleListPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<RentSaleListBean>) :
    LoadDataListPresenter<RentSaleListBean, RentSaleListParam>(view) {

    // Placeholder data: six empty items delivered after a 2-second delay
    override fun getRequestDataObservable(params: RentSaleListParam): Flowable<ListDataModel<RentSaleListBean>> {
        // Flowable.timer emits one value after the delay and completes, so the map yields exactly
        // one ListDataModel per subscription.
        return Flowable.timer(2, TimeUnit.SECONDS)
            .map {
                // getList builds a fresh ArrayList on each call, so repeated calls return distinct
                // lists.
                object : ListDataModel<RentSaleListBean> {
                    override fun getList(): List<RentSaleListBean> {
                        val list = ArrayList<RentSaleListBean>()
                        list.add(RentSaleListBean())
                        list.add(RentSaleListBean())
                        list.add(RentSaleListBean())
                        list.add(RentSaleListBean())
                        list.add(RentSaleListBean())
                        list.add(RentSaleListBean())
                        return list
                    }

                    /**
                     * Reports a single page, so the stub offers nothing beyond its first page.
                     */
                    override fun getMaxPage(): Int = 1
                }
            }
    }
}
