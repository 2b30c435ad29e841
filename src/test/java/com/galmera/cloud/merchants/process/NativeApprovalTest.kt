/*
 * Opens the app's native approval screens under Robolectric, from a push, from a route with an
 * UpcomingDto extra or from the to-do list, with requests answered by the test's server. Most
 * tests stub the detail, open a screen, go to 审批信息 with approvalPage, tap an action and read back
 * the request it sent. The screens table drives loops that repeat the pass, the reject with its
 * comment, the undo and the done-detail checks over nine routes. Other tests check single rows,
 * tab titles, drawn connector colours and a file picked through a content URI, saving screenshots
 * under target/png.
 */
package com.galmera.cloud.merchants.process

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.galmera.cloud.merchants.process.ProcessJson.ok
import com.galmera.cloud.merchants.process.ProcessJson.pendingDetail
import com.galmera.cloud.merchants.process.module.upcoming.order.view.activity.ViewTheProcessActivity
import com.galmera.cloud.merchants.process.ui.view.ApproveLeftView1
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.merchants.provider.entity.bean.UpcomingDto
import com.galmera.cloud.merchants.module.Launcher
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.galmera.cloud.merchants.process.module.upcoming.order.view.activity.ViewTheProcessV3Activity
import com.google.android.material.tabs.TabLayout
import java.io.File

/**
 * Unit split/merge (opened from its push), industry standard price (from the to-do list),
 * approval flow, the nine native approval screens; and the rules under them: the comment a
 * reject carries, the done/undone detail calls. Actions are tapped by their labels on the
 * 审批信息 page.
 */
@RunWith(RobolectricTestRunner::class)
class NativeApprovalTest {

    /**
     * Lazy, so the server is only built on its first use.
     */
    private val server by lazy { TestApp.serve("start/default") }

    /**
     * Opens with a comma because it is handed to pendingDetail as extra; changeId 55 is what the
     * pass must send back as changeId.
     */
    private val houseRooms = ""","rooms":[{"changeId":55,"roomCode":"A-101","buildingName":"A栋","floorCode":"1F"}],
        "changeRooms":[{"changeId":55,"roomCode":"A-101-1"}],"resourceChange":{"changeName":"拆分A-101","changeType":1}"""

    /**
     * completeFlag 1 marks a done item and 0 an undone one; businessId 7 is the id done screens
     * are expected to ask by, taskId T1 the one undone screens send.
     */
    private fun dto(type: String, done: Boolean = false) = UpcomingDto(
        businessId = "7", processId = "P1", processName = "测试审批单", processType = type, projectId = 1,
        completeFlag = if (done) 1 else 0, taskId = "T1"
    )

    @Before
    fun setUp() {
        // Reading the property forces the lazy server into being before logIn.
        server
        TestApp.logIn()
    }

    /**
     * current is passed on to pendingDetail: 1 gives a node offering 通过, 0 the first node, where
     * unitSplitIsUndoneAtTheFirstNode expects 撤回 and no 通过.
     */
    private fun openHouse(current: Int = 1) {
        // Detail, pass and undo are all stubbed before the launch, so whichever action a test taps
        // has an answer.
        server.answer("GET", "workflow/app/process/pending_task/show", pendingDetail(current = current, extra = houseRooms))
        server.answer("POST", "resource/resource/nextStep", ok())
        server.answer("POST", "resource/resource/resourceChange/undo", ok())
        TestApp.launch()
        openPush("housing_separation_and_approval_processV2",
            """{"businessId":"7","processId":"P1","processName":"测试审批单","projectId":1,"taskId":"T1"}""")
        approvalPage()
    }

    /** The 审批信息 tab, scrolled into sight along the tab row and tapped. */
    private fun approvalPage() {
        Launcher.scrollTo("审批信息")
        TestApp.click("审批信息")
        frame()
    }

    @Test
    fun unitSplitIsShownAndPassed() {
        openHouse()
        // The detail is asked for by the push's processId.
        assertEquals("P1", server.last("GET", "workflow/app/process/pending_task/show").param("processId"))
        assertTrue(seen(), TestApp.texts().containsAll(listOf("测试审批单", "【房源拆分合并审批】", "拆分A-101", "A-101")))

        TestApp.click("通过")
        val sent = server.last("POST", "resource/resource/nextStep")
        // 55 comes from houseRooms' changeId.
        assertEquals("55", sent.param("changeId"))
        assertEquals("T1", sent.param("taskId"))
        // approveFlag is 1 for a pass; the reject test expects 0.
        assertEquals("1", sent.param("approveFlag"))
        assertEquals("提交成功", TestApp.toast())
    }

