/*
 * Links an appointment to a found customer in two steps on one screen: search and pick the
 * customer, then confirm its manager. The search field lives in the first fragment of
 * AssociatedCustomerActivity, and the second step looks up managers by the picked customer's
 * managerNo. Every request along the way is stubbed before the tab opens and checked as recorded,
 * ending with the link POST.
 */
package com.galmera.cloud.merchants.merchant.module.clue

import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.Launcher
import com.galmera.cloud.merchants.merchant.module.client.view.activity.AssociatedCustomerActivity
import com.galmera.cloud.merchants.merchant.module.clue.ClueScreens.ALL_RIGHTS
import com.galmera.cloud.merchants.merchant.module.clue.ClueScreens.ok
import com.galmera.cloud.merchants.merchant.module.clue.ClueScreens.page
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Link an appointment to an existing customer from the appointment card's "关联客户":
 * search and pick the customer, confirm its manager, the link is sent.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class AssociateCustomerTest {

    @Test
    fun appointmentIsLinkedToThePickedCustomer() {
        val server = TestApp.serve()
        server.answer("GET", "customer/app/appointments/listAll", page(
            """{"id":3,"enterpriseName":"蓝海公司","visitorName":"王五","appointmentStatus":1,"judgeFlag":0}"""))
        server.answer("GET", "office-finder/sale/image/firsts", ok("[]"))
        server.answer("GET", "customer/app/appointments/relateCustomers/list", page(
            """{"id":"11","name":"蓝海科技","contactName":"王五","mobile":"13912345678","businessType":2,"managerNo":"M1","managerName":"赵经理"}"""))
        server.answer("GET", "user/app/uaa_user/searchManagers", ok("""[{"id":"1","realName":"赵经理","mobile":"13700000000","managerNo":"M1"}]"""))
        server.answer("POST", "customer/app/appointments/submit/relateCustomer", ok())
        Launcher.customersTab(ALL_RIGHTS, "预约线索")

        val screen = ClueScreens.tap("关联客户")
        assertTrue(screen is AssociatedCustomerActivity)
        // The first fragment hosts step 1; requireView throws if that fragment's view has not been
        // created yet.
        val select = (screen as FragmentActivity).supportFragmentManager.fragments[0].requireView()
        select.findViewById<EditText>(R.id.mSearchCustomerEt).setText("蓝海")
        TestApp.follow()
        // The search carries the appointment's id 3 and the typed keyword as nameKeywords.
        val asked = server.last("GET", "customer/app/appointments/relateCustomers/list")
        assertEquals("3", asked.param("appointmentId"))
        assertEquals("蓝海", asked.param("nameKeywords"))

        ClueScreens.tap("蓝海科技")
        TestApp.click("下一步")
        // the steps slide while the screen draws
        Launcher.frame()
        // Step 2 searches managers by the picked customer's managerNo "M1", not by name.
        assertEquals("M1", server.last("GET", "user/app/uaa_user/searchManagers").param("managerNo"))
        // The selected manager line takes its mobile from the manager search, "13700000000", not
        // the customer's "13912345678".
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("2", "确认招商经理", "已选：赵经理 13700000000")))
        TestApp.png(java.io.File("target/png/associate-step-2.png"))
        TestApp.click("确定")
        val sent = server.last("POST", "customer/app/appointments/submit/relateCustomer")
        // All three ids are sent: appointment 3, picked customer 11 and manager M1; the screen
        // then finishes.
        assertEquals("3", sent.param("customerAppointmentId"))
        assertEquals("11", sent.param("customerId"))
        assertEquals("M1", sent.param("managerNo"))
        assertTrue(screen.isFinishing)
    }
}
