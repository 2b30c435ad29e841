package com.galmera.cloud.merchants.merchant.module.order

import com.galmera.cloud.merchants.merchant.module.order.view.activity.DiscountDetailActivity
import com.galmera.cloud.merchants.merchant.module.solution.FromLauncher
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A sale room's discounts, opened from a sale order's or contract's resource row
 * (ResourceInfoView passes the business id, the room id and the detail's type: 24 order, 41 contract).
 */
// a tall screen: the price table above the list leaves three rows too little room on the default one
@Config(qualifiers = "h1000dp")
@RunWith(RobolectricTestRunner::class)
class DiscountDetailTest {

    private val server by lazy { TestApp.serve() }

    private fun ok(data: String = "null") = """{"code":200,"message":"ok","data":$data}"""

    private fun discounts(vararg items: String) = ok(
        """{"resourceName":"星河大厦A座301","standardPrice":12000,"contractPrice":11400.5,"priceDiscount":599.5,
           "standardTotalPrice":1446000,"contractTotalPrice":1.0E7,"totalDiscount":95.3,"discounts":[${items.joinToString(",")}]}""")

    private fun item(name: String, method: Int?, rebate: Int? = null, discount: Double? = null) =
        """{"rebateName":"$name","countMethod":$method,"rebate":$rebate,"discount":$discount,"effectiveDate":"2026-01-01","expiryDate":"2026-06-30"}"""

    @Before
    fun setUp() {
        server
        TestApp.logIn()
    }

    private fun open(type: Int) = TestApp.open("/Merchant/SaleDiscountDetail",
        "intent_data_key" to "602", "intent_data_key2" to "31", "intent_data_key3" to type)

    /** From the launcher: a customer's sale order, its payment rows, its rooms, a room's discounts. */
    @Test
    fun saleOrderRoomListsItsDiscounts() {
        server.answer("GET", "customer/app/customer/getCustomerInfoDetail", ok("""{"id":5,"name":"星河科技","customerId":5}"""))
        server.answer("GET", "customer/app/customer/detail/hotRentAndSaleList", ok(
            """{"leaseOrSaleFlag":2,"rent_order":[],"sale_order":[{"id":602,"orderName":"星河认购单","status":1}],"rent_contract":[],"sale_contract":[]}"""))
        server.answer("GET", "sales/app/order/sale/basicInfo", ok("""{"id":602,"orderName":"星河认购单","customerName":"星河科技","customerId":5}"""))
        server.answer("GET", "sales/app/order/sale/fees", ok(
            """{"standardTotalPrice":1446000,"totalDiscount":95.3,"contractTotalPrice":1445904.7,
               "bills":[{"fundName":"首付款","fundType":"银行转账","paymentDeadline":"2026-02-01","periodAmount":445904.7}]}"""))
        server.answer("GET", "sales/app/order/sale/showOrderRooms", ok(
            """[{"roomName":"A栋301","projectName":"星河大厦","customArea":120.5,"discountFlag":1,"businessId":602,"roomId":31}]"""))
        server.answer("GET", "system/service/attachmentV2/query/bussinessIs", "[]")
        server.answer("GET", "sales/app/order/sale/showOrderRooms/discount/detail",
            discounts(item("开盘优惠", 2, rebate = 95), item("老客户优惠", 3, discount = 20000.0)))
        // sale orders (menu A000164), a sale order's detail (A273)
        FromLauncher.customer(server, buttons = listOf("A273"), menus = listOf("A000164"))
        FromLauncher.tab("合约")
        TestApp.click("星河认购单")
        FromLauncher.tab("费用信息")
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("1446000", "1445904.7", "01", "首付款", "银行转账", "应付截止 2026-02-01", "¥445,904.70")))
        FromLauncher.tab("资源信息")
        assertTrue(TestApp.click("折扣") is DiscountDetailActivity)
        val sent = server.last("GET", "sales/app/order/sale/showOrderRooms/discount/detail")
        assertEquals("602", sent.param("orderId"))
        assertEquals("31", sent.param("roomId"))
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("优惠折扣", "星河大厦A座301", "12000", "11400.5", "599.5", "1446000",
            "01", "开盘优惠", "2026-01-01至2026-06-30", "打折: 95%", "02", "老客户优惠", "总价优惠: 20,000.00")))
    }

    /** A sale contract (41) asks the contract service; prices show plainly, each way of counting has its text. */
    @Test
    fun contractRoomAndHowValuesShow() {
        server.answer("GET", "sales/app/contract/sale/showContractRooms/discount/detail", discounts(
            item("减点", 1, rebate = 2), item("单价", 4, discount = 0.5), item("未知", null)))
        open(41)
        val sent = server.last("GET", "sales/app/contract/sale/showContractRooms/discount/detail")
        assertEquals("602", sent.param("contractId"))
        assertEquals("31", sent.param("roomId"))
        val texts = TestApp.texts()
        // 1.0E7 plainly, 95.3 as written; no exponent, no binary expansion
        assertTrue(texts.toString(), texts.containsAll(listOf("10000000", "95.3", "减点: 2", "单价优惠: 0.50", "--")))
    }

    /** A failed load offers a retry, which asks again. */
    @Test
    fun retryAsksAgain() {
        server.answer("GET", "sales/app/order/sale/showOrderRooms/discount/detail", 500, """{"code":500,"message":"服务繁忙"}""")
        server.answer("GET", "sales/app/order/sale/showOrderRooms/discount/detail", discounts(item("开盘优惠", 2, rebate = 95)))
        open(24)
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("重新加载"))
        TestApp.click("重新加载")
        assertEquals(2, server.requests("GET", "sales/app/order/sale/showOrderRooms/discount/detail").size)
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("打折: 95%"))
    }
}
