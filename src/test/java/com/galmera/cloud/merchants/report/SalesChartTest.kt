package com.galmera.cloud.merchants.report

import android.widget.ImageView
import com.galmera.cloud.merchants.R
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Old report screens (opened by route only): the sales chart container shows the cards the user may see, each filled from the report search; the sales report lists the cards of the sales totals. */
@RunWith(RobolectricTestRunner::class)
class SalesChartTest {

    /**
     * customerShow is a JSON document carried as a string, so its quotes stay escaped inside the
     * payload.
     */
    private val show = """{\"histogramShow\":{\"leftTitle\":\"招商面积排行\",\"rightTitle\":\"单位:㎡\"}}"""
    private val ranking = """{"code":200,"message":"ok","data":{"componentList":[{
            "componentType":23,"resourceId":"sales_transaction_area","customerShow":"$show",
            "propertyShowMap":{"count":"","percent":"","XName":""},
            "dataList":[{"xName":"张三","count":"1200.5"},{"xName":"李四","count":"800"}]}]}}"""

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun rankingCardIsFilledFromTheReportSearch() {
        val server = TestApp.serve()
        // only the area ranking (A000221) is allowed; the money ranking (A000222) is not
        TestApp.logIn(projectId = "5", authJson = """{"menuList":[{"code":"A000221"}]}""")
        server.answer("GET", "reporting/report/common/search", ranking)

        TestApp.open("/CardReport/SalesChart")

        val texts = TestApp.texts()
        // The card title is not in the payload; 1 and 2 are the ranks beside the names.
        assertTrue(texts.toString(), texts.containsAll(listOf("年度招商排行榜(面积)", "招商面积排行", "1", "张三", "1200.5", "2", "李四", "800")))
        val sent = server.requests("GET", "reporting/report/common/search")
        // Only one search goes out: the card that the menu list does not allow sends none.
        assertEquals(listOf("sales_transaction_area"), sent.map { it.param("resourceId") })
        // The project id given at login travels inside the JSON of customerParam.
        assertTrue(sent[0].param("customerParam"), sent[0].param("customerParam").contains("\"projectId\":\"5\""))

        // the back icon at the top left closes the screen
        assertTrue(TestApp.top!!.findViewById<ImageView>(R.id.mBackIv).drawable != null)
        TestApp.png(File("target/png/sales-chart.png"))
        TestApp.click(R.id.mBackIv)
        // The route opened the only activity, so closing it leaves none on top.
        assertNull(TestApp.top)
    }

    @Test
    fun salesReportListsTheCardsOfTheSalesTotals() {
        val server = TestApp.serve()
        TestApp.logIn()
        server.answer("GET", "reporting/report/common/search", ranking)

        TestApp.open("/CardReport/SalesReport")

        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("销售报表", "全部", "招商面积排行", "张三", "1200.5", "李四")))
        // The answer names sales_transaction_area, but the report still asks for its own resource.
        assertEquals("sale_total_statistics_app", server.last("GET", "reporting/report/common/search").param("resourceId"))

        // the period dialog: "all" asks again as at first, without dates
        TestApp.click("全部")
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("选择时间", "年度", "自定义", "确定")))
        // The second 全部 picks the option inside the dialog, which asks with no period.
        TestApp.click("全部")
        TestApp.click("确定")
        val sent = server.requests("GET", "reporting/report/common/search")
        // There is one search on opening and one after 确定, and both carry the same parameters.
        assertEquals(2, sent.size)
        assertEquals(sent[0].param("customerParam"), sent[1].param("customerParam"))
        assertTrue(sent[1].param("customerParam"), !sent[1].param("customerParam").contains("Date"))
    }

    @Test
    fun salesReportShowsAFigureThatHasNoCountYet() {
        val server = TestApp.serve()
        TestApp.logIn()
        val title = """{\"title\":\"销售汇总\"}"""
        // The second figure has no count key at all.
        server.answer("GET", "reporting/report/common/search", """{"code":200,"message":"ok","data":{"componentList":[{
            "componentType":12,"resourceId":"sale_total_statistics_app","customerShow":"$title",
            "dataList":[{"xName":"成交金额","count":"1234.5"},{"xName":"成交面积"}]}]}}""")

        TestApp.open("/CardReport/SalesReport")

        // 1234.5 is shown with a thousands separator and two decimals, and 成交面积 still shows its
        // name.
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("销售汇总", "成交金额", "1,234.50", "成交面积")))
    }
}
