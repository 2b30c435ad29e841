package com.galmera.cloud.merchants.merchant.module.solution

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** A solution's detail, from the demand detail's solutions page, and its cost trial. */
// a tall screen: the demand card above the pager leaves the solution rows too little room on the default one
@Config(qualifiers = "h1000dp")
@RunWith(RobolectricTestRunner::class)
class SolutionDetailTest {

    private val server by lazy { TestApp.serve() }

    private fun ok(data: String = "null") = """{"code":200,"message":"ok","data":$data}"""

    @Before
    fun setUp() {
        server
        TestApp.logIn(authJson = """{"buttonList":[{"code":"A0308"},{"code":"A0309"}],"menuList":[]}""")
        server.answer("GET", "customer/app/customer/demand/show_customerDemand", ok(
            """{"id":"77","customerId":"5","companyName":"星河科技","demandName":"研发办公","demandNo":"XQ-77","creator":"王经理",
               "demandStatus":"2","demandArea":"120","intentionRentFee":"3.5","businessType":"1","solutionFlag":"1"}"""))
    }

    /** The demand detail lists one solution; tapping it opens the solution detail. */
    private fun solutionDetail() {
        server.answer("GET", "customer/app/customer/demand/list_demand_solution", ok(
            """[{"id":"88","solutionName":"A栋3层方案","roomCount":1,"leaseArea":120.5,"contractTotalPrice":86400,"status":1,
               "leasePeriodDesc":"24个月","leaseStartDate":"2026-01-01","leaseEndDate":"2027-12-31"}]"""))
        server.answer("GET", "customer/app/customer/demand/showSolutionBasicDetail", ok(
            """{"id":88,"solutionName":"A栋3层方案","companyName":"星河科技","customerId":5,"manager":"王经理","status":1,
               "leaseArea":120.5,"contractTotalPrice":86400,"leasePeriodShow":"24个月","leaseStartDate":"2026-01-01","leaseEndDate":"2027-12-31","payPeriodType":3}"""))
        server.answer("GET", "customer/app/customer/demand/showSolutionRooms", ok("[]"))
        server.answer("GET", "customer/app/customer/demand/showSolutionCost/costInfo", ok(
            """{"rentTotalPrice":"72000","propertyTotalPrice":"14400","totalAmount":"86400","consultEarnestPrice":"1000"}"""))
        server.answer("GET", "system/service/attachmentV2/query/bussinessIs", "[]")
        FromLauncher.demand(server, listOf("A0308", "A0309"))
        TestApp.click("相关方案")
        // the pager selects the solutions page; its smooth scroll only moves on drawn frames, which Robolectric has none of
        val pager = TestApp.top!!.findViewById<androidx.viewpager.widget.ViewPager>(R.id.mDemandVp)
        pager.scrollTo(pager.width * pager.currentItem, 0)
        Finger.tap("A栋3层方案")
    }


