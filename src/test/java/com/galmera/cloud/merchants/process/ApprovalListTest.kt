/*
 * Checks the approval list, its search, the web approval page and the screen each process type
 * opens. A lazily started fake server is touched in setUp before logIn, so every test has a server
 * and a login. The helper row builds one list entry of a given type and name with fixed ids B1, P1
 * and T1, and the helpers page and ok wrap JSON in the server's reply shape. Tests open the list
 * by its route and tap rows. They check the params and headers of the received requests, the words
 * on screen and the class of the screen that opened. loadedUrl reads the URL of the WebView that
 * the web detail screen puts in its container.
 */
package com.galmera.cloud.merchants.process

import com.galmera.cloud.merchants.process.ProcessJson.ok
import com.galmera.cloud.merchants.process.ProcessJson.page
import com.galmera.cloud.merchants.process.module.upcoming.house.view.activity.HouseAddDeleteActivity
import com.galmera.cloud.merchants.process.module.upcoming.industrialstandard.view.activity.IndustrialStandardPriceActivity
import com.galmera.cloud.merchants.process.module.upcoming.sale.view.activity.WorkFlowWebDetailActivity
import com.galmera.cloud.merchants.provider.biz.token.KeyConstant
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.testing.TestApp
import com.tencent.smtt.sdk.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * To-do/done approvals (the 事业 tile opens the web approval centre; nothing in the app opens the
 * native list but a server-supplied menu, so it is started by its route), search, the web
 * approval page, and where each process type opens.
 */
@RunWith(RobolectricTestRunner::class)
class ApprovalListTest {

    /**
     * Lazy, so the server starts on first use; setUp makes that happen before any test body runs.
     */
    private val server by lazy { TestApp.serve() }

    /**
     * taskId T1 and processId P1 reappear in the detail URL the web screen loads.
     */
    private fun row(type: String, name: String) =
        """{"businessId":"B1","processId":"P1","processName":"$name","processType":"$type","projectId":1,
            "taskId":"T1","applierName":"王五","taskStartTime":1700000000000}"""

    @Before
    fun setUp() {
        // Reading the property starts the server here, before logIn.
        server
        TestApp.logIn()
    }

    @Test
    fun todoAndDoneListsShowTheServersApprovals() {
        server.answer("GET", "workflow/app/process/list", page(row("housing_separation_and_approval_processV2", "拆分 A-101")))
        TestApp.open("/Process//process_list")

        // 房源拆分合并 is not in the row, so the list derives it from the process type.
        assertTrue(seen(), TestApp.texts().containsAll(listOf("待办", "已办", "拆分 A-101", "王五", "房源拆分合并")))
        TestApp.click("已办")
        val flags = server.requests("GET", "workflow/app/process/list").map { it.param("completeFlag") }
        // completeFlag 0 is asked for by the 待办 tab and 1 by the 已办 tab; both must appear among
        // the list requests.
        assertTrue("to-do and done pages are asked for: $flags", flags.containsAll(listOf("0", "1")))
        // The list request carries the same Authorization value that TokenHelper holds after
        // logIn.
        assertEquals(TokenHelper.authorization, server.last("GET", "workflow/app/process/list").header("Authorization"))
    }

    @Test
    fun processCentreOpensTheWebApprovalIndex() {
        // One to-do component, PROCESS_CENTER, named 审批中心 with a count of 3; the 事业 page shows it
        // as the tile tapped below.
        TestApp.serve("start/default").answer("GET", "customerQuery/sysAppTodoComponentUserRef/queryCurrentUserComponentList", ok(
            """[{"code":"PROCESS_CENTER","componentId":1,"countNum":3,"iconUrl":"","id":11,"name":"审批中心","normalFlag":1,"sortNum":0}]"""))
        TestApp.logIn()
        TestApp.launch()
        TestApp.click("事业")
        frame()
        val web = TestApp.click("审批中心") as WorkFlowWebDetailActivity
        // The index page URL is PROCESS_URL followed by /#/index/0/.
        assertEquals(KeyConstant.PROCESS_URL + "/#/index/0/", loadedUrl(web))
    }