    @Test
    fun rejectCarriesTheCommentWrittenInTheDialog() {
        openHouse()
        TestApp.click(R.id.mApproveSuggestTv)
        // The send button must stay disabled until the comment box holds text.
        val send = findShown(R.id.tvSendComment) as TextView
        assertFalse("send needs a comment", send.isEnabled)
        (findShown(R.id.edit_comment) as EditText).text.append("面积不符") // typed, as a keyboard does
        assertTrue(send.isEnabled)
        // The sent comment must then show on the page, and the reject that follows carries it as
        // approveComment.
        TestApp.click(R.id.tvSendComment)

        assertTrue(seen(), TestApp.texts().contains("面积不符"))
        TestApp.click("不通过")
        val sent = server.last("POST", "resource/resource/nextStep")
        assertEquals("0", sent.param("approveFlag"))
        assertEquals("面积不符", sent.param("approveComment"))
    }

    @Test
    fun theCommentDialogIsShownAgainAfterTheScreenTurns() {
        openHouse()
        TestApp.click(R.id.mApproveSuggestTv)
        TestApp.top!!.recreate() // the phone turned: the screen and its open dialog are built again
        TestApp.follow()
        // Fails if the comment box is not shown again after the screen is rebuilt.
        assertNotNull(seen(), findShown(R.id.edit_comment))
    }

    @Test
    fun unitSplitIsUndoneAtTheFirstNode() {
        openHouse(current = 0)
        // At the first node 通过 must not be among the shown texts.
        assertFalse("the applicant's own node offers no pass", TestApp.texts().contains("通过"))
        TestApp.click("撤回")
        assertEquals("T1", server.last("POST", "resource/resource/resourceChange/undo").param("taskId"))
    }

    @Test
    fun industryStandardPriceIsPassed() {
        // rawData id 88 is what the pass must send as roomPriceId.
        server.answer("GET", "workflow/app/process/pending_task/show", pendingDetail(extra = ""","rawData":{"id":88,"status":1}"""))
        server.answer("POST", "resource/standard_price/room/check", ok())
        server.answer("GET", "workflow/app/process/list", ProcessJson.page(
            """{"businessId":"7","processId":"P1","processName":"园区标准价","processType":"standard_price_approval_process","projectId":1,"taskId":"T1"}"""))
        // nothing in the app opens the native to-do list but a server-supplied menu
        TestApp.open("/Process//process_list")
        // Tapping the list entry opens the price approval, whose heading is checked next.
        tap("园区标准价")
        assertTrue(seen(), TestApp.texts().contains("【产业标准价】"))

        approvalPage()
        TestApp.click("通过")
        val sent = server.last("POST", "resource/standard_price/room/check")
        assertEquals("88", sent.param("roomPriceId"))
        assertEquals("P1", sent.param("processId"))
        assertEquals("1", sent.param("approveFlag"))
    }

    @Test
    fun approvalFlowShowsEveryNode() {
        openHouse()
        // Stubbed only now, as only the flow screen asks for it; taskCurrentNo 1 with two nodes,
        // the first done (taskStatus 1) and the second waiting (0).
        server.answer("GET", "workflow/app/process/procedure/show", ok(
            """{"taskCurrentNo":1,"processName":"拆分流程","processTaskDetails":[
               [{"taskName":"发起","taskOperators":[{"userName":"张三","taskStatus":1,"completeTime":1700000000000}]}],
               [{"taskName":"部门审批","taskOperators":[{"userName":"李四","taskStatus":0}]}]]}"""))
        val flow = TestApp.click("查看流程")
        frame()
        assertTrue(flow is ViewTheProcessActivity)
        assertEquals("T1", server.last("GET", "workflow/app/process/procedure/show").param("taskId"))
        assertTrue(seen(), TestApp.texts().containsAll(listOf("拆分流程", "部门审批", "李四")))
    }

