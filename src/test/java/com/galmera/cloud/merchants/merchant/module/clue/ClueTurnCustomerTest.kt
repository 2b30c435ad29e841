package com.galmera.cloud.merchants.merchant.module.clue

import com.galmera.cloud.merchants.merchant.module.clue.ClueScreens.ALL_RIGHTS
import com.galmera.cloud.merchants.merchant.module.clue.ClueScreens.ok
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.ClueTurnCustomerActivity
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 13: clue to customer (/Merchant/ClueTurnCustomer, the clue card's "转客户"): the form is
 * filled from the server's clue; without an intention stage nothing is sent.
 */
@RunWith(RobolectricTestRunner::class)
class ClueTurnCustomerTest {

    @Test
    fun formIsFilledFromTheClueAndTheStageIsRequired() {
        val server = TestApp.serve()
        TestApp.logIn(authJson = ALL_RIGHTS)
        server.answer("GET", "customer/app/cueManagement/getCueDetail",
            ok("""{"id":5,"name":"星河线索","contactName":"张三","mobile":"13900000000"}"""))
        val screen = TestApp.open("/Merchant/ClueTurnCustomer", "intent_data_key" to "5")
        assertTrue(screen is ClueTurnCustomerActivity)
        assertEquals("5", server.last("GET", "customer/app/cueManagement/getCueDetail").param("cueId"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("星河线索", "张三", "13900000000")))
        TestApp.click("保存")
        assertEquals("请选择意向阶段", TestApp.toast())
        assertTrue(server.requests("POST", "customer/app/cueManagement/turnAppCustomerById").isEmpty())
    }
}
