package com.galmera.cloud.merchants.merchant.module.client

import com.galmera.cloud.merchants.entity.bean.AssignedBean
import com.galmera.cloud.merchants.entity.param.AssignedParam
import com.galmera.cloud.merchants.merchant.module.client.presenter.CustomerListPresenter
import com.td.framework.biz.NetError
import com.td.framework.global.app.App
import com.td.framework.mvp.contract.GeneralLoadDataContract
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * My customers (customers tab): the list asks the server for page 1 with the chosen filters, the
 * next page on load-more, and shows the rows the server returns.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CustomerListTest {

    private class ListView : GeneralLoadDataContract.GeneralLoadDataView<AssignedBean> {
        val shown = mutableListOf<String>()
        override fun refreshSuccess(datas: List<AssignedBean>) { shown += datas.map { it.name ?: "" } }
        override fun loadMoreSuccess(datas: List<AssignedBean>) { shown += datas.map { it.name ?: "" } }
        override fun noMore() { shown += "noMore" }
        override fun commitDataSuccess() {}
        override fun commitDataFail() {}
        override fun onFail(error: NetError) { shown += "fail" }
        override fun complete(msg: String?) {}
    }

    private val path = "customer/app/customer/getCustomerInfoPageInfo"

    private fun page(index: Int, vararg names: String) =
        """{"code":200,"message":"ok","data":{"index":$index,"size":10,"total":2,"totalRecord":12,
           "data":[${names.joinToString { """{"id":1,"name":"$it"}""" }}]}}"""

    @Before
    fun setUp() {
        CustomerServer.fresh()
    }

    @After
    fun tearDown() = CustomerServer.done()

    @Test
    fun filtersAndPagingAreSent() {
        val server = CustomerServer.server
        val view = ListView()
        val presenter = CustomerListPresenter(view)
        val param = AssignedParam(name = "星河", customerLevel = "2", isMine = "1")

        // answers are given in turn: page 1, then page 2
        server.answer("GET", path, page(1, "星河科技"))
        server.answer("GET", path, page(2, "星河传媒"))
        presenter.refreshData(param)
        val first = server.last("GET", path)
        assertEquals("1", first.param("pageNo"))
        assertEquals("10", first.param("pageSize"))
        assertEquals("星河", first.param("name"))
        assertEquals("2", first.param("customerLevel"))
        assertEquals("1", first.param("isMine"))

        presenter.loadMoreData(param)
        assertEquals("2", server.last("GET", path).param("pageNo"))
        assertEquals(listOf("星河科技", "星河传媒", "noMore"), view.shown)
    }
}
