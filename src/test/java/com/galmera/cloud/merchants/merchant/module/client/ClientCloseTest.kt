/*
 * Robolectric test of closing a customer, reached from the detail's menu via CustomerDetailOpener.
 * It confirms first with no reason and expects a refusal with no close sent. It then picks a
 * reason from the server's list, confirms again, and checks the close request and that the screen
 * finishes.
 */
package com.galmera.cloud.merchants.merchant.module.client

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.contact.CustomerDetailOpener
import com.galmera.cloud.merchants.merchant.module.client.view.activity.ClientCloseActivity
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Close a customer from its route: pick a reason from the server's list, confirm, the close is sent. */
@RunWith(RobolectricTestRunner::class)
class ClientCloseTest {

    private val server by lazy { TestApp.serve() }

    @Before
    fun setUp() {
        // Forces the lazy server into being before the test body registers its answers.
        server
    }

    private fun ok(data: String = "null") = """{"code":200,"message":"ok","data":$data}"""

    @Test
    fun reasonIsPickedAndTheCloseIsSent() {
        server.answer("GET", "customer/app/cueManagement/getCustomerFollowUpParametersList",
            ok("""[{"id":7,"name":"客户已搬离"},{"id":8,"name":"无意向"}]"""))
        server.answer("POST", "customer/app/customer/close", ok())
        server.answer("POST", "customer/app/customer/checkAppCloseCustomer", ok())
        // the customer's detail, its menu's "关闭"
        CustomerDetailOpener.open(server, "A027")
        TestApp.click(R.id.mImageMoreMenu)
        val screen = TestApp.click("关闭")!!
        assertTrue(screen is ClientCloseActivity)

        // no reason yet: refused, nothing sent
        TestApp.click(R.id.mConfirmClosingTV)
        assertTrue(TestApp.texts().contains("请选择关闭原因"))
        assertTrue(server.requests("POST", "customer/app/customer/close").isEmpty())
        // Dismisses the refusal's dialog so the reason row can be touched.
        TestApp.click("确定")

        TestApp.touch(screen.findViewById(R.id.closingReasonTv))
        assertTrue(TestApp.texts().containsAll(listOf("客户已搬离", "无意向")))
        TestApp.click("无意向")
        Thread.sleep(800) // the button ignores a second tap within 700 ms
        TestApp.click(R.id.mConfirmClosingTV)
        TestApp.click("确定")

        val sent = server.last("POST", "customer/app/customer/close")
        // 42 is the customer the opener shows.
        assertEquals("42", sent.param("customerId"))
        // 8 is the id of 无意向 in the reason list answered above.
        assertEquals("8", sent.param("causeId"))
        assertTrue(screen.isFinishing)
    }
}
