package com.galmera.cloud.merchants.merchant.module.client

import com.galmera.cloud.merchants.entity.param.CheckRepeatParam
import com.galmera.cloud.merchants.entity.bean.MerchantEditContactsNewsBean
import com.galmera.cloud.merchants.merchant.module.client.presenter.MerchantEditContactsNewsPresenter
import com.td.framework.biz.NetError
import com.td.framework.global.app.App
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.GetContract
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Add customer / add contact: a typed mobile is checked against the server before saving; the
 * check sends only the number (the name is cleared), and the server's answer (a repeat) comes back
 * to the form.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DuplicateContactCheckTest {

    private class FormView : GetContract.View<MerchantEditContactsNewsBean> {
        override fun getSuccess(data: MerchantEditContactsNewsBean?) {}
        override fun onFail(error: NetError) {}
        override fun complete(msg: String?) {}
    }

    private val path = "customer/app/cueManagement/getCustomerContactMobile"

    @Before
    fun setUp() {
        CustomerServer.fresh()
    }

    @After
    fun tearDown() = CustomerServer.done()

    @Test
    fun repeatedMobileIsReported() {
        val server = CustomerServer.server
        server.answer("GET", path, """{"code":500,"message":"该手机号已存在"}""")
        var answer: CodeMsgModel? = null

        MerchantEditContactsNewsPresenter(FormView())
            .checkContract(CheckRepeatParam(mobile = "13800000000", name = "星河科技", contactName = null)) { answer = it }

        val sent = server.last("GET", path)
        assertEquals("13800000000", sent.param("mobile"))
        assertEquals("星河科技", sent.param("contactName"))
        assertNull(sent.param("name"))
        assertEquals(500, answer?.code)
        assertEquals("该手机号已存在", answer?.message)
    }
}
