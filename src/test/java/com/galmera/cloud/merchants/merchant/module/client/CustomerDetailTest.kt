package com.galmera.cloud.merchants.merchant.module.client

import com.galmera.cloud.merchants.merchant.module.solution.Finger
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.view.activity.ChangeLogActivity
import com.galmera.cloud.merchants.merchant.module.client.view.activity.CustomerDetailsV4Activity
import com.galmera.cloud.merchants.testing.TestApp
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 4 and 9: a customer's detail (header, tabs, follow) and its change log. */
@RunWith(RobolectricTestRunner::class)
class CustomerDetailTest {

    private val server by lazy { TestApp.serve() }

    private fun ok(data: String = "null") = """{"code":200,"message":"ok","data":$data}"""

    @Before
    fun setUp() {
        server.answer("GET", "customer/app/customer/getCustomerInfoPageInfo",
            ok("""{"index":1,"size":10,"total":1,"totalRecord":1,"data":[{"id":"42","name":"星河科技"}]}"""))
    }

    /** The customers tab lists customer 42, its row is tapped: its detail. */
    private fun detail() = Launcher.customersTabWith("A024", "A071").let { Finger.tap("星河科技") }

    @Test
    fun detailShowsTheCustomer() {
        server.answer("GET", "customer/app/customer/getCustomerInfoDetail",
            ok("""{"id":42,"name":"星河科技","intentionalPhaseName":"意向阶段","customerLevelDesc":"A级","processorName":"张三","contactName":"李四","mobile":"13800000000","isImproved":1}"""))
        server.answer("GET", "customer/app/appointments/list", ok("[]"))
        server.answer("GET", "customer/app/follow/isFollowed", ok("false"))
        val screen = detail()
        assertTrue(screen is CustomerDetailsV4Activity)
        assertEquals("42", server.last("GET", "customer/app/customer/getCustomerInfoDetail").param("customerId"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("星河科技", "意向阶段", "A级", "待完善", "关注", "详情", "跟进", "需求", "合约", "联系人", "写跟进", "联系客户")))

        // follow the enterprise: the opposite of the current state is sent, then re-read
        server.answer("POST", "customer/app/follow/followOneCompany", ok())
        server.answer("GET", "customer/app/follow/isFollowed", ok("true"))
        TestApp.click(R.id.mLayoutAttention)
        val follow = server.last("POST", "customer/app/follow/followOneCompany")
        assertTrue(follow.body, follow.body.contains("\"followState\":1") && follow.body.contains("星河科技"))
        assertEquals("关注成功", TestApp.toast())
    }

    @Test
    fun changeLogOpensFromTheMenu() {
        val log = "customer/app/customer/getOperationLogPageInfo"
        server.answer("GET", "customer/app/customer/getCustomerInfoDetail", ok("""{"id":42,"name":"星河科技"}"""))
        server.answer("GET", "customer/app/appointments/list", ok("[]"))
        server.answer("GET", log, ok("""{"index":1,"size":20,"total":1,"totalRecord":1,
            "data":[{"content":"意向阶段由初次接触改为意向阶段","createTime":"1764554400000","createTimeShow":"12-01 10:00","username":"张三"}]}"""))
        detail()
        TestApp.click(R.id.mImageMoreMenu)
        TestApp.click("修改记录")
        // one frame, so the record list lays out its rows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(TestApp.top is ChangeLogActivity)
        assertEquals("42", server.last("GET", log).param("customerId"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("意向阶段由初次接触改为意向阶段"))
    }
}
