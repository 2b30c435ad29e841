/*
 * Drives the follow-up task screens end to end against the server from TestApp.serve. Each test
 * works in three steps. It first registers canned answers with server.answer, then clicks and
 * types through the screens, then reads what the app sent with server.last(...).param. openTask
 * walks the to-do list's search to the task list and taps the found row, so its list, detail and
 * follow-up-way answers are registered inside it. Tests register any POST answers they need before
 * calling it. The V3 test skips the list and opens its screen by route with its own answers.
 */
package com.galmera.cloud.merchants.process

import com.galmera.cloud.merchants.process.ProcessJson.ok
import com.galmera.cloud.merchants.process.module.task.view.activity.NewTaskDetailActivity
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The task list (the to-do list's search, type 任务), working a follow-up task opened from it,
 * explaining an overdue task from its detail.
 */
@RunWith(RobolectricTestRunner::class)
class TaskTest {

    private val server by lazy { TestApp.serve() }

    /**
     * The single list row the page answer carries. Its fields are the texts openTask expects on
     * the list. The detail JSON each test passes is separate, so the detail screen shows what that
     * test gives, not this row.
     */
    private val task = """{"id":5,"customerName":"张三公司","contacts":"张三","mobile":"13800000000",
        "customerParameterName":"电话","followUpTimeShow":"2024-01-02 10:00","status":2}"""

    @Before
    fun setUp() {
        // Touching the lazy property starts serving before TestApp.logIn. Otherwise the first
        // server.answer inside a test would start it, after login.
        server
        TestApp.logIn()
    }

    /** The user searches the tasks by customer name (to-do list, search, type 任务) and opens the one found. */
    private fun openTask(detail: String, png: String? = null): android.app.Activity? {
        // Answers are registered before the route opens, so the list finds its page ready. The
        // page wraps the one row in the paging envelope with totalRecord 1.
        server.answer("GET", "customer/customer_follow_up_task/page",
            ok("""{"index":1,"num":1,"size":10,"total":1,"totalRecord":1,"data":[$task]}"""))
        // The show answer is whatever the caller passes, so each test sets the status, createType
        // and overdue fields the detail displays.
        server.answer("GET", "customer/customer_follow_up_task/show", ok(detail))
        server.answer("GET", "customer/app/cueManagement/getCustomerFollowUpParametersList", ok("""[{"id":1,"name":"电话"}]"""))
        // nothing in the app opens the native to-do list but a server-supplied menu
        TestApp.open("/Process//process_list")
        // The search icon comes first, then the 待办 scope and the 任务 type are chosen, before the
        // name is typed and 搜索 pressed.
        TestApp.click(R.id.mSearchIv)
        TestApp.click("待办")
        TestApp.click("任务")
        TestApp.type(R.id.mSearchContentEt, "张三")
        TestApp.click("搜索")
        // The typed name must reach the page request as the customerName parameter.
        assertEquals("张三", server.last("GET", "customer/customer_follow_up_task/page").param("customerName"))
        // Label and value share one text joined by a tab. Only the day 2024-01-02 of
        // followUpTimeShow is expected as its own text, so the list shows the day without the
        // time.
        assertTrue(seen(), TestApp.texts().containsAll(listOf("张三公司", "跟进人\t张三", "联系电话\t13800000000", "跟进方式", "电话", "2024-01-02")))
        // A screenshot is written only when a path is given. The result of tapping the row is the
        // screen returned to the caller.
        png?.let { TestApp.png(File(it)) }
        return tap("张三公司")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun taskSearchListsTheCustomersTasksAndOpensOne() {
        // This detail has createType 2 where the other tests use 1. The test checks only that the
        // detail screen opened and asked show for the row's id 5.
        val detail = openTask("""{"id":5,"customerName":"张三公司","contacts":"张三","mobile":"13800000000","followUpTimeShow":"2024-01-02 10:00","status":2,"createType":2,"followUpRecord":""}""",
            "target/png/task-list.png")
        assertTrue(detail is NewTaskDetailActivity)
        assertEquals("5", server.last("GET", "customer/customer_follow_up_task/show").param("id"))
    }

    @Test
    fun followUpIsWrittenAndSubmitted() {
        // Registered before openTask so the answer is in place when 提交 is pressed.
        server.answer("POST", "customer/customer_follow_up_task/v1/saveFollowUpTaskV2", ok())
        openTask("""{"id":5,"customerName":"张三公司","contacts":"张三","mobile":"13800000000","customerParameterName":"电话",
               "followUpTimeShow":"2024-01-02 10:00","status":2,"createType":1,"managerNo":"M1","followUpRecord":"","lastTimeFollowUpPlan":""}""")
        assertTrue(seen(), TestApp.texts().containsAll(listOf("任务详情", "张三公司", "待完成", "跟进记录", "提交")))

        // nothing written yet: refused
        TestApp.click("提交")
        // With an empty follow-up record, 提交 sends nothing; an empty list of save POSTs is the
        // proof.
        assertTrue(server.requests("POST", "customer/customer_follow_up_task/v1/saveFollowUpTaskV2").isEmpty())

        TestApp.type(R.id.mEditFollowUp, "已电话沟通")
        TestApp.click("提交")
        // taskId comes from the detail's id 5 and status goes out as 1. The record is checked with
        // contains, so extra text around the typed words still passes.
        val sent = server.last("POST", "customer/customer_follow_up_task/v1/saveFollowUpTaskV2")
        assertEquals("5", sent.param("taskId"))
        assertEquals("1", sent.param("status"))
        assertTrue(sent.param("followUpRecord"), sent.param("followUpRecord").contains("已电话沟通"))
    }

    @Test
    fun overdueTaskIsExplained() {
        // The overdue detail lists one earlier explanation, which must show once 逾期说明 is opened.
        server.answer("GET", "customer/customer_follow_up_task/overdueShow",
            ok("""{"id":5,"status":1,"overdueExplanation":[{"id":31,"reasonOverdue":"客户出差","createTime":1700000000000}]}"""))
        server.answer("POST", "customer/customer_follow_up_task/saveOverdueExplanation", ok())
        openTask("""{"id":5,"customerName":"张三公司","contacts":"张三","mobile":"13800000000","followUpTimeShow":"2024-01-02 10:00",
               "status":1,"overdueDays":3,"createType":1,"managerNo":"M1","followUpRecord":""}""")
        // status 1 with overdueDays 3 makes the detail show 已逾期3, next to the 逾期说明 entry.
        assertTrue(seen(), TestApp.texts().contains("已逾期3"))
        TestApp.click("逾期说明")
        assertEquals("5", server.last("GET", "customer/customer_follow_up_task/overdueShow").param("id"))
        assertTrue(seen(), TestApp.texts().contains("客户出差"))

        TestApp.type(R.id.mInputOverTimeInfo, "客户临时取消会面")
        TestApp.click("提交")
        // The new reason goes out as reasonOverdue, with the task's id under followUpTaskId rather
        // than id.
        val sent = server.last("POST", "customer/customer_follow_up_task/saveOverdueExplanation")
        assertEquals("5", sent.param("followUpTaskId"))
        assertEquals("客户临时取消会面", sent.param("reasonOverdue"))
    }

    /** Working a follow-up task, V3 form (nothing in the app opens it but its route): the task under its words, the next follow-up behind its switch, cancelled with a reason. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun v3TaskShowsItsFieldsAndIsCancelledWithAReason() {
        // This answer carries every field the V3 form reads. followUpTimeShow 10:00:00 is expected
        // on screen as 10:00. warningTime 2天 is expected as (剩余2天).
        server.answer("GET", "customer/customer_follow_up_task/show", ok("""{"id":5,"customerId":"12","customerName":"张三公司","contacts":"张三",
            "mobile":"13800000000","customerParameterId":1,"customerParameterName":"电话","followUpTimeShow":"2024-01-02 10:00:00","actualFollowUpTime":"",
            "actualFollowUpTimeShow":"","status":2,"createType":2,"warningTime":"2天","followUpRecord":"","lastTimeFollowUpPlan":"","managerName":"","managerNo":"M1"}"""))
        server.answer("GET", "customer/app/cueManagement/getCustomerFollowUpParametersList", ok("""[{"id":1,"name":"电话"}]"""))
        server.answer("POST", "customer/customer_follow_up_task/v1/cancelFollowUpTask", ok())
        // The route's intent_data_key 5 becomes the id of the show request checked next.
        TestApp.open("/task/system_task_details_v3", "intent_data_key" to 5)
        assertEquals("5", server.last("GET", "customer/customer_follow_up_task/show").param("id"))
        assertTrue(seen(), TestApp.texts().containsAll(listOf("任务详情", "张三公司", "主动任务", "跟进时间：", "2024-01-02 10:00", "(剩余2天)",
            "电话 | 联系人: 张三  13800000000", "取消任务", "需要下次跟进", "保存", "提交")))
        // Turning on the 需要下次跟进 switch must reveal the next follow-up time row. findShown also
        // searches dialogs, and !! fails the test if the row is absent.
        TestApp.click(R.id.mToBeFollowUpSv)
        assertTrue(findShown(R.id.mNextFollowTimeContentTv)!!.isShown)
        TestApp.png(File("target/png/task-v3.png"))

        TestApp.click("取消任务")
        TestApp.png(File("target/png/task-v3-cancel.png"))
        // In the cancel dialog, the confirm text stays disabled until a reason is typed.
        assertFalse("a reason first", findShown(R.id.mCancelMissionStatementTv)!!.isEnabled)
        TestApp.type(R.id.mCancelMissionStatementEt, "客户已签约")
        TestApp.click("确定")
        // The cancel POST carries the task id as id and the typed reason as taskDesc. It is
        // followed by the 取消成功 toast.
        val sent = server.last("POST", "customer/customer_follow_up_task/v1/cancelFollowUpTask")
        assertEquals("5", sent.param("id"))
        assertEquals("客户已签约", sent.param("taskDesc"))
        assertEquals("取消成功", TestApp.toast())
    }
}
