package com.galmera.cloud.merchants.merchant.module.clue

import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.clue.ClueScreens.ALL_RIGHTS
import com.galmera.cloud.merchants.merchant.module.clue.ClueScreens.ok
import com.galmera.cloud.merchants.merchant.module.clue.ClueScreens.page
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.DecideTurnoverActivity
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.PubResDetailsV4Activity
import com.galmera.cloud.merchants.merchant.module.clue.view.fragment.MerchantPubResListFragmentV3
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 14 and 15: the public pool (page 2 of the customers tab), a pool customer's detail, marking it lost. */
@RunWith(RobolectricTestRunner::class)
class PublicPoolTest {

    private val list = "customer/app/customer/publicCustomerPage"

    @Test
    fun poolIsShownAndOpens() {
        val server = TestApp.serve()
        TestApp.logIn(authJson = ALL_RIGHTS)
        server.answer("GET", list, page("""{"id":"7","name":"海星公司","contactName":"李四","mobile":"13912345678","processorName":"赵经理"}"""))
        TestApp.host(MerchantPubResListFragmentV3.newInstance())
        assertEquals("1", server.last("GET", list).param("pageNo"))
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("海星公司", "联系人：李四 | 139****5678", "原招商经理：赵经理", "分配")))

        val detail = ClueScreens.tap("海星公司")
        assertTrue(detail is PubResDetailsV4Activity)
        assertEquals(7L, (detail!!.intent.getSerializableExtra("intent_data_key") as CustomerDetailDto).customerId)
    }

    @Test
    fun poolCustomerIsShown() {
        val server = TestApp.serve()
        TestApp.logIn(authJson = ALL_RIGHTS)
        server.answer("GET", "customer/app/customer/getCustomerInfoDetail", ok("""{"id":7,"name":"海星公司","contactName":"李四"}"""))
        server.answer("GET", "customer/app/appointments/list", ok("[]"))
        TestApp.open("/Merchant/PubResDetail", "intent_data_key" to CustomerDetailDto(4097, 7L))
        assertEquals("7", server.last("GET", "customer/app/customer/getCustomerInfoDetail").param("customerId"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("海星公司"))
    }

    @Test
    fun lostNeedsAReasonAndIsSent() {
        val server = TestApp.serve()
        TestApp.logIn(authJson = ALL_RIGHTS)
        server.answer("POST", "customer/leave/leaveOneCustomer", ok())
        val screen = TestApp.open("/Merchant/DecideTurnover", "intent_data_key" to "7")
        assertTrue(screen is DecideTurnoverActivity)
        assertFalse(screen.findViewById<android.view.View>(R.id.mSubmitTv).isEnabled)
        TestApp.type(R.id.mImportReasonEt, "已搬离园区")
        assertTrue(screen.findViewById<android.view.View>(R.id.mSubmitTv).isEnabled)
        assertTrue(TestApp.texts().contains("5/50"))
        TestApp.click("提交")
        val body = server.last("POST", "customer/leave/leaveOneCustomer").body
        assertTrue(body, body.contains("\"customerId\":\"7\"") && body.contains("\"remark\":\"已搬离园区\""))
        assertTrue(screen.isFinishing)
    }
}
