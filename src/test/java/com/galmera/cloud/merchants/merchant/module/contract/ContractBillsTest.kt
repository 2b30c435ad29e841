package com.galmera.cloud.merchants.merchant.module.contract

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.contract.view.activity.CustomerScaleContractActivity
import com.galmera.cloud.merchants.merchant.module.solution.Finger
import com.galmera.cloud.merchants.merchant.module.solution.FromLauncher
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** A lease contract's bills (with their settle status) and its billing mode; a sale contract's figures and 其他信息. */
// a tall screen: the bills screen's lease terms above its pager leave the second bill too little room on the default one
@Config(qualifiers = "h1000dp")
@RunWith(RobolectricTestRunner::class)
class ContractBillsTest {

    private val server by lazy { TestApp.serve() }

    private fun ok(data: String = "null") = """{"code":200,"message":"ok","data":$data}"""

    private fun bill(id: String, n: Int, from: String, to: String, settled: Int) =
        """{"id":"$id","peroidNumber":$n,"peroidStartDate":"$from","peroidEndDate":"$to","paymentDeadline":"$from","receivableTotalAmount":"10800",
           "settleStatus":$settled,"itemDTOList":[{"itemName":"租金","remainingAmount":"9000"},{"itemName":"物业费","remainingAmount":"0"}]}"""

