package com.galmera.cloud.merchants.report

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.galmera.cloud.merchants.R
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.galmera.cloud.merchants.merchant.module.solution.Finger
import com.galmera.cloud.merchants.module.Launcher
import com.galmera.cloud.merchants.module.view.activity.EngineControlConsoleSublistActivity
import com.galmera.cloud.merchants.testing.TestApp
import com.galmera.cloud.server.ServerStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The figures report charts compute from a server payload: the lease-signing chart's project axis,
 * bars and value scale (engine console), and the storage card's share of the tapped manager (home).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp") // a phone's screen: the analyse banner is in sight
class ChartFiguresTest {

    /** The console holds the one report [code] with [resourceId]; its search answers [search]. */
    private fun consoleWith(code: String, resourceId: String, search: String) {
        val server = TestApp.serve()
        TestApp.logIn()
        server.answer("GET", "resource/app/layout/statistics", """{"code":200,"message":"ok","data":{"overviewList":[]}}""")
        server.answer("GET", "system/companySystemConfig/useType/list", """{"code":200,"message":"ok","data":[]}""")
        server.answer("GET", "customerQuery/security_v2/project/list", """{"code":200,"message":"ok","data":[{"id":"3"}]}""")
        server.answer("GET", "user/app/security/getConsoleReportList", """{"code":200,"message":"ok","data":[{"code":"$code","resourceId":"$resourceId"}]}""")
        server.answer("GET", "customer/service/getIntentionalPhase", """{"code":200,"message":"ok","data":[]}""")
        server.answer("GET", "reporting/report/common/search", search)
        server.answer("GET", "customerQuery/app/home_page/getPersonalHomePage", """{"code":200,"message":"ok","data":{"componentVOList":[]}}""")
        server.answer("GET", "user/app/security/getConsolePermission", """{"code":200,"message":"ok","data":{"portalHomePageSecurity":true}}""")
        server.answer("GET", "user/app/security/getAppAuth", """{"code":200,"message":"ok","data":{}}""")
        TestApp.launch()
    }

    @Test
    fun leaseChartLabelsProjectsPadsToSixSlotsAndScalesToTheLargestBar() {
        consoleWith("A1310", "trade_sign_statistics", TestApp.json("com/galmera/cloud/merchants/report/lease_signed_names.json"))

        val console = Finger.tap("经营分析")!!

        val chart = find(console.window.decorView, HorizontalBarChart::class.java)!!
        val label = { x: Float -> chart.xAxis.valueFormatter.getAxisLabel(x, chart.xAxis) }
        // names wrap after 10 characters and stop after 20; the totals row is not a bar
        assertEquals("软件园", label(0f))
        assertEquals("大连高新技术产业园区\n软件园二期东区", label(1f))
        assertEquals("一二三四五六七八九十\n甲乙丙丁戊己庚辛壬癸..", label(2f))
        assertEquals("--", label(3f))
        assertEquals(6f, chart.xAxis.axisMaximum)
        // two bar sets (amount first, then area), each padded to six slots
        val amount = chart.data.getDataSetByIndex(0)
        val area = chart.data.getDataSetByIndex(1)
        assertEquals(6, amount.entryCount)
        assertEquals(300.6f, amount.getEntryForIndex(0).y)
        assertEquals(2500f, amount.getEntryForIndex(2).y)
        assertEquals(1200.4f, area.getEntryForIndex(0).y)
        assertEquals(-1f, area.getEntryForIndex(5).y)
        assertEquals("1200", chart.data.getDataSetByIndex(1).valueFormatter.getBarLabel(area.getEntryForIndex(0)))
        // the value scale leaves room above the largest bar (2500)
        assertTrue(chart.axisRight.axisMaximum.toString(), chart.axisRight.axisMaximum > 2500f)
        assertTrue(TestApp.texts().containsAll(listOf("2100.40", "3300.60")))
    }