    @Test
    @Config(qualifiers = "w320dp-h1000dp") // a narrow phone: the header's figures keep their captions
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun solutionDetailShowsItsSections() {
        solutionDetail()
        assertEquals("88", server.last("GET", "customer/app/customer/demand/showSolutionBasicDetail").param("solutionId"))
        // the lease label before the name; the header's two figures, each with its caption under it
        listOf("租", "120.5", "租赁面积(m²)", "86400", "合同总额(元)").forEach { assertTrue("$it in sight: " + TestApp.texts(), TestApp.sees(it)) }
        TestApp.png(File("target/png/solution-lease-detail-320.png"))
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("方案详情", "星河科技", "基本信息", "资源信息", "费用信息", "其他信息", "24个月", "2026-01-01至2027-12-31")))
        // the selected title in the app's blue, the others grey
        val tabs = TestApp.top!!.findViewById<android.view.ViewGroup>(R.id.mTabLayout)
        fun colours() = listOf("基本信息", "资源信息", "费用信息", "其他信息").map { title ->
            ArrayList<android.view.View>().also { tabs.findViewsWithText(it, title, android.view.View.FIND_VIEWS_WITH_TEXT) }
                .map { (it as android.widget.TextView).currentTextColor }.single() }
        val (grey, blue) = listOf("#8A8C99", "#0081FF").map { android.graphics.Color.parseColor(it) }
        assertEquals(listOf(blue, grey, grey, grey), colours())
        TestApp.click("费用信息")
        assertEquals(listOf(grey, grey, blue, grey), colours())
        TestApp.png(File("target/png/solution-cost-tab-320.png"))
        assertEquals("88", server.last("GET", "customer/app/customer/demand/showSolutionCost/costInfo").param("solutionId"))
        // 其他信息: no attachment, no remark, under their labels
        TestApp.click("其他信息")
        assertEquals(listOf(grey, grey, grey, blue), colours())
        listOf("附件", "暂无附件", "备注", "暂无备注信息").forEach { assertTrue("$it in sight: " + TestApp.texts(), TestApp.sees(it)) }
    }

    private fun bill(id: String, n: Int, from: String, to: String, amount: String) =
        """{"id":"$id","peroidNumber":$n,"peroidStartDate":"$from","peroidEndDate":"$to","paymentDeadline":"$from","receivableTotalAmount":"$amount"}"""

    @Test
    @Config(qualifiers = "w320dp-h1000dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun costTrialListsTheBillsByYearAndABillsDetails() {
        // last year's bills and this year's: the list opens on this year
        val y = java.time.Year.now().value
        val p = y - 1
        server.answer("GET", "customer/app/customer/demand/showSolutionCost/costInfo/detail", ok(
            """{"solutionId":88,"resourceName":"A栋3层301","leasePeriod":"24个月","leaseStartDate":"$p-01-01","leaseEndDate":"$y-12-31",
               "payPeriodType":"3","leaseCalcuType":"1","calculationMethod":"0","payPeroidNum":8,
               "bills":{"$p":{"size":1,"billList":[${bill("b1", 1, "$p-01-01", "$p-03-31", "11200")}]},
                        "$y":{"size":2,"billList":[${bill("b5", 5, "$y-01-01", "$y-03-31", "10800")},${bill("b6", 6, "$y-04-01", "$y-06-30", "10800")}]}}}"""))
        server.answer("GET", "customer/app/customer/demand/showSolutionCost/costBillInfo/detail", ok(
            """{"id":12,"peroidStartDate":"$y-04-01","peroidEndDate":"$y-06-30","paymentDeadline":"$y-03-25","preInvoiceDate":"$y-03-20",
               "receivableRent":"9000","receivablePropertyFee":"1800","receivableTotalAmount":"10800","feesPair":[{"name":"水电费(元)","value":"120"}]}"""))
        solutionDetail()
        TestApp.click("费用信息")
        var texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("租金(元)", "72000.00", "物业(元)", "14400.00", "合同总额(元)", "86400.00", "免租天数(0天)")))

        Finger.scrollCostRowsDown()
        TestApp.click(R.id.billDetail)
        assertEquals("88", server.last("GET", "customer/app/customer/demand/showSolutionCost/costInfo/detail").param("solutionId"))
        texts = TestApp.texts()
        // the terms, their codes read out; this year's bills open, last year's folded
        assertTrue(texts.toString(), texts.containsAll(listOf("试算明细", "A栋3层301", "24个月（$p-01-01 至 $y-12-31）", "按季度支付", "合同月", "标准", "8",
            "${p}年", "总1期", "${y}年", "总2期", "06", "$y-04-01 至 $y-06-30")))
        assertFalse(texts.toString(), texts.contains("$p-01-01 至 $p-03-31"))
        // the terms' grey labels and dark values on white, not on the theme blue
        TestApp.png(File("target/png/trial-detail-head-320.png"))
        val head = TestApp.top!!.findViewById<android.view.View>(R.id.mAppBarLayout)
        val shot = android.graphics.Bitmap.createBitmap(head.width, head.height, android.graphics.Bitmap.Config.ARGB_8888)
        head.draw(android.graphics.Canvas(shot))
        assertEquals(android.graphics.Color.WHITE, shot.getPixel(4, 4))

        Finger.tap("$y-04-01 至 $y-06-30")
        // each bill of the year is a page that asks for its own details
        assertEquals(listOf("b5/88", "b6/88"), server.requests("GET", "customer/app/customer/demand/showSolutionCost/costBillInfo/detail")
            .map { it.param("id") + "/" + it.param("solutionId") }.sorted())
        texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("02", "账期起止时间：$y-04-01至$y-06-30", "10800", "$y-03-25",
            "租金(元)", "9000", "物业费(元)", "1800", "水电费(元)", "120", "2", "/2")))
    }
}
