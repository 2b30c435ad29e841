/*
 * Drives the engine console, reached through the home tab's analyse banner, against a scripted
 * server. openConsole answers each call the home tab and the console make, and returns the server
 * so requests can be checked. Each test chooses which reports the console lists and which payloads
 * the report search returns. It then checks the texts shown and the customerParam JSON sent with
 * each search, and for some cards the layout, the marker and the PNG output. lastTradeParam reads
 * the newest lease-signing search, so each filter change is checked on the request it causes.
 */
package com.galmera.cloud.merchants.module

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.galmera.cloud.merchants.R
import com.galmera.cloud.merchants.module.view.activity.EngineControlConsoleActivity
import com.galmera.cloud.merchants.module.view.activity.EngineControlConsoleSublistActivity
import com.galmera.cloud.merchants.module.view.activity.MainActivity
import com.galmera.cloud.merchants.merchant.module.solution.Finger
import com.galmera.cloud.merchants.testing.TestApp
import com.galmera.cloud.merchants.ui.renderer.EngineCombinedChart
import com.galmera.cloud.server.ServerStandIn
import com.github.mikephil.charting.highlight.Highlight
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The engine console, opened from the home tab's analyse entry: the map figures and each chart
 * filled for all the user's projects, then for the picked activity type and time range; a chart's
 * "details" drill into its table.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp") // a phone's screen: the analyse banner is in sight
class EngineConsoleTest {

    /**
     * Defaults: one lease-signing report with a tip, a second coded entry, one chart payload, and
     * two projects whose ids the search sends joined as 3,5.
     */
    private fun openConsole(
        consoleList: String = """[{"code":"A1310","resourceId":"trade_sign_statistics","title":"租赁签约统计","tip":"按签约日期统计的租赁合同面积与金额"},{"code":"A1303","resourceId":"dropped"}]""",
        charts: List<String> = listOf(TestApp.json("com/galmera/cloud/merchants/module/lease_signed.json")),
        projects: String = """[{"id":"3","city":"大连"},{"id":"5","city":"大连"}]"""
    ): ServerStandIn {
        val server = TestApp.serve()
        // Project 5 is the logged-in project, yet the console's searches are expected to carry
        // every listed project.
        TestApp.logIn(projectId = "5", projectName = "软件园")
        server.answer("GET", "customerQuery/app/home_page/getPersonalHomePage", """{"code":200,"message":"ok","data":{"componentVOList":[]}}""")
        server.answer("GET", "customer/service/getIntentionalPhase", """{"code":200,"message":"ok","data":["初次接触"]}""")
        server.answer("GET", "customer/service/getIntentionalPhase", """{"code":200,"message":"ok","data":["初次接触"]}""")
        server.answer("GET", "user/app/security/getConsolePermission", """{"code":200,"message":"ok","data":{"portalHomePageSecurity":true}}""")
        // The map's figures: cityCount 2 and the three areas and counts are checked as texts in
        // the first test.
        server.answer("GET", "resource/app/layout/statistics", """{"code":200,"message":"ok","data":{"cityCount":2,"projectArea":"426400.80",
            "projectCount":3,"ownProjectArea":"300200.50","ownProjectCount":1,"lightProjectArea":"126200.30","lightProjectCount":2,"overviewList":[]}}""")
        server.answer("GET", "customerQuery/security_v2/project/list", """{"code":200,"message":"ok","data":$projects}""")
        server.answer("GET", "user/app/security/getConsoleReportList", """{"code":200,"message":"ok","data":$consoleList}""")
        server.answer("GET", "system/companySystemConfig/useType/list", """{"code":200,"message":"ok","data":[{"id":1,"value":"办公"}]}""")
        server.answer("GET", "user/app/security/getAppAuth", """{"code":200,"message":"ok","data":{}}""")
        // One answer per payload, registered in list order; tests whose console asks twice pass
        // the list twice.
        charts.forEach { server.answer("GET", "reporting/report/common/search", it) }
        TestApp.launch()
        // the analyse banner of the home tab
        Finger.tap("经营分析")
        // Fails early if the banner tap did not open the console.
        assertTrue(TestApp.top is EngineControlConsoleActivity)
        return server
    }

