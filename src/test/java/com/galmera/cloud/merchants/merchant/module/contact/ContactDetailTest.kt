package com.galmera.cloud.merchants.merchant.module.contact

import com.galmera.cloud.merchants.merchant.module.contact.view.activity.MerchantCustomerContactDetailsActivity
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 21: a contact's card, opened by its route, shows what the server holds for that contact. */
@RunWith(RobolectricTestRunner::class)
class ContactDetailTest {

    private val server by lazy { TestApp.serve() }

    @Before
    fun setUp() {
        server
        TestApp.logIn()
    }

    @Test
    fun contactCardIsShown() {
        server.answer("GET", "customer/app/customer/show/customerContact",
            """{"code":200,"message":"ok","data":{"id":"9","name":"李四","companyName":"星河科技","customerId":"42",
               "mobile":"13800000000","positionName":"采购经理","email":"li@example.com"}}""")
        val screen = TestApp.open("/Merchant/MerchantCustomerContactDetails", "intent_data_key" to "9")
        assertTrue(screen is MerchantCustomerContactDetailsActivity)
        assertEquals("9", server.last("GET", "customer/app/customer/show/customerContact").param("customerContactId"))
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("李四", "星河科技", "采购经理", "li@example.com")))
    }
}