    /** 查看流程 of a long flow, scrolled to its end and back: the passed nodes' connectors are blue again, not left gray. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun passedNodesKeepTheirBlueConnectorAfterScrolling() {
        openHouse()
        // Sixteen single-operator nodes: it < 8 gives taskStatus 1, so 节点3 is passed and 节点12 is
        // not, and taskCurrentNo 8 marks the first unpassed node current.
        val nodes = (0 until 16).joinToString(",") {
            """[{"taskName":"节点$it","taskOperators":[{"userName":"人$it","taskStatus":${if (it < 8) 1 else 0}}]}]"""
        }
        server.answer("GET", "workflow/app/process/procedure/show", ok("""{"taskCurrentNo":8,"processTaskDetails":[$nodes]}"""))
        TestApp.click("查看流程")
        frame()
        val rows = TestApp.top!!.findViewById<RecyclerView>(R.id.mViewTheProcessRV)!!
        // 6000px down and then 6000px back, so rows scrolled away are bound again on their return.
        repeat(30) { rows.scrollBy(0, 200) } // a finger swipes down to the end, then back up
        repeat(30) { rows.scrollBy(0, -200) }
        frame()
        // mPaint is private in ApproveLeftView1, so it is read by reflection and its colour
        // compared.
        val paint = ApproveLeftView1::class.java.getDeclaredField("mPaint").apply { isAccessible = true }
        // Only visible connectors of the rows now on screen are collected; takeIf drops hidden
        // ones.
        val colors = (0 until rows.childCount).flatMap { i ->
            listOf(R.id.mViewAV1, R.id.mViewAV2, R.id.mViewAV3, R.id.mViewAV4)
                .mapNotNull { rows.getChildAt(i).findViewById<ApproveLeftView1>(it)?.takeIf { v -> v.visibility == View.VISIBLE } }
        }.map { (paint.get(it) as Paint).color }
        // Without this, all{} below would pass on an empty list.
        assertTrue(seen(), colors.isNotEmpty())
        assertTrue("$colors", colors.all { it == Color.parseColor("#3E7BFA") })
        TestApp.png(File("target/png/passed-nodes-scrolled.png"))
    }

    /**
     * Most of the nine native approval screens are opened by nothing in the app but their route (push and
     * messages open three of them), so these cases start each by its route.
     * route, process type, node type, pass endpoint, done endpoint + its id parameter, undo endpoint, offers a reject */
    private class Screen(val route: String, val type: String, val node: String, val pass: String,
                         val doneMethod: String, val done: String, val doneId: String, val undo: String? = null,
                         val reject: Boolean = true)

    /**
     * node is empty except for the two finance-check screens, which also have reject = false and
     * no undo, so the reject check and the undo loop skip them.
     */
    private val screens = listOf(
        Screen("/Process//lease_contract", "cooperate_business_contract_processV2", "", "contract/cooperate_business/check",
            "GET", "app/process/cooperate_business/show", "contractId", "contract/cooperate_business/reject"),
        Screen("/Process//lease_order", "cooperate_business_order_check_process", "", "order/order/check",
            "GET", "app/process/order/show", "orderId", "order/order/rejectUndo"),
        Screen("/Process//process_termination_agreement", "lease_contract_termination_processV2", "", "leaseContractTermination/termination/check",
            "POST", "app/process/termination/show", "terminationId", "leaseContractTermination/termination/undo"),
        Screen("/Process//process_late_fee_deduction", "late_charges_reduce_check_processV2", "", "lateChargeReduce/reduceNext",
            "GET", "app/process/approvalShow", "reduceId", "lateChargeReduce/lateChargesReduceUndo"),
        Screen("/Process//process_power_outage_notice", "power_off_notice_processV2", "", "press/powerOffNoticeNext",
            "GET", "app/process/powerOffNoticeShow", "extId", "press/powerOffNoticeReject"),
        Screen("/Process//process_business_name_change", "customer_businessinfo_alteration_process", "", "customer/businessInfo_ateration/check",
            "GET", "app/process/businessInfo_ateration/detail", "alterationId", "customer/businessInfo_ateration/undo"),
        Screen("/Process//lease_contract_enter_process", "lease_contract_enter_process", "leaseContractEnterFinanceCheck", "leaseContractEnter/commen_check",
            "GET", "app/process/enter/show", "contractId", reject = false),
        Screen("/Process//lease_contract_outgoing_process", "lease_contract_outgoing_process", "leaseContractOutgoingFinanceCheck1", "leaseContractOutgoing/finance_check",
            "GET", "app/process/leaseContractOutgoing/show", "outgoingId", reject = false),
        Screen("/Process//housing_edit_process", "housing_edit_process", "", "resource/housingRoomNextStep",
            "POST", "app/process/housingEditShow", "roomId", "resource/housingEditUndo")
    )

