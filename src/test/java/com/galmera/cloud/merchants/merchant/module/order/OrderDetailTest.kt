package com.galmera.cloud.merchants.merchant.module.order

import android.view.View
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.order.view.activity.CustomerLeaseOrderActivity
import com.galmera.cloud.merchants.merchant.module.order.view.activity.OrderLeaseDetailActivity
import com.galmera.cloud.merchants.merchant.module.solution.Finger
import com.galmera.cloud.merchants.testing.TestApp
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 7 job 35: a lease order's detail from the customer detail's contract tab. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailTest {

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

    @Test
    fun leaseOrderDetailShowsItsSections() {
        server.answer("GET", "trade/app/order/rent/basicInfo", ok(
            """{"id":901,"orderName":"星河一期意向单","customerName":"星河科技","customerId":5,"status":1,"processorName":"王经理",
               "leaseArea":120.5,"totalAmount":86400}"""))
        server.answer("GET", "trade/app/order/rent/showOrderRooms", ok("[]"))
        server.answer("GET", "trade/app/order/rent/showCostInfo", ok("[]"))
        server.answer("GET", "system/service/attachmentV2/query/bussinessIs", ok("[]"))
        contractTab()
        val detail = TestApp.click("星河一期意向单")
        assertTrue(detail is OrderLeaseDetailActivity)
        assertEquals("901", server.last("GET", "trade/app/order/rent/basicInfo").param("id"))
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("租赁意向单详情", "星河一期意向单", "星河科技", "基本信息", "资源信息", "费用信息", "其他信息")))
    }
}
