/*
 * Produces search results as a flat list of rows for the load-data list presenter. An empty search
 * string yields a model with no page set. Otherwise rows come from the test generator, because
 * PROVIDE_TEST_DATA is fixed at true. The rows are wrapped in one TaskPage and passed through
 * mapListData. For each result type the generator emits a title row, pageMaxShowCount item rows
 * holding random text that contains the search string, and a "more" row with a random count.
 */
package com.galmera.cloud.merchants.merchant.module.general.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.model.bean.ListDataModelImp
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.AssignedBean
import com.galmera.cloud.merchants.entity.param.AssignedParam
import com.galmera.cloud.merchants.merchant.module.general.entity.bean.SearchBaseBean
import com.galmera.cloud.merchants.merchant.module.general.entity.bean.SearchItemTitleBean
import com.galmera.cloud.merchants.merchant.module.general.entity.bean.SearchTestBean
import com.galmera.cloud.merchants.merchant.module.general.entity.param.SearchParam
import com.galmera.cloud.merchants.merchant.module.general.view.adapter.BaseSearchTypeListAdapter
import com.galmera.cloud.merchants.provider.entity.bean.task.BaseTaskModel
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskPage
import io.reactivex.Flowable
import java.io.UnsupportedEncodingException
import java.util.Random

class SearchPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<out SearchBaseBean>) :
    LoadDataListPresenter<SearchBaseBean, SearchParam>(view) {

    /**
     * Selects the row builder; with true, rows come from createTestData.
     */
    private val PROVIDE_TEST_DATA = true
    /**
     * Sets the number of item rows per type between its title and "more" row, and is subtracted
     * from the random total for the more-row count.
     */
    private val pageMaxShowCount = 3

    override fun getRequestDataObservable(params: SearchParam): Flowable<ListDataModel<SearchBaseBean>> {
        val taskBaseListDataModel = BaseTaskModel<SearchBaseBean>()
        //搜索内容为空时返回空数据
        if (params.searchContent.isNullOrEmpty()) {
            return Flowable.just(taskBaseListDataModel).map { t -> mapListData(t) }
        }
        val childList = ArrayList<SearchBaseBean>()
        if (PROVIDE_TEST_DATA) {
            createTestData(childList, params)
        } else {
            createOnLineData(childList, params, taskBaseListDataModel)
        }
        // size and totalRecord equal the number of generated rows, e.g. one known type
        // gives 1 title + 3 items + 1 "more" row = 5. total is fixed at 1.
        taskBaseListDataModel.data =
            TaskPage(
                index = 0,
                num = 0,
                size = childList.size,
                total = 1,
                totalRecord = childList.size,
                data = childList
            )
        return Flowable.just(taskBaseListDataModel).map { t -> mapListData(t) }
    }

    /**********************************服务请求做的测试用方法*******************************************************/
    private fun createOnLineData(
        childList: MutableList<SearchBaseBean>,
        params: SearchParam,
        taskBaseListDataModel: BaseTaskModel<SearchBaseBean>
    ) {
        when (params.type) {
            2, 3, 4, 5, 6, 7, 8 -> {

            }
        }
    }

    private fun getCustomerFlowable(searchContent: String): Flowable<ListDataModelImp<AssignedBean>> {
        return ApiMerchantBuild.clueService.getCustomerOrPublicResPool(
            pageNo = mPagerIndex,
            pageSize = getPageSize(),
            map = HashMap(AssignedParam(searchContent).fieldmap)
        )
    }

    /**********************************主动做的测试用方法*******************************************************/
    private fun getTitleBean(params: SearchParam): SearchBaseBean {
        val searchBaseBean = SearchItemTitleBean(params.covertChinaName())
        searchBaseBean.itemType = BaseSearchTypeListAdapter.SEARCH_TITLE
        return searchBaseBean
    }

    private fun getMoreBean(count: Int, params: SearchParam): SearchBaseBean {
        val searchBaseBean = SearchItemTitleBean("查看相关" + params.covertChinaName() + " (" + count + ")")
        searchBaseBean.itemType = BaseSearchTypeListAdapter.SEARCH_MORE
        return searchBaseBean
    }

    private fun createTestData(childList: MutableList<SearchBaseBean>, params: SearchParam) {
        // A known single type builds rows for that type only; otherwise a block is built for every
        // value in itemTypeMap, each with its own SearchParam, in the map's iteration order.
        if (SearchParam.isSearchKnownSingleType(params.type)) {
            createTestTypeItemData(params.type!!, childList, params)
        } else {
            val iterator: Iterator<Int> = SearchParam.itemTypeMap.values.iterator()
            while (iterator.hasNext()) {
                val nextType = iterator.next()
                val subItemParams = SearchParam(nextType, params.searchContent, params.resources)
                createTestTypeItemData(nextType, childList, subItemParams)
            }
        }


    }

    private fun createTestTypeItemData(
        nextType: Int,
        childList: MutableList<SearchBaseBean>,
        params: SearchParam
    ) {
        // count falls in 5..24, so the more row shows 2..21; for example, nextInt returning 10
        // gives count 15 and a more row of 12.
        val count = Random().nextInt(20) + 5
        val itemList = ArrayList<SearchBaseBean>()
        for (i in 0 until pageMaxShowCount) {
            val searchItemBean = SearchTestBean(getRandomLengthTestChar(params.searchContent))
            // searchContent is non-null here because getRequestDataObservable returned early when
            // it was null or empty.
            searchItemBean.searchName = params.searchContent!!
            searchItemBean.itemType = nextType
            itemList.add(searchItemBean)
        }
        // Each type forms a contiguous block of 5 rows: title, three items, then the more row.
        childList.add(getTitleBean(params))
        childList.addAll(itemList)
        childList.add(getMoreBean(count - pageMaxShowCount, params))
    }

    private fun getRandomLengthTestChar(targetContent: String?): String {
        // Builds 10 to 29 characters, each decoded from a GBK byte pair whose first byte is
        // 176..214 and second is 161..253.
        val count = Random().nextInt(20) + 10
        var value = ""
        for (i in 0 until count) {
            val random = Random()
            //随机生成 GBK 编码的汉字
            val bytes = byteArrayOf(
                (176 + Math.abs(random.nextInt(39))).toByte(),
                (161 + Math.abs(random.nextInt(93))).toByte()
            )
            var valueEnd: String
            try {
                // If the GBK charset name is unsupported, the constructor throws, and the fallback
                // text is used for that character.
                valueEnd = java.lang.String(bytes, "GBK").toString()
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                valueEnd = "测试"
            }
            value += valueEnd
        }
        // The search text is inserted at an offset in 0 until value.length, so it never lands
        // after the final character; value cannot be empty here since at least 10 pieces were
        // appended.
        return StringBuilder(value).insert(Random().nextInt(value.length), targetContent).toString()
    }

}
