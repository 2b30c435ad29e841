package com.galmera.cloud.merchants.process

import com.galmera.cloud.merchants.process.ProcessJson.ok
import com.galmera.cloud.merchants.process.module.task.view.activity.NewTaskDetailActivity
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** D1 task list (from the search), D2 working a follow-up task, D3 explaining an overdue task. */
@RunWith(RobolectricTestRunner::class)
class TaskTest {

    private val server by lazy { TestApp.serve() }

    private val task = """{"id":5,"customerName":"张三公司","contacts":"张三","mobile":"13800000000",
        "customerParameterName":"电话","followUpTimeShow":"2024-01-02 10:00","status":2}"""

    @Before
    fun setUp() {
        server
        TestApp.logIn()
    }

    @Test
    fun taskSearchListsTheCustomersTasksAndOpensOne() {
        server.answer("GET", "customer/customer_follow_up_task/page",
            ok("""{"index":1,"num":1,"size":10,"total":1,"totalRecord":1,"data":[$task]}"""))
        server.answer("GET", "customer/customer_follow_up_task/show", ok("""{"id":5,"customerName":"张三公司","contacts":"张三","mobile":"13800000000","followUpTimeShow":"2024-01-02 10:00","status":2,"createType":2,"followUpRecord":""}"""))
        server.answer("GET", "customer/app/cueManagement/getCustomerFollowUpParametersList", ok("[]"))
        TestApp.open("/Process//search", "intent_data_key" to 2)
        TestApp.type(R.id.mSearchContentEt, "张三")
        TestApp.click(R.id.mCommitSearchTv)

        assertEquals("张三", server.last("GET", "customer/customer_follow_up_task/page").param("customerName"))
        assertTrue(seen(), TestApp.texts().contains("张三公司"))
        val detail = tap("张三公司")
        assertTrue(detail is NewTaskDetailActivity)
        assertEquals("5", server.last("GET", "customer/customer_follow_up_task/show").param("id"))
    }

    @Test
    fun followUpIsWrittenAndSubmitted() {
        server.answer("GET", "customer/customer_follow_up_task/show", ok(
            """{"id":5,"customerName":"张三公司","contacts":"张三","mobile":"13800000000","customerParameterName":"电话",
               "followUpTimeShow":"2024-01-02 10:00","status":2,"createType":1,"managerNo":"M1","followUpRecord":"","lastTimeFollowUpPlan":""}"""))
        server.answer("GET", "customer/app/cueManagement/getCustomerFollowUpParametersList", ok("""[{"id":1,"name":"电话"}]"""))
        server.answer("POST", "customer/customer_follow_up_task/v1/saveFollowUpTaskV2", ok())
        TestApp.open("/task/system_task_details", "intent_data_key" to 5)
        assertTrue(seen(), TestApp.texts().containsAll(listOf("张三公司", "待完成")))

        // nothing written yet: refused
        TestApp.click(R.id.mTextSubmit)
        assertTrue(server.requests("POST", "customer/customer_follow_up_task/v1/saveFollowUpTaskV2").isEmpty())

        TestApp.type(R.id.mEditFollowUp, "已电话沟通")
        TestApp.type(R.id.mEditSubsequentPlan, "下周拜访")
        TestApp.click(R.id.mTextSubmit)
        val sent = server.last("POST", "customer/customer_follow_up_task/v1/saveFollowUpTaskV2")
        assertEquals("5", sent.param("taskId"))
        assertEquals("1", sent.param("status"))
        assertEquals("下周拜访", sent.param("taskDesc"))
        assertTrue(sent.param("followUpRecord"), sent.param("followUpRecord").contains("已电话沟通"))
    }

    @Test
    fun overdueTaskIsExplained() {
        server.answer("GET", "customer/customer_follow_up_task/overdueShow",
            ok("""{"id":5,"status":1,"overdueExplanation":[{"id":31,"reasonOverdue":"客户出差","createTime":1700000000000}]}"""))
        server.answer("POST", "customer/customer_follow_up_task/saveOverdueExplanation", ok())
        TestApp.open("/task/over_time_info", "intent_data_key" to 5)
        assertEquals("5", server.last("GET", "customer/customer_follow_up_task/overdueShow").param("id"))
        assertTrue(seen(), TestApp.texts().contains("客户出差"))

        TestApp.type(R.id.mInputOverTimeInfo, "客户临时取消会面")
        TestApp.click(R.id.mTextOverTimeSubmit)
        val sent = server.last("POST", "customer/customer_follow_up_task/saveOverdueExplanation")
        assertEquals("5", sent.param("followUpTaskId"))
        assertEquals("客户临时取消会面", sent.param("reasonOverdue"))
    }
}
