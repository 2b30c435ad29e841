/*
 * Backs a LoadDataListPresenter for customer contracts by overriding getRequestDataObservable.
 * That method returns a Flowable whose single ListDataModel carries both the list and the page
 * count. The params argument is never read, so every request yields data of the same shape.
 */
package com.galmera.cloud.merchants.merchant.module.contract.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.merchant.entity.bean.CustomerContractBean
import com.galmera.cloud.merchants.merchant.entity.param.CustomerContractParam

import io.reactivex.Flowable

import java.util.Random
import java.util.concurrent.TimeUnit

class CustomerContractPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<CustomerContractBean>)
    : LoadDataListPresenter<CustomerContractBean, CustomerContractParam>(view) {
    // Emits a single page of randomly generated contracts after a 2 second delay
    override fun getRequestDataObservable(params: CustomerContractParam): Flowable<ListDataModel<CustomerContractBean>> {
        // One Random is created per request and shared by every getList call on the model emitted
        // for that request.
        val random = Random()
        // Flowable.timer emits one tick after 2 seconds, on RxJava's computation scheduler by
        // default, and then completes. As a result, map builds exactly one model per subscription.
        return Flowable.timer((2).toLong(), TimeUnit.SECONDS).map {
            object : ListDataModel<CustomerContractBean> {

                /**
                 * A new list is built on each call rather than cached, so two getList calls on the
                 * same model return different values.
                 */
                override fun getList(): MutableList<CustomerContractBean> {
                    val list = ArrayList<CustomerContractBean>()
                    // nextInt(10) gives a value from 0 to 9 inclusive, and thirteen such beans are
                    // added per call.
                    list.add(CustomerContractBean(random.nextInt(10)))
                    list.add(CustomerContractBean(random.nextInt(10)))
                    list.add(CustomerContractBean(random.nextInt(10)))
                    list.add(CustomerContractBean(random.nextInt(10)))
                    list.add(CustomerContractBean(random.nextInt(10)))
                    list.add(CustomerContractBean(random.nextInt(10)))
                    list.add(CustomerContractBean(random.nextInt(10)))
                    list.add(CustomerContractBean(random.nextInt(10)))
                    list.add(CustomerContractBean(random.nextInt(10)))
                    list.add(CustomerContractBean(random.nextInt(10)))
                    list.add(CustomerContractBean(random.nextInt(10)))
                    list.add(CustomerContractBean(random.nextInt(10)))
                    list.add(CustomerContractBean(random.nextInt(10)))
                    return list
                }

                /**
                 * The page count is fixed at 1, whatever the params hold.
                 */
                override fun getMaxPage(): Int {
                    return 1
                }
            }
        }
    }
}