    /**
     * Only searches for trade_sign_statistics are considered, so other cards' requests sent in
     * between don't hide the chart's latest parameters.
     */
    private fun lastTradeParam(server: ServerStandIn) =
        server.requests("GET", "reporting/report/common/search").last { it.param("resourceId") == "trade_sign_statistics" }.param("customerParam")

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun consoleFillsEachChartForThePickedProjectsTypeAndTime() {
        val server = openConsole()
        // the map's locate button in its corner (the map here draws no tiles: its recentring is not seen)
        assertTrue(TestApp.top!!.findViewById<ImageView>(R.id.map_location).drawable != null)
        TestApp.click(R.id.map_location)
        // Written under target/png to look at the layout; nothing in the test reads it back.
        TestApp.png(File("target/png/engine-console-top.png"))

        val texts = TestApp.texts()
        // Counts go into captions: projectCount 3 gives 运营项目(3个). Areas show exactly as sent, such
        // as 426400.80.
        assertTrue(texts.toString(), texts.containsAll(listOf("2", "426400.80", "运营项目(3个)", "300200.50", "自持项目(1个)", "126200.30", "轻资产项目(2个)")))
        // at 360dp each figure and caption of the top shows whole on one line
        listOf(R.id.cityAmount, R.id.operationProject, R.id.operationProjectAmount, R.id.controlOneselfProject,
            R.id.controlOneselfProjectAmount, R.id.assetLightProject, R.id.assetLightProjectAmount).forEach {
            val text = TestApp.top!!.findViewById<TextView>(it)
            // A single line ending at the text's last character with no ellipsis means the whole
            // figure fits at 360dp.
            assertTrue("${text.text}", text.layout.lineCount == 1 && text.layout.getLineEnd(0) == text.text.length && text.layout.getEllipsisCount(0) == 0)
        }
        // the chart: totals from the last row, for all projects, every activity type, accumulated
        assertTrue(texts.toString(), texts.containsAll(listOf("租赁签约统计", "全部业态", "累计", "2000.00", "800.00", "查看详情")))
        val first = lastTradeParam(server)
        // Before any pick: both projects, timeScope 1 under 累计, and useType -1 under 全部业态.
        assertTrue(first, first.contains("\"projectId\":\"3,5\"") && first.contains("\"timeScope\":1") && first.contains("\"useType\":-1"))
        assertTrue(first, first.contains("\"contractBusinessType\":\"all\""))

        TestApp.click("全部业态")
        TestApp.click("办公")
        // Picking 办公 sends its id 1 from the useType list answered in openConsole.
        assertTrue(lastTradeParam(server), lastTradeParam(server).contains("\"useType\":1"))
        TestApp.click("累计")
        TestApp.click("本年度")
        val third = lastTradeParam(server)
        // The earlier pick is kept: useType stays 1 while 本年度 moves timeScope to 2.
        assertTrue(third, third.contains("\"useType\":1") && third.contains("\"timeScope\":2"))
        assertTrue(TestApp.texts().containsAll(listOf("办公", "本年度")))

        // the tip icon beside the card's title tells what the chart counts
        assertTrue(TestApp.top!!.findViewById<View>(R.id.mRecyclerView).findViewById<ImageView>(R.id.mLeaseSigned).drawable != null)
        TestApp.click(R.id.mLeaseSigned)
        // The text shown is the tip field of the report's entry in consoleList.
        assertTrue(TestApp.texts().toString(), TestApp.sees("按签约日期统计的租赁合同面积与金额"))
        TestApp.png(File("target/png/engine-console-lease-tip.png"))
    }

    @Test
    fun everyProjectIsAskedFor() {
        // id 1 after id 12, whose text holds it
        val server = openConsole(projects = """[{"id":"12","city":"大连"},{"id":"1","city":"大连"}]""")
        // The ids keep the list's order, 12 then 1, not numeric order.
        assertTrue(lastTradeParam(server), lastTradeParam(server).contains("\"projectId\":\"12,1\""))
    }