    @Test
    fun nineNativeScreensShowTheirDetailAndSendThePass() {
        // All nine screens run in one test; reset comes before each so the checks read that
        // screen's requests.
        screens.forEach { s ->
            server.reset()
            // One detail body serves all nine screens; its id 7 matches the dto's businessId.
            server.answer("GET", "app/process/pending_task/show", pendingDetail(s.node, """{"id":7,"beforeRoom":{"id":7},"afterRoom":{"id":7}}"""))
            server.answer("POST", s.pass, ok())
            // Each screen is opened by its route, with the undone dto under intent_data_key.
            TestApp.open(s.route, "intent_data_key" to dto(s.type))
            approvalPage()
            val asked = server.last("GET", "app/process/pending_task/show")
            assertNotNull(s.route, asked)
            // The route goes first in each message, so a failure names the screen.
            assertEquals(s.route, "T1", asked.param("taskId"))
            assertTrue(s.route + TestApp.texts(), TestApp.texts().contains("测试审批单"))

            TestApp.click("通过")
            val sent = server.last("POST", s.pass)
            assertNotNull(s.route + " sends " + s.pass, sent)
            assertEquals(s.route, "T1", sent.param("taskId"))
            // Back closes the screen before the next one is opened.
            TestApp.back()
        }
    }

    @Test
    fun nativeScreensSendTheRejectWithItsCommentAndTheUndoAtTheFirstNode() {
        screens.forEach { s ->
            server.reset()
            server.answer("GET", "app/process/pending_task/show", pendingDetail(s.node, """{"id":7,"beforeRoom":{"id":7},"afterRoom":{"id":7}}"""))
            server.answer("POST", s.pass, ok())
            TestApp.open(s.route, "intent_data_key" to dto(s.type))
            approvalPage()
            if (!s.reject) {
                // A missing view counts as not shown through ?.isShown ?: false.
                assertFalse(s.route + " offers no reject", findShown(R.id.mApproveNoPassTV)?.isShown ?: false)
                TestApp.back()
                // return@forEach moves on to the next screen, like continue.
                return@forEach
            }
            TestApp.click(R.id.mApproveSuggestTv)
            (findShown(R.id.edit_comment) as EditText).text.append("不同意")
            TestApp.click(R.id.tvSendComment)
            TestApp.click("不通过")
            // For these screens the reject is sent to the same endpoint as the pass.
            val sent = server.last("POST", s.pass)
            assertNotNull(s.route + " sends " + s.pass, sent)
            // The body is URL-decoded first, since a form body carries the comment
            // percent-encoded.
            assertTrue(s.route + " " + sent, java.net.URLDecoder.decode(sent.body, "UTF-8").contains("不同意"))
            TestApp.back()
        }
        // Only screens with an undo endpoint; current = 0 puts each one on its first node.
        screens.filter { it.undo != null }.forEach { s ->
            server.reset()
            server.answer("GET", "app/process/pending_task/show", pendingDetail(s.node, """{"id":7,"beforeRoom":{"id":7},"afterRoom":{"id":7}}""", current = 0))
            // undo is non-null here because of the filter above.
            server.answer("POST", s.undo!!, ok())
            TestApp.open(s.route, "intent_data_key" to dto(s.type))
            approvalPage()
            assertTrue(s.route + " offers the undo: " + seen(), TestApp.texts().contains("撤回"))
            TestApp.click("撤回")
            assertNotNull(s.route + " undoes through " + s.undo + ": " + seen(), server.last("POST", s.undo))
            TestApp.back()
        }
    }

    /** The 接客 finance confirmation (财务确认): 实收保证金 shows the deposit received beside the one receivable. */
    @Test
    fun customerEntryShowsTheDepositReceived() {
        // receivableEarnest 3000 and earnestAmount 1000 are expected as 3000.00 and 1000.00.
        server.answer("GET", "app/process/pending_task/show", pendingDetail(businessData = """{"id":7,"receivableEarnest":3000,"earnestAmount":1000}"""))
        TestApp.open("/Process//lease_contract_enter_process", "intent_data_key" to dto("lease_contract_enter_process"))
        TestApp.click("财务确认")
        frame()
        assertTrue(seen(), TestApp.texts().containsAll(listOf("3000.00", "1000.00")))
    }

