/*
 * Checks a customer's contacts from the customer's detail, which CustomerDetailOpener reaches
 * using this test's canned server. The list test serves three contacts and checks the request's
 * ciId, the listed texts with the mobile split into 3-4-4 digit groups, and that the contactFlag 1
 * row is missing. The card test serves one contact, opens its card and checks that each value
 * comes directly after its label. The server is started lazily and forced in @Before.
 */
package com.galmera.cloud.merchants.merchant.module.contact

import com.galmera.cloud.merchants.merchant.module.contact.view.activity.MerchantCustomerContactDetailsActivity
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * A customer's detail, tab "联系人": the customer's contacts are listed, an operations contact left out.
 * A contact's card, opened by its route, shows what the server holds for that contact.
 */
@RunWith(RobolectricTestRunner::class)
class ContactListTest {

    /**
     * The server starts on first access. setUp touches it, so every test has a running server
     * before it registers answers.
     */
    private val server by lazy { TestApp.serve() }

    @Before
    fun setUp() {
        server
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    fun contactsOfTheCustomerAreListed() {
        // Contacts 9 and 10 have contactFlag 0, and contact 11 has contactFlag 1. Only the first
        // two are expected on screen.
        server.answer("GET", "customer/app/customer/listAllCustormerContactPage",
            """{"code":200,"message":"ok","data":{"index":1,"size":99,"total":1,"totalRecord":3,"data":[
               {"id":9,"name":"李四","mobile":"13800000000","positionNameDesc":"采购经理","companyName":"星河科技","contactFlag":0},
               {"id":10,"name":"王五","mobile":"13900000000","positionNameDesc":"行政","companyName":"星河科技","contactFlag":0},
               {"id":11,"name":"物业张","mobile":"13700000000","companyName":"星河科技","contactFlag":1}]}}""")
        CustomerDetailOpener.open(server)
        TestApp.click("联系人")
        val texts = TestApp.texts()
        // ciId 42 must match the customer whose detail was opened.
        assertEquals("42", server.last("GET", "customer/app/customer/listAllCustormerContactPage").param("ciId"))
        // 13800000000 is expected as 138 0000 0000, grouped as 3, 4 and 4 digits.
        assertTrue(texts.toString(), texts.containsAll(listOf("李四", "采购经理", "138 0000 0000", "王五")))
        assertFalse(texts.contains("物业张"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun contactCardIsShown() {
        server.answer("GET", "customer/app/customer/show/customerContact",
            """{"code":200,"message":"ok","data":{"id":"9","name":"李四","companyName":"星河科技","customerId":"42",
               "mobile":"13800000000","positionName":"采购经理","email":"li@example.com","englishName":"Li Si"}}""")
        val screen = CustomerDetailOpener.contactCard(server)
        assertTrue(screen is MerchantCustomerContactDetailsActivity)
        // The card is loaded with contact id 9 as customerContactId.
        assertEquals("9", server.last("GET", "customer/app/customer/show/customerContact").param("customerContactId"))
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("李四", "星河科技", "采购经理", "li@example.com")))
        // each value under its label
        assertEquals(texts.toString(), "Li Si", texts[texts.indexOf("英文名") + 1])
        assertEquals(texts.toString(), "li@example.com", texts[texts.indexOf("邮箱") + 1])
        TestApp.png(File("target/png/contact-card.png"))
    }
}
