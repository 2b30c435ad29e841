package com.galmera.cloud.merchants.merchant.module.demand

import android.app.Activity
import android.os.Looper
import android.view.View
import com.galmera.cloud.merchants.entity.bean.DemandDetailBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.testing.TestApp
import com.google.android.material.textfield.YDTextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Demand jobs (issue 7): 26 a customer's lease demands, 27 demand detail and delete, 28 edit a demand (and the form's required fields). */
@RunWith(RobolectricTestRunner::class)
class DemandTest {

    private val server by lazy { TestApp.serve() }

    private fun ok(data: String = "null") = """{"code":200,"message":"ok","data":$data}"""

    private fun open(path: String, vararg extras: Pair<String, Any?>): Activity = TestApp.open(path, *extras)

    /** Taps the picker icon of a form row. */
    private fun pick(activity: Activity, row: Int) {
        val layout = activity.findViewById<YDInputEditTextView>(row).getTextInputLayout()
        val icon = YDTextInputLayout::class.java.getDeclaredField("navigationIcon").apply { isAccessible = true }.get(layout) as View
        icon.performClick()
        // one frame, so the list dialog lays out its rows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        TestApp.follow()
    }

    private fun formAnswers() {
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

    @Test
    fun customersLeaseDemandsAreListed() {
        server.answer("POST", "customer/app/customer/demand/list_demandV2", ok(
            """{"index":1,"size":10,"total":1,"totalRecord":1,"data":[{"id":"77","customerId":"5","companyName":"星河科技","demandName":"研发办公",
               "creator":"王经理","demandArea":"120","intentionRentFee":"3.5","businessType":"1","itemType":17}]}"""))
        open("/Merchant/LeaseDemandList", "intent_data_key" to "5")

        val body = JSONObject(server.last("POST", "customer/app/customer/demand/list_demandV2").body)
        assertEquals("5", body.getString("customerId"))
        assertEquals(1, body.getInt("businessType"))
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("研发办公", "星河科技", "招商经理:王经理", "意向租金(元/㎡/月)")))
    }

    @Test
    fun demandDetailIsShownAndDeleted() {
        server.answer("GET", "customer/app/customer/demand/show_customerDemand", ok(
            """{"id":"77","customerId":"5","companyName":"星河科技","demandName":"研发办公","creator":"王经理","demandStatus":"2",
               "demandArea":"120","intentionRentFee":"3.5","businessType":"1","solutionFlag":"1"}"""))
        server.answer("GET", "customer/app/customer/demand/list_demand_solution", ok("[]"))
        server.answer("POST", "customer/app/customer/demand/delete_demand", ok())
        val detail = open("/Merchant/DemandDetail", "intent_data_key" to "77", "intent_data_key2" to "1")

        assertEquals("77", server.last("GET", "customer/app/customer/demand/show_customerDemand").param("id"))
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("租", "研发办公", "星河科技", "招商经理: 王经理", "方案报价", "120.00", "3.50", "意向租金(元/㎡/月)")))

        TestApp.click(R.id.editOrDeleteIv)
        TestApp.click("删除")
        // the confirmation's button is labelled 删除 too
        assertTrue(TestApp.texts().contains("确定要删除需求吗？"))
        TestApp.click("删除")
        assertEquals("77", server.last("POST", "customer/app/customer/demand/delete_demand").param("id"))
        assertTrue(detail.isFinishing || detail.isDestroyed)
    }

    @Test
    fun editedDemandIsSavedWithTheChosenResourceType() {
        formAnswers()
        server.answer("POST", "customer/app/customer/demand/modify_demand", ok())
        val bean = DemandDetailBean().apply {
            id = "77"; customerId = "5"; companyName = "星河科技"; demandName = "研发办公"; businessType = "1"
            demandArea = "1200"; intentionRentFee = "3.5"
        }
        val form = open("/Merchant/NewOrEditDemand", "intent_data_key" to bean, "intent_data_key3" to "1")
        assertTrue(TestApp.texts().containsAll(listOf("编辑需求", "星河科技", "研发办公", "1,200.00", "3.50")))

        // the resource type is not part of the loaded demand: saving asks for it first
        TestApp.click("保存")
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
        open("/Merchant/NewOrEditDemand", "intent_data_key" to "5", "intent_data_key3" to "1")
        assertTrue(TestApp.texts().contains("新增需求"))

        TestApp.click("保存")
        assertNull(server.last("POST", "customer/app/customer/demand/addCustomerDemand"))
        assertEquals("请选择客户名称", TestApp.toast())
    }
}
