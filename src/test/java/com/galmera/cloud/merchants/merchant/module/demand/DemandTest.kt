/*
 * Walks a customer's demands under Robolectric against a scripted server: the list reached from
 * the customer's 需求 tab and its 查看更多 page, a demand's detail and its delete, editing a demand and
 * creating one. setUp logs in with two action codes, and each test registers its replies before
 * opening anything, since screens request on opening. demandTab opens the customer on its 需求 tab
 * from the top-two reply; detailAnswers serves demand 77's detail with no solutions; formAnswers
 * serves the lookups the demand form makes on opening. pick taps a picker field of the form and
 * waits for its dialog, so a row can then be clicked by its text.
 */
package com.galmera.cloud.merchants.merchant.module.demand

import android.app.Activity
import android.os.Looper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.demand.view.activity.CustomerLeaseDemandActivity
import com.galmera.cloud.merchants.merchant.module.demand.view.activity.DemandDetailActivity
import com.galmera.cloud.merchants.merchant.module.solution.Finger
import com.galmera.cloud.merchants.merchant.module.solution.FromLauncher
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Demand jobs: a customer's lease demands, demand detail and delete, edit a demand (and the form's required fields). */
@RunWith(RobolectricTestRunner::class)
class DemandTest {

    /**
     * Built by TestApp.serve() on first use; setUp reads it before logging in.
     */
    private val server by lazy { TestApp.serve() }

    /**
     * Wraps data in a code 200 reply; with no argument the data is JSON null.
     */
    private fun ok(data: String = "null") = """{"code":200,"message":"ok","data":$data}"""

    /**
     * Opens an activity by route path with intent extras given as name-value pairs.
     */
    private fun open(path: String, vararg extras: Pair<String, Any?>): Activity = TestApp.open(path, *extras)

    /** Taps a picker row of the form. */
    private fun pick(activity: Activity, row: Int) {
        TestApp.touch(activity.findViewById<YDInputEditTextView>(row))
        // one frame, so the list dialog lays out its rows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Runs after the idle, before the caller clicks a dialog row.
        TestApp.follow()
    }

    private fun formAnswers() {
        // The second reply's entries, 1 as 办公 and 2 as 厂房, become the resource type picker's rows.
        server.answer("GET", "system/system/SysGeneralConfig/getGeneralConfig/leaseOrLease", ok("""{"leasOrSale":"1"}"""))
        server.answer("GET", "system/companySystemConfig/getConfigMapByCompanyIdAndConfigType", ok("""{"1":"办公","2":"厂房"}"""))
        server.answer("GET", "customer/app/customer/demand/listByName", ok("[]"))
        server.answer("GET", "system/app/system_constants/list_show", ok("[]"))
    }

    @Before
    fun setUp() {
        server
        // edit (A0308) and delete (A0309) of a demand are action permissions
        TestApp.logIn(authJson = """{"buttonList":[{"code":"A0308"},{"code":"A0309"}],"menuList":[]}""")
    }

    /**
     * demandStatus is a number here but a string in the detail replies; both are served as sent.
     */
    private fun demand(id: Int, name: String) =
        """{"id":"$id","customerId":"5","companyName":"星河科技","demandName":"$name","creator":"王经理","demandStatus":2,
           "demandArea":"120","intentionRentFee":"3.5","businessType":"1","itemType":17}"""

    /** The customer (from the 客户 tab) on its "需求" tab, with three lease demands: two shown, then "more". */
    private fun demandTab() {
        server.answer("GET", "customer/app/customer/getCustomerInfoDetail", ok("""{"id":5,"name":"星河科技","customerId":5}"""))
        // The reply carries both lease and sale lists; the sale demand's total is checked below to
        // appear exactly as sent, 3867420.6.
        server.answer("GET", "customer/app/customer/demand/list_demand_top2", ok(
            """{"leaseOrSaleFlag":3,"lease":[${demand(77, "研发办公")},${demand(78, "仓储")},${demand(79, "展厅")}],
               "sale":[{"id":"80","demandName":"整层购置","demandArea":"428.6","intentionalTotalPrice":3867420.6}]}"""))
        // a customer's lease (A0527) and sale (A0526) demands, a demand's detail (A0307), its edit (A0308) and delete (A0309) are action permissions
        FromLauncher.customer(server, buttons = listOf("A0527", "A0526", "A0307", "A0308", "A0309"))
        FromLauncher.tab("需求")
    }

    private fun detailAnswers() {
        server.answer("GET", "customer/app/customer/demand/show_customerDemand", ok(
            """{"id":"77","customerId":"5","companyName":"星河科技","demandName":"研发办公","creator":"王经理","demandStatus":"2",
               "demandArea":"120","intentionRentFee":"3.5","businessType":"1","solutionFlag":"1"}"""))
        server.answer("GET", "customer/app/customer/demand/list_demand_solution", ok("[]"))
    }

