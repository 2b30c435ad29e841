/*
 * Loads the paged task follow-up list for the list view, filtered by customer name. For each page
 * it loaded, it also broadcasts the undone-task count on the default EventBus, so that other
 * screens can show the count.
 */
package com.galmera.cloud.merchants.process.module.task.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.process.biz.ApiProcess
import com.galmera.cloud.merchants.process.entity.event.UndoneTaskEvent
import com.galmera.cloud.merchants.process.entity.param.TaskListParam
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskFollowUp

import io.reactivex.Flowable

import org.greenrobot.eventbus.EventBus

class TaskListPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<TaskFollowUp>) :
    LoadDataListPresenter<TaskFollowUp, TaskListParam>(view) {
    /**
     * The page number and page size come from the base list presenter's paging state, so it
     * decides which page is fetched.
     */
    override fun getRequestDataObservable(params: TaskListParam): Flowable<ListDataModel<TaskFollowUp>> {
        return ApiProcess.processTaskService.queryTaskPage(
            pageNo = mPagerIndex,
            pageSize = pageSize,
            customerName = params.customerName
        )
            .map {
                // A null data block counts as 0, so subscribers still get an event. The event is
                // posted on every page load, including later pages.
                EventBus.getDefault().post(UndoneTaskEvent(it.data?.num ?: 0))
                // The base presenter's mapper turns the response into the list model.
                mapListData(it)
            }
    }
}
