/*
 * Drives workbench screens under Robolectric. Each test first gives the shared server the answers
 * its screen needs, then calls Workbench.open, sometimes with a permission JSON as well. ok, page
 * and tab build the JSON those answers use, and arrearsList and sendSaleNotice chain the arrears
 * setup into the two send choices. Assertions read back request parameters and bodies, visible
 * texts, toasts, the clipboard and the class of the activity reached. The PDF test binds the
 * download service by hand and polls until the file is fetched.
 */
package com.galmera.cloud.merchants.merchant.module.career

import android.content.ClipboardManager
import android.content.Context
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import org.robolectric.Robolectric
import android.content.pm.PackageInfo
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.solution.Finger
import com.galmera.cloud.merchants.testing.TestApp
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.view.View

/** Workbench jobs, each reached from the launcher → 事业 tab: tiles and menu, customise the tiles,
 * expiring contracts, arrears list with its tabs, switch and filter, a collection text copied for
 * WeChat and a PDF shared, the nationwide enterprise query. */
@RunWith(RobolectricTestRunner::class)
class CareerTest {

    /**
     * Lazy, so the server starts on first use; every test's answers and recorded requests go
     * through this one instance.
     */
    private val server by lazy { TestApp.serve() }

    /**
     * Wraps data in the success envelope. The default is the JSON literal null, so ok() gives data
     * null.
     */
    private fun ok(data: String = "null") = """{"code":200,"message":"ok","data":$data}"""

    /**
     * Builds a single-page result whose totalRecord is the number of rows given. For example,
     * page() gives an empty list with totalRecord 0, and page(a, b) gives 2.
     */
    private fun page(vararg rows: String) =
        ok("""{"index":1,"size":10,"total":1,"totalRecord":${rows.size},"data":[${rows.joinToString(",")}]}""")

    /**
     * Builds one tile with componentId and id derived from sort, so sort 1 gives componentId 2 and
     * id 12. The normal value becomes normalFlag; tiles at 0 are left out of the common tiles, as
     * the first test shows.
     */
    private fun tab(code: String, name: String, normal: Int, sort: Int) =
        """{"code":"$code","componentId":${sort + 1},"countNum":0,"iconUrl":"","id":${sort + 11},"name":"$name","normalFlag":$normal,"sortNum":$sort}"""

    /** Permissions: the arrears screens check one action permission per page state and action. */
    private val arrears = """{"buttonList":[{"code":"A1350"},{"code":"A1351"},{"code":"A1355"},{"code":"A1359"}],"menuList":[]}"""

    @Before
    fun setUp() {
        // Touches the lazy server so it has started before any test adds answers or navigates.
        server
    }

    /** The arrears list (lease notices of this month first), its filter lists and the sale notices answered. */
    private fun arrearsList() {
        // The only use type offered is 1, labelled 办公, which the filter test later picks.
        server.answer("GET", "trade/press/useTypeList", ok("""[{"useType":1,"value":"办公"}]"""))
        server.answer("GET", "sales/sale/saleConstantsListV2", ok("[]"))
        // The single lease row is the one the list test finds through its contract name, 剩余16天
        // from remainingDays 16, and 8,800.00 from recivableAmount 8800.0.
        server.answer("GET", "finance/press/app/rentList", ok(
            """{"index":1,"size":10,"total":1,"totalRecord":1,"data":[{"id":"31","contractId":"9","contractName":"A栋101租赁合同","fundName":"",
               "noticeStatus":1,"paymentDeadline":"2026-12-31","peroidStr":"2026-12","lateFeeAmount":"0","recivableAmount":8800.0,
               "remainingDays":16,"overDueDays":0,"uiType":0,"useType":1,"billTab":0}]}"""))
        // The sale row has id 41, which the send tests expect to see as businessId.
        server.answer("POST", "sales/app/bill/queryBillNoticeList", ok(
            """{"index":1,"size":10,"total":1,"totalRecord":1,"data":[{"id":"41","contractId":"8","contractName":"B栋销售合同","fundName":"首付款",
               "noticeStatus":0,"paymentDeadline":"2026-12-20","recivableAmount":5000.0,"remainingDays":5,"uiType":0}]}"""))
        // Opens the arrears screen with the four action codes its page states and actions check.
        Workbench.open("欠费催收", arrears)
    }

    /** From the arrears list: the sale notices, then the send choice of the first row. */
    private fun sendSaleNotice(choice: String) {
        arrearsList()
        // The switch shows the sale notices, so the 微信通知 tapped next belongs to the sale row with
        // id 41.
        TestApp.click(R.id.mSwitchBtn)
        TestApp.click("微信通知")
        TestApp.click(choice)
    }