    @Test
    @Config(qualifiers = "w320dp-h1000dp") // a narrow phone: the header's figures keep their captions
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun contractBillsShowTheirSettleStatusAndItsBillingModeIsTheContracts() {
        // a name that takes two lines at 320dp
        val name = "星河一期科技园A栋三层整层租赁合同"
        server.answer("GET", "customer/app/customer/getCustomerInfoDetail", ok("""{"id":5,"name":"星河科技","customerId":5}"""))
        server.answer("GET", "customer/app/customer/detail/hotRentAndSaleList", ok(
            """{"leaseOrSaleFlag":1,"rent_order":[],"sale_order":[],"rent_contract":[{"id":702,"contractName":"$name","status":1}],"sale_contract":[]}"""))
        server.answer("GET", "trade/app/contract/rent/basicInfo", ok(
            """{"id":702,"contractName":"$name","customerName":"星河科技","customerId":5,"status":1,"leaseArea":455.2,"totalAmount":196640}"""))
        server.answer("GET", "trade/app/contract/rent/showContractRooms", ok("[]"))
        server.answer("GET", "trade/app/contract/rent/showCostInfo", ok(
            """[{"tabKey":"A栋301","cost":{"rentTotalPrice":72000.0,"totalAmount":86400.0,"intentFee":"2000"}}]"""))
        server.answer("GET", "system/service/attachmentV2/query/bussinessIs", "[]")
        server.answer("GET", "trade/app/contract/rent/costInfo/detail", ok(
            """{"contractId":702,"resourceName":"A栋301","leasePeriod":"12个月","leaseStartDate":"2026-01-01","leaseEndDate":"2026-12-31","payPeriodType":"6",
               "tabList":[{"tabKey":"A栋301","bills":{"2026":{"size":2,"billList":[${bill("c1", 1, "2026-01-01", "2026-06-30", 1)},${bill("c2", 2, "2026-07-01", "2026-12-31", 0)}]}}}]}"""))
        server.answer("GET", "trade/app/contract/rent/costchargetype", ok(
            """[{"tabKey":"A栋301","leaseCostVo":[{"financeItemName":"租金","costPrice":"3.5","costChargeType":"fixed"}]}]"""))

        // the customer's lease contracts (A000080) are a menu permission
        FromLauncher.customer(server, menus = listOf("A000080"))
        FromLauncher.tab("合约")
        TestApp.click(name)
        // the lease label before the name; the header's two figures, each with its caption under it
        listOf("租", "455.2", "租赁面积(㎡)", "196640", "合同总额(元)").forEach { assertTrue("$it in sight: " + TestApp.texts(), TestApp.sees(it)) }
        TestApp.png(File("target/png/contract-lease-detail-320.png"))
        // the label sits on the name's first line, clear of the second
        val label = TestApp.top!!.findViewById<android.view.View>(R.id.mTextStatusLabel)
        val text = TestApp.top!!.findViewById<android.widget.TextView>(R.id.mTextName)
        val line = { n: Int -> text.top + text.totalPaddingTop + text.layout.getLineTop(n) }
        assertEquals(2, text.lineCount)
        assertTrue("${label.top}..${label.bottom} on ${line(0)}..${line(1)}", label.top >= line(0) && label.bottom <= line(1))
        TestApp.click("费用信息")
        var texts = TestApp.texts()
        // a contract shows no intention money
        assertTrue(texts.toString(), texts.containsAll(listOf("租金(元)", "72000.00", "合同总额(元)", "86400.00")))
        assertFalse(texts.toString(), texts.contains("2000"))

        Finger.scrollCostRowsDown()
        TestApp.click(R.id.billDetail)
        assertEquals("702", server.last("GET", "trade/app/contract/rent/costInfo/detail").param("contractId"))
        texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("账单明细", "每半年支付", "2026年",
            "01", "2026-01-01 至 2026-06-30", "已结清", "02", "2026-07-01 至 2026-12-31", "未结清")))

        // a contract's bill comes with its items: no request
        Finger.tap("2026-07-01 至 2026-12-31")
        assertTrue(server.requests("GET", "customer/app/customer/demand/showSolutionCost/costBillInfo/detail").isEmpty())
        texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("账期起止时间：2026-07-01至2026-12-31", "未结清", "租金(元)", "9000", "物业费(元)", "/2")))

        TestApp.back()
        TestApp.back()
        TestApp.click(R.id.billPattern)
        assertEquals("702", server.last("GET", "trade/app/contract/rent/costchargetype").param("id"))
        assertTrue(TestApp.texts().containsAll(listOf("租金", "固租", "3.50")))
    }

    /**
     * A sale contract's figures read as the server sent them (428.6, not the double's binary expansion) in
     * its 合约 row, the sale contract list (its 查看更多) and its header; its 其他信息 tab (no request: no attachments) shows the
     * empty attachments, not a failure.
     */
    @Test
    @Config(qualifiers = "w320dp-h1000dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aSaleContractsFiguresAndOtherInfo() {
        val contract = """{"id":703,"contractName":"星河销售合同","customerName":"星河科技","customerId":5,"status":1,"saleContractArea":428.6,"contractTotalPrice":3867420.6}"""
        server.answer("GET", "customer/app/customer/getCustomerInfoDetail", ok("""{"id":5,"name":"星河科技","customerId":5}"""))
        server.answer("GET", "customer/app/customer/detail/hotRentAndSaleList", ok(
            """{"leaseOrSaleFlag":2,"rent_order":[],"sale_order":[],"rent_contract":[],"sale_contract":[$contract,$contract,$contract]}"""))
        server.answer("POST", "sales/app/contract/sale/list", ok("""{"index":1,"size":10,"total":1,"totalRecord":1,"data":[$contract]}"""))
        server.answer("GET", "sales/app/contract/sale/basicInfo", ok(contract))
        server.answer("GET", "sales/app/contract/sale/showContractRooms", ok("[]"))
        // the customer's sale contracts (A000187) are a menu permission, a contract's detail from its list the action A040
        FromLauncher.customer(server, buttons = listOf("A040"), menus = listOf("A000187"))
        FromLauncher.tab("合约")
        // the row's area with its two decimals, its total as sent
        listOf("428.60", "3867420.6").forEach { assertTrue("$it in sight: " + TestApp.texts(), TestApp.sees(it)) }
        TestApp.png(File("target/png/contract-sale-row-320.png"))
        assertTrue(Finger.tap("查看更多") is CustomerScaleContractActivity)
        listOf("428.60", "3867420.6").forEach { assertTrue("$it in sight: " + TestApp.texts(), TestApp.sees(it)) }
        Finger.tap("星河销售合同")
        listOf("售", "428.6", "认购面积(㎡)", "3867420.6", "合同总额(元)").forEach { assertTrue("$it in sight: " + TestApp.texts(), TestApp.sees(it)) }
        TestApp.png(File("target/png/contract-sale-detail-320.png"))
        TestApp.click("其他信息")
        // the tab answers after a second
        for (i in 0 until 40) if (!TestApp.texts().contains("暂无附件")) { Thread.sleep(50); TestApp.settle() }
        assertTrue(TestApp.texts().toString(), TestApp.sees("暂无附件"))
        assertFalse(TestApp.texts().toString(), TestApp.texts().any { it.startsWith("请求失败") })
    }
}
