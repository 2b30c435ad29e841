package com.galmera.cloud.merchants.merchant.module.client

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.contact.CustomerDetailOpener
import com.galmera.cloud.merchants.testing.TestApp
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Allot a customer to a manager, as the customer detail's "分配" opens it: the managers
 * allowed by A026 are listed, one is picked, contracts and orders are synced, the allot is sent.
 */
@RunWith(RobolectricTestRunner::class)
class AllotCustomerTest {

    /** Taps the list row showing [name] with a finger (the list reads row taps from touches). */
    private fun tapRow(name: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == name) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        TestApp.touch(find(TestApp.top!!.window.decorView)!!)
    }

    private fun ok(data: String = "null") = """{"code":200,"message":"ok","data":$data}"""

    @Test
    fun customerIsAllottedToThePickedManager() {
        val server = TestApp.serve()
        server.answer("GET", "user/app/uaa_user/searchManagers",
            ok("""[{"id":"1","realName":"王五","mobile":"13900000000","managerNo":"M9"},{"id":"2","realName":"赵六","mobile":"13700000000","managerNo":"M8"}]"""))
        server.answer("POST", "customer/app/customer/allot", ok())
        server.answer("GET", "customer/repeatCustomer/checkAbnormalInfoStatus", ok())
        // the customer's detail, its menu's "分配"
        CustomerDetailOpener.open(server, "A026", detail = """{"id":42,"name":"星河科技"}""")
        TestApp.click(R.id.mImageMoreMenu)
        val screen = TestApp.click("分配")!!
        assertEquals("A026", server.last("GET", "user/app/uaa_user/searchManagers").param("operationCode"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("王五", "赵六")))
        tapRow("王五")
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("已选：王五 13900000000"))
        TestApp.click(R.id.mStepNextTv)
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("同步以下内容", "合同", "订单")))
        TestApp.click("合同")
        TestApp.click("订单")
        TestApp.click(R.id.tv_Sure)
        val sent = server.last("POST", "customer/app/customer/allot")
        assertEquals("42", sent.param("customerId"))
        assertEquals("M9", sent.param("managerNos"))
        assertEquals("4", sent.param("allotBusinessType"))
        assertTrue(screen.isFinishing)
    }
}