    /** The 接客 finance confirmation: 到期日期 shows the end of the bill period, not its start. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun customerEntryShowsTheBillEndAsItsExpiry() {
        server.answer("GET", "app/process/pending_task/show", pendingDetail(businessData =
            // 2024-01-01 and 2025-01-01, noon UTC
            """{"id":7,"billStartDate":1704110400000,"billEndDate":1735732800000}"""))
        TestApp.open("/Process//lease_contract_enter_process", "intent_data_key" to dto("lease_contract_enter_process"))
        TestApp.click("财务确认")
        frame()
        Launcher.scrollTo("到期日期")
        val row = TestApp.top!!.findViewById<View>(R.id.mExpireDatePV)!!
        // The row must read the billEndDate day, not billStartDate's.
        assertEquals(seen(), "2025-01-01", row.findViewById<TextView>(R.id.mRightContentTv)!!.text.toString())
        TestApp.png(File("target/png/customer-entry-expiry.png"))
    }

    /** 接客 property check: the yes/no picked on 审批信息 before the pass is what the pass sends. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp") // a phone's screen: the questions and the buttons under them are in sight
    fun customerEntryPropertyCheckSendsThePickedAnswers() {
        // The node name puts the screen on its property check, with all three flags starting at 1.
        server.answer("GET", "app/process/pending_task/show", pendingDetail("leaseContractEnterPropertyCheck",
            """{"id":7,"markMeterFlag":1,"handKeyFlag":1,"paperDataFlag":1}"""))
        server.answer("POST", "leaseContractEnter/property_check", ok())
        TestApp.open("/Process//lease_contract_enter_process", "intent_data_key" to dto("lease_contract_enter_process"))
        approvalPage()
        // Tapping the first question's no button turns markMeterFlag to 0, while handKeyFlag keeps
        // its 1.
        TestApp.click(R.id.mFirstNoRB)
        TestApp.click("通过")
        val sent = server.last("POST", "leaseContractEnter/property_check")
        assertEquals(seen(), "0", sent.param("markMeterFlag"))
        assertEquals("1", sent.param("handKeyFlag"))
        TestApp.png(File("target/png/customer-entry-check.png"))
    }

    /** 接客 property check: a file picked in the system's file chooser (a content URI) is uploaded with what it holds. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp")
    fun customerEntryPropertyCheckUploadsAFilePickedInTheChooser() {
        server.answer("GET", "app/process/pending_task/show", pendingDetail("leaseContractEnterPropertyCheck", """{"id":7}"""))
        server.answer("POST", "zuul/system/file/upload", ok("{}"))
        server.answer("POST", "leaseContractEnter/property_check", ok())
        TestApp.open("/Process//lease_contract_enter_process", "intent_data_key" to dto("lease_contract_enter_process"))
        approvalPage()
        TestApp.click(R.id.mUploadIV)
        TestApp.click("选择文件")
        // the chooser (no screen of the app) hands back the picked document as a content URI
        val picked = Uri.parse("content://com.android.providers.downloads.documents/document/42")
        // The shadow content resolver hands back these bytes when the picked URI is opened.
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(picked, "入驻验收单".byteInputStream())
        // The picked URI is handed back with RESULT_OK as the result for the last entry in
        // TestApp.outside, as a pick in the chooser does.
        shadowOf(TestApp.top!!).receiveResult(TestApp.outside.last(), Activity.RESULT_OK, Intent().setData(picked))
        TestApp.follow()
        TestApp.png(File("target/png/customer-entry-picked-file.png"))
        TestApp.click("通过")
        val upload = server.last("POST", "zuul/system/file/upload")
        assertNotNull(seen(), upload)
        // The upload body must hold the picked file's bytes.
        assertTrue(upload.body, upload.body.contains("入驻验收单"))
        assertNotNull(seen(), server.last("POST", "leaseContractEnter/property_check"))
    }

    /** 房源编辑, 编辑信息前: 是否可用 shows whether the room may be used, not its code. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun houseEditShowsWhetherTheRoomIsUsable() {
        server.answer("GET", "app/process/pending_task/show", pendingDetail(extra = ""","beforeRoom":{"id":7,"roomCode":"A-101",
            "useableStatus":1},"afterRoom":{"id":7,"roomCode":"A-101","useableStatus":0}"""))
        TestApp.open("/Process//housing_edit_process", "intent_data_key" to dto("housing_edit_process"))
        frame()
        // The before-room has useableStatus 1, and 是 must be seen.
        assertTrue(seen(), TestApp.sees("是"))
        TestApp.png(File("target/png/house-edit-usable.png"))
    }

    /** 退租 finance check, 财务能耗信息: 已缴电费 shows the power fee, not the water fee. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun leaseOutgoingEnergyShowsThePowerFeeOnItsRow() {
        // Power 120 and water 80, so the power row must read 120.00, not 80.00.
        server.answer("GET", "app/process/pending_task/show", pendingDetail("leaseContractOutgoingFinanceCheck2",
            """{"id":7,"receivablePowerRateFee":120,"receivableWaterRateFee":80}"""))
        TestApp.open("/Process//lease_contract_outgoing_process", "intent_data_key" to dto("lease_contract_outgoing_process"))
        Launcher.scrollTo("财务能耗信息")
        TestApp.click("财务能耗信息")
        frame()
        val row = TestApp.top!!.findViewById<View>(R.id.mAlreadyPowerPV)!!
        assertEquals("120.00", row.findViewById<TextView>(R.id.mRightContentTv)!!.text.toString())
        TestApp.png(File("target/png/lease-energy.png"))
    }

    /** The 退租 finance check: a deduction amount that reads as no number (a lone ".") is refused, nothing is sent. */
    @Test
    fun leaseOutgoingRefusesADeductionAmountThatIsNoNumber() {
        server.answer("GET", "app/process/pending_task/show", pendingDetail("leaseContractOutgoingFinanceCheck1"))
        server.answer("POST", "leaseContractOutgoing/finance_check", ok())
        TestApp.open("/Process//lease_contract_outgoing_process", "intent_data_key" to dto("lease_contract_outgoing_process"))
        approvalPage()
        (findShown(R.id.mPriceET) as EditText).text.append(".")
        // The price field holds only a lone ".".
        TestApp.click("通过")
        assertEquals("金额格式不正确", TestApp.toast())
        // After the refusal no finance check request may have been sent.
        assertNull(server.last("POST", "leaseContractOutgoing/finance_check"))
    }

