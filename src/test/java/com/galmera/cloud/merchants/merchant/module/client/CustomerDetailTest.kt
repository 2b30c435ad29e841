package com.galmera.cloud.merchants.merchant.module.client

import com.galmera.cloud.merchants.merchant.module.solution.Finger
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.view.activity.ChangeLogActivity
import com.galmera.cloud.merchants.merchant.module.client.view.activity.CustomerDetailsV4Activity
import com.galmera.cloud.merchants.testing.TestApp
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import java.io.File

/** A customer's detail (header, tabs, follow) and its change log. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CustomerDetailTest {

    private val server by lazy { TestApp.serve() }

    private fun ok(data: String = "null") = """{"code":200,"message":"ok","data":$data}"""

    @Before
    fun setUp() {
        server.answer("GET", "customer/app/customer/getCustomerInfoPageInfo",
            ok("""{"index":1,"size":10,"total":1,"totalRecord":1,"data":[{"id":"42","name":"星河科技"}]}"""))
    }

    /** The customers tab lists customer 42, its row is tapped: its detail. */
    private fun detail() = Launcher.customersTabWith("A024", "A071").let { Finger.tap("星河科技") }

    @Test
    fun detailShowsTheCustomer() {
        server.answer("GET", "customer/app/customer/getCustomerInfoDetail",
            ok("""{"id":42,"name":"星河科技","intentionalPhaseName":"意向阶段","customerLevelDesc":"A级","processorName":"张三","contactName":"李四","mobile":"13800000000","isImproved":1}"""))
        server.answer("GET", "customer/app/appointments/list", ok("[]"))
        server.answer("GET", "customer/app/follow/isFollowed", ok("false"))
        val screen = detail()
        assertTrue(screen is CustomerDetailsV4Activity)
        assertEquals("42", server.last("GET", "customer/app/customer/getCustomerInfoDetail").param("customerId"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("星河科技", "意向阶段", "A级", "待完善", "关注", "详情", "跟进", "需求", "合约", "联系人", "写跟进", "联系客户")))

        // follow the enterprise: the opposite of the current state is sent, then re-read
        server.answer("POST", "customer/app/follow/followOneCompany", ok())
        server.answer("GET", "customer/app/follow/isFollowed", ok("true"))
        TestApp.click(R.id.mLayoutAttention)
        val follow = server.last("POST", "customer/app/follow/followOneCompany")
        assertTrue(follow.body, follow.body.contains("\"followState\":1") && follow.body.contains("星河科技"))
        assertEquals("关注成功", TestApp.toast())

        // the back icon shows and closes the detail
        val back = screen!!.findViewById<android.widget.ImageView>(R.id.mBackIv)
        assertTrue((back.drawable?.intrinsicWidth ?: 0) > 0 && back.width > 0 && back.height > 0)
        TestApp.png(File("target/png/customer-detail.png"))
        TestApp.click(R.id.mBackIv)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun changeLogOpensFromTheMenu() {
        val log = "customer/app/customer/getOperationLogPageInfo"
        server.answer("GET", "customer/app/customer/getCustomerInfoDetail", ok("""{"id":42,"name":"星河科技"}"""))
        server.answer("GET", "customer/app/appointments/list", ok("[]"))
        server.answer("GET", log, ok("""{"index":1,"size":20,"total":1,"totalRecord":2,
            "data":[{"content":"意向阶段由初次接触改为意向阶段","createTime":"1764554400000","createTimeShow":"12-01 10:00","username":"张三"},
            {"content":"新建客户","createTime":"1764468000000","createTimeShow":"11-30 10:00","username":"张三"}]}"""))
        val more = detail()!!.findViewById<android.widget.ImageView>(R.id.mImageMoreMenu)
        assertTrue((more.drawable?.intrinsicWidth ?: 0) > 0 && more.width > 0 && more.height > 0)
        TestApp.click(R.id.mImageMoreMenu)
        TestApp.click("修改记录")
        // one frame, so the record list lays out its rows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(TestApp.top is ChangeLogActivity)
        assertEquals("42", server.last("GET", log).param("customerId"))
        // each change on the time line, its time under it
        val time = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(java.util.Date(1764554400000))
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("意向阶段由初次接触改为意向阶段", time, "新建客户")))
        TestApp.png(File("target/png/change-log.png"))
    }

    private fun appointment(id: Int, what: String) =
        """{"id":$id,"enterpriseName":"星河科技","visitorName":"王五","appointmentStatus":2,"visitorDemand":"$what"}"""

    /** A finger drags up by [dy] px from the middle of [view]. */
    private fun drag(view: View, dy: Int) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val t = SystemClock.uptimeMillis()
        val root = view.rootView
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..10) root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y - dy * i / 10f, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - dy, 0))
        Launcher.frame()
    }

    /**
     * 高级属性 of the info tab: a time line of twenty steps, scrolled to its end and back. Every step but the first is
     * joined to the one above, and every step but the last to the one below (its dash drawn), whichever row it reuses.
     */
    @Test
    fun advanceTimelineJoinsEveryMiddleStepWhileScrolling() {
        for (read in listOf("getCustomerInfoDetail", "detailModifyShow"))
            server.answer("GET", "customer/app/customer/$read", ok("""{"id":42,"name":"星河科技"}"""))
        server.answer("GET", "customer/app/appointments/list", ok("[]"))
        server.answer("GET", "customer/app/customer/customerLevelApp",
            ok((1..20).joinToString(",", "[", "]") { """{"name":"阶段$it","timeShow":"2026-01-$it","status":1}""" }))
        detail()
        TestApp.click("高级属性")
        val steps = TestApp.windows().last().findViewById<RecyclerView>(R.id.mRecyclerView)
        assertEquals("42", server.last("GET", "customer/app/customer/customerLevelApp").param("customerId"))
        fun joined() = (0 until steps.childCount).map { steps.getChildAt(it) }.forEach { row ->
            val at = steps.getChildAdapterPosition(row)
            assertEquals("阶段${at + 1}", at > 0, row.findViewById<View>(R.id.view_progress_top).visibility == View.VISIBLE)
            val dash = row.findViewById<View>(R.id.view_progress_bottom)
            val shot = Bitmap.createBitmap(dash.width, dash.height, Bitmap.Config.ARGB_8888).also { dash.draw(Canvas(it)) }
            assertEquals("阶段${at + 1}", at < 19, Color.alpha(shot.getPixel(0, 1)) > 0)
        }
        // the list moves a row at a time to its end, then back to its start
        repeat(20) { steps.scrollBy(0, 60); joined() }
        assertTrue(TestApp.texts().toString(), TestApp.sees("阶段20"))
        repeat(20) { steps.scrollBy(0, -60); joined() }
        TestApp.png(File("target/png/customer-advance.png"))
    }

    @Test
    fun infoTabNamesEachValueAndTheHeaderScrollsAway() {
        server.answer("GET", "customer/app/customer/getCustomerInfoDetail", ok("""{"id":42,"name":"星河科技","processorName":"张三"}"""))
        server.answer("GET", "customer/app/appointments/list", ok("[${appointment(1, "参观 3 楼")},${appointment(2, "参观 5 楼")}]"))
        server.answer("GET", "office-finder/sale/image/firsts", ok("[]"))
        server.answer("GET", "customer/app/customer/detailModifyShow", ok("""{"id":42,"name":"星河科技","usedNames":["星河旧名"],
            "intentionalPhaseName":"意向阶段","customerLevelName":"A级","sourceChannelName":"展会","description":"做芯片",
            "employeeNum":"120","creatorName":"李四"}"""))
        val screen = detail()!!
        Launcher.frame()
        assertEquals("42", server.last("GET", "customer/app/customer/detailModifyShow").param("customerId"))
        // each value under its name, the level with its tag, the sections
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("基本信息", "工商查询", "曾用名", "星河旧名", "客户阶段", "A级", "高级属性",
            "来源渠道", "展会", "预约参观 (2)")))
        TestApp.png(File("target/png/customer-detail-info.png"))

        // two appointments fill the header of a small screen: the page still has its height, and a finger moving
        // the header up moves it away over the rows
        assertTrue(screen.findViewById<View>(R.id.mViewPager).height > 0)
        drag(screen.findViewById(R.id.mAppBarLayout), 300)
        assertTrue(screen.findViewById<View>(R.id.mAppBarLayout).top < 0)
        drag(screen.findViewById(R.id.mBaseRecyclerView), 300)
        TestApp.png(File("target/png/customer-detail-scrolled.png"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("公司简介", "做芯片")))

        // 联系客户: the contacts on a panel of their own
        server.answer("GET", "customer/app/customer/listAllCustormerContactPage", ok("""{"index":1,"size":99,"total":1,"totalRecord":1,
            "data":[{"id":9,"name":"李四","mobile":"13800000000","firstContactFlag":1}]}"""))
        TestApp.click("联系客户")
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("李四", "首要联系人", "取消")))
        TestApp.png(File("target/png/customer-detail-contact.png"))
    }
}
