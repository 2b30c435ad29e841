/*
 * Drives the appointment screens of the customers tab in Robolectric against a stubbed server,
 * checking both what is shown and what each tap sends. Each test calls TestApp.serve() first,
 * stubs the answers the next screen will request, then opens the tab through Launcher and walks it
 * with taps and typing. The helpers appointments() and appointmentOfACustomer() read
 * TestApp.server, so they rely on that serve() call having been made. Assertions read the last
 * recorded request for a method and path, through its query params or its JSON body.
 */
package com.galmera.cloud.merchants.merchant.module.clue

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.Launcher
import com.galmera.cloud.merchants.merchant.module.clue.ClueScreens.ALL_RIGHTS
import com.galmera.cloud.merchants.merchant.module.clue.ClueScreens.ok
import com.galmera.cloud.merchants.merchant.module.clue.ClueScreens.page
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.AppointmentCancelActivity
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.AppointmentDetailActivity
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.AppointmentDispenseClueActivity
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.AppointmentFollowUpActivity
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The appointments page ("预约线索") of the customers tab, allotting an
 * appointment to a manager; a customer's appointment row (on its detail) opens the appointment's
 * detail, where it is cancelled or its visit recorded.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class AppointmentTest {

    /**
     * Path of the paged appointment list; the page sends pageNo and, once filtered,
     * appointmentStatus as query params.
     */
    private val list = "customer/app/appointments/listAll"
    /**
     * One appointment with id 3 and appointmentStatus 1, shown as "待确认" with the 分配 and 关联客户
     * actions; the id 3 is what later requests carry as id or customerAppointmentId.
     */
    private val row = """{"id":3,"enterpriseName":"蓝海公司","visitorName":"王五","visitorCall":"13912345678",
        "appointmentStatus":1,"judgeFlag":0,"processorName":"赵经理","processorNo":"M1"}"""

    /**
     * The stubs are answered before Launcher.customersTab, because the page requests the list as
     * it opens.
     */
    private fun appointments() {
        TestApp.server.answer("GET", list, page(row))
        TestApp.server.answer("GET", "office-finder/sale/image/firsts", ok("[]"))
        Launcher.customersTab(ALL_RIGHTS, "预约线索")
    }

    /**
     * The same appointment with appointmentStatus 2 and a visitor demand; status 2 is shown as
     * "待跟进" and is the value the status filter sends for that label.
     */
    private val waiting = row.replace("\"appointmentStatus\":1", "\"appointmentStatus\":2,\"visitorDemand\":\"参观 3 楼\"")

    /** A customer's detail (its row on the customers page) with one waiting appointment; the appointment's row tapped. */
    private fun appointmentOfACustomer(): android.app.Activity? {
        val server = TestApp.server
        // Every call this path makes is stubbed up front: the customer page, the customer detail,
        // that customer's appointments and the single appointment opened from them.
        server.answer("GET", "customer/app/customer/getCustomerInfoPageInfo", page("""{"id":"42","name":"星河科技"}"""))
        server.answer("GET", "customer/app/customer/getCustomerInfoDetail", ok("""{"id":42,"name":"星河科技"}"""))
        server.answer("GET", "customer/app/appointments/list", ok("[$waiting]"))
        server.answer("GET", "office-finder/sale/image/firsts", ok("[]"))
        server.answer("GET", "customer/app/appointments/get", ok(waiting))
        Launcher.customersTab(ALL_RIGHTS)
        ClueScreens.tap("星河科技")
        // One appointment in the customer's list gives the count "(1)"; its demand text is the row
        // that gets tapped next.
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("预约参观 (1)", "参观 3 楼", "待跟进")))
        val detail = ClueScreens.tap("参观 3 楼")
        assertTrue(detail is AppointmentDetailActivity)
        return detail
    }

    @Test
    fun appointmentsAreShownAndOpen() {
        val server = TestApp.serve()
        appointments()
        // Opening the page asks for the first page, numbered from 1.
        assertEquals("1", server.last("GET", list).param("pageNo"))
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("蓝海公司", "待确认", "分配", "关联客户")))

        // Stubbed before the tap because the detail screen loads the appointment by the row's id
        // as it opens.
        server.answer("GET", "customer/app/appointments/get", ok(row))
        val detail = ClueScreens.tap("蓝海公司")
        assertTrue(detail is AppointmentDetailActivity)
        assertEquals("3", server.last("GET", "customer/app/appointments/get").param("id"))
    }

    @Test
    fun appointmentsAreFilteredByStatus() {
        val server = TestApp.serve()
        // The filter panel requests these select lists, answered empty here.
        server.answer("GET", "customer/app/cueManagement/getSourceChannelAndIntentionalPhaseSelectList", ok("""{"intentionalPhaseList":[],"sourceChannelList":[]}"""))
        appointments()
        TestApp.click("筛选")
        TestApp.click("待跟进")
        TestApp.click("确定")
        // Choosing "待跟进" and confirming requests the list again with appointmentStatus 2.
        assertEquals("2", server.last("GET", list).param("appointmentStatus"))
    }

    @Test
    fun appointmentIsAllotted() {
        val server = TestApp.serve()
        appointments()
        // Stubbed before tapping 分配, since the allot screen searches managers as it opens and that
        // request is checked right after.
        server.answer("GET", "user/app/uaa_user/searchManagers",
            ok("""[{"id":"1","realName":"钱七","mobile":"13900000000","managerNo":"M9"}]"""))
        server.answer("POST", "customer/app/appointments/allot/relateCustomer", ok())
        val screen = ClueScreens.tap("分配")
        assertTrue(screen is AppointmentDispenseClueActivity)
        assertEquals("A0662", server.last("GET", "user/app/uaa_user/searchManagers").param("operationCode"))
        ClueScreens.tap("钱七")
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("已选：钱七 13900000000"))
        TestApp.click(R.id.mStepNextTv)
        val sent = server.last("POST", "customer/app/appointments/allot/relateCustomer")
        // The allot carries the appointment's id and the picked manager's managerNo "M9", not its
        // user id "1".
        assertEquals("3", sent.param("customerAppointmentId"))
        assertEquals("M9", sent.param("managerNo"))
        assertTrue(screen!!.isFinishing)
    }

    @Test
    fun appointmentIsCancelledWithAReason() {
        val server = TestApp.serve()
        // Cancelling is sent as a GET, with the id and the reason as query params.
        server.answer("GET", "customer/app/appointments/cancel", ok())
        // from a customer's detail (typeFrom 0) a waiting appointment offers cancel and follow-up
        appointmentOfACustomer()
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("预约详情", "变更记录", "蓝海公司", "王五", "待跟进")))

        val cancel = TestApp.click(R.id.mCancelAppointmentBottomTv)
        assertTrue(cancel is AppointmentCancelActivity)
        // Confirm starts disabled while the reason is empty.
        assertFalse(cancel!!.findViewById<android.view.View>(R.id.mCancelAppointmentConfirmTv).isEnabled)
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("取消预约", "0/200", "确定")))
        // Writes a screenshot of the cancel screen under target/png.
        TestApp.png(java.io.File("target/png/appointment-cancel.png"))
        // the counter follows the reason back to empty
        TestApp.type(R.id.mCancelReasonEt, "改")
        TestApp.type(R.id.mCancelReasonEt, "")
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("0/200"))
        TestApp.type(R.id.mCancelReasonEt, "客户改期")
        TestApp.click("确定")
        // The typed reason is sent unchanged; id "3" comes from the waiting appointment.
        val sent = server.last("GET", "customer/app/appointments/cancel")
        assertEquals("3", sent.param("id"))
        assertEquals("客户改期", sent.param("reason"))
        assertTrue(cancel.isFinishing)
    }

    @Test
    fun visitIsRecorded() {
        val server = TestApp.serve()
        // Follow-up types the picker offers; the one picked below is "上门拜访".
        server.answer("GET", "customer/customer_follow_up_task/type/listAllIntentional", ok("""[{"id":"8","name":"上门拜访"}]"""))
        server.answer("POST", "customer/customer_follow_up_task/followup", ok())
        appointmentOfACustomer()
        val visit = TestApp.click(R.id.mFollowUpBottomTv)
        assertTrue(visit is AppointmentFollowUpActivity)
        // nothing filled in yet: 提交 can't be tapped
        val submit = visit!!.findViewById<android.view.View>(R.id.mFollowUpAppointmentConfirmTv)
        assertFalse(submit.isEnabled)
        TestApp.touch(visit.findViewById(R.id.mFollowUpTypeYet))
        ClueScreens.tap("上门拜访")
        TestApp.touch(visit.findViewById(R.id.mFollowUpTimeYet))
        // Picking "下午" is sent as followUpTimePeriod 2 in the JSON body.
        ClueScreens.tap("下午")
        // Type and time period alone leave submit disabled; only the result text enables it.
        assertFalse(submit.isEnabled)
        visit.findViewById<YDInputEditTextView>(R.id.mFollowUpResultYet).setContent("已参观，意向较高")
        assertTrue(submit.isEnabled)
        TestApp.click("提交")
        val body = server.last("POST", "customer/customer_follow_up_task/followup").body
        // The appointmentId is sent as a quoted string, although the stub gave the id as a number.
        assertTrue(body, body.contains("\"appointmentId\":\"3\"") && body.contains("已参观，意向较高") && body.contains("\"followUpTimePeriod\":2"))
        assertTrue(visit.isFinishing)
    }
}