    @Test
    fun doneItemsLoadTheirRecordByBusinessIdInsteadOfTheTask() {
        // A done item asks change/show with the businessId 7 as changeId, and never
        // pending_task/show.
        server.answer("GET", "workflow/app/process/change/show", ok("""{"rooms":[]}"""))
        TestApp.open("/Process//process_property_changes", "intent_data_key" to dto("housing_separation_and_approval_processV2", done = true))
        assertEquals("7", server.last("GET", "workflow/app/process/change/show").param("changeId"))
        assertTrue(server.requests("GET", "workflow/app/process/pending_task/show").isEmpty())

        screens.forEach { s ->
            server.reset()
            // doneMethod differs per screen: the termination and housing edit screens ask by POST.
            server.answer(s.doneMethod, s.done, ok("{}"))
            TestApp.open(s.route, "intent_data_key" to dto(s.type, done = true))
            val asked = server.last(s.doneMethod, s.done)
            assertNotNull(s.route + " asks " + s.done, asked)
            // businessId 7 goes out under each screen's own parameter name, such as contractId for
            // the lease contract.
            assertEquals(s.route, "7", asked.param(s.doneId))
            assertTrue(s.route, server.requests("GET", "app/process/pending_task/show").isEmpty())
            TestApp.back()
        }
    }

