package com.galmera.cloud.merchants.merchant.module.demand

import com.galmera.cloud.merchants.merchant.module.common.bean.ResourceInfoBean
import com.galmera.cloud.merchants.merchant.module.demand.view.activity.RentRiseDetailActivity
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 7 job 32: a room's rent rises, opened from a detail's resource row (ResourceInfoView passes the row). */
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

    @Test
    fun orderRoomListsItsRentRises() {
        server.answer("GET", "trade/app/order/rent/showOrderRoom/detail", periods)
        val screen = TestApp.open("/Merchant/RentRiseDetail", "intent_data_key" to row(20))
        assertTrue(screen is RentRiseDetailActivity)
        val sent = server.last("GET", "trade/app/order/rent/showOrderRoom/detail")
        assertEquals("901", sent.param("orderId"))
        assertEquals("31", sent.param("roomId"))
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("租金递增", "星河大厦A座301",
            "01", "租期：2026-01-01 至 2026-12-31", "45.50", "6.00",
            "02", "租期：2027-01-01 至 2027-12-31", "1,250.00", "6.50")))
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
