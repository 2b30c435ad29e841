package com.galmera.cloud.merchants.report

import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** B9 an old report screen: the sales chart container shows the cards the user may see, each filled from the report search. */
@RunWith(RobolectricTestRunner::class)
class SalesChartTest {

    @Test
    fun rankingCardIsFilledFromTheReportSearch() {
        val server = TestApp.serve()
        // only the area ranking (A000221) is allowed; the money ranking (A000222) is not
        TestApp.logIn(projectId = "5", authJson = """{"menuList":[{"code":"A000221"}]}""")
        val show = """{\"histogramShow\":{\"leftTitle\":\"招商面积排行\",\"rightTitle\":\"单位:㎡\"}}"""
        server.answer("GET", "reporting/report/common/search", """{"code":200,"message":"ok","data":{"componentList":[{
            "componentType":23,"resourceId":"sales_transaction_area","customerShow":"$show",
            "propertyShowMap":{"count":"","percent":"","XName":""},
            "dataList":[{"xName":"张三","count":"1200.5"},{"xName":"李四","count":"800"}]}]}}""")

        TestApp.open("/CardReport/SalesChart")

        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("年度招商排行榜(面积)", "招商面积排行", "1", "张三", "1200.5", "2", "李四", "800")))
        val sent = server.requests("GET", "reporting/report/common/search")
        assertEquals(listOf("sales_transaction_area"), sent.map { it.param("resourceId") })
        assertTrue(sent[0].param("customerParam"), sent[0].param("customerParam").contains("\"projectId\":\"5\""))
    }
}
