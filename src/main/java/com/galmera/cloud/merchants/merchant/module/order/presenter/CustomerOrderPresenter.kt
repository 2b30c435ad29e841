/*
 * Supplies the list presenter base with mock customer orders instead of a real request. Each
 * request ignores its parameters, waits two seconds, then emits a single page of twelve beans
 * built from random numbers.
 */
package com.galmera.cloud.merchants.merchant.module.order.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.merchant.entity.bean.CustomerOrderBean
import com.galmera.cloud.merchants.merchant.entity.param.CustomerOrderParam

import io.reactivex.Flowable

import java.util.ArrayList
import java.util.Random
import java.util.concurrent.TimeUnit

class CustomerOrderPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<CustomerOrderBean>)
    : LoadDataListPresenter<CustomerOrderBean, CustomerOrderParam>(view)
{
    // 延时 2 秒后返回随机生成的模拟数据
    override fun getRequestDataObservable(params: CustomerOrderParam): Flowable<ListDataModel<CustomerOrderBean>> {
        // One Random is shared by every list built from this Flowable, so repeated getList calls
        // give different values.
        val random = Random()
        // timer emits once after two seconds on RxJava's computation scheduler, and map turns that
        // tick into the page model.
        return Flowable.timer(2L, TimeUnit.SECONDS)
            .map { object: ListDataModel<CustomerOrderBean> {
                /**
                 * Builds a fresh list on every call rather than caching it, so two calls on the
                 * same model return different beans.
                 */
                override fun getList(): List<CustomerOrderBean?>? {
                        val customerOrderBeans = ArrayList<CustomerOrderBean?>()
                        // Each bean gets a value from 0 to 9, since nextInt(10) excludes 10.
                        customerOrderBeans.add(CustomerOrderBean(random.nextInt(10)))
                        customerOrderBeans.add(CustomerOrderBean(random.nextInt(10)))
                        customerOrderBeans.add(CustomerOrderBean(random.nextInt(10)))
                        customerOrderBeans.add(CustomerOrderBean(random.nextInt(10)))
                        customerOrderBeans.add(CustomerOrderBean(random.nextInt(10)))
                        customerOrderBeans.add(CustomerOrderBean(random.nextInt(10)))
                        customerOrderBeans.add(CustomerOrderBean(random.nextInt(10)))
                        customerOrderBeans.add(CustomerOrderBean(random.nextInt(10)))
                        customerOrderBeans.add(CustomerOrderBean(random.nextInt(10)))
                        customerOrderBeans.add(CustomerOrderBean(random.nextInt(10)))
                        customerOrderBeans.add(CustomerOrderBean(random.nextInt(10)))
                        customerOrderBeans.add(CustomerOrderBean(random.nextInt(10)))
                        return customerOrderBeans
                }

                /**
                 * Reports one page in total for the mock data.
                 */
                override fun getMaxPage(): Int = 1
            } }
    }
}
