/*
 * Checks the constant-picker list screen under Robolectric in two ways. In the first, it is
 * reached from a new solution form opened on a customer demand, and the picked value flows back to
 * that form. In the second, it is opened straight by route with a constant type. Each test stubs
 * the needed endpoints, checks the parameter the list sent and the texts it shows.
 */
package com.galmera.cloud.merchants.merchant.module.general

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.general.view.activity.MerchantGeneralConstantListActivity
import com.galmera.cloud.merchants.merchant.module.solution.Finger
import com.galmera.cloud.merchants.merchant.module.solution.FromLauncher
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Picker jobs: pick a system constant (from the solution form); picking a channel company is in AddCustomerTest. */
@RunWith(RobolectricTestRunner::class)
class PickerTest {

    private val server by lazy { TestApp.serve() }

    private fun ok(data: String = "null") = """{"code":200,"message":"ok","data":$data}"""

    @Before
    fun setUp() {
        server
        // Logs in before any screen is opened.
        TestApp.logIn()
    }

    @Test
    fun payTypeIsPickedForTheSolution() {
        // A demand whose solution list is answered empty, so the new-solution button leads to an
        // empty form.
        server.answer("GET", "customer/app/customer/demand/show_customerDemand", ok(
            """{"id":"77","customerId":"5","companyName":"星河科技","demandName":"研发办公","demandNo":"XQ-77","businessType":"1","solutionFlag":"1"}"""))
        server.answer("GET", "customer/app/customer/demand/list_demand_solution", ok("[]"))
        server.answer("GET", "system/app/system_constants/list_show", ok(
            """[{"constantsValue":"1","constantsValueDesc":"按月支付"},{"constantsValue":"3","constantsValueDesc":"按季度支付"}]"""))
        FromLauncher.demand(server)
        TestApp.click(R.id.newSolutionIv)
        val form = TestApp.click("新建方案")!!
        // Tapping the pay-period field opens the picker, which must ask for the
        // CooperateBusinessOrder.payType constants.
        val list = TestApp.click(R.id.payPeriodTypeTv)
        assertTrue(list is MerchantGeneralConstantListActivity)
        assertEquals("CooperateBusinessOrder.payType", server.last("GET", "system/app/system_constants/list_show").param("constantsType"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("付款方式", "按月支付", "按季度支付")))

        // Picking an entry closes the list and returns to the same form instance, which then shows
        // the picked text.
        assertEquals(form, Finger.tap("按季度支付"))
        assertTrue(TestApp.texts().contains("按季度支付"))
    }

    @Test
    fun followUpKindsComeFromTheFollowUpParameters() {
        server.answer("GET", "customer/app/cueManagement/getCustomerFollowUpParametersList", ok("""[{"id":"4","name":"上门拜访"}]"""))
        // With the type CustomerInfo.followUpType, the list loads from the follow-up parameters
        // endpoint with type 1, not from the system constants endpoint.
        TestApp.open("/Merchant/MerchantGeneralConstantList", "intent_data_key" to "CustomerInfo.followUpType")
        assertEquals("1", server.last("GET", "customer/app/cueManagement/getCustomerFollowUpParametersList").param("type"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("跟进方式", "上门拜访")))
    }
}
