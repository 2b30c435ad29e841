/*
 * Opens customer and clue screens directly by their router paths after logging in with chosen
 * action codes, without going through the launcher. Each test queues the server's answers first,
 * because a screen asks as it opens. It then checks the recorded request parameters and the
 * visible texts, saves a PNG of the screen under target/png, and taps on to the next screen or
 * dialog. The activity class returned by a click or tap shows which screen opened.
 */
package com.galmera.cloud.merchants.merchant.module.client

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.view.activity.AddVipCustomerActivity
import com.galmera.cloud.merchants.merchant.module.client.view.activity.CustomerDetailsV4Activity
import com.galmera.cloud.merchants.merchant.module.client.view.activity.CustomerSearchActivity
import com.galmera.cloud.merchants.merchant.module.solution.Finger
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Customer screens that only a server-supplied menu opens, each opened by its route: it shows its rows and
 * its main action works.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RoutedCustomerScreensTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server from
     * TestApp.serve() on first use.
     */
    private val server by lazy { TestApp.serve() }

    /**
     * Wraps data in the success envelope. The default JSON null is for answers whose data no
     * screen reads.
     */
    private fun ok(data: String = "null") = """{"code":200,"message":"ok","data":$data}"""

    /**
     * Wraps rows in one paging envelope with totalRecord set to the row count. For example, two
     * customer rows give totalRecord 2, and page() gives an empty list.
     */
    private fun page(vararg rows: String) = ok("""{"index":1,"size":10,"total":1,"totalRecord":${rows.size},"data":[${rows.joinToString()}]}""")

    /**
     * One list row. The screens are expected to show processorName and sourceChannel with their
     * captions, for example 招商经理：王经理.
     */
    private fun customer(id: Int, name: String) = """{"id":$id,"name":"$name","processorName":"王经理","sourceChannel":"展会","contactCount":2}"""

    /**
     * Builds the same auth shape as Launcher.customersTabWith, with the codes in buttonList and an
     * empty menuList, but only logs in.
     */
    private fun logIn(vararg codes: String) =
        TestApp.logIn(authJson = """{"buttonList":[${codes.joinToString { """{"code":"$it"}""" }}],"menuList":[]}""")

    /** /Merchant/CustomerListList lists the customers; its search (/Merchant/ClientSearch) asks by the typed name and opens the one found. */
    @Test
    fun legacyCustomerListAndItsSearch() {
        server.answer("GET", "customer/cueManagement/getSourceChannelAndIntentionalPhaseSelectList", ok("""{"sourceChannelList":[],"intentionalPhaseList":[]}"""))
        server.answer("GET", "customer/app/customer/getCustomerInfoPageInfo", page(customer(5, "星河科技"), customer(6, "云帆传媒")))
        logIn("A071", "A022", "A024")
        TestApp.open("/Merchant/CustomerListList")
        // Opening the legacy list must send allotStatus 1.
        assertEquals("1", server.last("GET", "customer/app/customer/getCustomerInfoPageInfo").param("allotStatus"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("星河科技", "来源渠道: 展会", "云帆传媒")))
        TestApp.png(File("target/png/customer-list-list.png"))

        // the scope menu under 全部: 我的客户 lists the user's own customers
        TestApp.click("全部")
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("全部客户", "我的客户")))
        TestApp.png(File("target/png/customer-list-scope.png"))
        // Picking 我的客户 must resend the list with isMine 1.
        Finger.tap("我的客户")
        assertEquals("1", server.last("GET", "customer/app/customer/getCustomerInfoPageInfo").param("isMine"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("我的客户"))

        assertTrue(TestApp.click(R.id.mImageSearch) is CustomerSearchActivity)
        TestApp.type(R.id.mSearchProductET, "星河")
        // This search submits through its 搜索 button, and the typed text goes out as name.
        TestApp.click("搜索")
        assertEquals("星河", server.last("GET", "customer/app/customer/getCustomerInfoPageInfo").param("name"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("星河科技", "招商经理：王经理")))
        TestApp.png(File("target/png/client-search.png"))

        // Tapping the found row opens the V4 detail, which asks for customer 5.
        assertTrue(Finger.tap("星河科技") is CustomerDetailsV4Activity)
        assertEquals("5", server.last("GET", "customer/app/customer/getCustomerInfoDetail").param("customerId"))
    }

    /** /Merchant/ReceiveGuest shows the key customers; its add tile opens /Merchant/AddVipCustomer, which finds and adds one. */
    @Test
    fun keyCustomersAreListedAndOneIsAdded() {
        // Followed and unfollowed customers are both expected on the screen.
        server.answer("GET", "customerQuery/app/home_page/selectFollowListApp", ok(
            """{"followList":[{"id":1,"name":"星河科技","sort":1}],"unFollowList":[{"id":2,"name":"云帆传媒"}]}"""))
        logIn()
        TestApp.open("/Merchant/ReceiveGuest")
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("星河科技", "云帆传媒", "+ 添加")))
        TestApp.png(File("target/png/receive-guest.png"))

        assertTrue(Finger.tap("+ 添加") is AddVipCustomerActivity)
        // Queued after the add screen opens, because it asks only when a search is submitted.
        server.answer("GET", "customer/app/customer/getCustomerInfoPageInfo", page(customer(7, "青禾科技")))
        server.answer("POST", "customerQuery/app/home_page/saveFollowApp", ok())
        val box = TestApp.top!!.findViewById<android.widget.EditText>(R.id.mEditTextSearch)
        box.setText("青禾")
        // Submits like the keyboard's search key, because the box is driven directly here.
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        TestApp.follow()
        assertEquals("青禾", server.last("GET", "customer/app/customer/getCustomerInfoPageInfo").param("name"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("青禾科技", "添加")))
        TestApp.png(File("target/png/add-vip-customer.png"))
        Finger.tap("添加")
        // Adding sends the found customer's id, 7.
        assertEquals("7", server.last("POST", "customerQuery/app/home_page/saveFollowApp").param("customerId"))
        assertTrue(TestApp.toasts().toString(), TestApp.toasts().contains("添加成功"))
    }

    /** /Merchant/CustomerDataDetail shows a customer's data pages; its category popup opens a category. */
    @Test
    fun customerDataAndItsCategories() {
        server.answer("GET", "customer/app/customer/show/customerBusinessBaseInfo", ok("""{"legalPerson":"李雷","registeredCapital":"500万"}"""))
        logIn()
        val screen = TestApp.open("/Merchant/CustomerDataDetail",
            "intent_data_key" to com.galmera.cloud.merchants.entity.bean.CustomerDetailDto(4098, 5L))
        // Reads the titles from string resources so the check follows the app's text.
        val titles = listOf(R.string.title_essential_information, R.string.title_business_information, R.string.title_corporate_representative).map { screen.getString(it) }
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(titles + "客户资料"))
        TestApp.png(File("target/png/customer-data.png"))

        TestApp.click(R.id.mRightArrowCl)
        val category = screen.getString(R.string.title_financial_information)
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains(category))
        // The popup's category entry opens the base-info screen, which shows that category's
        // title.
        val page = TestApp.click(category)!!
        assertTrue(page is com.galmera.cloud.merchants.merchant.module.client.view.activity.MerchantCustomerDetailBaseInfoActivity)
        assertTrue(TestApp.texts().contains(category))

        // 产品与服务: a product row shows the whole product in a dialog, which its close icon closes
        server.answer("GET", "customer/app/customer_extend/getCustomerMarketInfo", ok("{}"))
        server.answer("GET", "customer/app/customer_extend/list_customermarketproduct", page("""{"id":1,"productType":"智能门锁","productDescription":"指纹解锁"}"""))
        TestApp.click(R.id.mCloseIv)
        Thread.sleep(750) // the arrow ignores a second tap within 700 ms of its last one
        TestApp.click(R.id.mRightArrowCl)
        TestApp.click(screen.getString(R.string.title_product_and_service))
        // Scrolls the page so the product row is where a tap reaches it.
        com.galmera.cloud.merchants.merchant.module.solution.FromLauncher.scrollDown()
        Finger.tap("智能门锁")
        // 指纹解锁 counted twice means it is on both the row and the dialog.
        assertTrue(TestApp.texts().toString(), TestApp.sees("产品服务") && TestApp.texts().count { it == "指纹解锁" } == 2)
        TestApp.png(File("target/png/product-dialog.png"))
        TestApp.click(R.id.mCloseIv)
        // After closing, the dialog's title is gone and the base-info screen is still on top.
        assertTrue(TestApp.texts().toString(), !TestApp.sees("产品服务") && TestApp.top is com.galmera.cloud.merchants.merchant.module.client.view.activity.MerchantCustomerDetailBaseInfoActivity)

        // a record's detail (/Merchant/ClientCurrencyDetail): keys longer than four words set the key column
        server.answer("GET", "customer/app/customer_extend/show_customerFinancingInfo", ok(
            """{"financingStage":"A轮","financingAmount":"500万","stockPropotion":"10%","description":"扩产"}"""))
        // The extras are the page title and record id 9. The id is sent as id.
        TestApp.open("/Merchant/ClientCurrencyDetail", "intent_data_key" to "融资详情", "intent_data_key2" to 9)
        assertEquals("9", server.last("GET", "customer/app/customer_extend/show_customerFinancingInfo").param("id"))
        // These captions are longer than four characters and so set the width of the key column.
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("融资详情", "阶段", "A轮", "出让股份占比", "10%", "概要描述", "扩产")))
        TestApp.png(File("target/png/client-currency-detail.png"))
    }

    /** A financing record's detail shows its amount grouped and its date as a day, under their own captions. */
    @Test
    fun financingDetailShowsItsAmountAndDateReadable() {
        // The amount comes as the digit string 5000000 and must show as ¥5,000,000. The timestamp
        // must show only its day part.
        server.answer("GET", "customer/app/customer_extend/show_customerFinancingInfo", ok(
            """{"financingStage":"A轮","financingAmount":"5000000","financingTime":"2021-03-01T12:00:00.000Z"}"""))
        logIn()
        TestApp.open("/Merchant/ClientCurrencyDetail", "intent_data_key" to "融资详情", "intent_data_key2" to 9)
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("融资金额", "¥5,000,000", "融资时间", "2021-03-01")))
    }

    /** /Merchant/PendingLeadManagementList lists the clues waiting for a manager; one is deleted. */
    @Test
    fun pendingCluesAreListedAndOneIsDeleted() {
        server.answer("GET", "customer/app/cueManagement/getSourceChannelAndIntentionalPhaseSelectList", ok("""{"sourceChannelList":[],"intentionalPhaseList":[]}"""))
        server.answer("GET", "customer/app/cueManagement/getBeDistributedCuePageInfo", page(
            """{"id":"31","name":"青禾科技","contactName":"韩梅梅","mobile":"13900000000","sourceChannel":"展会","creatorName":"王经理","intentionalPhaseName":"初步接触"}"""))
        server.answer("POST", "customer/app/cueManagement/deleteCueById", ok())
        // delete a clue: A0020
        logIn("A0020")
        TestApp.open("/Merchant/PendingLeadManagementList")
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("待分配线索", "意向阶段", "线索来源", "青禾科技", "线索来源: 展会", "初步接触")))
        TestApp.png(File("target/png/pending-clues.png"))

        // the row swiped left shows its 删除
        swipeLeft(TestApp.top!!.findViewById(R.id.sl_clue_item))
        TestApp.click("删除")
        // the confirmation's button is labelled 删除 too
        TestApp.click("删除")
        // The row's id "31" is sent as cueId.
        assertEquals("31", server.last("POST", "customer/app/cueManagement/deleteCueById").param("cueId"))
        // The row is gone even though the queued list answer still holds it.
        assertTrue(!TestApp.texts().contains("青禾科技"))

        // 创建时间: the range picker opens on today as its start; 确定 lists the clues created since
        TestApp.click("创建时间")
        // Today in the device's default time zone, in the same yyyy-MM-dd form the picker shows.
        val today = java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Date())
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("取消", "确定", today, "至")))
        TestApp.png(File("target/png/pending-clues-time.png"))
        TestApp.click("确定")
        // Confirming without changes sends today as startCreateTime.
        assertEquals(today, server.last("GET", "customer/app/cueManagement/getBeDistributedCuePageInfo").param("startCreateTime"))
    }

    /** /Merchant/AssignedLeadManagementList lists the assigned clues; its search opens the clue search. */
    @Test
    fun assignedCluesAreListedAndSearched() {
        server.answer("GET", "customer/app/cueManagement/getAllocatedCuePageInfo", page(
            """{"id":"32","name":"青禾科技","contactName":"韩梅梅","mobile":"13900000000","sourceChannel":"展会","processorName":"王经理","strAllotTime":"2026-05-01"}"""))
        logIn()
        TestApp.open("/Merchant/AssignedLeadManagementList")
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("已分配线索", "青禾科技", "招商经理: 王经理", "分配时间: 2026-05-01")))
        TestApp.png(File("target/png/assigned-clues.png"))

        assertTrue(TestApp.click(R.id.mSearchProductIv) is com.galmera.cloud.merchants.merchant.module.clue.view.activity.SearchAssignedClueActivity)
        // the search type: 招商经理 searches by the manager's name
        TestApp.click("客户名称")
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("招商经理"))
        TestApp.png(File("target/png/assigned-clue-search-type.png"))
        TestApp.click("招商经理")
        TestApp.type(R.id.mSearchProductET, "王")
        TestApp.click("搜索")
        val sent = server.last("GET", "customer/app/cueManagement/getAllocatedCuePageInfo")
        assertEquals("王", sent.param("processorName"))
        // With the manager type chosen, name is sent empty rather than left out.
        assertEquals("", sent.param("name"))
    }

    /** /Merchant/PublicResPoolList lists the public pool; a row opens the customer. */
    @Test
    fun publicPoolIsListedAndOpens() {
        server.answer("GET", "customer/app/customer/publicCustomerPage", page(
            """{"id":"33","name":"青禾科技","customerLevelDesc":"S1-目标客户","sourceChannel":"展会","intentionalPhaseName":"初步接触","contactCount":1}"""))
        // a pool customer's detail: A126
        logIn("A126")
        TestApp.open("/Merchant/PublicResPoolList")
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("公共资源池", "全部客户", "客户阶段", "来源渠道", "青禾科技", "S1-目标客户")))
        TestApp.png(File("target/png/public-pool.png"))

        assertTrue(Finger.tap("青禾科技") is CustomerDetailsV4Activity)
        // Checks among every detail request, not only the last, that one asked for customer 33.
        assertTrue(server.requests().toString(), server.requests("GET", "customer/app/customer/getCustomerInfoDetail").any { it.param("customerId") == "33" })
    }

    /** /Merchant/AbnormalList shows the records like a customer's. */
    @Test
    fun similarRecordsAreListed() {
        server.answer("GET", "customer/app/exception/getDetail", ok(
            """{"contactInfo":"搜索找到相关客户1个","repeatCustomerDetailVOList":{"index":1,"size":10,"total":1,"totalRecord":1,
               "data":[{"customerName":"星河科技","contactName":"李雷","contactMobile":"13800000000","managerName":"王经理","modifyTime":"2026-05-01"}]}}"""))
        logIn()
        // The extras 5L and false must go out as businessId 5 and businessType 2.
        TestApp.open("/Merchant/AbnormalList", "intent_data_key" to 5L, "intent_data_key2" to false)
        val sent = server.last("GET", "customer/app/exception/getDetail")
        assertEquals("5", sent.param("businessId"))
        assertEquals("2", sent.param("businessType"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("异常客户", "搜索找到相关客户1个", "星河科技", "李雷 13800000000", "归属人：王经理")))
        TestApp.png(File("target/png/abnormal-list.png"))
    }

    /** /Merchant/CustomerCauseList lists a customer's contacts; its search opens the contact search. */
    @Test
    fun customerContactsAreListed() {
        server.answer("GET", "customer/app/customer/listAllCustormerContactPage", page(
            """{"id":1,"name":"李雷","mobile":"13800000000","contactFlag":0}""", """{"id":2,"name":"韩梅梅","mobile":"13900000000","contactFlag":0}"""))
        logIn()
        // The customer id string "5" is sent as ciId.
        TestApp.open("/Merchant/CustomerCauseList", "intent_data_key" to "5")
        assertEquals("5", server.last("GET", "customer/app/customer/listAllCustormerContactPage").param("ciId"))
        // Both counts come from the two rows in the answer.
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("联系人（2）", "李雷", "韩梅梅", "共2个联系人")))
        TestApp.png(File("target/png/contact-cause-list.png"))

        val search = TestApp.click(R.id.mNewCustomerContact)
        assertTrue(search is com.galmera.cloud.merchants.merchant.module.contact.view.activity.MerchantSearchCustomerContactActivity)
    }

    /** /Merchant/DemandSolutionDetail shows a solution's terms and attachments. */
    @Test
    fun demandSolutionIsShown() {
        // The attachment link uses a reserved .invalid domain that never resolves, so nothing is
        // fetched.
        server.answer("GET", "customer/app/customer/demand/show_demand_solution", ok(
            """{"id":"88","roomInfo":"A栋301","leaseArea":"120.5","leasePeriod":"24个月","rentPrice":"3.5","payPeriodName":"按季度支付",
               "contractTotalPrice":"86400","attachments":[{"name":"报价单.pdf","url":"http://files.invalid/a.pdf"}]}"""))
        logIn()
        TestApp.open("/Merchant/DemandSolutionDetail", "intent_data_key" to "88")
        assertEquals("88", server.last("GET", "customer/app/customer/demand/show_demand_solution").param("id"))
        // contractTotalPrice "86400" must show grouped with two decimals, while area and period
        // show as given.
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("方案详情", "A栋301", "120.5", "24个月", "按季度支付", "86,400.00", "报价单.pdf")))
        TestApp.png(File("target/png/demand-solution.png"))
    }

    /** /Merchant/UrgingCollectionDetails shows a contract's bills in arrears; a bill's notices open /Merchant/UrgingRecordList. */
    @Test
    fun contractArrearsAndTheirNotices() {
        server.answer("GET", "customerQuery/app/home_page/show", ok(
            """{"contractName":"星河一期合同","allMoney":10800.0,"lateFeeAmountAll":54.0,"payLateDays":12,
               "pressRentBillList":[{"businessBillId":61,"originReceivableAmount":10800.0,"lateFeeAmount":54.0,"payLateDays":12,"extNum":2}]}"""))
        server.answer("POST", "trade/press/getNoticeRecord", ok("""[{"pressNoticeTime":1767225600000,"pressNoticeOperatorName":"王经理"}]"""))
        logIn()
        // Contract id 702 is passed as an Int and sent as contractId.
        TestApp.open("/Merchant/UrgingCollectionDetails", "intent_data_key" to 702)
        assertEquals("702", server.last("GET", "customerQuery/app/home_page/show").param("contractId"))
        // 10800.0 must show as 10,800.00 and the late fee 54.0 as 54.00.
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("星河一期合同", "欠费总额(元)", "10,800.00", "54.00", "催缴记录 >")))
        TestApp.png(File("target/png/urging-details.png"))

        TestApp.click("催缴记录 >")
        val sent = server.last("POST", "trade/press/getNoticeRecord")
        // The notices request carries the bill's businessBillId, 61, as billId.
        assertEquals("61", sent.param("billId"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("催缴记录", "王经理")))
        TestApp.png(File("target/png/urging-records.png"))
    }

    /**
     * The clue screens a menu or another form opens by route: the older clue detail and the paged one name each
     * field; the nationality and industry-tag choosers have their titles, and the chosen tags their 确定.
     */
    @Test
    fun routedClueScreensShowTheirWords() {
        server.answer("GET", "customer/app/cueManagement/getCueDetail", ok("""{"id":5,"name":"星河线索","contactName":"张三",
            "mobile":"13900000000","sourceChannel":"展会","nationality":"中国","processorName":"王经理","creatorName":"李四"}"""))
        // This one constants answer serves every constants request, so the nationality list below
        // shows both of its entries.
        server.answer("GET", "system/app/system_constants/list_show", ok("""[{"constantsValue":"1","constantsValueDesc":"中国"},
            {"constantsValue":"2","constantsValueDesc":"科技"}]"""))
        // edit (A0019) and allot (A0018) a clue
        logIn("A0019", "A0018")
        // The extras are the clue id "5" and the list it came from.
        TestApp.open("/Merchant/ClueDetails", "intent_data_key" to "5", "intent_data_key2" to "Assigned")
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("线索详情", "客户名称", "星河线索", "来源渠道", "展会",
            "国籍", "中国", "公司电话", "招商经理", "王经理", "编辑", "分配")))
        TestApp.png(File("target/png/clue-details-old.png"))

        server.answer("GET", "customer/app/cueManagement/getCustomerFollowUpParametersList", ok("""[{"id":"3","name":"展会"}]"""))
        server.answer("GET", "customer/customerConfig/listAllClassificationIndustryTag", ok("[]"))
        server.answer("GET", "customer/app/cueManagement/getAllIndustryCategory", ok("[]"))
        server.answer("GET", "customer/app/cueManagement/getCustomerContactMobile", ok())
        TestApp.open("/Merchant/ClueSuperDetailsV3", "intent_data_key" to "5")
        // Lets the paged detail lay out its sections before their texts are read.
        Launcher.frame()
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("星河线索", "编辑", "客户信息", "联系人信息", "其余信息", "展会")))
        TestApp.png(File("target/png/clue-super-details.png"))

        TestApp.open("/Merchant/NationalityList")
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("选择国籍", "中国", "科技")))
        TestApp.png(File("target/png/nationality-list.png"))

        val tags = TestApp.open("/Merchant/MerchantIndustryLabel")
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("行业标签", "科技")))
        TestApp.click("科技")
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("科技", "确定")))
        TestApp.png(File("target/png/industry-label.png"))
        TestApp.click("确定")
        // Confirming the chosen tag must finish the chooser.
        assertTrue(tags.isFinishing)
    }

    /** A finger swipes [row] from its right part to the left. */
    private fun swipeLeft(row: android.view.View) {
        // Window coordinates, because the events are dispatched to the root view.
        val at = IntArray(2).also { row.getLocationInWindow(it) }
        val y = at[1] + row.height / 2f
        // Starts at the vertical middle and 80% of the row's width. For a 100-pixel row, the ten
        // moves step 6 pixels each from 74 to 20, 16 ms apart.
        val x = at[0] + row.width * 0.8f
        val t = android.os.SystemClock.uptimeMillis()
        val root = row.rootView
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..10) root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 16, android.view.MotionEvent.ACTION_MOVE, x - row.width * 0.06f * i, y, 0))
        // Lifts at x - 60% of the width, the point where the last move ended, 200 ms after the
        // press.
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x - row.width * 0.6f, y, 0))
        // Lets the row finish sliding open so its 删除 can be tapped.
        Launcher.frame()
    }
}
