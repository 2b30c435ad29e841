package com.galmera.cloud.merchants.merchant.module.client

import com.galmera.cloud.merchants.entity.bean.MerchantClientListBean
import com.galmera.cloud.merchants.merchant.module.client.presenter.ClientDetailPresenterV3
import com.td.framework.biz.NetError
import com.td.framework.global.app.App
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Close a customer: before the close form opens, the detail screen asks the server whether this
 * customer may be closed; a refusal (e.g. open tasks) comes back with its message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CloseCustomerCheckTest {

    private class DetailView : PostAndGetContract.View<MerchantClientListBean> {
        override fun getDataSuccess(responseData: MerchantClientListBean?) {}
        override fun getDataFail() {}
        override fun postDataSuccess() {}
        override fun postDataFail(msg: String?) {}
        override fun onFail(error: NetError) {}
        override fun complete(msg: String?) {}
    }

    private val path = "customer/app/customer/checkAppCloseCustomer"

    @Before
    fun setUp() {
        CustomerServer.fresh()
    }

    @After
    fun tearDown() = CustomerServer.done()

    @Test
    fun refusalComesBackWithItsMessage() {
        val server = CustomerServer.server
        server.answer("POST", path, """{"code":400,"message":"该客户存在未完成的跟进任务"}""")
        var answer: CodeMsgModel? = null

        ClientDetailPresenterV3(DetailView()).checkIsCanCloseCustomer(42) { answer = it }

        assertEquals("42", server.last("POST", path).param("customerId"))
        assertEquals(400, answer?.code)
        assertEquals("该客户存在未完成的跟进任务", answer?.message)
    }
}