    @Test
    fun customersLeaseDemandsAreListedAndOpen() {
        // Serves the 查看更多 page: the three lease demands with totalRecord 3.
        server.answer("POST", "customer/app/customer/demand/list_demandV2", ok(
            """{"index":1,"size":10,"total":1,"totalRecord":3,"data":[${demand(77, "研发办公")},${demand(78, "仓储")},${demand(79, "展厅")}]}"""))
        detailAnswers()
        demandTab()
        assertEquals("5", server.last("GET", "customer/app/customer/demand/list_demand_top2").param("customerId"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("租赁需求", "研发办公", "方案报价")))

        FromLauncher.scrollDown()
        assertFalse("two of three, then more", TestApp.texts().contains("展厅"))
        assertTrue("a sale demand's total as sent", TestApp.texts().containsAll(listOf("整层购置", "3867420.6")))
        assertTrue(Finger.tap("查看更多") is CustomerLeaseDemandActivity)
        // The list request's body is JSON, with customerId as the string "5" and businessType as
        // the number 1.
        val body = JSONObject(server.last("POST", "customer/app/customer/demand/list_demandV2").body)
        assertEquals("5", body.getString("customerId"))
        assertEquals(1, body.getInt("businessType"))
        val texts = TestApp.texts()
        // The list row writes "招商经理:王经理" with no space, while the detail writes it with one.
        assertTrue(texts.toString(), texts.containsAll(listOf("研发办公", "星河科技", "招商经理:王经理", "意向租金(元/㎡/月)")))

        // a row opens its demand
        assertTrue(Finger.tap("研发办公") is DemandDetailActivity)
        assertEquals("77", server.last("GET", "customer/app/customer/demand/show_customerDemand").param("id"))
    }

    @Test
    fun demandDetailIsShownAndDeleted() {
        detailAnswers()
        server.answer("POST", "customer/app/customer/demand/delete_demand", ok())
        demandTab()
        val detail = Finger.tap("研发办公")!!
        assertTrue(detail is DemandDetailActivity)

        assertEquals("77", server.last("GET", "customer/app/customer/demand/show_customerDemand").param("id"))
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("租", "研发办公", "星河科技", "招商经理: 王经理", "方案报价", "120.00", "3.50", "意向租金(元/㎡/月)")))

        // Opens the detail's menu, whose first 删除 only raises the confirmation.
        TestApp.click(R.id.editOrDeleteIv)
        TestApp.click("删除")
        // the confirmation's button is labelled 删除 too
        assertTrue(TestApp.texts().contains("确定要删除需求吗？"))
        TestApp.click("删除")
        assertEquals("77", server.last("POST", "customer/app/customer/demand/delete_demand").param("id"))
        // Either state is accepted, since a finished activity may already be destroyed by the time
        // this is read.
        assertTrue(detail.isFinishing || detail.isDestroyed)
    }

    @Test
    fun editedDemandIsSavedWithTheChosenResourceType() {
        formAnswers()
        server.answer("POST", "customer/app/customer/demand/modify_demand", ok())
        server.answer("GET", "customer/app/customer/demand/show_customerDemand", ok(
            """{"id":"77","customerId":"5","companyName":"星河科技","demandName":"研发办公","businessType":"1","demandArea":"1200","intentionRentFee":"3.5"}"""))
        server.answer("GET", "customer/app/customer/demand/list_demand_solution", ok("[]"))
        // the demand, from the customer's 需求 tab; its menu's 编辑 (A0308)
        FromLauncher.demand(server, listOf("A0308"))
        TestApp.click(R.id.editOrDeleteIv)
        val form = TestApp.click("编辑")!!
        assertTrue(TestApp.texts().containsAll(listOf("编辑需求", "星河科技", "研发办公", "1,200.00", "3.50")))

        // the resource type is not part of the loaded demand: saving asks for it first
        TestApp.click("保存")
        // last gives null when no request was recorded for the path.
        assertNull(server.last("POST", "customer/app/customer/demand/modify_demand"))
        assertEquals("请选择意向资源业态", TestApp.toast())

        pick(form, R.id.yResource)
        assertTrue(TestApp.texts().containsAll(listOf("办公", "厂房")))
        TestApp.click("厂房")
        // the save button ignores a second tap within 700 ms (wall clock)
        Thread.sleep(800)
        TestApp.click("保存")
        val sent = server.last("POST", "customer/app/customer/demand/modify_demand")
        assertEquals("77", sent.param("id"))
        assertEquals("2", sent.param("intentionalUseType"))
        assertEquals("1200.00", sent.param("demandArea"))
        assertEquals("3.50", sent.param("intentionRentFee"))
        assertEquals("1", sent.param("projectId"))
        assertEquals("编辑需求成功", TestApp.toast())
    }

    @Test
    fun newDemandNeedsACustomerBeforeAnythingIsSent() {
        formAnswers()
        server.answer("POST", "customer/app/customer/demand/addCustomerDemand", ok())
        // The form opens titled 新增需求 even with "5" under intent_data_key; the customer is still
        // required before any save request.
        open("/Merchant/NewOrEditDemand", "intent_data_key" to "5", "intent_data_key3" to "1")
        assertTrue(TestApp.texts().contains("新增需求"))

        TestApp.click("保存")
        assertNull(server.last("POST", "customer/app/customer/demand/addCustomerDemand"))
        assertEquals("请选择客户名称", TestApp.toast())
    }
}
