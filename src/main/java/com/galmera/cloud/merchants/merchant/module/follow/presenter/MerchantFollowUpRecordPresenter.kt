/*
 * Serves the follow-up record list with a fixed local result instead of a remote call.
 * getRequestDataObservable waits two seconds, then emits a single page of six default-constructed
 * beans and reports one page in total. The params argument is never read, so every request yields
 * the same page.
 */
package com.galmera.cloud.merchants.merchant.module.follow.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.entity.bean.MerchantFollowUpRecordBean
import com.galmera.cloud.merchants.entity.param.MerchantFollowUpRecordParam

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

class MerchantFollowUpRecordPresenter(view : GeneralLoadDataContract.GeneralLoadDataView<MerchantFollowUpRecordBean>) : LoadDataListPresenter<MerchantFollowUpRecordBean,MerchantFollowUpRecordParam>(view) {

    override fun getRequestDataObservable(params: MerchantFollowUpRecordParam): Flowable<ListDataModel<MerchantFollowUpRecordBean>> {
        // Flowable.timer emits one value after the delay, and map turns it into the page, so the
        // stream emits exactly once and then completes.
        return Flowable.timer(2, TimeUnit.SECONDS).map {
            object : ListDataModel<MerchantFollowUpRecordBean> {
                override fun getList(): List<MerchantFollowUpRecordBean> {
                    // A new list is built on each getList call, always holding six empty beans.
                    return ArrayList<MerchantFollowUpRecordBean>().apply {
                        add(MerchantFollowUpRecordBean())
                        add(MerchantFollowUpRecordBean())
                        add(MerchantFollowUpRecordBean())
                        add(MerchantFollowUpRecordBean())
                        add(MerchantFollowUpRecordBean())
                        add(MerchantFollowUpRecordBean())
                    }
                }

                /**
                 * A max page of 1 marks this single page as the last one.
                 */
                override fun getMaxPage(): Int {
                    return 1
                }

            }
        }
    }
}
