/*
 * Supplies the task-status choices to a list screen through the shared list-loading presenter,
 * without calling any service. The request flow waits one second and then emits a single page
 * holding three fixed status entries, keyed "1", "2" and "3", which the base presenter hands to
 * the view.
 */
package com.galmera.cloud.merchants.process.module.task.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.process.entity.bean.ChooseTaskStatusBean
import com.galmera.cloud.merchants.process.entity.param.ChooseTaskStatusParam

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

/**
 * @Description：选择任务状态
 */
class ChooseTaskStatusPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<ChooseTaskStatusBean>) :
    LoadDataListPresenter<ChooseTaskStatusBean, ChooseTaskStatusParam>(view) {
    /**
     * The params are ignored, so every call yields the same three entries.
     */
    override fun getRequestDataObservable(params: ChooseTaskStatusParam): Flowable<ListDataModel<ChooseTaskStatusBean>> {
        // The timer emits once after one second, and the map below turns that tick into the
        // result, so the view sees a delay like a network load.
        return Flowable.timer(1, TimeUnit.SECONDS)
            .map {
                object : ListDataModel<ChooseTaskStatusBean> {
                    /**
                     * A max page of 1 tells the base presenter that there is no further page to
                     * load.
                     */
                    override fun getMaxPage(): Int {
                        return 1
                    }

                    /**
                     * A new list is built on each call, so callers that change it do not affect
                     * later calls.
                     */
                    override fun getList(): MutableList<ChooseTaskStatusBean> {
                        return ArrayList<ChooseTaskStatusBean>().apply {

                            add(
                                ChooseTaskStatusBean(
                                    "1",
                                    "待开o始"
                                )
                            )
                            add(
                                ChooseTaskStatusBean(
                                    "2",
                                    "进行中"
                                )
                            )
                            add(
                                ChooseTaskStatusBean(
                                    "3",
                                    "已完成"
                                )
                            )
                        }
                    }
                }
            }
    }

}
