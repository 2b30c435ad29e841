/*
 * Supplies the clue follow-up task list with fixed placeholder rows instead of real data, and
 * ignores the params it is given. The presenter overrides getRequestDataObservable for
 * LoadDataListPresenter. The returned Flowable emits once after a two-second timer. That single
 * emission is a ListDataModel that reports a max page of 1.
 */
package com.galmera.cloud.merchants.merchant.module.clue.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.merchant.entity.bean.CluesToFollowUpTaskListBean
import com.galmera.cloud.merchants.merchant.entity.param.CluesToFollowUpTaskListParam
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class CluesToFollowUpTaskListPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<CluesToFollowUpTaskListBean>) : LoadDataListPresenter<CluesToFollowUpTaskListBean, CluesToFollowUpTaskListParam>(view) {
    override fun getRequestDataObservable(params: CluesToFollowUpTaskListParam): Flowable<ListDataModel<CluesToFollowUpTaskListBean>> {
        // Placeholder data delivered after a short delay
        return Flowable.timer(2, TimeUnit.SECONDS).map {
            object : ListDataModel<CluesToFollowUpTaskListBean> {
                /**
                 * Builds a new list on every call, so each call returns six fresh
                 * default-constructed beans rather than shared instances.
                 */
                override fun getList(): List<CluesToFollowUpTaskListBean> {
                        val data = mutableListOf<CluesToFollowUpTaskListBean>()
                        data.add(CluesToFollowUpTaskListBean())
                        data.add(CluesToFollowUpTaskListBean())
                        data.add(CluesToFollowUpTaskListBean())
                        data.add(CluesToFollowUpTaskListBean())
                        data.add(CluesToFollowUpTaskListBean())
                        data.add(CluesToFollowUpTaskListBean())
                        return data

                    }
                override fun getMaxPage(): Int = 1

            }
        }
    }
}
