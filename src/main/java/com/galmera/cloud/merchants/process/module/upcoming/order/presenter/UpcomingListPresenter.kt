/*
 * Builds the paged request for the process to-do list from an UpcomingListParam and converts each
 * page response for the base list presenter. Null filters in the params are sent as empty strings
 * or a 0 flag. Paging comes from the base class's mPagerIndex and pageSize. Outside search mode,
 * each response also broadcasts its total record count over EventBus.
 */
package com.galmera.cloud.merchants.process.module.upcoming.order.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.entity.bean.UpcomingListBean
import com.galmera.cloud.merchants.process.biz.ApiProcess
import com.galmera.cloud.merchants.process.entity.event.UpcomingEvent
import com.galmera.cloud.merchants.entity.param.UpcomingListParam
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

import io.reactivex.Flowable

import org.greenrobot.eventbus.EventBus

/**
 * <pre>
 * 待办列表
 * </pre>
 */
class UpcomingListPresenter(
        view: GeneralLoadDataContract.GeneralLoadDataView<UpcomingListBean>
) : LoadDataListPresenter<UpcomingListBean, UpcomingListParam>(view) {

    /**
     * 是否是搜索页面
     */
    var isSearchPage: Boolean = false

    /**
     * Example: a param with only processName set sends empty start and end dates and completeFlag
     * 0.
     */
    override fun getRequestDataObservable(params: UpcomingListParam): Flowable<ListDataModel<UpcomingListBean>> =
        ApiProcess
                .processTodoService
                .getProcessTodoList(
                        projectId = TokenHelper.getProjectId(),
                        processName = params.processName ?: "",
                        startDate = params.startDate ?: "",
                        endDate = params.endDate ?: "",
                        completeFlag = params.completeFlag ?: 0,
                        pageNumber = mPagerIndex,
                        pageSize = pageSize
                ).map {
                    // The count is posted before mapListData runs, and it is 0 when the response
                    // has no data; the search page leaves it unposted.
                    if (!isSearchPage) {
                        // 待办事件
                        EventBus.getDefault().post(UpcomingEvent(it.data?.totalRecord ?: 0))
                    }

                    mapListData(it)
                }
}
