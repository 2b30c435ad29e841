package com.galmera.cloud.merchants.merchant.module.order

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.common.view.adapter.CostInfoItemAdapter
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderBillingModeTest {

    private val server by lazy { TestApp.serve() }

    private fun ok(data: String = "null") = """{"code":200,"message":"ok","data":$data}"""

    private fun order(id: Int, name: String) =
        """{"id":$id,"orderName":"$name","status":1,"leasePeriodShow":"24个月","leaseStartDate":"2026-01-01","leaseEndDate":"2027-12-31",
           "processorName":"王经理","leaseArea":120.5,"totalAmount":86400,"sex":1}"""

    private val summary by lazy {
        """{"leaseOrSaleFlag":1,"rent_order":[${order(901, "星河一期意向单")},${order(902, "星河二期意向单")},${order(903, "星河三期意向单")}],
           "sale_order":[],"rent_contract":[],"sale_contract":[]}"""
    }

    @Before
    fun setUp() {
        server
        // lease orders (A000030) and lease contracts (A000080) are menu permissions
        TestApp.logIn(authJson = """{"buttonList":[],"menuList":[{"code":"A000030"},{"code":"A000080"}]}""")
        server.answer("GET", "customer/app/customer/getCustomerInfoDetail", ok("""{"id":5,"name":"星河科技","customerId":5}"""))
        server.answer("GET", "customer/app/customer/detail/hotRentAndSaleList", ok(summary))
        server.answer("GET", "customer/app/appointments/list", ok("[]"))
    }

    /** The customer detail, on its "合约" tab. */
    private fun contractTab() {
        TestApp.open("/Merchant/ClientDetailV3", "intent_data_key" to CustomerDetailDto(5L, "M1"))
        TestApp.click("合约")
    }

    /** Scrolls the shown cost rows down to the links under them, as a finger would. */
    private fun scrollCostRowsDown() {
        val rows = rows(TestApp.top!!.window.decorView)!!
        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        TestApp.settle()
    }

    private fun rows(v: View): RecyclerView? {
        if (!v.isShown) return null
        if (v is RecyclerView && v.adapter is CostInfoItemAdapter) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) rows(v.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun billingModeAndSubTenancyPeriodsOfALeaseOrder() {
        server.answer("GET", "trade/app/order/rent/basicInfo", ok("""{"id":901,"orderName":"星河一期意向单","customerName":"星河科技","customerId":5,"status":1}"""))
        server.answer("GET", "trade/app/order/rent/showOrderRooms", ok("[]"))
        server.answer("GET", "trade/app/order/rent/showCostInfo", ok(
            """[{"tabKey":"A栋301","cost":{"rentTotalPrice":72000.0,"propertyTotalPrice":14400.0,"totalAmount":86400.0,"intentFee":"2000",
               "feesPair":[{"name":"水电费(元)","value":"120.5"}]}}]"""))
        server.answer("GET", "system/service/attachmentV2/query/bussinessIs", ok("[]"))
        server.answer("GET", "trade/app/order/rent/costchargetype", ok(
            """[{"tabKey":"A栋301","leaseCostVo":[
               {"financeItemName":"租金","costPrice":"3.5","costChargeType":"fixed","royaltyRate":"0","rentIncreaseFlag":1,"lateFeesPercentage":"0.05",
                "periodList":[{"periodStartDate":1767225600000,"periodEndDate":1798675200000,"costPrice":"3.8","royaltyRate":"0","royaltyList":[]}]},
               {"financeItemName":"物业费","costPrice":"6","costChargeType":"turnover","royaltyList":[{"rangeLeft":"0","rangeRight":"10000","royaltyRate":"5"}]}]}]"""))
        contractTab()
        TestApp.click("星河一期意向单")
        TestApp.click("费用信息")
        // the cost rows of the order's one room, extra fees after the fixed ones
        var texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("2000", "租金(元)", "72000.00", "物业(元)", "14400.00", "水电费(元)", "120.5", "合同总额(元)", "86400.00")))

        scrollCostRowsDown()
        TestApp.click(R.id.billPattern)
        assertEquals("901", server.last("GET", "trade/app/order/rent/costchargetype").param("id"))
        texts = TestApp.texts()
        // each cost item's terms: fixed rent with its ratio, turnover with its tiers in place of a ratio
        assertTrue(texts.toString(), texts.containsAll(listOf("租金", "固租", "0.00%", "是", "3.50", "5.00%", "查看子租期",
            "物业费", "营业额抽成", "否", "6.00", "0.00-10000.00元，5.00%")))

        TestApp.click("查看子租期")
        texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("01", "3.80")))
        assertTrue(texts.toString(), texts.any { it.startsWith("租期：2026-01-01 至 2026-12-3") })
    }
}
