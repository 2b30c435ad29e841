/*
 * Starts the app from the launcher on its customers tab with chosen action codes and checks the
 * my-customers list against canned server answers. It covers the list's default request
 * parameters, the row text built from a customer's appointment fields, the filter panel's toggles,
 * and which entries the "+" menu shows for the granted codes. Each test queues its answers first,
 * because the tab asks for its list as soon as it opens.
 */
package com.galmera.cloud.merchants.merchant.module.client

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.view.activity.MerchantEditCustomerActivity
import com.galmera.cloud.merchants.merchant.module.solution.Finger
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The customers tab of the main screen, its "my customers" page and its "+" menu
 * (its search box is in CustomerSearchTest).
 */
@RunWith(RobolectricTestRunner::class)
class CustomerTabTest {

    /**
     * The my-customers list path; the tests read its last request to see which filters were sent.
     */
    private val list = "customer/app/customer/getCustomerInfoPageInfo"

    /**
     * Builds a page whose rows get ids "1", "2" and so on in argument order, each with the same
     * stage and manager. For example, page("a", "b") yields ids 1 and 2 with totalRecord 2, and
     * page() yields an empty list with totalRecord 0.
     */
    private fun page(vararg names: String) =
        """{"code":200,"message":"ok","data":{"index":1,"size":10,"total":1,"totalRecord":${names.size},
           "data":[${names.mapIndexed { i, n -> """{"id":"${i + 1}","name":"$n","intentionalPhaseName":"意向阶段","processorName":"张三"}""" }.joinToString()}]}}"""

    /** The main screen on its customers tab, logged in with these action codes. */
    private fun customersTab(vararg codes: String) {
        Launcher.customersTabWith(*codes)
    }

    @Test
    fun myCustomersAreListed() {
        val server = TestApp.serve()
        server.answer("GET", list, page("星河科技", "云帆传媒"))
        customersTab("A071")
        // Opening the tab must send page 1 with allotStatus 1 and isMine 0, without any filter
        // having been picked.
        val sent = server.last("GET", list)
        assertEquals("1", sent.param("pageNo"))
        assertEquals("1", sent.param("allotStatus"))
        assertEquals("0", sent.param("isMine"))
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("客户", "线索", "公共客户", "星河科技", "云帆传媒", "招商经理：张三")))
    }

    @Test
    fun aCustomersAppointmentIsShownOnItsRow() {
        val server = TestApp.serve()
        // Inserts the visit fields ahead of processorName in the single row. The row text must
        // then join the date, period "1" shown as 上午, 参观 and the demand.
        server.answer("GET", list, page("星河科技").replace("\"processorName\"",
            "\"visitTime\":\"2026-12-01\",\"visitingPeriod\":\"1\",\"visitorDemand\":\"办公\",\"processorName\""))
        customersTab("A071")
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("预约 2026-12-01 上午 参观 办公"))
    }

    @Test
    fun aDeselectedFilterStopsApplying() {
        val server = TestApp.serve()
        server.answer("GET", list, page("星河科技"))
        // An empty choice list lets the filter panel open with only its fixed options.
        server.answer("GET", "customer/app/cueManagement/getSourceChannelAndIntentionalPhaseSelectList",
            """{"code":200,"message":"ok","data":{"intentionalPhaseList":[],"sourceChannelList":[]}}""")
        customersTab("A071")
        Finger.tap("筛选")
        TestApp.click("企业")
        TestApp.click("租赁")
        TestApp.click("确定")
        // 企业 is sent as customerType "enterprise" and 租赁 as demandType "1".
        assertEquals("enterprise", server.last("GET", list).param("customerType"))
        assertEquals("1", server.last("GET", list).param("demandType"))
        // picked again, both are deselected: the list is no longer filtered by them
        Finger.tap("筛选")
        TestApp.click("企业")
        TestApp.click("租赁")
        TestApp.click("确定")
        // The customerType check accepts either an absent or an empty parameter. demandType falls
        // back to "0" rather than disappearing.
        assertEquals("", server.last("GET", list).param("customerType") ?: "")
        assertEquals("0", server.last("GET", list).param("demandType"))
    }

    @Test
    fun plusMenuOffersOnlyPermittedEntries() {
        val server = TestApp.serve()
        // An empty page lets the tab load without rows, so only the menu's texts are checked.
        server.answer("GET", list, page())
        customersTab("A071", "A022")
        TestApp.click(R.id.mAddIv)
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("新增客户", "写跟进")))
        assertFalse("needs A0016", texts.contains("新增线索"))
        assertFalse("needs A0738", texts.contains("附近企业"))
        // The click returns the activity opened, which must be the customer edit form.
        assertTrue(TestApp.click("新增客户") is MerchantEditCustomerActivity)
    }
}