    @Test
    fun detailsOpenTheChartsTable() {
        // one payload for the chart and its table: the same search answers both
        val server = openConsole(charts = listOf(TestApp.json("com/galmera/cloud/merchants/module/lease_signed_sublist.json")))

        Launcher.scrollTo("查看详情")
        TestApp.click("查看详情")

        assertTrue(TestApp.top is EngineControlConsoleSublistActivity)
        val sent = server.last("GET", "reporting/report/common/search")
        // The table asks with the chart's resourceId plus _sublist, for the same two projects.
        assertEquals("trade_sign_statistics_sublist", sent.param("resourceId"))
        assertTrue(sent.param("customerParam"), sent.param("customerParam").contains("\"projectId\":\"3,5\""))
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("租赁签约统计", "累计签约面积", "软件园", "总计", "商业", "办公", "1200", "300", "100", "总量")))

        // the back icon at the title's left returns to the console
        assertTrue(TestApp.top!!.findViewById<ImageView>(R.id.back).drawable != null)
        TestApp.click(R.id.back)
        // Back closes the table, leaving the console on top.
        assertTrue(TestApp.top is EngineControlConsoleActivity)
    }

    @Test
    fun aReportWithoutACodeIsLeftOut() {
        // Only the coded report's title is checked: the uncoded entry ahead of it must not keep it
        // from showing.
        openConsole("""[{"resourceId":"customer_portrait","title":"客户画像"},{"code":"A1310","resourceId":"trade_sign_statistics","title":"租赁签约统计"}]""")
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("租赁签约统计"))
    }

    @Test
    fun aFigureTheTableIsNotSentShowsAsZero() {
        // the project's row has no returned amount for this month
        openConsole(charts = listOf(TestApp.json("com/galmera/cloud/merchants/module/lease_signed_sublist.json")
            .replaceFirst(""""signReturnedThisMonth":"0",""", "")))
        Launcher.scrollTo("查看详情")
        TestApp.click("查看详情")
        assertTrue(TestApp.top is EngineControlConsoleSublistActivity)
        // A field absent from the row is expected as 0.00 in the table.
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("软件园", "0.00")))
    }

    /**
     * The first component carries the resourceId and rows, and each extra string adds a component
     * holding only a dataList; rows("x", "{a}", "{b}") gives componentList [{resourceId x,
     * dataList [{a}]}, {dataList [{b}]}].
     */
    private fun rows(resourceId: String, rows: String, vararg more: String) =
        """{"code":200,"message":"ok","data":{"componentList":[{"resourceId":"$resourceId","dataList":[$rows]}${more.joinToString("") { """,{"dataList":[$it]}""" }}]}}"""

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp") // a shorter phone: the console scrolls past its title bar's threshold
    fun sourceIndustryAndKeyCustomerChartsShowTheShareOfTheFirstRow() {
        // One payload per report, in the same order as the report list passed below.
        val charts = listOf(
            rows("source_channel_analysis", """{"channelName":"网络","total":"3"},{"channelName":"展会","total":"5"}"""),
            rows("industry_statistics", """{"industryName":"软件","total":"1"},{"industryName":"金融","total":"3"}"""),
            // the second component's row is the key customers' count
            rows("web_key_customer_ratio", """{"projectName":"滨海园","total":"2"},{"projectName":"软件园","total":"2"}""", """{"total":"4"}"""))
        // the console binds its list twice, each card asking each time
        openConsole("""[{"code":"A1307","resourceId":"source_channel_analysis","tip":"客户登记时所选的来源渠道"},
            {"code":"A1308","resourceId":"industry_statistics","tip":"客户所属的行业"},
            {"code":"A1512","resourceId":"web_key_customer_ratio"}]""", charts + charts)

        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("客户渠道来源分析", "客户行业构成分析", "重点关注主体", "全部客户", "成交客户")))
        // each ring shows the first row's share of the rows
        assertTrue(texts.toString(), texts.containsAll(listOf("网络：3个", "37.", "50%", "软件：1个", "25.", "00%", "4个", "滨海园：2个", "50.")))

        // the tip icons beside the cards' titles
        TestApp.click(R.id.mClientSourceChannel)
        assertTrue(TestApp.texts().toString(), TestApp.sees("客户登记时所选的来源渠道"))
        TestApp.png(File("target/png/engine-console-source-tip.png"))
        TestApp.click(R.id.mClientIndustry)
        assertTrue(TestApp.texts().toString(), TestApp.sees("客户所属的行业"))

        // scrolled down past the map, the title bar shows: its arrow goes back to the top, its back icon out
        val console = Launcher.scrollTo(R.id.fl_importance_client)
        val title = console.findViewById<View>(R.id.engine_control_title)
        assertEquals(View.VISIBLE, title.visibility)
        // Once the bar shows, both of its icons have an image.
        assertTrue(listOf(R.id.icon_back, R.id.iv_top).all { console.findViewById<ImageView>(it).drawable != null })
        TestApp.png(File("target/png/engine-console-title.png"))
        // The arrow scrolls to the top, where 返回项目 is in sight and the title bar hides again.
        TestApp.click(R.id.iv_top)
        assertTrue(TestApp.sees("返回项目"))
        assertEquals(View.GONE, title.visibility)
        // Scrolled down again so the bar and its back icon show; back leaves the console for the
        // main screen.
        Launcher.scrollTo(R.id.fl_importance_client)
        TestApp.click(R.id.icon_back)
        assertTrue(TestApp.top is MainActivity)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun customerTransformCardTellsItsTipAndAsksForThePickedPeriod() {
        // the projects' rows, then the summary row
        val server = openConsole("""[{"code":"A1306","resourceId":"customer_transform_rate_statistics","tip":"签约客户占登记客户的比例"}]""",
            listOf(rows("customer_transform_rate_statistics", """{"projectName":"软件园","total":"8","contractCustTotal":"2","rate":"25.00"}""",
                """{"total":"8","contractCustTotal":"2","rate":"25.00","leaseContractCustTotal":"1","saleContractCustTotal":"1","saleAndLeaseContractCustTotal":"0"}""")))
        // A local function, so each call reads the newest search made after the latest click.
        fun sentParam() = server.last("GET", "reporting/report/common/search").param("customerParam")

        Launcher.scrollTo(R.id.fl_customer_transform)
        val texts = TestApp.texts()
        // The figures come from the summary row: 8 customers, rate 25.00, and
        // leaseContractCustTotal 1 as 租赁:1个.
        assertTrue(texts.toString(), texts.containsAll(listOf("客户转化率分析", "累计", "8", "25.00", "租赁:1个")))
        // This card starts at timeScope -1 under 累计, while the lease-signing card sends 1 under
        // the same label.
        assertTrue(sentParam(), sentParam().contains("\"timeScope\":-1"))
        TestApp.click(R.id.mIVCustomerTransform)
        assertTrue(TestApp.texts().toString(), TestApp.sees("签约客户占登记客户的比例"))
        TestApp.png(File("target/png/engine-console-transform-tip.png"))

        TestApp.click("累计")
        // The period menu offers 本年度 and 上一年度.
        assertTrue(TestApp.texts().toString(), listOf("本年度", "上一年度").all { TestApp.sees(it) })
        TestApp.click("本年度")
        // The card is found again after the menu closes, and its period label must show the pick.
        val card = Launcher.scrollTo(R.id.fl_customer_transform).findViewById<View>(R.id.mRecyclerView)
        assertEquals("本年度", card.findViewById<TextView>(R.id.tvCustomerTransform).text.toString())
        // 本年度 sends timeScope 1 here, where the lease-signing card sends 2 for the same label.
        assertTrue(sentParam(), sentParam().contains("\"timeScope\":1"))
        TestApp.png(File("target/png/engine-console-transform.png"))
    }

    @Test
    fun leaseExpireCardWithoutRowsShowsNoData() {
        // a period in which no lease expires: the chart's component comes without rows
        openConsole("""[{"code":"A1305","resourceId":"lease_expire_resource_statistic"}]""",
            listOf("""{"code":200,"message":"ok","data":{"componentList":[{"resourceId":"lease_expire_resource_statistic"},{"dataList":[]}]}}"""))

        Launcher.scrollTo(R.id.fl_lease_expire)
        // A component without a dataList, plus an empty second one, shows 暂无数据 instead of a chart.
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("租约到期提醒", "暂无数据")))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aSelectedBarShowsItsValuesOverTheChart() {
        // Both payloads put the summary row first and the projects after; the markers checked
        // below show the 软件园 row's values, not the summary's.
        val charts = listOf(rows("resource_selling_rate_static",
            """{"totalArea":"200","rentAbleArea":"23","rentedArea":"92.5","rentedRateThisYear":"0.8","saleAbleArea":"22","saledArea":"61","saleRateAvg":"0.7"},
            {"projectName":"软件园","rentedArea":"12.5","rentAbleArea":"3","saledArea":"1","saleAbleArea":"2","rentedRateThisYear":"0.8","saleRateAvg":"0.3333"},
            {"projectName":"滨海园","rentedArea":"80","rentAbleArea":"20","saledArea":"60","saleAbleArea":"20","rentedRateThisYear":"0.8","saleRateAvg":"0.75"}"""),
            rows("finance_bill_static", """{"shouldPay":"35","returnMoney":"23.46","returnRate":"67.03"},
            {"projectName":"软件园","returnMoney":"3.456","shouldPay":"5","returnRate":"69.12"},{"projectName":"滨海园","returnMoney":"20","shouldPay":"30","returnRate":"66.67"}"""))
        // Each payload is registered twice, since the console asks twice. Areas get two decimals
        // and 万m² (12.5 gives 12.50万m²), and rates are multiplied by 100 (0.3333 gives 33.33%).
        openConsole("""[{"code":"A1304","resourceId":"resource_selling_rate_static"},{"code":"A1313","resourceId":"finance_bill_static"}]""", charts + charts)

        // each value beside its word
        assertEquals(listOf("已租面积：", "12.50万m²", "可租面积：", "3.00万m²", "出租率：", "80.00%", "已售面积：", "1.00万m²",
            "可售面积：", "2.00万m²", "去化率：", "33.33%"), selectFirstBar(R.id.fl_resource_selling_overview, "engine-marker"))
        // returned, receivable, rate: each in its bar's or line's colour
        assertEquals(listOf("3.46万元", "5.00万元", "69.12%"), selectFirstBar(R.id.fl_finance_receivable, "finance-marker"))
    }

    /** Selects the card's first bar (the stand-in chart takes no touches: as the chart's own tap does), draws it; the marker's words. */
    private fun selectFirstBar(card: Int, png: String): List<String> {
        // After scrolling the card into view, the chart is searched inside that card only, since
        // both cards hold a view with the chart's id.
        val chart = Launcher.scrollTo(card).findViewById<View>(card).findViewById<EngineCombinedChart>(R.id.mBarChart)
        // Entry 0 of the first bar data set, which is the 软件园 bar in both payloads.
        val bar = chart.barData.getDataSetByIndex(0).getEntryForIndex(0)
        // dataIndex is the bar data's position within the combined chart's data, so the highlight
        // refers to the bars, not the line; true runs the selection listener as a tap would.
        chart.highlightValue(Highlight(bar.x, bar.y, 0).apply { dataIndex = chart.data.allData.indexOf(chart.barData) }, true)
        TestApp.png(File("target/png/$png.png"))
        // drawn standing on the bar's top, inside the chart
        val at = chart.mPillarTopPosition
        // x must fall within the chart's width, and y must exceed the marker's height, so the
        // marker drawn above the bar's top stays inside the chart.
        assertTrue(at.contentToString(), at[0] > 0 && at[0] < chart.width && at[1] > (chart.marker as View).height)
        // The marker's texts, in view order.
        return words(chart.marker as View)
    }

    /**
     * Depth first: a group gives its children's texts in child order, a TextView its text, and any
     * other view nothing.
     */
    private fun words(view: View): List<String> = if (view is ViewGroup) (0 until view.childCount).flatMap { words(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())
}
