/*
 * Robolectric tests that drive the new-customer form through its screens against the test app's
 * answering server. Each test registers canned answers, using ok() for the code-200 envelope, and
 * then reaches the form in one of two ways: the card scanner's result screen with a CardBean, or
 * the customers tab's "+" menu. It fills the form by touching picker rows and tapping their
 * choices, then checks what the server recorded and which toasts appeared. The refusal tests pass
 * only if no POST reached the add path, so a missing mandatory field has to stop the save before
 * any request is sent.
 */
package com.galmera.cloud.merchants.merchant.module.client

import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.view.activity.MerchantEditCustomerActivity
import com.galmera.cloud.merchants.merchant.module.solution.Finger
import com.galmera.cloud.merchants.provider.entity.bean.CardBean
import com.galmera.cloud.merchants.provider.entity.bean.Organization
import com.galmera.cloud.merchants.provider.entity.bean.OrganizationItem
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.testing.TestApp
import com.google.gson.Gson
import com.quadero.module_card_ocr.ScanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A new customer (the customers tab's "+" menu's "新增客户", or a scanned business card's
 * "保存为客户"), its contact on the same form; saving checks the mandatory fields first and sends
 * nothing while one is missing; a contact's mobile the server already knows is marked.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class AddCustomerTest {

    /**
     * Created on first use. setUp reads it before logging in, so every answer and recorded request
     * in a test goes to this one instance.
     */
    private val server by lazy { TestApp.serve() }
    private val add = "customer/app/customer/add"
    /**
     * The form asks this path about a contact's mobile. Its answer decides whether the phone field
     * is marked with an error.
     */
    private val repeat = "customer/app/cueManagement/getCustomerContactMobile"

    @Before
    fun setUp() {
        server
        // The login's permissions hold only the button code A022 and no menus.
        TestApp.logIn(authJson = """{"buttonList":[{"code":"A022"}],"menuList":[]}""")
    }

    /**
     * Wraps data in a success envelope. The default is the JSON literal null, and ok("[]") gives
     * {"code":200,"message":"ok","data":[]}.
     */
    private fun ok(data: String = "null") = """{"code":200,"message":"ok","data":$data}"""

    /** The form's choices: stages (type 3), sources (type 2), industry tags and categories; no mandatory fields. */
    private fun answerChoices() {
        val params = "customer/app/cueManagement/getCustomerFollowUpParametersList"
        // The same path is answered twice, first with the stage list and then with the source
        // list. The save test later expects intentionalPhaseId 2 from 初步接触 and sourceChannelId 5
        // from 展会.
        server.answer("GET", params, ok("""[{"id":"2","name":"初步接触"}]"""))
        server.answer("GET", params, ok("""[{"id":"5","name":"展会"}]"""))
        // defaultId 11 is what the save later sends as industryClassification once 科技 is picked.
        server.answer("GET", "customer/customerConfig/listAllClassificationIndustryTag", ok("""[{"id":1,"typeName":"科技","defaultId":"11"}]"""))
        server.answer("GET", "system/app/system_constants/list_show", ok("[]"))
        // Category id 12 comes back in the save as industryType2.
        server.answer("GET", "customer/app/cueManagement/getAllIndustryCategory", ok(
            """[{"id":"12","parentId":"0","name":"软件","code":"S","pid":"0","sortNum":1,"status":"1","type":"1","index":0,"children":[]}]"""))
        // An empty list, so the form itself marks no field mandatory.
        server.answer("GET", "customer/app/customer/advancedRules/getMandatoryFields", ok("[]"))
    }

    /**
     * Looks the row up on the top screen and throws when no screen is open.
     */
    private fun field(id: Int) = TestApp.top!!.findViewById<YDInputEditTextView>(id)

    /** Taps a picker row of the form. */
    private fun pick(id: Int) {
        // A touch, not a click. The name test shows that a touch on a row reaches it the way a
        // finger does.
        TestApp.touch(field(id))
    }

    @Test
    fun aScannedCardIsSavedAsACustomerWithItsContact() {
        answerChoices()
        server.answer("GET", repeat, ok())
        server.answer("GET", "customer/app/cue/channel", ok("""{"index":1,"size":20,"total":1,"totalRecord":1,"data":[{"id":"32","name":"星光渠道"}]}"""))
        server.answer("POST", "customer/customerInfo/industryInfoCheckBeforeSave", ok())
        server.answer("POST", add, ok())
        // The card in the scanner's own JSON shape: a name, a company, a cellular number and a
        // title.
        val card = Gson().fromJson("""{"formatted_name":[{"item":"李四"}],"organization":[{"item":{"name":"星河科技"}}],
            "telephone":[{"item":{"number":"13912345678","type":["cellular"]}}],"title":[{"item":"采购经理"}]}""", CardBean::class.java)
        // the card scanner's result screen, opened for a new customer
        TestApp.open("/CardOCR/result", "intent_data_key" to 4098, "intent_data_key2" to "", "intent_data_key3" to card)
        // click returns the screen the tap lands on, which here must be the edit form.
        val form = TestApp.click("保存为客户")
        assertTrue(form is MerchantEditCustomerActivity)
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("星河科技", "初步接触", "李四", "13912345678", "采购经理")))
        // On opening, the form already checks the card's mobile with the server.
        assertEquals("13912345678", server.requests("GET", repeat).mapNotNull { it.param("mobile") }.last())

        pick(R.id.yClueResource)
        Finger.tap("展会")
        pick(R.id.yChannelCompany)
        // Typing into the channel picker's search box sends a fresh channel search.
        TestApp.type(R.id.mEditSearch, "星")
        // the channel search carries the typed name and the picked source channel
        val search = server.last("GET", "customer/app/cue/channel")
        assertEquals("星", search?.param("name"))
        assertEquals("5", search.param("sourceChannelId"))
        TestApp.click("星光渠道")
        pick(R.id.yIndustryCategory)
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("行业类别", "确定", "软件")))
        TestApp.png(java.io.File("target/png/industry-category.png"))
        Finger.tap("软件")
        TestApp.click("确定")
        pick(R.id.yIndustryTag)
        Finger.tap("科技")
        TestApp.click("确定")
        TestApp.png(java.io.File("target/add-customer.png"))
        TestApp.click("保存")

        // Every value below comes from the card or from a picked choice, traced back to the
        // answers registered above.
        val sent = server.last("POST", add)
        assertEquals(TestApp.toasts().toString(), "星河科技", sent?.param("name"))
        assertEquals("2", sent.param("intentionalPhaseId"))
        assertEquals("5", sent.param("sourceChannelId"))
        assertEquals("32", sent.param("channelId"))
        assertEquals("12", sent.param("industryType2"))
        assertEquals("11", sent.param("industryClassification"))
        assertEquals("李四", sent.param("contactName"))
        assertEquals("13912345678", sent.param("mobile"))
        // The card's number is typed cellular, and it is sent with the contact type 手机号.
        assertEquals("手机号", sent.param("contactType"))
        assertEquals("采购经理", sent.param("positionName"))
        assertEquals("保存成功", TestApp.toast())
        // A successful save closes the form.
        assertTrue(form!!.isFinishing)
    }

    @Test
    fun cardPrefillsTheNameAndMissingStageIsRefused() {
        // A card with only a company name. With no stage answered, the stage stays empty.
        val card = CardBean(organization = listOf(Organization(OrganizationItem("星河科技"))))
        // the card scanner's result screen: "保存为客户"
        TestApp.open("/CardOCR/result", "intent_data_key" to 4098, "intent_data_key2" to "", "intent_data_key3" to card)
        val screen = TestApp.click("保存为客户")
        assertTrue(screen is MerchantEditCustomerActivity)
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("星河科技"))
        TestApp.click("保存")
        assertEquals("请选择意向阶段", TestApp.toast())
        // The refusal must come before any request is sent.
        assertTrue(server.requests("POST", add).isEmpty())
    }

    /** What the keyboard types goes into the field that has the focus. */
    private fun typeIntoFocus(text: String) =
        TestApp.top!!.window.decorView.findFocus().onCreateInputConnection(EditorInfo())!!.commitText(text, 1)

    /** The customers tab's "+" menu: "新增客户". */
    private fun newCustomer() {
        // Opens the customers tab with these button codes granted.
        Launcher.customersTabWith("A071", "A022")
        TestApp.click(R.id.mAddIv)
        TestApp.click("新增客户")
    }

    @Test
    fun theNameIsTypedAndItsIconScans() {
        answerChoices()
        server.answer("GET", "customer/app/cue/channel", ok("""{"index":1,"size":20,"total":1,"totalRecord":1,"data":[{"id":"32","name":"星光渠道"}]}"""))
        server.answer("POST", "customer/customerInfo/industryInfoCheckBeforeSave", ok())
        server.answer("GET", repeat, ok())
        server.answer("POST", add, ok())
        newCustomer()
        // the icon at the end of the name row opens the card scan
        val frame = field(R.id.yCustomerName).getTextInputLayout().getChildAt(0) as ViewGroup
        // Takes the first clickable ImageView inside the name row's input frame. first throws if
        // the frame has none.
        val icon = (0 until frame.childCount).map(frame::getChildAt).first { it is ImageView && it.hasOnClickListeners() }
        assertTrue(TestApp.touch(icon) is ScanActivity)
        // back returns the screen underneath, which is the form again.
        val form = TestApp.back()
        // a finger on the name focuses it for typing (what the keyboard types goes there); no scan opens
        assertEquals(form, TestApp.touch(field(R.id.yCustomerName)))
        assertTrue(field(R.id.yCustomerName).getEditText().hasFocus())
        typeIntoFocus("星河科技")
        TestApp.png(java.io.File("target/png/customer-name-typed.png"))
        // the picker rows still pick from a tap on their text
        pick(R.id.yClueResource)
        Finger.tap("展会")
        pick(R.id.yChannelCompany)
        TestApp.click("星光渠道")
        pick(R.id.yIndustryCategory)
        Finger.tap("软件")
        TestApp.click("确定")
        pick(R.id.yIndustryTag)
        Finger.tap("科技")
        TestApp.click("确定")
        // The contact section is opened and a frame is passed so its fields are laid out before
        // they are touched.
        Finger.tap("联系人信息")
        Launcher.frame()
        TestApp.touch(field(R.id.yContact))
        typeIntoFocus("李四")
        TestApp.touch(field(R.id.yPhoneNumber))
        typeIntoFocus("13912345678")
        TestApp.click("保存")
        assertEquals(TestApp.toasts().toString(), "星河科技", server.last("POST", add)?.param("name"))
    }

    @Test
    fun missingNameIsRefused() {
        newCustomer()
        TestApp.click("保存")
        assertEquals("请输入客户名称", TestApp.toast())
        assertTrue(server.requests("POST", add).isEmpty())
    }

    @Test
    fun aContactMobileTheServerKnowsIsMarkedWithItsMessage() {
        answerChoices()
        // A 500 answer whose message the form has to show on the phone field.
        server.answer("GET", repeat, """{"code":500,"message":"该手机号已被星河科技使用"}""")
        newCustomer()
        // 10 digits are not checked yet; the 11th sends the number alone
        field(R.id.yPhoneNumber).getEditText().setText("1391234567")
        TestApp.settle()
        // With only ten digits the form sends no check.
        assertTrue(server.requests("GET", repeat).isEmpty())
        field(R.id.yPhoneNumber).getEditText().setText("13912345678")
        TestApp.settle()
        val sent = server.last("GET", repeat)
        assertEquals("13912345678", sent?.param("mobile"))
        // The check carries the mobile alone, with no name parameter.
        assertEquals(null, sent.param("name"))
        // The server's message becomes the phone field's error hint.
        assertEquals("该手机号已被星河科技使用", field(R.id.yPhoneNumber).errorHintContent)
    }
}
