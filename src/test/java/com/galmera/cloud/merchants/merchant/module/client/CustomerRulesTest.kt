/*
 * Drives the customer list presenter and the detail presenter directly against the shared local
 * test server, with small views that record what the presenters report. Each test queues canned
 * answers by method and path before it calls the presenter, then checks the parameters the server
 * recorded and what reached the view. setUp resets that server and makes the io and main-thread Rx
 * schedulers trampoline, so each presenter call has sent its request and delivered its answer
 * before it returns. tearDown restores the schedulers for later test classes.
 */
package com.galmera.cloud.merchants.merchant.module.client

import com.galmera.cloud.merchants.entity.bean.AssignedBean
import com.galmera.cloud.merchants.entity.bean.MerchantClientListBean
import com.galmera.cloud.merchants.entity.param.AssignedParam
import com.galmera.cloud.merchants.merchant.module.client.presenter.ClientDetailPresenterV3
import com.galmera.cloud.merchants.merchant.module.client.presenter.CustomerListPresenter
import com.td.framework.biz.NetError
import com.td.framework.global.app.App
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.contract.PostAndGetContract
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The rules beneath the customers screens: my customers' paging (page 1 with the chosen filters,
 * the next page on load-more, the same page again after a failed load-more, no more after the
 * last), and the check the detail screen makes before a customer may be closed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CustomerRulesTest {

    /**
     * Records each callback as one string, in call order: the row names on refresh and load-more
     * (a null name as an empty string), "noMore" and "fail". One list assertion can then check
     * both content and sequence. Commit and complete callbacks are ignored.
     */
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

    /**
     * Ignores every callback, because the close check hands its result to the lambda passed to
     * checkIsCanCloseCustomer rather than to the view.
     */
    private class DetailView : PostAndGetContract.View<MerchantClientListBean> {
        override fun getDataSuccess(responseData: MerchantClientListBean?) {}
        override fun getDataFail() {}
        override fun postDataSuccess() {}
        override fun postDataFail(msg: String?) {}
        override fun onFail(error: NetError) {}
        override fun complete(msg: String?) {}
    }

    /**
     * The same lazily started server backs every test in the class, so setUp must reset it before
     * each test.
     */
    private val server = CustomerServer.server

    @Before
    fun setUp() {
        // Resets the shared server and swaps in trampoline schedulers, so requests run in step on
        // the test thread.
        CustomerServer.fresh()
    }

    /**
     * Puts the real Rx schedulers back so the trampoline swap does not leak into other test
     * classes.
     */
    @After
    fun tearDown() = CustomerServer.done()

    @Test
    fun filtersAndPagingAreSent() {
        val path = "customer/app/customer/getCustomerInfoPageInfo"
        // Builds one page's answer. With total 2 (12 records at 10 a page), index 1 leaves a page
        // to load and index 2 is the last one. On index 2 the expected view list has the row
        // followed by noMore.
        fun page(index: Int, name: String) =
            """{"code":200,"message":"ok","data":{"index":$index,"size":10,"total":2,"totalRecord":12,"data":[{"id":1,"name":"$name"}]}}"""
        val view = ListView()
        val presenter = CustomerListPresenter(view)
        // The same filters go into every call, so each request can be checked for them.
        val param = AssignedParam(name = "星河", customerLevel = "2", isMine = "1")

        // answers are given in turn: page 1, a failure, then page 2
        server.answer("GET", path, page(1, "星河科技"))
        // The second answer is an HTTP 500, which the first load-more receives. The view records
        // "fail" and the page number must not advance.
        server.answer("GET", path, 500, """{"code":500,"message":"down"}""")
        server.answer("GET", path, page(2, "星河传媒"))
        presenter.refreshData(param)
        val first = server.last("GET", path)
        assertEquals("1", first.param("pageNo"))
        assertEquals("10", first.param("pageSize"))
        assertEquals("星河", first.param("name"))
        assertEquals("2", first.param("customerLevel"))
        assertEquals("1", first.param("isMine"))

        presenter.loadMoreData(param)
        presenter.loadMoreData(param)
        // The sequence 1, 2, 2 shows the failed load-more asked for page 2 and the retry asked for
        // page 2 again rather than page 3.
        assertEquals(listOf("1", "2", "2"), server.requests("GET", path).map { it.param("pageNo") })
        assertEquals(listOf("星河科技", "fail", "星河传媒", "noMore"), view.shown)
    }

    @Test
    fun closeRefusalComesBackWithItsMessage() {
        val path = "customer/app/customer/checkAppCloseCustomer"
        // The refusal arrives as code 400 inside the answer's body. The test expects that body to
        // reach the callback as a CodeMsgModel, not as a failure.
        server.answer("POST", path, """{"code":400,"message":"该客户存在未完成的跟进任务"}""")
        var answer: CodeMsgModel? = null

        // The customer id 42 must be sent as the customerId parameter of the check.
        ClientDetailPresenterV3(DetailView()).checkIsCanCloseCustomer(42) { answer = it }

        assertEquals("42", server.last("POST", path).param("customerId"))
        assertEquals(400, answer?.code)
        assertEquals("该客户存在未完成的跟进任务", answer?.message)
    }
}
