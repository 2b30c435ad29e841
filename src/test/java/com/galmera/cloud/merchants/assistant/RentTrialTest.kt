/*
 * Robolectric tests for the rent trial calculator reached from a unit's details. A test server
 * answers the app's requests, and the screens are driven by clicks on their texts and ids. The
 * JSON body of the last calculate POST is parsed to see what the screen sent. settingsJson builds
 * the trial settings that decide which options the settings screen lists and preselects, and
 * result is the fixed answer the report shows. Each test logs in, runs openFromUnit and then
 * changes settings, discounts, term, workstations or rising rent before starting the trial.
 */
package com.galmera.cloud.merchants.assistant

import com.galmera.cloud.merchants.assistant.view.activity.AssistantDetailsV2Activity
import com.galmera.cloud.merchants.assistant.view.activity.EditSubLeaseActivity
import com.galmera.cloud.merchants.assistant.view.activity.AssistantSettingActivity
import com.galmera.cloud.merchants.assistant.view.activity.LittleAssistantActivity
import com.galmera.cloud.merchants.assistant.view.ui.AssistantItemController
import com.galmera.cloud.merchants.assistant.view.ui.AssistantSwitchBall
import com.galmera.cloud.merchants.merchant.module.client.Launcher
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.share.resource.YDShareDialogFragment
import com.galmera.cloud.merchants.share.resource.helper.ShareInfo
import com.galmera.cloud.merchants.testing.TestApp
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonParser
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.Calendar

