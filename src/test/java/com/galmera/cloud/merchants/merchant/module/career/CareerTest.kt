package com.galmera.cloud.merchants.merchant.module.career

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Looper
import android.content.Intent
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.career.view.activity.CareerTagEditActivity
import com.galmera.cloud.merchants.merchant.module.career.view.activity.EnterpriseQuerySearchActivity
import com.galmera.cloud.merchants.merchant.module.career.view.activity.OverdueListActivity
import com.galmera.cloud.merchants.merchant.module.career.view.activity.UrgingCollectionActivity
import com.galmera.cloud.merchants.merchant.module.career.view.activity.UrgingRentTextWxActivity
import com.galmera.cloud.merchants.merchant.module.career.view.fragment.CareerMainFragment
import com.galmera.cloud.merchants.testing.TestApp
import org.json.JSONArray
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.Serializable
import java.time.Duration

/** Workbench jobs (issue 8): 36 tiles and menu, 37 customise the tiles, 38 expiring contracts,
 * 39 arrears list with the sale/lease switch, 40 a collection text copied for WeChat,
 * 50 the nationwide enterprise query. */
@RunWith(RobolectricTestRunner::class)
class CareerTest {

    private val server by lazy { TestApp.serve() }

    private fun ok(data: String = "null") = """{"code":200,"message":"ok","data":$data}"""

    private fun page(vararg rows: String) =
        ok("""{"index":1,"size":10,"total":1,"totalRecord":${rows.size},"data":[${rows.joinToString(",")}]}""")

    private fun tab(code: String, name: String, normal: Int, sort: Int) =
        """{"code":"$code","componentId":${sort + 1},"countNum":0,"iconUrl":"","id":${sort + 11},"name":"$name","normalFlag":$normal,"sortNum":$sort}"""

    /**
     * Opens [path] through the Merchant route table when that table is in the build; until then
     * starts the screen the table names for it ([screen]) the same way, with the same extras.
     */
    private fun open(path: String, screen: Class<out Activity>, vararg extras: Pair<String, Any?>): Activity {
        if (runCatching { Class.forName("com.alibaba.android.arouter.routes.ARouter\$\$Group\$\$Merchant") }.isSuccess) {
            return TestApp.open(path, *extras)
        }
        return start(screen, *extras)
    }