    /**
     * The approval screen with six tabs (lease contract): the tab row scrolls, so every title is shown whole; on
     * 价格信息 the 租金明细 row's arrow points up while its periods show and down once a tap folds them.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun leaseContractTabsShowTheirWholeTitles() {
        server.answer("GET", "app/process/pending_task/show", pendingDetail(businessData = """{"id":7,"rentIncreaseFlag":1,
            "periodList":[{"periodStartDate":1700000000000,"periodEndDate":1731536000000,"rentUnitPrice":3.5}]}"""))
        TestApp.open("/Process//lease_contract", "intent_data_key" to dto("cooperate_business_contract_processV2"))
        frame()
        TestApp.png(File("target/png/lease-contract-tabs.png"))
        val tabs = TestApp.top!!.findViewById<TabLayout>(R.id.mUpcomingDetailsTl)
        // Custom tab views hold their title in mApproveTabContentTV; otherwise the first TextView
        // found in the tab's view is used.
        val titles = (0 until tabs.tabCount).map { i ->
            val tab = tabs.getTabAt(i)!!
            tab.customView?.findViewById(R.id.mApproveTabContentTV) ?: firstText(tab.view)!!
        }
        assertEquals(listOf("基本信息", "价格信息", "履保金信息", "优惠信息", "附件信息", "审批信息"), titles.map { it.text.toString() })
        // The measured text must fit the view's width with half a pixel of slack: 120.3 in a 120px
        // view passes, 121 fails.
        titles.forEach { assertTrue("${it.text} cut to ${it.width}px", it.paint.measureText(it.text.toString()) <= it.width + 0.5f) }

        TestApp.click("价格信息")
        frame()
        val arrow = TestApp.top!!.findViewById<ImageView>(R.id.mContractPriceIv)
        assertTrue("the arrow has an image", arrow.drawable.intrinsicWidth > 0 && arrow.drawable.intrinsicHeight > 0)
        // Rotation 180 means open (arrow up) and 0 folded, compared with no tolerance.
        assertEquals("open: up", 180f, arrow.rotation, 0f)
        TestApp.png(File("target/png/lease-contract-price.png"))
        TestApp.click("租金明细")
        frame()
        // The tap on 租金明细 must hide the period list.
        assertEquals(View.GONE, TestApp.top!!.findViewById<View>(R.id.mContractPriceRv).visibility)
        assertEquals("folded: down", 0f, arrow.rotation, 0f)
    }

    /** The lease contract's 履保金信息: the third row shows the bond's total, not the second row's amount again. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun leaseContractBondShowsItsTotalOnTheThirdRow() {
        server.answer("GET", "app/process/pending_task/show", pendingDetail(businessData = """{"id":7,
            "contractCost":{"earnestRentPeriod":2,"consultEarnestPrice":5000,"earnestTotalPrice":10000}}"""))
        TestApp.open("/Process//lease_contract", "intent_data_key" to dto("cooperate_business_contract_processV2"))
        Launcher.scrollTo("履保金信息")
        TestApp.click("履保金信息")
        frame()
        val rows = listOf(R.id.mOnePricePV, R.id.mTwoPricePV, R.id.mThreePricePV)
            .map { TestApp.top!!.findViewById<View>(it)!!.findViewById<TextView>(R.id.mRightContentTv)!!.text.toString() }
        // earnestRentPeriod 2 shows as it is and both prices show two decimals; the third row must
        // be earnestTotalPrice, not consultEarnestPrice.
        assertEquals(seen(), listOf("2", "5000.00", "10000.00"), rows)
        TestApp.png(File("target/png/lease-contract-bond.png"))
    }

    /**
     * Depth-first: gives the view itself if it is a TextView, otherwise the first TextView among
     * its children in order, or null.
     */
    private fun firstText(view: android.view.View): TextView? = view as? TextView
        ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { firstText(g.getChildAt(it)) } }

    /** The native generic approval → 审批记录: each node on the timeline with its approvers, their decisions and comments. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun genericApprovalRecordShowsEachNodeAndItsApprovers() {
        server.answer("GET", "workflow/app/commonProcess/getProcessActinstInfo", ok("""{"fieldList":[]}"""))
        // taskStatus 1 is expected to show as 同意 and -1 as 不同意, each beside its comment.
        server.answer("GET", "workflow/app/process/procedure/show", ok("""{"processName":"付款审批","processTaskDetails":[
            [{"taskName":"发起","taskOperators":[{"userName":"张三","taskStatus":1,"completeTime":1700000000000}]}],
            [{"taskName":"财务审批","taskOperators":[{"userName":"李四","taskStatus":1,"completeTime":1700000000000,"comment":"金额无误"},
             {"userName":"王五","taskStatus":-1,"completeTime":1700000000000,"comment":"附件不全"}]}]]}"""))
        TestApp.open("/Process//workFlowApprovalDetail", "intent_data_key" to dto(""))
        val record = TestApp.click("审批记录")
        frame()
        // The 审批记录 tap must open ViewTheProcessV3Activity.
        assertTrue(record is ViewTheProcessV3Activity)
        assertTrue(seen(), TestApp.texts().containsAll(listOf("付款审批", "发起", "张三", "同意", "财务审批", "李四", "金额无误", "王五", "不同意", "附件不全")))
        TestApp.png(File("target/png/approval-record.png"))
    }
}
