/*
 * Checks the follow-up tab of a customer's detail screen under Robolectric, at a fixed 360x780 dp
 * screen with native graphics so screenshots can be saved. Each test stubs the tab's list endpoint
 * on the lazily started test server, opens the customer detail with a given set of right codes,
 * turns its pager to the second page and then reads the texts on screen. The long-list test must
 * scroll the tab's list before its lower rows exist, because the list only binds the rows that are
 * in view.
 */
package com.galmera.cloud.merchants.merchant.module.follow

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.MerchantFollowUpTaskV4Adapter
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.Launcher
import com.galmera.cloud.merchants.merchant.module.contact.CustomerDetailOpener
import com.galmera.cloud.merchants.testing.TestApp
import com.galmera.cloud.merchants.merchant.module.solution.Finger
import com.galmera.cloud.merchants.provider.flutter.YDFlutterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A customer's detail, tab "跟进": the customer's pending follow-up tasks and its
 * follow-up records, five of each at most with a "more" row; without the follow-list right
 * neither is shown.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
class FollowUpTaskTabTest {

    /**
     * Created on first access through TestApp.serve(); later reads return the same server.
     */
    private val server by lazy { TestApp.serve() }

    /**
     * The tab asks this endpoint for both its tasks and its records; the tests stub it and then
     * read back the request sent to it.
     */
    private val list = "customer/app/customerFollowUpTask/list"

    /**
     * One pending task whose text is built from i, so task(1) shows 12-11 10:00, 任务1 and 已逾期1天.
     */
    private fun task(i: Int) =
        """{"id":"$i","followUpTimeStr":"12-1$i 10:00","customerParameterName":"拜访","taskDesc":"任务$i","overdueDesc":"已逾期${i}天","status":"0"}"""

    /**
     * Each record carries one attachment, so its row should read 1个附件; the date only stays valid
     * for single-digit i.
     */
    private fun record(i: Int) =
        """{"id":"$i","followOperatorName":"张三","followUpTypeName":"电话","createTime":"2026-12-0$i 09:00","followResult":"记录$i",
           "attachmentList":[{"url":"http://files.test/a.jpg"}]}"""

    @Before
    fun setUp() {
        // Reading the lazy property here creates the server before any test stubs answers or opens
        // a screen.
        server
    }

    /** The follow-up tab's list. */
    private fun rows(v: View): RecyclerView? = if (v is RecyclerView && v.adapter is MerchantFollowUpTaskV4Adapter) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { rows(g.getChildAt(it)) } }

    /**
     * The codes are handed to the opener as the user's rights; an empty call opens the detail with
     * none.
     */
    private fun openTab(vararg codes: String) {
        // the tab reads "跟进_" once there are tasks: turn the pager to it
        CustomerDetailOpener.open(server, *codes).findViewById<ViewPager>(R.id.mViewPager).currentItem = 1
        // Lets a frame pass after the page change so the tab's list lays out before texts are
        // read.
        Launcher.frame()
    }

    @Test
    fun tasksAndRecordsOfTheCustomerAreShown() {
        // Six tasks are answered but only five may show, which the last assertion checks.
        server.answer("GET", list, """{"code":200,"message":"ok","data":{
            "taskList":[${(1..6).joinToString { task(it) }}],"recordList":[${record(1)},${record(2)}]}}""")
        openTab("A0081")
        val sent = server.last("GET", list)
        // The request has to name the opened customer, 42, with business type 0.
        assertEquals("42", sent.param("businessId"))
        assertEquals("0", sent.param("businessType"))
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("待跟进任务", "12-11 10:00 │ 拜访", "任务1", "已逾期1天")))
        // scrolled down: "more" under the five tasks, then the records
        val rows = rows(TestApp.top!!.window.decorView)!!
        // Scrolling to position 6 brings the rows past the first five tasks into view, where the
        // 查看更多 row is expected.
        rows.scrollToPosition(6)
        Launcher.frame()
        val more = TestApp.texts()
        assertTrue(more.toString(), more.contains("查看更多"))
        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        Launcher.frame()
        val below = TestApp.texts()
        assertTrue(below.toString(), below.containsAll(listOf("跟进记录", "张三-电话", "记录1", "1个附件", "记录2")))
        // All three snapshots are checked, since each one holds only the rows bound when it was
        // taken.
        assertFalse(texts.contains("任务6") || more.contains("任务6") || below.contains("任务6"))
    }

    @Test
    fun withoutTheRightNothingIsListed() {
        // One task is answered, yet with no right codes its text must stay hidden.
        server.answer("GET", list, """{"code":200,"message":"ok","data":{"taskList":[${task(1)}],"recordList":[]}}""")
        openTab()
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("待跟进任务", "跟进记录", "暂无权限查看")))
        assertFalse(texts.contains("任务1"))
    }

    @Test
    fun anOverdueTaskOpensItsDetail() {
        // The task's status is rewritten from 0 to 1 in its JSON before it is answered.
        server.answer("GET", list, """{"code":200,"message":"ok","data":{"taskList":[${task(3).replace("\"status\":\"0\"", "\"status\":\"1\"")}],"recordList":[]}}""")
        openTab("A0081")
        // the tab's word keeps its small red dot
        TestApp.png(java.io.File("target/png/follow-tab.png"))
        val page = Finger.tap("任务3")
        assertTrue(page is YDFlutterActivity)
        // The task opens a Flutter page by path, and its params JSON has to carry the task's id.
        assertEquals("FollowTaskDetailPage", page!!.intent.getStringExtra("path"))
        assertTrue(page.intent.getStringExtra("params"), page.intent.getStringExtra("params")!!.contains("\"taskId\":\"3\""))
    }
}