/** The rent trial from a unit's details, and sharing its report. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp") // tall enough for the whole report
class RentTrialTest {

    /**
     * Path of the trial settings request, answered in each test with settingsJson.
     */
    private val settings = "system/system/systemSettingItem/availableCalculParamItem"
    /**
     * Path of the calculation POST. Each test parses its last recorded body.
     */
    private val calculate = "customerQuery/app/helper/calculate"

    /** The project's trial settings, named as the app matches them; an active entry has status 1. */
    private fun settingsJson(vararg more: Pair<Int, String>): String {
        val app = RuntimeEnvironment.getApplication()
        // Builds one setting whose values all have status 1. The name is read from the app's
        // string resources instead of being typed out.
        fun item(name: Int, vararg values: Pair<String, String>) = """{"name":"${app.getString(name)}","sysConstantBaseVOList":[${
            values.joinToString(",") { (v, d) -> """{"status":1,"constantsValue":"$v","constantsValueDesc":"$d"}""" }}]}"""
        // Always five settings: trial project with two options, price type, account period type,
        // payment cycle and decimal places. Each pair in more adds one setting with one active
        // value, so three extras make eight.
        return """{"code":200,"data":[${(listOf(
            item(R.string.resource_assistant_config_trial_project, "1" to "租金", "2" to "物业费"),
            item(R.string.resource_assistant_config_price_type, "1" to "按面积"),
            item(R.string.resource_assistant_config_account_period_type, "1" to "自然月"),
            item(R.string.resource_assistant_config_payment_cycle, "3" to "季付").replace("]}", """,{"status":0,"constantsValue":"1","constantsValueDesc":"月付"}]}"""),
            item(R.string.resource_decimal_places_in_the_account_period, "2" to "2").replace("]}", """,{"status":0,"constantsValue":"0","constantsValueDesc":"0"}]}""")
        ) + more.map { item(it.first, "1" to it.second) }).joinToString(",")}]}"""
    }

    /**
     * Two periods of 9000.00 rent plus 900.00 property fee, 9900.00 each. The total is 118800.00
     * and the key is trial-1, both of which the report and share link use.
     */
    private val result = """{"code":200,"data":{"uniqueKey":"trial-1","totalAmount":"118800.00","primaryCount":"9900.00",
        "preferentialTotalFee":"0.00","billList":[
        {"peroidNumber":1,"peroidStartDate":1767225600000,"peroidEndDate":1774972800000,"receivableRent":"9000.00","receivablePropertyFee":"900.00","receivableTotalAmount":"9900.00"},
        {"peroidNumber":2,"peroidStartDate":1775001600000,"peroidEndDate":1782777600000,"receivableRent":"9000.00","receivablePropertyFee":"900.00","receivableTotalAmount":"9900.00"}]}}"""

    /**
     * Wraps a data value in the code 200 envelope.
     */
    private fun ok(data: String) = """{"code":200,"message":"ok","data":$data}"""

    /** Launcher → 资源 tab → unit 301 of A栋 3F → 开始试算 (the park's stock as in ResourceTest). */
    private fun openFromUnit() {
        // Answers each request the launch and resource tab make on the way to the unit. These are
        // the version info, empty permissions, lease mode and one stage. They also include
        // building A栋 whose floor 3F holds room 301 with area 100, and a room price of 3.0 rent
        // and 0.3 property fee.
        TestApp.server.answer("GET", "system/api/version_info/trojan", """{"code":200,"data":{"versionCode":0,"issuance":1}}""")
            .answer("GET", "user/app/security/getAppAuth", ok("""{"buttonList":[],"menuList":[]}"""))
            .answer("GET", "system/system/SysGeneralConfig/getGeneralConfig/leaseOrLease", ok("""{"leasOrSale":"1"}"""))
            .answer("GET", "resource/new/resource/app/index/listSub", ok("""[{"subId":5,"stageName":"一期","buildingList":[]}]"""))
            .answer("GET", "resource/new/resource/app/index/buildingsV3", ok(
                """[{"buildingId":8,"buildingName":"A栋","upFloorNum":3,"downFloorNum":1,"roomNum":1,"useArray":[1],"imgArray":[]}]"""))
            .answer("GET", "resource/new/resource/app/index/building/board", ok("""{"buildingId":8,"buildingName":"A栋","roomNum":1}"""))
            .answer("GET", "resource/new/resource/app/index/floors", ok("""[{"floorId":30,"floorName":"3F","groundOrupdown":1,"roomNum":1,"roomList":[
                {"roomId":31,"roomCode":"301","roomName":"301","roomAlias":"","roomArea":"100","businessStatus":0,"useType":1,"useTypeDesc":"办公",
                 "roomImgs":[],"rentValuationMode":1,"propertyValuationMode":1,"customName":"301","startRentDate":"1767139200000",
                 "groupId":null,"isReserved":0,"investmentStatus":"1"}]}]"""))
            .answer("GET", "resource/new/resource/app/floor/room/detail", ok(
                """{"roomPrice":3.0,"roomPropertyPrice":0.3,"isReserved":0,"rentValuationMode":1,"propertyValuationMode":1,"roomUnit":1}"""))
        TestApp.launch()
        TestApp.click("资源")
        // the tab's pager arrives at its page when the screen draws
        Launcher.frame()
        TestApp.click("301 ")
        TestApp.click("开始试算")
        assertTrue(TestApp.top is LittleAssistantActivity)
    }

    @Test
    fun unitPricesToTheBillPerPeriod() {
        val server = TestApp.serve().answer("GET", settings, settingsJson()).answer("POST", calculate, result)
        TestApp.logIn()
        openFromUnit()
        // The calculator opens filled from the room: area 100, rent 3 and property fee 0.3 shown
        // to two decimals, and a three-year term.
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("100.00", "3.00", "0.30", "三年")))

        TestApp.click("开始试算")
        val sent = JsonParser().parse(server.last("POST", calculate)!!.body).asJsonObject
        assertEquals(100.0, sent["leaseArea"].asDouble, 0.001)
        assertEquals(3.0, sent["rentUnitPrice"].asDouble, 0.001)
        assertEquals(0.3, sent["propertyUnitPrice"].asDouble, 0.001)
        assertEquals(3, sent["rentModelType"].asInt)
        // 3 is the value of 季付, the only active payment cycle in settingsJson.
        assertEquals(3, sent["payPeriodType"].asInt)
        // The unit goes out as a resource unit that carries its room code.
        assertEquals("301", sent["resourceUnits"].asJsonArray[0].asJsonObject["roomCode"].asString)

        assertTrue(TestApp.top is AssistantDetailsV2Activity)
        val texts = TestApp.texts()
        // The report lists the per-period amounts taken from result.
        assertTrue(texts.toString(), texts.containsAll(listOf("9900.00", "9000.00", "900.00")))
    }

    /** Settings: the payment cycle and the decimal places picked from their lists are what the trial sends. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun settingsPickedFromTheirListsAreSent() {
        val server = TestApp.serve().answer("GET", settings, settingsJson()).answer("POST", calculate, result)
        TestApp.logIn()
        openFromUnit()
        TestApp.click("设置")
        assertTrue(TestApp.top is AssistantSettingActivity)
        val app = RuntimeEnvironment.getApplication()
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf(
            app.getString(R.string.resource_assistant_config_trial_project), "租金", "物业费",
            app.getString(R.string.resource_assistant_config_payment_cycle), "季付",
            app.getString(R.string.resource_decimal_places_in_the_account_period), "保留2位")))
        // Clicking the current value opens its list, and clicking 月付 picks the inactive option.
        TestApp.click("季付")
        TestApp.click("月付")
        // The decimal places list shows each option as 保留N位, although the settings give only the
        // digit.
        TestApp.click("保留2位")
        TestApp.png(File("target/png/rent-trial-settings-decimals.png"))
        TestApp.click("保留0位")
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("月付", "保留0位")))
        TestApp.png(File("target/png/rent-trial-settings.png"))
        // Confirming returns to the calculator with the picks.
        TestApp.click("确定")
        assertTrue(TestApp.top is LittleAssistantActivity)

        TestApp.click("开始试算")
        val sent = JsonParser().parse(server.last("POST", calculate)!!.body).asJsonObject
        // 1 and 0 are the constantsValue of 月付 and of the 0-places option in settingsJson.
        assertEquals(1, sent["payPeriodType"].asInt)
        assertEquals(0, sent["decimalScale"].asInt)
    }

    /** Report: units picked from the unit list without an area are listed with 0.00㎡. */
    @Test
    fun unitsWithoutAreaAreListedOnTheReport() {
        // The unit list answer holds two rooms of B栋 5F whose roomArea is null.
        TestApp.serve().answer("GET", settings, settingsJson()).answer("POST", calculate, result)
            .answer("GET", "system/system_constants/search/show", ok("{}"))
            .answer("GET", "system/app/companySystemConfig/getConfigByCompanyIdAndConfigType", ok("[]"))
            .answer("GET", "customerQuery/app/home_page/resourceDetail/list", ok("""{"searchResult":1,"floorList":[{"buildingName":"B栋",
                "projectStageNum":1,"floorName":"5F","roomList":[{"roomCode":"501","roomName":"501","roomAlias":"","customName":"501",
                "roomArea":null,"useType":1,"useTypeDesc":"办公"},{"roomCode":"502","roomName":"502","roomAlias":"","customName":"502",
                "roomArea":null,"useType":1,"useTypeDesc":"办公"}]}]}"""))
        TestApp.logIn()
        openFromUnit()
        // Opens the unit picker and confirms its first step. It then ticks 501 and 502 and
        // confirms with the count of picked units in the button text.
        TestApp.click("选择房源")
        TestApp.click("确定")
        TestApp.click("501 ")
        TestApp.click("502 ")
        TestApp.click("确定(已选2)")
        TestApp.click("开始试算")
        assertTrue(TestApp.top is AssistantDetailsV2Activity)
        // A null area still makes a report line, shown as 0.00㎡.
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("0.00㎡"))
    }

    /** Settings: with eight settings set, the decimal places picked are sent, not the first option. */
    @Test
    fun decimalPlacesPickedAmongEightSettingsAreSent() {
        // Three extra settings on top of the five from settingsJson make eight.
        val server = TestApp.serve().answer("GET", settings, settingsJson(
            R.string.resource_assistant_config_billing_method to "固定计费",
            R.string.resource_assistant_config_trial_mode to "标准模式",
            R.string.resource_assistant_config_dealing_with_balance_accounting_period to "四舍五入"))
            .answer("POST", calculate, result)
        TestApp.logIn()
        openFromUnit()
        TestApp.click("设置")
        TestApp.click("保留2位")
        TestApp.click("保留0位")
        TestApp.click("确定")
        TestApp.click("开始试算")
        // 0 is the value of the option picked. The first listed option, the active 2, must not be
        // sent in its place.
        assertEquals(0, JsonParser().parse(server.last("POST", calculate)!!.body).asJsonObject["decimalScale"].asInt)
    }

    /** Settings: a payment cycle picked and confirmed is still the one sent after the settings reopen. */
    @Test
    fun paymentCycleStaysWhenTheSettingsReopen() {
        val server = TestApp.serve().answer("GET", settings, settingsJson()).answer("POST", calculate, result)
        TestApp.logIn()
        openFromUnit()
        TestApp.click("设置")
        TestApp.click("季付")
        TestApp.click("月付")
        TestApp.click("确定")
        // Reopening and confirming with no change must keep 月付 rather than go back to the active
        // 季付.
        TestApp.click("设置")
        TestApp.click("确定")
        TestApp.click("开始试算")
        assertEquals(1, JsonParser().parse(server.last("POST", calculate)!!.body).asJsonObject["payPeriodType"].asInt)
    }

    /** Settings: 附加工位 switched open, then 重置, shows closed again as the reloaded settings have it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun resetShowsTheWorkstationSwitchClosedAgain() {
        // 否 (value 1) is the active option and 是 (value 2) is not, so the switch starts closed.
        val workstations = """{"name":"${RuntimeEnvironment.getApplication().getString(R.string.resource_assistant_config_additional_station_decoration)}",
            "sysConstantBaseVOList":[{"status":0,"constantsValue":"2","constantsValueDesc":"是"},{"status":1,"constantsValue":"1","constantsValueDesc":"否"}]}"""
        // Inserted as the first setting by splicing it in right after the opening of the data
        // array.
        TestApp.serve().answer("GET", settings, settingsJson().replace("\"data\":[", "\"data\":[$workstations,"))
        TestApp.logIn()
        openFromUnit()
        TestApp.click("设置")
        TestApp.click(R.id.mSwitchBall)
        // One click on the ball opens it before the reset is tried.
        assertTrue(TestApp.top!!.findViewById<AssistantSwitchBall>(R.id.mSwitchBall).isSelected)
        TestApp.click("重置")
        TestApp.png(File("target/png/rent-trial-settings-reset.png"))
        assertFalse(TestApp.top!!.findViewById<AssistantSwitchBall>(R.id.mSwitchBall).isSelected)
    }

    @Test
    fun shareTheReportLink() {
        val server = TestApp.serve().answer("GET", settings, settingsJson()).answer("POST", calculate, result)
        // The share title is expected as 【试算报告】 followed by this project name and 园区.
        TestApp.logIn(projectName = "星河")
        openFromUnit()
        TestApp.click("开始试算")
        TestApp.click("分享")
        // The share sheet is a dialog fragment, and its ShareInfo argument holds what gets shared.
        val sheet = (TestApp.top as AssistantDetailsV2Activity).supportFragmentManager.fragments
            .first { it is YDShareDialogFragment }
        val info = sheet.requireArguments().getSerializable("intent_data_key") as ShareInfo
        // The link is the server address with a hash route, the result's uniqueKey trial-1 and
        // no=M1.
        assertEquals("${server.url()}#/trialReport?key=trial-1&no=M1", info.url)
        assertEquals("【试算报告】星河园区", info.title)
        // totalAmount 118800.00 appears in the description with a thousands separator.
        assertTrue(info.description, info.description!!.contains("118,800.00元"))
    }

    /** The labels of the shown input fields (each floats above what is typed). */
    private fun fieldLabels(): List<String> {
        fun collect(v: View, out: MutableList<String>) {
            // A hidden view hides its whole subtree, so the walk stops there and fields that are
            // not shown give no label.
            if (!v.isShown) return
            // Only TextInputLayout hints count, since the hint is the label that floats.
            if (v is TextInputLayout) v.hint?.let { out.add(it.toString()) }
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), out)
        }
        return mutableListOf<String>().also { collect(TestApp.top!!.window.decorView, it) }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun termAndRentFreeDaysAreSentAsTheScreenComputesThem() {
        val server = TestApp.serve().answer("GET", settings, settingsJson()).answer("POST", calculate, result)
        TestApp.logIn()
        openFromUnit()
        TestApp.click("三年")
        // Switches the term from the three-year default to one year.
        TestApp.click("一年")
        TestApp.click(R.id.mDiscountSwitch)
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("优惠信息"))
        assertTrue(fieldLabels().toString(), fieldLabels().containsAll(listOf("免租天数", "租金优惠(元/㎡/天)", "物业费优惠(元/㎡/天)")))
        // The texts are set directly on the content views instead of being typed: 10 free days and
        // a rent reduction of 500.
        TestApp.top!!.findViewById<AssistantItemController>(R.id.mDiscountDays).getContentView()!!.text = "10"
        TestApp.top!!.findViewById<AssistantItemController>(R.id.mDiscountRent).getContentView()!!.text = "500"
        // Lets the screen draw and run its pending work before the picture and the click.
        Launcher.frame()
        TestApp.png(File("target/png/rent-trial-discounts.png"))
        TestApp.click("开始试算")

        val sent = JsonParser().parse(server.last("POST", calculate)!!.body).asJsonObject
        val start = sent["leaseStartDate"].asLong
        val day = Calendar.getInstance()
        // a one-year term ends the day before the same date a year on
        day.timeInMillis = start; day.add(Calendar.MONTH, 12)
        // The expected end is the start plus twelve calendar months, less 86,400,000 ms (one day).
        assertEquals(day.timeInMillis - 86_400_000L, sent["leaseEndDate"].asLong)
        // the first day is the first rent-free day: 10 days end 9 days on
        day.timeInMillis = start; day.add(Calendar.DATE, 9)
        assertEquals(1, sent["rentType"].asInt)
        assertEquals(10, sent["rentFreeDays"].asInt)
        assertEquals(start, sent["freeRentStartDate"].asLong)
        // Ten free days counted from the start, the start included, end 9 days later, which is
        // what day now holds.
        assertEquals(day.timeInMillis, sent["freeRentEndDate"].asLong)
        assertEquals(500.0, sent["rentReduction"].asDouble, 0.001)
        // The property fee reduction was never filled in, so 0 is expected.
        assertEquals(0.0, sent["propertyFeeReduction"].asDouble, 0.001)
    }

    /** Discount: free days typed first that end on the term's last day stay when the term is picked. */
    @Test
    fun rentFreeDaysUpToTheLastDayStayWhenTheTermIsPicked() {
        val server = TestApp.serve().answer("GET", settings, settingsJson()).answer("POST", calculate, result)
        TestApp.logIn()
        openFromUnit()
        // a one-year term from today counts as many days as today to the same date a year on
        val day = Calendar.getInstance()
        val today = day.timeInMillis
        day.add(Calendar.MONTH, 12)
        // Rounding the millisecond difference to whole days keeps a daylight saving hour from
        // changing the count, which comes out as 365 or 366.
        val days = Math.round((day.timeInMillis - today) / 86_400_000.0).toInt()
        TestApp.click(R.id.mDiscountSwitch)
        // The free days go in before any term is picked and equal the whole one-year term.
        TestApp.top!!.findViewById<AssistantItemController>(R.id.mDiscountDays).getContentView()!!.text = "$days"
        TestApp.click("三年")
        TestApp.click("一年")
        TestApp.click("开始试算")
        // Picking the term afterwards must not cut the free days.
        assertEquals(days, JsonParser().parse(server.last("POST", calculate)!!.body).asJsonObject["rentFreeDays"].asInt)
    }

    /** Rising rent: with the starting period set to 2, the first year keeps the unit price and the second rises. */
    @Test
    fun rentRisesFromTheStartingPeriod() {
        // Sets the starting period for rising rent to 2.
        val starting = """{"name":"${RuntimeEnvironment.getApplication().getString(R.string.resource_assistant_config_starting_sublease)}",
            "sysConstantBaseVOList":[{"status":1,"constantsValue":"2","constantsValueDesc":"2"}]}"""
        val server = TestApp.serve().answer("GET", settings, settingsJson().replace("\"data\":[", "\"data\":[$starting,"))
            .answer("POST", calculate, result)
        TestApp.logIn()
        openFromUnit()
        TestApp.click(R.id.mRentIncreaseSwitch)
        // A rise of 5 percent.
        TestApp.top!!.findViewById<AssistantItemController>(R.id.edit_proportion).getContentView()!!.text = "5"
        TestApp.click("生成租期")
        TestApp.click("开始试算")
        val periods = JsonParser().parse(server.last("POST", calculate)!!.body).asJsonObject["periodList"].asJsonArray
        assertEquals(3.0, periods[0].asJsonObject["rentUnitPrice"].asDouble, 0.001)
        // The second period is 3.0 × 1.05 = 3.15. The first keeps the unit price 3.0 because the
        // rise starts at period 2.
        assertEquals(3.15, periods[1].asJsonObject["rentUnitPrice"].asDouble, 0.001)
    }

    /** Workstations: with 附加工位 set to 是, the two workstation fields show and what they hold is sent. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun workstationFieldsShowAndAreSent() {
        // 是 (value 2) is the only option and is active, so the workstation fields show from the
        // start.
        val workstations = """{"name":"${RuntimeEnvironment.getApplication().getString(R.string.resource_assistant_config_additional_station_decoration)}",
            "sysConstantBaseVOList":[{"status":1,"constantsValue":"2","constantsValueDesc":"是"}]}"""
        val server = TestApp.serve().answer("GET", settings, settingsJson().replace("\"data\":[", "\"data\":[$workstations,"))
            .answer("POST", calculate, result)
        TestApp.logIn()
        openFromUnit()
        assertTrue(fieldLabels().toString(), fieldLabels().containsAll(listOf("工位月租金", "工位数")))
        TestApp.top!!.findViewById<AssistantItemController>(R.id.mWorkstationEdit).getContentView()!!.text = "4"
        Launcher.frame()
        TestApp.png(File("target/png/rent-trial-workstations.png"))
        TestApp.click("开始试算")
        val sent = JsonParser().parse(server.last("POST", calculate)!!.body).asJsonObject
        // leaseType 2 follows the 是 value and positionNumber is the 4 entered. The 150.0 price is
        // expected even though this test enters none.
        assertEquals(2, sent["leaseType"].asInt)
        assertEquals(4, sent["positionNumber"].asInt)
        assertEquals(150.0, sent["positionStandardPrice"].asDouble, 0.001)
    }

    /** Rising rent: generated periods are opened for editing, kept, sent and listed on the report. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun risingRentPeriodsAreEditedSentAndReported() {
        val server = TestApp.serve().answer("GET", settings, settingsJson()).answer("POST", calculate, result)
        TestApp.logIn()
        openFromUnit()
        TestApp.click(R.id.mRentIncreaseSwitch)
        // Turning rising rent on shows the 递增比例(%) field.
        assertTrue(fieldLabels().toString(), fieldLabels().contains("递增比例(%)"))
        TestApp.top!!.findViewById<AssistantItemController>(R.id.edit_proportion).getContentView()!!.text = "5"
        Launcher.frame()
        TestApp.png(File("target/png/rent-trial-rising.png"))
        // Generating periods for the three-year term gives three, which the edit screen lists as
        // 01 to 03.
        TestApp.click("生成租期")
        TestApp.click(R.id.mEditSubLeaseIv)
        assertTrue(TestApp.top is EditSubLeaseActivity)
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("01", "02", "03", "完成")))
        TestApp.png(File("target/rent-trial-periods.png"))
        TestApp.click("完成")
        assertTrue(TestApp.top is LittleAssistantActivity)

        TestApp.click("开始试算")
        val sent = JsonParser().parse(server.last("POST", calculate)!!.body).asJsonObject
        assertEquals(1, sent["rentIncreaseFlag"].asInt)
        // All three generated periods are sent, together with the rising flag 1.
        assertEquals(3, sent["periodList"].asJsonArray.size())
        val report = TestApp.texts()
        // The report names the rise and lists the periods, with the rate shown as text that starts
        // with 5 and ends in %.
        assertTrue(report.toString(), report.containsAll(listOf("租金增幅", "01", "03")) && report.any { it.startsWith("5") && it.endsWith("%") })
        TestApp.png(File("target/rent-trial-report.png"))
    }
}
