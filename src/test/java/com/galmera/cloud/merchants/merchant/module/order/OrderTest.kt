package com.galmera.cloud.merchants.merchant.module.order

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.order.view.activity.CustomerLeaseOrderActivity
import com.galmera.cloud.merchants.merchant.module.order.view.activity.CustomerSaleOrderActivity
import com.galmera.cloud.merchants.merchant.module.order.view.activity.OrderLeaseDetailActivity
import com.galmera.cloud.merchants.merchant.module.order.view.activity.OrderSaleDetailActivity
import com.galmera.cloud.merchants.merchant.module.solution.Finger
import com.galmera.cloud.merchants.merchant.module.solution.FromLauncher
import com.galmera.cloud.merchants.testing.TestApp
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Order jobs: a customer's orders and contracts tab, the lease order list and its filters, an order's detail,
 * a lease order's cost rows, billing mode and sub-tenancy periods; a sale order's figures.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class OrderTest {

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
        server.answer("GET", "customer/app/customer/getCustomerInfoDetail", ok("""{"id":5,"name":"星河科技","customerId":5}"""))
        server.answer("GET", "customer/app/customer/detail/hotRentAndSaleList", ok(summary))
    }

    /** The customer detail (from the 客户 tab), on its "合约" tab. */
    private fun contractTab() {
        // lease orders (A000030) and lease contracts (A000080) are menu permissions
        // (a lease order's detail is the action permission A034)
        FromLauncher.customer(server, buttons = listOf("A034"), menus = listOf("A000030", "A000080"))
        FromLauncher.tab("合约")
    }

    /** Taps the "more" link under the lease orders (a child of its row: the row's own tap does nothing). */
    private fun more(): android.app.Activity? {
        TestApp.top!!.window.decorView.let { d ->
            fun walk(v: View) {
                if (v is androidx.recyclerview.widget.RecyclerView && v.id == R.id.mBaseRecyclerView && v.isShown) v.scrollToPosition(3)
                if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(d)
        }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        val found = ArrayList<View>()
        TestApp.top!!.window.decorView.findViewsWithText(found, "查看更多", View.FIND_VIEWS_WITH_TEXT)
        return TestApp.touch(found.first { it.isShown })
    }

    /** Touches [day] of the month the date popup shows with a finger (scrolled into sight first); says whether it then shows picked (blue behind its number). */
    private fun pickDay(day: java.time.LocalDate): Boolean {
        val month = TestApp.windows().last().findViewById<ViewGroup>(R.id.calendarView).getChildAt(1)
        val lead = day.withDayOfMonth(1).dayOfWeek.value % 7
        val cell = lead + day.dayOfMonth - 1
        val w = month.width / 7
        val h = month.height / ((lead + day.lengthOfMonth() + 6) / 7)
        val x = cell % 7 * w + w / 2
        val y = cell / 7 * h + h / 2
        if (month.requestRectangleOnScreen(android.graphics.Rect(x - w / 2, y - h / 2, x + w / 2, y + h / 2), true)) TestApp.settle()
        val at = IntArray(2).also { month.getLocationInWindow(it) }
        val now = android.os.SystemClock.uptimeMillis()
        for ((action, time) in listOf(android.view.MotionEvent.ACTION_DOWN to now, android.view.MotionEvent.ACTION_UP to now + 50)) {
            month.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, time, action, (at[0] + x).toFloat(), (at[1] + y).toFloat(), 0))
        }
        TestApp.settle()
        val shot = android.graphics.Bitmap.createBitmap(month.width, month.height, android.graphics.Bitmap.Config.ARGB_8888)
        month.draw(android.graphics.Canvas(shot))
        return shot.getPixel(x, y - h / 4) == 0xFF0081FF.toInt()
    }

    @Test
    fun customersOrdersAndContractsAreSummedUp() {
        contractTab()
        assertEquals("5", server.last("GET", "customer/app/customer/detail/hotRentAndSaleList").param("customerId"))
        val texts = TestApp.texts()
        // the first rows of the lease orders (two of three are listed, then "more"); no sale sections
        assertTrue(texts.toString(), texts.containsAll(listOf("租赁意向单", "星河一期意向单", "跟进人:王经理", "120.50", "86400", "租赁面积(㎡)")))
        assertFalse(texts.contains("星河三期意向单"))
        assertFalse(texts.contains("销售认购单"))
    }

    @Test
    fun leaseOrdersAreFilteredByStatusAndOpen() {
        server.answer("GET", "system/system_constants/show", ok("""[{"constantsValue":"20","constantsValueDesc":"审核中"},{"constantsValue":"30","constantsValueDesc":"已通过"}]"""))
        server.answer("POST", "trade/app/order/rent/list", ok(
            """{"index":1,"size":10,"total":1,"totalRecord":3,"data":[${order(901, "星河一期意向单")},${order(902, "星河二期意向单")},${order(903, "星河三期意向单")}]}"""))
        contractTab()
        val list = more()
        assertTrue(list is CustomerLeaseOrderActivity)
        val first = JSONObject(server.last("POST", "trade/app/order/rent/list").body)
        assertEquals("5", first.getString("customerId"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("共 3 条数据", "星河一期意向单")))

        // the status tab drops its options over the page; the one tapped filters the list and closes them
        TestApp.click("状态")
        TestApp.png(java.io.File("target/order-list-status.png"))
        listOf("全部状态", "审核中", "已通过").forEach { assertTrue("$it in sight: " + TestApp.texts(), TestApp.sees(it)) }
        TestApp.click("审核中")
        val filtered = JSONObject(server.last("POST", "trade/app/order/rent/list").body)
        assertEquals(20, filtered.getInt("status"))
        assertEquals(1, filtered.getInt("pageNo"))
        assertFalse(TestApp.texts().toString(), TestApp.sees("已通过"))

        // a row opens its order
        assertTrue(Finger.tap("星河一期意向单") is OrderLeaseDetailActivity)
        assertEquals("901", server.last("GET", "trade/app/order/rent/basicInfo").param("id"))
    }

    /** The list's 更多 filters (a tag, the date range under its title) and its search. */
    @Test
    fun leaseOrdersAreFilteredByMoreAndSearched() {
        server.answer("GET", "system/system_constants/show", ok("[]"))
        val list = "trade/app/order/rent/list"
        // the list, the filtered list, a search that finds one, then one that finds none
        repeat(3) { server.answer("POST", list, ok("""{"index":1,"size":10,"total":1,"totalRecord":3,"data":[${order(901, "星河一期意向单")}]}""")) }
        server.answer("POST", list, ok("""{"index":1,"size":10,"total":0,"totalRecord":0,"data":[]}"""))
        contractTab()
        more()
        TestApp.png(java.io.File("target/order-list.png"))
        TestApp.click("更多")
        TestApp.png(java.io.File("target/order-list-more.png"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("订单性质", "付款方式", "更新时间", "重置", "确定")))
        Finger.tap("年付")
        // the date range: its start field opens the calendar; the next month's 10th to its 20th
        TestApp.click(R.id.mTextStartDate)
        val next = java.time.LocalDate.now().plusMonths(1)
        TestApp.click(R.id.mImageMonthAdd)
        assertTrue(TestApp.texts().toString(), TestApp.sees("${next.year}年 ${next.monthValue}月"))
        assertTrue("the first day shows picked", pickDay(next.withDayOfMonth(10)))
        TestApp.png(java.io.File("target/order-list-dates.png"))
        pickDay(next.withDayOfMonth(20))
        TestApp.click("确定")
        val sent = JSONObject(server.last("POST", list).body)
        assertEquals(12, sent.getInt("payPeriodType"))
        assertEquals(listOf("${next.withDayOfMonth(10)}", "${next.withDayOfMonth(20)}"), listOf(sent.getString("leaseStartDate"), sent.getString("leaseEndDate")))

        val search = TestApp.click(R.id.mImageSearch)!!
        assertTrue(search is CustomerLeaseOrderActivity)
        // typed, then the keyboard's search key
        val field = search.findViewById<android.widget.EditText>(R.id.mEditTextSearch)
        fun find(word: String) {
            field.setText(word)
            field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
            TestApp.follow()
        }
        find("一期")
        TestApp.png(java.io.File("target/order-search.png"))
        assertEquals("一期", JSONObject(server.last("POST", list).body).getString("keyword"))
        // the results show under the search row; none found says so
        assertTrue(TestApp.sees("星河一期意向单"))
        find("九期")
        assertTrue(TestApp.texts().toString(), TestApp.sees("暂无数据"))
        TestApp.png(java.io.File("target/order-search-none.png"))
    }

    /** 更多's 重置, closed without 确定, leaves the confirmed tag picked and sent. */
    @Test
    fun anUnconfirmedResetKeepsTheConfirmedFilter() {
        server.answer("GET", "system/system_constants/show", ok("[]"))
        val list = "trade/app/order/rent/list"
        server.answer("POST", list, ok("""{"index":1,"size":10,"total":1,"totalRecord":1,"data":[${order(901, "星河一期意向单")}]}"""))
        contractTab()
        more()
        TestApp.click("更多")
        Finger.tap("年付")
        TestApp.click("确定")
        assertEquals(12, JSONObject(server.last("POST", list).body).optInt("payPeriodType"))
        // the tab ignores a second tap within 700 ms (wall clock)
        Thread.sleep(800)
        TestApp.click("更多")
        TestApp.click("重置")
        // the tab again closes the filters unconfirmed; reopened, they are confirmed as shown
        Thread.sleep(800)
        TestApp.click("更多")
        TestApp.click("更多")
        TestApp.click("确定")
        assertEquals(12, JSONObject(server.last("POST", list).body).optInt("payPeriodType"))
    }

    /** A lease order's detail from the contract tab. */
    @Test
    fun leaseOrderDetailShowsItsSections() {
        server.answer("GET", "trade/app/order/rent/basicInfo", ok(
            """{"id":901,"orderName":"星河一期意向单","customerName":"星河科技","customerId":5,"status":1,"processorName":"王经理",
               "leaseArea":120.5,"totalAmount":86400,"receiveAccountName":"星河园区","receiveAccountNo":"62220202","orderRemark":"首年优惠"}"""))
        server.answer("GET", "trade/app/order/rent/showOrderRooms", ok("[]"))
        server.answer("GET", "trade/app/order/rent/showCostInfo", ok("[]"))
        server.answer("GET", "system/service/attachmentV2/query/bussinessIs", """[{"name":"平面图.pdf","url":"f/1.pdf"}]""")
        contractTab()
        val detail = TestApp.click("星河一期意向单")
        assertTrue(detail is OrderLeaseDetailActivity)
        assertEquals("901", server.last("GET", "trade/app/order/rent/basicInfo").param("id"))
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("租赁意向单详情", "星河一期意向单", "星河科技", "基本信息", "资源信息", "费用信息", "其他信息")))
        // 基本信息: each row its label over its value, the first rows in sight
        TestApp.png(java.io.File("target/order-basic-info.png"))
        assertEquals(texts.indexOf("账期类型") + 1, texts.indexOf("自然月"))
        listOf("甲方名称", "乙方名称", "账期类型", "自然月").forEach { assertTrue("$it in sight: $texts", TestApp.sees(it)) }

        // 其他信息: its attachments, payment account and remark under their labels
        TestApp.click("其他信息")
        TestApp.png(java.io.File("target/order-other-info.png"))
        listOf("附件", "平面图.pdf", "收款账户名称", "星河园区").forEach { assertTrue("$it in sight: " + TestApp.texts(), TestApp.sees(it)) }
        assertTrue(TestApp.texts().containsAll(listOf("6222 0202", "备注", "首年优惠")))
        // an attachment row opens its file
        assertTrue(TestApp.click("平面图.pdf") is com.galmera.cloud.browser.DocBrowserActivity)
    }

    /** A sale order's figures read as the server sent them (3867420.6, not the double's binary expansion) in its 合约 row, the sale order list and its header. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h640dp")
    fun saleOrderFiguresReadAsSent() {
        val order = """{"id":601,"orderName":"星河认购单","customerName":"星河科技","customerId":5,"status":1,"saleOrderArea":428.6,"contractTotalPrice":3867420.6}"""
        server.answer("GET", "customer/app/customer/detail/hotRentAndSaleList", ok(
            """{"leaseOrSaleFlag":2,"rent_order":[],"sale_order":[$order,$order,$order],"rent_contract":[],"sale_contract":[]}"""))
        server.answer("POST", "sales/app/order/sale/list", ok("""{"index":1,"size":10,"total":1,"totalRecord":1,"data":[$order]}"""))
        server.answer("GET", "sales/app/order/sale/basicInfo", ok(order))
        server.answer("GET", "sales/app/order/sale/showOrderRooms", ok("[]"))
        // sale orders (menu A000164), a sale order's detail from its list (A273)
        FromLauncher.customer(server, buttons = listOf("A273"), menus = listOf("A000164"))
        FromLauncher.tab("合约")
        // the row's area with its two decimals, its total as sent
        listOf("428.60", "3867420.6").forEach { assertTrue("$it in sight: " + TestApp.texts(), TestApp.sees(it)) }
        TestApp.png(java.io.File("target/png/order-sale-row-320.png"))
        assertTrue(Finger.tap("查看更多") is CustomerSaleOrderActivity)
        listOf("428.60", "3867420.6").forEach { assertTrue("$it in sight: " + TestApp.texts(), TestApp.sees(it)) }
        assertTrue(Finger.tap("星河认购单") is OrderSaleDetailActivity)
        listOf("428.6", "认购面积(m²)", "3867420.6", "合同总额(元)").forEach { assertTrue("$it in sight: " + TestApp.texts(), TestApp.sees(it)) }
        TestApp.png(java.io.File("target/png/order-sale-detail-320.png"))
    }

    @Test
    fun billingModeAndSubTenancyPeriodsOfALeaseOrder() {
        server.answer("GET", "trade/app/order/rent/basicInfo", ok("""{"id":901,"orderName":"星河一期意向单","customerName":"星河科技","customerId":5,"status":1}"""))
        server.answer("GET", "trade/app/order/rent/showOrderRooms", ok("[]"))
        server.answer("GET", "trade/app/order/rent/showCostInfo", ok(
            """[{"tabKey":"A栋301","cost":{"rentTotalPrice":72000.0,"propertyTotalPrice":14400.0,"totalAmount":86400.0,"intentFee":"2000",
               "feesPair":[{"name":"水电费(元)","value":"120.5"}]}}]"""))
        server.answer("GET", "system/service/attachmentV2/query/bussinessIs", "[]")
        server.answer("GET", "trade/app/order/rent/costInfo/detail", ok(
            """{"resourceName":"A栋301","leasePeriod":"24个月","payPeriodType":"3","tabList":[{"tabKey":"A栋301","bills":{}},{"tabKey":"A栋302","bills":{}}]}"""))
        server.answer("GET", "trade/app/order/rent/costchargetype", ok(
            """[{"tabKey":"A栋301","leaseCostVo":[
               {"financeItemName":"租金","costPrice":"3.5","costChargeType":"fixed","royaltyRate":"0","rentIncreaseFlag":1,"lateFeesPercentage":"0.05",
                "periodList":[{"periodStartDate":1767225600000,"periodEndDate":1798675200000,"costPrice":"3.8","royaltyRate":"0","royaltyList":[]}]},
               {"financeItemName":"物业费","costPrice":"6","costChargeType":"turnover","royaltyList":[{"rangeLeft":"0","rangeRight":"10000","royaltyRate":"5"}]}]},
               {"tabKey":"A栋302","leaseCostVo":[]}]"""))
        contractTab()
        TestApp.click("星河一期意向单")
        TestApp.click("费用信息")
        // the cost rows of the order's one room, extra fees after the fixed ones
        var texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("2000", "租金(元)", "72000.00", "物业(元)", "14400.00", "水电费(元)", "120.5", "合同总额(元)", "86400.00")))

        Finger.scrollCostRowsDown()
        // 试算明细: the arrow beside the room tabs opens the grid of rooms; a room shows its page
        TestApp.click(R.id.billDetail)
        TestApp.click(R.id.mChoseTrailIv)
        TestApp.png(java.io.File("target/order-trial-rooms.png"))
        TestApp.touch(TestApp.top!!.findViewById<RecyclerView>(R.id.mTrailNameResource).getChildAt(1))
        assertEquals(1, TestApp.top!!.findViewById<androidx.viewpager.widget.ViewPager>(R.id.mTrialVp).currentItem)
        tapBackArrow(R.id.app_bar_layout)
        TestApp.click(R.id.billPattern)
        TestApp.png(java.io.File("target/order-billing-mode.png"))
        // two rooms: the arrow beside their tabs opens and closes the room tags, and points the other way when open
        val pull = TestApp.top!!.findViewById<android.widget.ImageView>(R.id.mImagePull)
        val closed = pull.drawable.current
        TestApp.click(R.id.mImagePull)
        assertTrue(pull.isSelected && TestApp.top!!.findViewById<View>(R.id.mLayoutExpand).isShown)
        assertTrue(closed !== pull.drawable.current)
        TestApp.png(java.io.File("target/order-billing-mode-open.png"))
        TestApp.click(R.id.mImagePull)
        assertFalse(pull.isSelected || TestApp.top!!.findViewById<View>(R.id.mLayoutExpand).isShown)
        assertTrue(closed === pull.drawable.current)
        assertEquals("901", server.last("GET", "trade/app/order/rent/costchargetype").param("id"))
        texts = TestApp.texts()
        // each cost item's terms: fixed rent with its ratio, turnover with its tiers in place of a ratio
        assertTrue(texts.toString(), texts.containsAll(listOf("租金", "固租", "0.00%", "是", "3.50", "5.00%", "查看子租期",
            "物业费", "营业额抽成", "否", "6.00", "0.00-10000.00元，5.00%")))

        TestApp.click("查看子租期")
        texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("01", "3.80")))
        assertTrue(texts.toString(), texts.any { it.startsWith("租期：2026-01-01 至 2026-12-3") })
        // the title bar's back arrow leaves 计费方式 for the order
        TestApp.back()
        assertTrue(TestApp.sees("计费方式"))
        tapBackArrow(R.id.base_toolbar)
        assertEquals("OrderLeaseDetailActivity", TestApp.top!!.javaClass.simpleName)
    }

    /** Taps the navigation arrow of the top screen's toolbar [id]. */
    private fun tapBackArrow(id: Int) {
        val toolbar = TestApp.top!!.findViewById<androidx.appcompat.widget.Toolbar>(id)
        TestApp.touch((0 until toolbar.childCount).map(toolbar::getChildAt).first { it is android.widget.ImageButton })
    }
}
