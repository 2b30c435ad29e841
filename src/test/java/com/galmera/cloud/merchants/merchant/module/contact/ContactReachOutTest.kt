/*
 * Tests a contact card's outward actions through TestApp.outside, the list of intents started for
 * other apps. contact builds the card's answer with a chosen e-mail address. callAndEmail checks a
 * dial intent to the mobile and a sendto intent to the address. noEmailAddress checks that an
 * empty address starts nothing and shows a message instead. readOnlyCard reaches the same contact
 * through a public-pool customer's 联系人 tab and checks that neither 打电话 nor 编辑 appears.
 */
package com.galmera.cloud.merchants.merchant.module.contact

import android.content.Intent
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.Launcher
import com.galmera.cloud.merchants.merchant.module.clue.ClueScreens
import com.galmera.cloud.merchants.merchant.module.solution.Finger
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Reaching out from a contact's card: "打电话" dials the contact's mobile, "发邮件" writes
 * to the contact's address (none set: the user is told); opened read-only the card offers neither.
 */
@RunWith(RobolectricTestRunner::class)
class ContactReachOutTest {

    /**
     * Started lazily and forced in setUp, so answers can be registered at the start of each test.
     */
    private val server by lazy { TestApp.serve() }

    private val show = "customer/app/customer/show/customerContact"

    @Before
    fun setUp() {
        server
    }

    /**
     * The address is put into the JSON unescaped. An empty argument gives "email":"", which
     * noEmailAddress relies on.
     */
    private fun contact(email: String) = """{"code":200,"message":"ok","data":{"id":9,"name":"李四","customerId":"42",
        "mobile":"13800000000","email":"$email","hasAppointment":false}}"""

    /** Taps the bar button showing [text]; returns what the app started for another app. */
    private fun tap(text: String): Intent? {
        // The list is cleared first, so the result reflects only this tap. It is null if the tap
        // started nothing outside the app.
        TestApp.outside.clear()
        TestApp.click(text)
        return TestApp.outside.lastOrNull()
    }

    @Test
    fun callAndEmail() {
        server.answer("GET", show, contact("li@example.com"))
        // Opens the card for this contact with the right code A0068.
        CustomerDetailOpener.contactCard(server, "A0068")
        assertTrue(TestApp.texts().containsAll(listOf("打电话", "发邮件", "编辑")))

        val call = tap("打电话")!!
        assertEquals(Intent.ACTION_DIAL, call.action)
        // The dial URI carries the mobile from the contact answer.
        assertEquals("tel:13800000000", call.dataString)
        val mail = tap("发邮件")!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:li@example.com", mail.dataString)
    }

    @Test
    fun noEmailAddress() {
        server.answer("GET", show, contact(""))
        CustomerDetailOpener.contactCard(server, "A0068")
        // With an empty address, 发邮件 starts no intent for another app.
        assertEquals(null, tap("发邮件"))
        assertTrue(TestApp.texts().contains("用户没有设置邮件账户"))
    }

    @Test
    fun readOnlyCard() {
        server.answer("GET", show, contact("li@example.com"))
        // a public-pool customer's "联系人" tab: its contact's card
        server.answer("GET", "customer/app/customer/publicCustomerPage", ClueScreens.page("""{"id":"42","name":"星河科技"}"""))
        server.answer("GET", "customer/app/customer/listAllCustormerContactPage", ClueScreens.page("""{"id":9,"name":"李四","contactFlag":0}"""))
        server.answer("GET", "customer/app/customer/getCustomerInfoDetail", ClueScreens.ok("""{"id":42,"name":"星河科技"}"""))
        server.answer("GET", "customer/app/appointments/list", ClueScreens.ok("[]"))
        Launcher.customersTab(ClueScreens.ALL_RIGHTS, "公共客户")
        Finger.tap("星河科技")
        TestApp.click("联系人")
        // A frame is run after switching to the 联系人 tab and before the contact row is tapped.
        Launcher.frame()
        Finger.tap("李四")
        val texts = TestApp.texts()
        assertTrue(texts.contains("李四"))
        // Both buttons must be absent from the card opened through the pool.
        assertFalse(texts.contains("打电话"))
        assertFalse(texts.contains("编辑"))
    }
}
