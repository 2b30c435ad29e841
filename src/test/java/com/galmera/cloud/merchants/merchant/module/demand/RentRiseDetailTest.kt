package com.galmera.cloud.merchants.merchant.module.demand

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.common.bean.ResourceInfoBean
import com.galmera.cloud.merchants.merchant.module.demand.view.activity.RentRiseDetailActivity
import com.galmera.cloud.merchants.merchant.module.solution.FromLauncher
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** A room's rent rises, opened from a detail's resource row (ResourceInfoView passes the row). */
@RunWith(RobolectricTestRunner::class)
class RentRiseDetailTest {

    private val server by lazy { TestApp.serve() }

    private fun ok(data: String = "null") = """{"code":200,"message":"ok","data":$data}"""

    private val periods = ok(
        """{"resourceName":"星河大厦A座301","periodInfos":[
           {"periodNum":1,"periodStartDate":"2026-01-01","periodEndDate":"2026-12-31","rentUnitPrice":45.5,"propertyUnitPrice":6},
           {"periodNum":2,"periodStartDate":"2027-01-01","periodEndDate":"2027-12-31","rentUnitPrice":1250,"propertyUnitPrice":6.5}]}""")

    /** A resource row of the detail screen of this business [type]. */
    private fun row(type: Int) = ResourceInfoBean().apply {
        this.type = type; solutionId = 88; orderId = 901; contractId = 702; roomId = 31; rentIncreaseFlag = 1
    }

    @Before
    fun setUp() {
        server
        TestApp.logIn()
    }

    /** From the launcher: customer 星河科技's lease order 星河一期意向单, whose rooms are [rooms], at its 资源信息 page. */
    private fun orderRooms(rooms: String) {
        server.answer("GET", "customer/app/customer/getCustomerInfoDetail", ok("""{"id":5,"name":"星河科技","customerId":5}"""))
        server.answer("GET", "customer/app/customer/detail/hotRentAndSaleList", ok(
            """{"leaseOrSaleFlag":1,"rent_order":[{"id":901,"orderName":"星河一期意向单","status":1}],"sale_order":[],"rent_contract":[],"sale_contract":[]}"""))
        server.answer("GET", "trade/app/order/rent/basicInfo", ok("""{"id":901,"orderName":"星河一期意向单","customerName":"星河科技","customerId":5,"status":1}"""))
        server.answer("GET", "trade/app/order/rent/showOrderRooms", ok(rooms))
        server.answer("GET", "trade/app/order/rent/showCostInfo", ok("[]"))
        server.answer("GET", "system/service/attachmentV2/query/bussinessIs", ok("[]"))
        server.answer("GET", "trade/app/order/rent/showOrderRoom/detail", periods)
        // lease orders (menu A000030), a lease order's detail (A034)
        FromLauncher.customer(server, buttons = listOf("A034"), menus = listOf("A000030"))
        FromLauncher.tab("合约")
        TestApp.click("星河一期意向单")
        FromLauncher.tab("资源信息")
    }

    /** From the launcher: a customer's lease order, its rooms, a room's rent rises. */
    @Test
    fun orderRoomListsItsRentRises() {
        orderRooms("""[{"roomName":"A栋301","projectName":"星河大厦","roomArea":120.5,"rentIncreaseFlag":1,"orderId":901,"roomId":31,"useTypeDesc":"办公"}]""")
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("A栋301", "星河大厦", "办公", "120.50㎡", "租金递增")))
        val screen = TestApp.click("租金递增")
        assertTrue(screen is RentRiseDetailActivity)
        val sent = server.last("GET", "trade/app/order/rent/showOrderRoom/detail")
        assertEquals("901", sent.param("orderId"))
        assertEquals("31", sent.param("roomId"))
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("租金递增", "星河大厦A座301",
            "01", "租期：2026-01-01 至 2026-12-31", "45.50", "6.00",
            "02", "租期：2027-01-01 至 2027-12-31", "1,250.00", "6.50")))
    }

    /** Scrolled down an order's long room list, a rent-rise row that takes a discount row's place still reads 租金递增. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun rowScrolledIntoADiscountRowsPlaceKeepsItsLabel() {
        // eight discounted rooms, then one whose rent rises
        val rooms = (1..8).map { """{"roomName":"A栋30$it","projectName":"星河大厦","roomArea":50,"discountFlag":1,"orderId":901,"roomId":$it}""" } +
            """{"roomName":"B栋101","projectName":"星河大厦","roomArea":80,"rentIncreaseFlag":1,"orderId":901,"roomId":31}"""
        orderRooms(rooms.joinToString(",", "[", "]"))
        // a finger's swipes down the list: rows that leave the top are reused for those coming in
        val list = generateSequence(TestApp.top!!.findViewById<View>(R.id.mTextResourceName)) { it.parent as? View }
            .first { it is RecyclerView } as RecyclerView
        repeat(20) { list.scrollBy(0, 200) }
        TestApp.settle()
        assertTrue(TestApp.click("租金递增") is RentRiseDetailActivity)
        assertEquals("31", server.last("GET", "trade/app/order/rent/showOrderRoom/detail").param("roomId"))
        TestApp.png(java.io.File("target/png/rent-rise-from-reused-row.png"))
    }

    /** The row's type picks the service: 4 a solution's rooms, 36 a contract's room. */
    @Test
    fun typePicksTheService() {
        server.answer("GET", "customer/app/customer/demand/showSolutionRooms/rent/detail", periods)
        server.answer("GET", "trade/app/contract/rent/showContractRoom/detail", periods)
        TestApp.open("/Merchant/RentRiseDetail", "intent_data_key" to row(4))
        assertEquals("88", server.last("GET", "customer/app/customer/demand/showSolutionRooms/rent/detail").param("solutionId"))
        TestApp.open("/Merchant/RentRiseDetail", "intent_data_key" to row(36))
        val sent = server.last("GET", "trade/app/contract/rent/showContractRoom/detail")
        assertEquals("702", sent.param("contractId"))
        assertEquals("31", sent.param("roomId"))
        assertTrue(TestApp.texts().contains("租期：2027-01-01 至 2027-12-31"))
    }
}
