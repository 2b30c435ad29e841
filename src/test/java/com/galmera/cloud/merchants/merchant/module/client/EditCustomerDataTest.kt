package com.galmera.cloud.merchants.merchant.module.client

import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Jobs 5 and 6: edit a customer's data (/Merchant/EditClientData, the detail's "编辑") and complete
 * its profile (/Merchant/ClientReplenish). Pending: both screens ask the server correctly, but their
 * form layouts (activity_edit_customer_data, activity_client_replenish) are still generated
 * placeholders, so no field shows what the server sent.
 */
@RunWith(RobolectricTestRunner::class)
class EditCustomerDataTest {

    private val server by lazy { TestApp.serve() }

    private fun ok(data: String = "null") = """{"code":200,"message":"ok","data":$data}"""

    @Before
    fun setUp() {
        server
        TestApp.logIn()
    }

    @Test
    fun editShowsTheCustomersData() {
        server.answer("GET", "customer/app/customer/detailModifyShow",
            ok("""{"id":42,"name":"星河科技","intentionalPhaseName":"意向阶段","intentionalPhaseId":3}"""))
        TestApp.open("/Merchant/EditClientData", "intent_data_key" to "42")
        assertEquals("42", server.last("GET", "customer/app/customer/detailModifyShow").param("customerId"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("星河科技", "意向阶段")))
    }

    @Test
    fun replenishAsksForTheStagesFields() {
        server.answer("GET", "customer/app/customer/advancedRules/getCustomerToBeImproved", ok("{}"))
        TestApp.open("/Merchant/ClientReplenish", "intent_data_key" to "意向阶段", "intent_data_key2" to "3", "intent_data_key3" to "42")
        val sent = server.last("GET", "customer/app/customer/advancedRules/getCustomerToBeImproved")
        assertEquals("42", sent.param("customerId"))
        assertEquals("3", sent.param("intentionStageId"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("意向阶段"))
    }
}