    private fun start(screen: Class<out Activity>, vararg extras: Pair<String, Any?>): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        extras.forEach { (k, v) ->
            when (v) {
                is String -> intent.putExtra(k, v)
                is Int -> intent.putExtra(k, v)
                is Serializable -> intent.putExtra(k, v)
            }
        }
        app.startActivity(intent)
        return TestApp.follow()!!
    }

    /**
     * The workbench tab of the main screen: the tab's fragment in a plain host, made visible the
     * way the main screen's pager does (MainScreenTest covers reaching the tab).
     */
    private fun workbench(): Activity {
        val host = start(FragmentActivity::class.java) as FragmentActivity
        val tab = CareerMainFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        @Suppress("DEPRECATION")
        tab.userVisibleHint = true
        // one frame, so the page lays out as on screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return TestApp.follow()!!
    }

    @Before
    fun setUp() {
        server
        // the arrears screens check one action permission per page state
        TestApp.logIn(authJson = """{"buttonList":[{"code":"A1350"},{"code":"A1355"}],"menuList":[{"code":"A000081"}]}""")
    }

    @Test
    fun workbenchShowsTheTilesAndThePermittedMenu() {
        server.answer("GET", "customerQuery/sysAppTodoComponentUserRef/queryCurrentUserComponentList", ok(
            "[${tab("BILL_URGE", "账单催收", 1, 0)},${tab("FOLLOW_CUSTOMER", "跟进客户", 1, 1)},${tab("RECYCLE_CUSTOMER", "客户回收站", 0, 0)}]"))
        // no menu permission A000081: the menu leaves out 到期合同
        TestApp.logIn(authJson = """{"buttonList":[],"menuList":[]}""")
        workbench()

        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Test Park", "账单催收", "跟进客户", "全部", "招商管理", "附近企业", "合同与账单", "欠费催收")))
        assertFalse(texts.toString(), texts.contains("客户回收站"))
        assertFalse(texts.toString(), texts.contains("到期合同"))
        assertEquals("1", server.last("GET", "customerQuery/sysAppTodoComponentUserRef/queryCurrentUserComponentList").param("projectId"))
    }

    @Test
    fun expiringContractsAreListed() {
        server.answer("GET", "trade/contractExpire/will/page", page(
            """{"contractId":"9","contractName":"A栋101租赁合同","leaseEndDate":"1767139200000","remainDays":"15","dueAmount":"12345.5"}"""))
        open("/Merchant/OverdueList", OverdueListActivity::class.java)

        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("A栋101租赁合同", "剩余15天", "12,345.50")))
        val sent = server.last("GET", "trade/contractExpire/will/page")
        assertEquals("1", sent.param("projectId"))
        assertEquals("1", sent.param("pageNo"))
    }

    @Test
    fun tileRemovedInEditModeIsSavedAsNotShown() {
        server.answer("GET", "customerQuery/sysAppTodoComponentUserRef/queryCurrentUserComponentList", ok(
            "[${tab("BILL_URGE", "账单催收", 1, 0)},${tab("EXPIRE_CONTRACT", "到期合同", 1, 1)},${tab("RECYCLE_CUSTOMER", "客户回收站", 0, 0)}]"))
        server.answer("POST", "customerQuery/sysAppTodoComponentUserRef/updateCurrentUserComponentList", ok())
        open("/Merchant/CareerTagEdit", CareerTagEditActivity::class.java)
        assertTrue(TestApp.texts().containsAll(listOf("待办事项", "账单催收", "到期合同", "客户回收站")))

        TestApp.click("编辑")
        assertTrue(TestApp.texts().contains("管理常用待办"))
        // the last shown remove button belongs to the last configured tile
        TestApp.click(R.id.mRemove)
        // the edit/save button ignores a second tap within 700 ms (wall clock)
        Thread.sleep(800)
        TestApp.click("保存")

        val saved = JSONArray(server.last("POST", "customerQuery/sysAppTodoComponentUserRef/updateCurrentUserComponentList").body)
        val byCode = (0 until saved.length()).map { saved.getJSONObject(it) }.associateBy { it.getString("code") }
        assertEquals(1, byCode.getValue("BILL_URGE").getInt("normalFlag"))
        assertEquals(0, byCode.getValue("EXPIRE_CONTRACT").getInt("normalFlag"))
        assertEquals(0, byCode.getValue("RECYCLE_CUSTOMER").getInt("normalFlag"))
        assertEquals("保存成功", TestApp.toast())
        assertTrue(TestApp.texts().contains("编辑"))
    }

    @Test
    fun arrearsListSwitchesBetweenLeaseAndSale() {
        server.answer("GET", "trade/press/useTypeList", ok("""[{"useType":1,"value":"办公"}]"""))
        server.answer("GET", "sales/sale/saleConstantsListV2", ok("[]"))
        server.answer("GET", "finance/press/app/rentList", ok(
            """{"index":1,"size":10,"total":1,"totalRecord":1,"data":[{"id":"31","contractId":"9","contractName":"A栋101租赁合同","fundName":"",
               "noticeStatus":1,"paymentDeadline":"2026-12-31","peroidStr":"2026-12","lateFeeAmount":"0","recivableAmount":8800.0,
               "remainingDays":16,"overDueDays":0,"uiType":0,"useType":1,"billTab":0}]}"""))
        server.answer("POST", "sales/app/bill/queryBillNoticeList", ok(
            """{"index":1,"size":10,"total":1,"totalRecord":0,"data":[]}"""))
        open("/Merchant/UrgingCollection", UrgingCollectionActivity::class.java)

        // opens on the lease notices of this month
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("【应收账单】A栋101租赁合同", "剩余16天", "8,800.00", "邮件发送状态：发送成功")))
        assertTrue(texts.toString(), texts.any { it.endsWith("条租赁账单待通知") })
        val rent = server.last("GET", "finance/press/app/rentList")
        assertEquals("1", rent.param("pageNo"))
        assertTrue(rent.param("payEndDateStart"), rent.param("payEndDateStart").endsWith("-01"))

        // the switch shows the sale notices instead
        TestApp.click(R.id.mSwitchBtn)
        val sale = server.last("POST", "sales/app/bill/queryBillNoticeList")
        assertTrue(sale.body, sale.body.contains(rent.param("payEndDateStart")))
        assertTrue(TestApp.texts().any { it.endsWith("条销售账单待通知") })
        assertTrue(TestApp.texts().none { it.contains("A栋101租赁合同") })
    }

    @Test
    fun collectionTextIsCopiedForWeChat() {
        val text = "星河科技您好，您12月租金8,800.00元请于12月31日前缴纳。"
        server.answer("GET", "customerQuery/print/wx/config/render", ok("""{"content":"$text"}"""))
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        open("/Merchant/UrgingCollectionText", UrgingRentTextWxActivity::class.java, "intent_data_key" to "31", "intent_data_key2" to 1)

        val sent = server.last("GET", "customerQuery/print/wx/config/render")
        assertEquals("31", sent.param("businessId"))
        assertEquals("1", sent.param("type"))
        assertTrue(TestApp.texts().containsAll(listOf(text, "已输入${text.length}/1000")))

        TestApp.click("复制并打开微信")
        assertEquals("已复制到剪切板", TestApp.toast())
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(text, clipboard.primaryClip!!.getItemAt(0).text.toString())

        // an empty text is not shared
        TestApp.type(R.id.editText, "")
        TestApp.click("复制并打开微信")
        assertEquals("分享内容不能为空!", TestApp.toast())
    }

    @Test
    fun enterprisesAreFoundByName() {
        server.answer("GET", "customer/app/customer_expansion_function/page", ok(
            """{"index":1,"size":20,"total":1,"totalRecord":1,"data":[{"name":"星河科技有限公司","id":"3","oper_name":"李星河","reg_no":"R1",
               "start_date":"2015-06-01","credit_no":"C1","logo":""}]}"""))
        open("/Merchant/EnterpriseQuerySearch", EnterpriseQuerySearchActivity::class.java, "intent_data_key" to "星河")

        val sent = server.last("GET", "customer/app/customer_expansion_function/page")
        assertEquals("星河", sent.param("name"))
        assertEquals("1", sent.param("pageNo"))
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("星河科技有限公司", "李星河", "2015-06-01", "添加线索")))
    }
}