    @Test
    fun searchSendsTheNameAndShowsTheMatchingApprovals() {
        server.answer("GET", "workflow/app/process/list", page(row("standard_price_approval_process", "园区标准价")))
        TestApp.open("/Process//process_list")
        TestApp.click(R.id.mSearchIv)
        assertTrue(seen(), TestApp.texts().containsAll(listOf("待办", "发起时间", "搜索")))
        TestApp.type(R.id.mSearchContentEt, "标准价")
        TestApp.click("搜索")

        // The typed words go to the server as the processName param of the latest list request.
        assertEquals("标准价", server.last("GET", "workflow/app/process/list").param("processName"))
        assertTrue(seen(), TestApp.texts().contains("园区标准价"))
    }

    @Test
    fun webApprovalGetsItsDetailUrlAndBridgeCalls() {
        server.answer("GET", "workflow/app/process/list", page(row("sale_order_approval_process", "销售订单 A-101")))
        TestApp.open("/Process//process_list")
        val web = tap("销售订单 A-101") as WorkFlowWebDetailActivity
        // Built from the row: PROCESS_URL, /#/detail/0/, the type, taskId T1, /0/, then processId
        // P1.
        assertEquals(KeyConstant.PROCESS_URL + "/#/detail/0/sale_order_approval_process/T1/0/P1", loadedUrl(web))

        // app.download: an unknown file type is refused, a pdf opens the file viewer
        web.download("http://127.0.0.1/a.zip")
        assertEquals("暂不支持该文件类型查看", TestApp.toast())
        web.download("http://127.0.0.1/a.pdf")
        // A started activity is the file viewer opening for the pdf.
        assertNotNull(shadowOf(web).nextStartedActivity)

        // app.loginOut: the token is gone and login opens
        web.loginOut()
        // Either the authorization is blank or the token info is gone; either counts as logged
        // out.
        assertTrue(TokenHelper.getAuthorization().isBlank() || TokenHelper.getTokenInfo() == null)
        assertTrue(web.isFinishing)
    }

    @Test
    fun eachProcessTypeOpensItsApprovalScreen() {
        // Two types open native screens and two open the web page.
        val cases = listOf(
            "housing_separation_and_approval_processV2" to HouseAddDeleteActivity::class.java,
            "standard_price_approval_process" to IndustrialStandardPriceActivity::class.java,
            "lease_contract_termination_processV2" to WorkFlowWebDetailActivity::class.java,
            "cooperate_business_order_check_process" to WorkFlowWebDetailActivity::class.java
        )
        cases.forEach { (type, screen) ->
            server.reset()
            // Empty pending-task detail for the screens that load one on opening.
            server.answer("GET", "workflow/app/process/pending_task/show", ok("{}"))
            server.answer("GET", "workflow/app/process/list", page(row(type, type)))
            TestApp.open("/Process//process_list")
            val opened = tap(type)
            // The type is the failure message so a mismatch names its case; opened is null if no
            // screen started.
            assertEquals(type, screen, opened?.javaClass)
            // Back returns from the opened screen before the next case opens the list again.
            TestApp.back()
        }
        // a type the app has no screen for
        server.reset()
        // A type with no screen in the app: tapping it shows a message instead of opening
        // anything.
        server.answer("GET", "workflow/app/process/list", page(row("repair_apply_process", "报修")))
        TestApp.open("/Process//process_list")
        tap("报修")
        assertTrue(seen(), TestApp.texts().contains("暂未支持该流程审批"))
    }

    private fun loadedUrl(activity: WorkFlowWebDetailActivity): String? {
        // The web view is added at run time as the first child of mContainer and is the SDK's
        // WebView, whose url is the last one loaded.
        val web = activity.findViewById<android.widget.FrameLayout>(R.id.mContainer).getChildAt(0)
        return (web as WebView).url
    }
}
