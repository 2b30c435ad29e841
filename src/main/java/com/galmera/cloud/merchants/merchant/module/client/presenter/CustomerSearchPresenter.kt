package com.galmera.cloud.merchants.merchant.module.client.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.entity.bean.CustomerSearchBean
import com.galmera.cloud.merchants.entity.param.CustomerSearchParam
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class CustomerSearchPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<CustomerSearchBean>)
    : LoadDataListPresenter<CustomerSearchBean, CustomerSearchParam>(view) {
    override fun getRequestDataObservable(params: CustomerSearchParam): Flowable<ListDataModel<CustomerSearchBean>> {
        // Emits once after two seconds and ignores every field of params.
        return Flowable.timer(2, TimeUnit.SECONDS)
                .map {
                    object : ListDataModel<CustomerSearchBean> {
                        /**
                         * Each call builds a new list of six default beans.
                         */
                        override fun getList(): List<CustomerSearchBean> = mutableListOf<CustomerSearchBean>().apply {
                            add(CustomerSearchBean())
                            add(CustomerSearchBean())
                            add(CustomerSearchBean())
                            add(CustomerSearchBean())
                            add(CustomerSearchBean())
                            add(CustomerSearchBean())
                        }

                        /**
                         * Reporting a maximum page of one means the list never asks for a second
                         * page.
                         */
                        override fun getMaxPage(): Int = 1

                    }
                }
    }

}
