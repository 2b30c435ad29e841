package com.galmera.cloud.merchants.merchant.module.solution

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Issue 7 job 30: a solution's detail, from the demand detail's solutions page. */
// a tall screen: the demand card above the pager leaves the solution rows too little room on the default one
@Config(qualifiers = "h1000dp")
@RunWith(RobolectricTestRunner::class)
class SolutionDetailTest {

    private val server by lazy { TestApp.serve() }

    private fun ok(data: String = "null") = """{"code":200,"message":"ok","data":$data}"""

    private fun room(id: String, name: String, info: String = "") =
        """{"id":"$id","name":"$name","valuationType":"2","contractPrice":"","entireStandardPrice":"","contractTotalPrice":"30000",
           "earnestPrice":"1000","propertyPricePerMonth":"6","rentPricePerMonth":"3.5","roomArea":"120.5","roomInfo":"$info"}"""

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
        server.answer("GET", "system/service/attachmentV2/query/bussinessIs", ok("[]"))
        TestApp.open("/Merchant/DemandDetail", "intent_data_key" to "77", "intent_data_key2" to "1")
        TestApp.click("相关方案")
        // the pager selects the solutions page; its smooth scroll only moves on drawn frames, which Robolectric has none of
        val pager = TestApp.top!!.findViewById<androidx.viewpager.widget.ViewPager>(R.id.mDemandVp)
        pager.scrollTo(pager.width * pager.currentItem, 0)
        Finger.tap("A栋3层方案")
    }


    @Test
    fun solutionDetailShowsItsSections() {
        solutionDetail()
        assertEquals("88", server.last("GET", "customer/app/customer/demand/showSolutionBasicDetail").param("solutionId"))
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("方案详情", "星河科技", "基本信息", "资源信息", "费用信息", "其他信息", "24个月", "2026-01-01至2027-12-31")))
        TestApp.click("费用信息")
        assertEquals("88", server.last("GET", "customer/app/customer/demand/showSolutionCost/costInfo").param("solutionId"))
    }
}