    @Test
    fun workbenchShowsTheTilesAndThePermittedMenu() {
        // Only tiles with normalFlag 1 are shown; RECYCLE_CUSTOMER at 0 is left out of the visible
        // texts.
        server.answer("GET", "customerQuery/sysAppTodoComponentUserRef/queryCurrentUserComponentList", ok(
            "[${tab("BILL_URGE", "账单催收", 1, 0)},${tab("FOLLOW_CUSTOMER", "跟进客户", 1, 1)},${tab("RECYCLE_CUSTOMER", "客户回收站", 0, 0)}]"))
        // no menu permission A000081: the menu leaves out 到期合同
        Workbench.open()

        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Test Park", "账单催收", "跟进客户", "全部", "招商管理", "附近企业", "合同与账单")))
        assertFalse(texts.toString(), texts.contains("客户回收站"))
        // The menu is scrolled so its lower entries are laid out before they are looked for.
        Workbench.scrollMenuDown()
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("欠费催收"))
        assertFalse(TestApp.texts().toString(), TestApp.texts().contains("到期合同"))
        // The tile list is requested for project 1.
        assertEquals("1", server.last("GET", "customerQuery/sysAppTodoComponentUserRef/queryCurrentUserComponentList").param("projectId"))
    }

    @Test
    fun expiringContractsAreListed() {
        // remainDays 15 is shown as 剩余15天, and dueAmount 12345.5 is shown with grouping and two
        // decimals as 12,345.50.
        server.answer("GET", "trade/contractExpire/will/page", page(
            """{"contractId":"9","contractName":"A栋101租赁合同","leaseEndDate":"1767139200000","remainDays":"15","dueAmount":"12345.5"}"""))
        // Grants menu A000081, which the first test leaves out so that 到期合同 disappears from the
        // menu.
        Workbench.open("到期合同", """{"buttonList":[],"menuList":[{"code":"A000081"}]}""")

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
        // Opened on 全部, where all three tiles show, including the one whose normalFlag is 0.
        Workbench.open("全部")
        assertTrue(TestApp.texts().containsAll(listOf("待办事项", "账单催收", "到期合同", "客户回收站")))

        TestApp.click("编辑")
        assertTrue(TestApp.texts().contains("管理常用待办"))
        // the last shown remove button belongs to the last configured tile
        TestApp.click(R.id.mRemove)
        // the edit/save button ignores a second tap within 700 ms (wall clock)
        Thread.sleep(800)
        TestApp.click("保存")

        // The saved body is a JSON array; indexing it by code checks each tile whatever its order.
        val saved = JSONArray(server.last("POST", "customerQuery/sysAppTodoComponentUserRef/updateCurrentUserComponentList").body)
        val byCode = (0 until saved.length()).map { saved.getJSONObject(it) }.associateBy { it.getString("code") }
        // Only BILL_URGE keeps normalFlag 1: the removed EXPIRE_CONTRACT drops to 0 and
        // RECYCLE_CUSTOMER stays at 0.
        assertEquals(1, byCode.getValue("BILL_URGE").getInt("normalFlag"))
        assertEquals(0, byCode.getValue("EXPIRE_CONTRACT").getInt("normalFlag"))
        assertEquals(0, byCode.getValue("RECYCLE_CUSTOMER").getInt("normalFlag"))
        assertEquals("保存成功", TestApp.toast())
        // After saving, the button reads 编辑 again, so edit mode has ended.
        assertTrue(TestApp.texts().contains("编辑"))
    }

    @Test
    fun arrearsListSwitchesBetweenLeaseAndSaleAndItsTabs() {
        arrearsList()

        // opens on the lease notices of this month
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("账单通知", "催收通知", "【应收账单】A栋101租赁合同", "剩余16天", "8,800.00", "邮件发送状态：发送成功")))
        // Only the suffix of the count text is pinned, not its number.
        assertTrue(texts.toString(), texts.any { it.endsWith("条租赁账单待通知") })
        val rent = server.last("GET", "finance/press/app/rentList")
        assertEquals("1", rent.param("pageNo"))
        // The period start ends in -01, so the first lease query begins on the first day of a
        // month.
        assertTrue(rent.param("payEndDateStart"), rent.param("payEndDateStart").endsWith("-01"))

        // the switch shows the sale notices instead
        TestApp.click(R.id.mSwitchBtn)
        val sale = server.last("POST", "sales/app/bill/queryBillNoticeList")
        // The sale query must reuse the lease query's period start.
        assertTrue(sale.body, sale.body.contains(rent.param("payEndDateStart")))
        assertTrue(TestApp.texts().any { it.endsWith("条销售账单待通知") })
        // The lease row is gone once the switch shows the sale notices.
        assertTrue(TestApp.texts().none { it.contains("A栋101租赁合同") })

        // back to lease: its collection tab asks for the overdue bills
        server.answer("GET", "finance/press/app/list", page())
        // The overdue list was answered empty before switching back, because only its request and
        // heading are checked here.
        TestApp.click(R.id.mSwitchBtn)
        TestApp.click("催收通知")
        assertEquals("1", server.last("GET", "finance/press/app/list").param("pageNo"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().any { it.endsWith("份租赁账单已逾期待催收") })
    }

    @Test
    fun overdueLeaseBillsAreFilteredByUseAndBillType() {
        arrearsList()
        server.answer("GET", "finance/press/app/list", page())
        TestApp.click("催收通知")
        TestApp.click("筛选")
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("欠款天数", "资源类型", "账单类型")))

        TestApp.click("办公")
        TestApp.click("应收账单")
        TestApp.click("确定")
        val sent = server.last("GET", "finance/press/app/list")
        // Choosing 办公 sends its useType 1 followed by a comma, as 1,, and choosing 应收账单 sends
        // property 0.
        assertEquals("1,", sent.param("useType"))
        assertEquals("0", sent.param("property"))
    }

    @Test
    fun collectionTextIsCopiedForWeChat() {
        // The length of this string is what the counter 已输入n/1000 must show.
        val text = "星河科技您好，您12月租金8,800.00元请于12月31日前缴纳。"
        server.answer("GET", "customerQuery/print/wx/config/render", ok("""{"content":"$text"}"""))
        val app = RuntimeEnvironment.getApplication()
        // Registers com.tencent.mm as installed before the send choice is made.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        sendSaleNotice("文本发送")

        val sent = server.last("GET", "customerQuery/print/wx/config/render")
        // The render request names the sale notice 41 as businessId and sends type 1.
        assertEquals("41", sent.param("businessId"))
        assertEquals("1", sent.param("type"))
        assertTrue(TestApp.texts().containsAll(listOf(text, "已输入${text.length}/1000")))

        TestApp.click("复制并打开微信")
        assertEquals("已复制到剪切板", TestApp.toast())
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard's first item holds exactly the rendered text.
        assertEquals(text, clipboard.primaryClip!!.getItemAt(0).text.toString())

        // an empty text is not shared
        TestApp.type(R.id.editText, "")
        // After the edit field is cleared, the same button gives the empty-content toast instead
        // of copying.
        TestApp.click("复制并打开微信")
        assertEquals("分享内容不能为空!", TestApp.toast())
    }

    @Test
    fun theNoticePdfIsDownloadedAndShared() {
        // the file server sends no ETag
        server.answer("GET", "files/notice.pdf", "%PDF-1.4 notice")
        // The print answer points back at this server, so urlPrefix plus uploadKey is the
        // files/notice.pdf path answered just above.
        server.answer("POST", "customerQuery/print/searchModelAndPrint", ok("""{"urlPrefix":"${server.url()}","uploadKey":"files/notice.pdf"}"""))
        // the download service, bound as Android binds it (Robolectric binds none by itself)
        val app = RuntimeEnvironment.getApplication()
        // The service class is loaded by name, so the unchecked cast to Class<Service> is needed.
        @Suppress("UNCHECKED_CAST")
        val service = Class.forName("com.liulishuo.filedownloader.services.FileDownloadService\$SeparateProcessService") as Class<Service>
        // The service is created and its onBind result kept, so it can be handed to any
        // bindService call for that component.
        val binder = Robolectric.buildService(service).create().get().onBind(Intent(app, service))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, service), binder)
        sendSaleNotice("文件发送")
        // The print request body is JSON naming the notice and the model type.
        val asked = JSONObject(server.last("POST", "customerQuery/print/searchModelAndPrint").body)
        assertEquals("41", asked.getString("businessId"))
        // The model type sent for this notice is 13.
        assertEquals("13", asked.getString("modelType"))

        // the file is downloaded (its server sends no ETag) and handed to the share sheet
        val before = server.requests("GET", "files/notice.pdf").size
        // The download count taken just before sharing lets the loop tell a new GET apart from any
        // earlier one.
        TestApp.click("分享")
        // Polls for up to ten seconds because the download ends asynchronously. Each pass sleeps
        // 100 ms and settles the UI, and the loop stops as soon as a new GET of the file is
        // recorded.
        val deadline = System.currentTimeMillis() + 10_000
        while (server.requests("GET", "files/notice.pdf").size == before && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            TestApp.settle()
        }
        // A further 500 ms and a settle give the step after the download time to run before the
        // checks.
        Thread.sleep(500)
        TestApp.settle()
        assertTrue(server.requests("GET", "files/notice.pdf").size > before)
        // No toast may start with 文件下载失败; on failure, the message lists every toast shown.
        assertTrue(TestApp.toasts().toString(), TestApp.toasts().none { it.startsWith("文件下载失败") })
    }

    /** An enterprise's abnormal-operation records are numbered from 1, whatever sections come before them. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun abnormalRecordsOfAnEnterpriseAreNumberedFromOne() {
        // One search result leads to a detail with two change records followed by a single
        // abnormal item, so numbering that restarts shows up as (1).
        server.answer("GET", "customer/app/customer_expansion_function/page", ok(
            """{"index":1,"size":20,"total":1,"totalRecord":1,"data":[{"name":"星河科技有限公司","id":"3","oper_name":"李星河","start_date":"2015-06-01"}]}"""))
        server.answer("GET", "customer/app/customer_expansion_function/query_customer_business", ok(
            """{"name":"星河科技有限公司","changerecords":[{"changeItem":"法定代表人变更","changeDate":"2020-03-04","beforeContent":"张三","afterContent":"李星河"},
               {"changeItem":"地址变更","changeDate":"2021-05-06","beforeContent":"杭州","afterContent":"上海"}],
               "abnormalItems":[{"inDate":"2019-05-06","inReason":"未按期公示年报","outDate":"2019-09-01","outReason":"已补报"}]}"""))
        val screen = Workbench.open("企业查档")
        TestApp.type(R.id.mEditTextSearch, "星河")
        // The search is fired through the editor action, as the keyboard's search key would fire
        // it.
        screen.findViewById<EditText>(R.id.mEditTextSearch).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Workbench.laidOut()
        val list = Finger.tap("星河科技有限公司")!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mEnterpriseQueryDetailRv)
        // Scrolls to the last item so the abnormal section, which comes after the change records,
        // is laid out.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        Workbench.laidOut()
        // Saves a screenshot of the record list; nothing asserts on the image.
        TestApp.png(java.io.File("target/png/enterprise-detail-records.png"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("列入经营异常名录原因(1)"))
    }

    @Test
    fun enterprisesAreFoundByNameAndOpenTheirDetailOrTheClueForm() {
        server.answer("GET", "customer/app/customer_expansion_function/page", ok(
            """{"index":1,"size":20,"total":1,"totalRecord":1,"data":[{"name":"星河科技有限公司","id":"3","oper_name":"李星河","reg_no":"R1",
               "start_date":"2015-06-01","credit_no":"C1","logo":""}]}"""))
        server.answer("GET", "customer/app/customer_expansion_function/query_customer_business", ok(
            """{"name":"星河科技有限公司","operName":"李星河","startDate":"2015-06-01","creditNo":"91330602MA2BXXXX1","registCapi":"1000万元"}"""))
        val screen = Workbench.open("企业查档")
        TestApp.type(R.id.mEditTextSearch, "星河")
        screen.findViewById<EditText>(R.id.mEditTextSearch).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Workbench.laidOut()

        val sent = server.last("GET", "customer/app/customer_expansion_function/page")
        // The typed text goes out as name, asking for the first page.
        assertEquals("星河", sent.param("name"))
        assertEquals("1", sent.param("pageNo"))
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("星河科技有限公司", "李星河", "2015-06-01", "添加线索")))

        // a tap on the row opens the enterprise's detail, one on 添加线索 the new-clue form
        val detail = Finger.tap("星河科技有限公司")!!
        assertEquals("EnterpriseQueryDetailsActivity", detail.javaClass.simpleName)
        Workbench.laidOut()
        // each label stands apart from its value
        val label = ArrayList<View>().also { detail.window.decorView.findViewsWithText(it, "统一社会信用代码", View.FIND_VIEWS_WITH_TEXT) }[0] as TextView
        // The value view shows the creditNo from the detail answer.
        val value = detail.findViewById<TextView>(R.id.common_social_code)
        assertEquals("91330602MA2BXXXX1", value.text.toString())
        // Right edge of the label's text on screen: its x position, plus its left padding, plus
        // the measured width of its text.
        val labelEnds = IntArray(2).also { label.getLocationOnScreen(it) }[0] + label.paddingLeft + label.paint.measureText(label.text.toString())
        // The value must start at least 8 dp further right, scaled by density; at density 3 that
        // gap is 24 px.
        assertTrue(labelEnds + 8 * label.resources.displayMetrics.density <= IntArray(2).also { value.getLocationOnScreen(it) }[0])
        TestApp.click(R.id.mImageBack)
        val clue = Finger.tap("添加线索")!!
        assertEquals("NewOrEditClueActivity", clue.javaClass.simpleName)
        // The clue form receives the enterprise name under intent_data_key.
        assertEquals("星河科技有限公司", clue.intent.getStringExtra("intent_data_key"))
        // 取消 leaves the search for the workbench
        TestApp.back()
        // Back has closed the clue form, so 取消 is on the search screen and leaves it for
        // MainActivity.
        TestApp.click("取消")
        assertEquals("MainActivity", TestApp.top!!.javaClass.simpleName)
    }
}
