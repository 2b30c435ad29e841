/*
 * Supplies the list loader with a unit's contract/order entries without any request. The params
 * are ignored. A two-second timer emits one ListDataModel whose getList returns six
 * default-constructed beans and whose getMaxPage reports 1.
 */
package com.galmera.cloud.merchants.resource.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.resource.entity.bean.UnitListContractOrderListBean
import com.galmera.cloud.merchants.resource.entity.param.UnitListContractOrderListParam
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class UnitListContractOrderListPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<UnitListContractOrderListBean>)
    : LoadDataListPresenter<UnitListContractOrderListBean, UnitListContractOrderListParam>(view) {
    override fun getRequestDataObservable(params: UnitListContractOrderListParam): Flowable<ListDataModel<UnitListContractOrderListBean>> {

        return io.reactivex.Flowable.timer(2, TimeUnit.SECONDS).map {
            object : ListDataModel<UnitListContractOrderListBean> {
                /**
                 * Every call builds a new list, so repeated reads return equal but separate lists
                 * of six items.
                 */
                override fun getList(): MutableList<UnitListContractOrderListBean>? {
                    val list = ArrayList<UnitListContractOrderListBean>()
                    list.add(UnitListContractOrderListBean())
                    list.add(UnitListContractOrderListBean())
                    list.add(UnitListContractOrderListBean())
                    list.add(UnitListContractOrderListBean())
                    list.add(UnitListContractOrderListBean())
                    list.add(UnitListContractOrderListBean())
                    return list
                }

                /**
                 * Reporting 1 as the maximum page means the six items above make up the whole
                 * list.
                 */
                override fun getMaxPage(): Int {
                    return 1
                }
            }
        }

    }
}
