/*
 * Turns a customer-name search into one flat list of title rows, task rows and "view more" rows
 * for the follow-up task screen. An empty name produces an empty model with no request. A taskType
 * of 0, 1 or 2 loads that one category page by page; any other value requests all three categories
 * in order and keeps three tasks of each. The shared mPagerIndex decides when titles are added and
 * when leading tasks are skipped. startSearchSingleTypeTask must set the page and taskType before
 * refreshData runs.
 */
package com.galmera.cloud.merchants.merchant.module.follow.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.MerchantSearchTaskFollowUp
import com.galmera.cloud.merchants.entity.param.MerchantFollowUpTaskParam
import com.galmera.cloud.merchants.merchant.module.follow.view.adapter.BaseSearchFollowUpListAdapter
import com.galmera.cloud.merchants.provider.entity.bean.task.BaseTaskModel
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskDetailsBean
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskFollowUp
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskPage

import io.reactivex.Flowable

/**
 *
 * 商户服务商---搜索客户相关的任务跟进
 *
 * 交互逻辑，点击了搜索按钮搜索数据，依次请求三种类型的数据，加载数据
 * 如果点击了“查看相关任务（n）”，需要重新加载单种类型下的所以它数据。
 *
 **/
class MerchantSearchFollowUpTaskPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<TaskDetailsBean>)
    : LoadDataListPresenter<TaskDetailsBean, MerchantFollowUpTaskParam>(view) {

    //前缀 0:全局 1:辖区，后缀 0:待跟进 1:已跟进 2:已逾期
    private val mTakeRequestPath by lazy {
        // Keys are "scope_status": scope 0 is the global list (dataType == 0) and 1 the
        // jurisdiction list; status 0/1/2 is to-follow, followed, overdue. A missing key sends ""
        // as the path.
        val ml = mutableMapOf<String, String>()
        ml["0_0"] = "findCustomerToFollowUpTaskPageInfo"
        ml["0_1"] = "findCustomerCompleteFollowUpTaskPageInfo"
        ml["0_2"] = "findCustomerOverdueFollowUpTaskPageInfo"

        ml["1_0"] = "getCustomerToFollowUpTaskPageInfo"
        ml["1_1"] = "getCustomerCompleteFollowUpTaskPageInfo"
        ml["1_2"] = "getCustomerOverdueFollowUpTaskPageInfo"
        ml
    }

    /* 一页只展示三条数据，更多的数据点击查看更多获取新的数据展示 */
    private val pageMaxShowCount = 3


    /**
     * 重置刷新
     */
    fun resetRefresh(params: MerchantFollowUpTaskParam) {
        // -1 is outside 0..2, so the next load takes the combined three-category path.
        startSearchSingleTypeTask(params, -1)
    }

    override fun getRequestDataObservable(params: MerchantFollowUpTaskParam): Flowable<ListDataModel<TaskDetailsBean>> {
        val model = BaseTaskModel<TaskDetailsBean>()
        // No request is made here, and the emitted model has no page data set.
        if (params.customerName.isEmpty()) {
            return Flowable.just(model).map { mapListData(it) }
        }

        val list = mutableListOf<TaskDetailsBean>()

        // 搜索单种类型的数据
        val typeList = listOf(0, 1, 2)
        // taskType is set only through startSearchSingleTypeTask, which turns a "more" click into
        // a paged single-category search.
        if (typeList.contains(params.taskType)) {
            return (if (params.dataType == 0) getAllTaskApi(params, params.taskType) else getMyTaskApi(params, params.taskType)).flatMap {
                addItem(list, it, params.taskType, params.customerName, true)

                model.code = it.code
                model.message = it.message
                // If the response has no page data, the list size is used as the total. On the
                // first page that size includes the title row.
                model.data = TaskPage(mPagerIndex, pageSize, list.size,
                        it.data?.total ?: list.size, list.size, list as ArrayList<TaskDetailsBean>)

                Flowable.just(model).map { mapListData(model) }
            }
        }

        //依次请求三种类型的数据
        val flowList = mutableListOf<Flowable<BaseTaskModel<TaskFollowUp>>>()
        typeList.forEach {
            flowList.add(if (params.dataType == 0) getAllTaskApi(params, it) else getMyTaskApi(params, it))
        }

        // The flatMap chain subscribes to the three requests one after another, so rows always
        // appear in type order 0, 1, 2. An error in any request ends the chain and no model is
        // emitted.
        return flowList[0].flatMap {
            addItem(list, it, typeList[0], params.customerName, false)
            flowList[1]
        }.flatMap {
            addItem(list, it, typeList[1], params.customerName)
            flowList[2]
        }.flatMap {
            addItem(list, it, typeList[2], params.customerName)

            model.code = it.code
            model.message = it.message
            model.data = TaskPage(0, 0, list.size, 1, list.size, list as ArrayList<TaskDetailsBean>)

            Flowable.just(model).map { mapListData(model) }
        }
    }

    /**
     * A null or empty page adds nothing, not even the title, so a category with no matches
     * vanishes from the list.
     */
    internal fun addItem(list: MutableList<TaskDetailsBean>, model: BaseTaskModel<TaskFollowUp>, type: Int,
                         customerName: String, isSearchSingleType: Boolean = false) {
        val data = model.data
        if (data != null && data.data.size > 0) {
            // 为任务更换搜索框的名字
            data.data.forEach {
                it.searchName = customerName
                it.itemType = BaseSearchFollowUpListAdapter.SEARCH_LIST
            }

            // 添加标题
            if (mPagerIndex == LoadDataListPresenter.FIRST_PAGE) {
                // Titles are added only on the first page, so later pages append task rows under
                // the existing heading.
                list.add(getTitleBean(type))
            }

            // For example, a first single-type page of 10 tasks keeps items 4 to 10 (7 rows),
            // because the first three were already shown in the combined view. The combined view
            // keeps only the first 3 of the 10.
            val dataList = if (!isSearchSingleType) {
                // 默认搜索栏，只截取默认的条目
                data.data.take(pageMaxShowCount)
            } else if (isSearchSingleType && mPagerIndex == LoadDataListPresenter.FIRST_PAGE) {
                // 单种类型搜索的第一页，跳过前 pageMaxShowCount 条数据
                data.data.subList(pageMaxShowCount, data.data.size)
            } else {
                data.data
            }
            list.addAll(dataList)

            /* 只展示当前条目，并且数据大于预设值pageMaxShowCount，才显示更多相关数据的条目 */
            if (!isSearchSingleType && data.data.size > pageMaxShowCount) {
                // For example, totalRecord 12 gives a "more" row that reads "查看相关待跟进 (9)". With no
                // totalRecord, the page size is used instead.
                list.add(getMoreBean((model.data?.totalRecord ?: data.data.size) - pageMaxShowCount, type))
            }
        }
    }

    private fun getTitleBean(type: Int): TaskDetailsBean {
        return MerchantSearchTaskFollowUp().apply {
            content = getTypeName(type)
            itemType = BaseSearchFollowUpListAdapter.SEARCH_TITLE
        }
    }

    private fun getMoreBean(count: Int, type: Int): TaskDetailsBean {
        return MerchantSearchTaskFollowUp().apply {
            content = "查看相关${getTypeName(type)} ($count)"
            itemType = BaseSearchFollowUpListAdapter.SEARCH_MORE
            // The row carries its category, so a click on it can reopen that single type.
            taskType = type
        }
    }

    /* 搜索具体的某一个任务类型的数据 */
    fun startSearchSingleTypeTask(params: MerchantFollowUpTaskParam, itemType: Int) {
        // The page resets to the first page, so addItem adds the title and skips the tasks already
        // shown.
        mPagerIndex = LoadDataListPresenter.FIRST_PAGE
        params.taskType = itemType

        refreshData(params)
    }

    /* 辖区-param.dataType != 0 */
    private fun getMyTaskApi(params: MerchantFollowUpTaskParam, type: Int) =
            ApiMerchantBuild.customerService.getCustomerTaskFlowUpByCustomerId(
                    taskType = mTakeRequestPath["1_$type"] ?: "", pageNo = mPagerIndex, pageSize = pageSize, customerId = params.customerId)

    /* 全局-param.dataType == 0 */
    private fun getAllTaskApi(params: MerchantFollowUpTaskParam, type: Int) =
            ApiMerchantBuild.customerService.getAllTaskFlowUpData(taskType = mTakeRequestPath["0_$type"] ?: "",
                    pageNo = mPagerIndex, pageSize = pageSize, managerName = params.managerName, customerName = params.customerName)

    private fun getTypeName(type: Int): String {
        // Any type other than 0 or 1, including -1, is labelled overdue.
        return when (type) {
            0 -> "待跟进"
            1 -> "已跟进"
            else -> "已逾期"
        }
    }
}
