/*
 * Checks the message centre reached from the home bell, with the server stubbed per test. setUp
 * logs in, stubs the notice count and launches the app, so each test starts on the home page. The
 * first test opens the system message list and checks the requests and rows it gets. The second
 * goes from the task list into one message's detail and then to the process that message names.
 */
package com.galmera.cloud.merchants.process

import com.galmera.cloud.merchants.process.ProcessJson.ok
import com.galmera.cloud.merchants.process.ProcessJson.page
import com.galmera.cloud.merchants.process.module.message.view.activity.SystemMessageListActivity
import com.galmera.cloud.merchants.process.module.upcoming.house.view.activity.HouseAddDeleteActivity
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The message centre menu and lists (home bell), a message and the process it is about. */
@RunWith(RobolectricTestRunner::class)
class MessageTest {

    /**
     * Lazy, so the server is only built on its first use.
     */
    private val server by lazy { TestApp.serve("start/default") }

    @Before
    fun setUp() {
        // Reading the property forces the lazy server into being before logIn.
        server
        TestApp.logIn()
        // Stubbed before the launch, and the count request's projectId is checked in the first
        // test.
        server.answer("GET", "system/app/notice/count", ok("""{"totalCount":2,"taskCount":1,"systemCount":1}"""))
        TestApp.launch()
    }

    @Test
    fun messageCentreOpensTheSystemMessages() {
        server.answer("GET", "workflow/app/process/message/site_notice",
            page("""{"id":"m1","title":"系统升级","content":"今晚系统升级","createdTime":1700000000000,"isRead":0}"""))
        TestApp.click(R.id.mMessageIv)
        // The count is asked for project 1.
        assertEquals("1", server.last("GET", "system/app/notice/count").param("projectId"))
        assertTrue(seen(), TestApp.texts().containsAll(listOf("消息中心", "任务消息", "个人消息", "系统消息", "催办通知")))

        // The value returned by tap is checked as the opened screen.
        val list = tap("系统消息")
        assertTrue(list is SystemMessageListActivity)
        // The system list asks with messageType 30; the task list asks with 10.
        assertEquals("30", server.last("GET", "workflow/app/process/message/site_notice").param("messageType"))
        assertTrue(seen(), TestApp.texts().containsAll(listOf("系统消息", "系统升级", "今晚系统升级")))
    }

    @Test
    fun messageDetailLeadsToItsProcess() {
        // The detail carries processType, processId and taskId, which the 查看详情 link uses to open
        // the process screen.
        server.answer("GET", "workflow/app/process/message/show", ok(
            """{"id":"m2","title":"待审批","content":"A-101 拆分待审批","createdTime":1700000000000,"messageType":10,
               "taskCompleteFlag":0,"processType":"housing_separation_and_approval_processV2","processId":"P1","taskId":"T1","projectId":1}"""))
        // An empty pending-task body is enough here; only the request's processId is checked.
        server.answer("GET", "workflow/app/process/pending_task/show", ok("{}"))
        server.answer("GET", "workflow/app/process/message/site_notice",
            page("""{"id":"m2","title":"待审批","content":"A-101 拆分待审批","createdTime":1700000000000,"isRead":0}"""))
        TestApp.click(R.id.mMessageIv)
        tap("任务消息")
        assertEquals("10", server.last("GET", "workflow/app/process/message/site_notice").param("messageType"))
        tap("A-101 拆分待审批")
        assertEquals("m2", server.last("GET", "workflow/app/process/message/show").param("siteNoticeId"))
        // The content and its 查看详情>> link show as one text, so the click below uses the joined
        // string.
        assertTrue(seen(), TestApp.texts().containsAll(listOf("待审批", "A-101 拆分待审批查看详情>>")))

        val process = TestApp.click("A-101 拆分待审批查看详情>>")
        assertTrue(process is HouseAddDeleteActivity)
        assertEquals("P1", server.last("GET", "workflow/app/process/pending_task/show").param("processId"))
    }
}
