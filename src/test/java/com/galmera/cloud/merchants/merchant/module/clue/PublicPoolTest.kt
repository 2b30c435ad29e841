/*
 * Exercises the public-pool page of the customers tab against canned answers. poolCustomer serves
 * one pool row and its detail, opens the tab, and checks the first-page request and the row's
 * texts. It then taps the row, and the tests build on the detail screen it returns. They check the
 * detail's extra, that the allot footer leads to DispenseClueActivity, and that the 判定流失 form
 * stays disabled until a reason is typed, then posts it. One test drops A0319 from the full rights
 * and checks that the detail's footer is hidden.
 */
package com.galmera.cloud.merchants.merchant.module.clue

import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.Launcher
import com.galmera.cloud.merchants.merchant.module.clue.ClueScreens.ALL_RIGHTS
import com.galmera.cloud.merchants.merchant.module.clue.ClueScreens.ok
import com.galmera.cloud.merchants.merchant.module.clue.ClueScreens.page
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.DecideTurnoverActivity
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.DispenseClueActivity
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.PubResDetailsV4Activity
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The public pool ("公共客户" page of the customers tab), a pool customer's detail, marking it lost from its menu. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class PublicPoolTest {

    /**
     * This path is used both to answer the list and to read back the page request.
     */
    private val list = "customer/app/customer/publicCustomerPage"

    /** The pool page of the customers tab with one customer; its row tapped: the pool customer's detail. */
    private fun poolCustomer(): android.app.Activity? {
        val server = TestApp.serve()
        // The row's id is the string "7", while the detail answer below gives a numeric 7.
        server.answer("GET", list, page("""{"id":"7","name":"海星公司","contactName":"李四","mobile":"13912345678","processorName":"赵经理"}"""))
        server.answer("GET", "customer/app/customer/getCustomerInfoDetail", ok("""{"id":7,"name":"海星公司","contactName":"李四"}"""))
        server.answer("GET", "customer/app/appointments/list", ok("[]"))
        Launcher.customersTab(ALL_RIGHTS, "公共客户")
        assertEquals("1", server.last("GET", list).param("pageNo"))
        val texts = TestApp.texts()
        // The mobile 13912345678 is shown as 139****5678, keeping the first three and last four
        // digits. processorName is shown after the 原招商经理 label.
        assertTrue(texts.toString(), texts.containsAll(listOf("海星公司", "联系人：李四 | 139****5678", "原招商经理：赵经理", "分配")))
        // Returns the screen the tap brings to the top, which callers check to be the pool detail.
        return ClueScreens.tap("海星公司")
    }

    @Test
    fun poolIsShownAndOpens() {
        val detail = poolCustomer()
        assertTrue(detail is PubResDetailsV4Activity)
        // The extra is a serialized CustomerDetailDto whose customerId is the Long 7, matching the
        // tapped row's "7".
        assertEquals(7L, (detail!!.intent.getSerializableExtra("intent_data_key") as CustomerDetailDto).customerId)
        assertEquals("7", TestApp.server.last("GET", "customer/app/customer/getCustomerInfoDetail").param("customerId"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("海星公司"))

        // the footer's allot button has its word and allots the customer
        val server = TestApp.server
        // These answers are registered only after the detail is open, just before 分配 is tapped.
        server.answer("GET", "customer/repeatCustomer/checkAbnormalInfoStatus", ok())
        server.answer("GET", "user/app/uaa_user/searchManagers", ok("""[{"id":"1","realName":"王五","mobile":"13900000000","managerNo":"M9"}]"""))
        TestApp.png(java.io.File("target/png/pool-detail.png"))
        // click returns the new top screen, which must be the allot screen.
        assertTrue(TestApp.click("分配") is DispenseClueActivity)
        // The abnormal-status check is sent with this customer's id 7 as businessId.
        assertEquals("7", server.last("GET", "customer/repeatCustomer/checkAbnormalInfoStatus").param("businessId"))
    }

    /** Without the allot right (A0319) a pool customer's detail keeps its allot footer hidden once loaded. */
    @Test
    fun withoutTheAllotRightTheDetailHasNoAllotFooter() {
        val server = TestApp.serve()
        server.answer("GET", list, page("""{"id":"7","name":"海星公司","contactName":"李四","mobile":"13912345678"}"""))
        server.answer("GET", "customer/app/customer/getCustomerInfoDetail", ok("""{"id":7,"name":"海星公司","contactName":"李四"}"""))
        server.answer("GET", "customer/app/appointments/list", ok("[]"))
        // Removes exactly the A0319 entry together with its trailing comma, so the rights JSON
        // stays valid.
        Launcher.customersTab(ALL_RIGHTS.replace("""{"code":"A0319"},""", ""), "公共客户")
        val detail = ClueScreens.tap("海星公司")
        assertTrue(detail is PubResDetailsV4Activity)
        // The footer must be GONE, which takes no space, rather than merely INVISIBLE.
        assertEquals(android.view.View.GONE, detail!!.findViewById<android.view.View>(R.id.mBottomFollowUpContactCl).visibility)
    }

    @Test
    fun lostNeedsAReasonAndIsSent() {
        poolCustomer()
        val server = TestApp.server
        // leaveOneCustomer is answered only here, because only the submit button posts to it.
        server.answer("POST", "customer/leave/leaveOneCustomer", ok())
        TestApp.click(R.id.mImageMoreMenu)
        val screen = TestApp.click("判定流失")
        assertTrue(screen is DecideTurnoverActivity)
        // Submit starts disabled while the reason is empty.
        assertFalse(screen!!.findViewById<android.view.View>(R.id.mSubmitTv).isEnabled)
        TestApp.type(R.id.mImportReasonEt, "已搬离园区")
        assertTrue(screen.findViewById<android.view.View>(R.id.mSubmitTv).isEnabled)
        // The counter reads 5/50 because 已搬离园区 is five characters.
        assertTrue(TestApp.texts().contains("5/50"))
        TestApp.click("提交")
        val body = server.last("POST", "customer/leave/leaveOneCustomer").body
        // The raw JSON body is searched for both fields, with customerId as the string "7". The
        // body itself is the failure message.
        assertTrue(body, body.contains("\"customerId\":\"7\"") && body.contains("\"remark\":\"已搬离园区\""))
        // A successful submit finishes the form.
        assertTrue(screen.isFinishing)
    }
}