    /** The home page holds the storage card alone; the server answers its search from storage.json. */
    private fun storageCardOnHome(): ServerStandIn {
        val server = TestApp.serve()
        TestApp.logIn()
        server.answer("GET", "customerQuery/app/home_page/getPersonalHomePage", """{"code":200,"message":"ok","data":{"componentVOList":[
            {"businessCode":"A0004008","resourceId":"customer_storage_analysis_project_page"}]}}""")
        server.answer("GET", "customer/service/getIntentionalPhase", """{"code":200,"message":"ok","data":[]}""")
        server.answer("GET", "reporting/report/common/search", TestApp.json("com/galmera/cloud/merchants/module/storage.json"))
        server.answer("GET", "user/app/security/getAppAuth", """{"code":200,"message":"ok","data":{}}""")
        TestApp.launch()
        return server
    }

    @Test
    fun storageCardShowsTheShareOfTheTappedManager() {
        val server = storageCardOnHome()
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("张三：3个", "37.", "50%")))

        TestApp.click("李四")

        // 5 of 3 + 5 customers
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("李四：5个", "62.", "50%")))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun storageCardAsksWithItsOwnParametersAgainWhenTheHomePageIsPulledToRefresh() {
        val server = storageCardOnHome()
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("张三：3个"))

        // a finger pulls the home page down past its refresh line (twice the header's height) and lets go
        val home = TestApp.top!!.findViewById<View>(R.id.mRefreshLayout)
        val pull = 2f * TestApp.top!!.findViewById<View>(R.id.header).height
        val at = IntArray(2).also { home.getLocationInWindow(it) }
        val x = at[0] + home.width / 2f
        val y = at[1] + 40f // on the page's top picture, above the cards
        val now = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 30f, MotionEvent.ACTION_MOVE to 60f,
            MotionEvent.ACTION_MOVE to pull, MotionEvent.ACTION_UP to pull).forEachIndexed { i, (action, dy) ->
            home.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20L, action, x, y + dy, 0))
        }
        TestApp.follow()

        // the card asks again with its storage parameters, not the customer list's
        val sent = server.requests("GET", "reporting/report/common/search")
            .filter { it.param("resourceId") == "customer_storage_analysis_project_page" }.map { it.param("customerParam") }
        assertTrue(sent.toString(), sent.size >= 2 && sent.distinct().size == 1)
        assertTrue(sent.toString(), sent.none { it.contains("isDeal") })
        TestApp.png(java.io.File("target/png/storage-card-refreshed.png"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun yearExpiredTableShowsARateTheRowLacksAsZero() {
        // the chart and its table read the same search; 滨海园 has nothing expired, so no rates
        consoleWith("A1312", "year_expired_relet_contract_statistic", """{"code":200,"message":"ok","data":{"componentList":[{"resourceId":"year_expired_relet_contract_statistic","dataList":[
            {"projectName":"软件园","useTypeName":"办公","expiredContractNum":"4","reletContractNum":"1","contractNumRate":"25","leaseAreaRate":"25%","expiredIndex":"4","reletIndex":"1","rate":"25"},
            {"projectName":"滨海园","useTypeName":"办公","expiredContractNum":"0","reletContractNum":"0","expiredIndex":"0","reletIndex":"0"}]},{"dataList":[
            {"projectName":"总计","useTypeName":"总量","expiredContractNum":"4","reletContractNum":"1","contractNumRate":"25","leaseAreaRate":"25","expiredIndex":"4","reletIndex":"1","rate":"25"}]}]}}""")
        Finger.tap("经营分析")
        Launcher.scrollTo("查看详情")
        TestApp.click("查看详情")

        assertTrue(TestApp.top is EngineControlConsoleSublistActivity)
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("滨海园", "25.00%", "25%", "0.00%")))
        TestApp.png(java.io.File("target/png/year-expired-table.png"))
    }

    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }
}
