package com.galmera.cloud.merchants.merchant.module.contact

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.contact.view.activity.NewMerchantCustomerContactActivity
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Add a contact from the customer detail menu ("新增联系人"): the form is saved for that
 * customer. Then the form's rules: name and phone are required, a mobile must be a mobile
 * number, a landline a landline, a typed number is checked for repeats.
 */
@RunWith(RobolectricTestRunner::class)
class AddContactTest {

    private val server by lazy { TestApp.serve() }

    private val add = "customer/app/customer/addCustomerContact"
    private val repeat = "customer/app/cueManagement/getCustomerContactMobile"

    @Before
    fun setUp() {
        server
    }

    private fun field(id: Int) = TestApp.top!!.findViewById<YDInputEditTextView>(id)

    private fun type(id: Int, text: String) = field(id).getEditText().setText(text)

    /** "保存" (the button ignores a second tap within 700 ms) */
    private fun save() {
        Thread.sleep(800)
        TestApp.click("保存")
    }

    /** Taps a picker row of the form. */
    private fun pick(id: Int) {
        TestApp.touch(field(id))
    }

    @Test
    fun contactIsAddedFromTheCustomerMenu() {
        server.answer("GET", repeat, """{"code":200,"message":"ok"}""")
        server.answer("POST", add, """{"code":200,"message":"ok"}""")
        CustomerDetailOpener.open(server, "A0067")
        TestApp.click(R.id.mImageMoreMenu)
        val form = TestApp.click("新增联系人")
        assertTrue(form is NewMerchantCustomerContactActivity)
        assertTrue(TestApp.texts().containsAll(listOf("新增联系人", "男", "手机号", "中国")))

        type(R.id.mCustomerNameEt, "李四")
        type(R.id.mCustomerPhoneEt, "13800000000")
        type(R.id.mEditTextDuty, "采购经理")
        save()

        val sent = server.last("POST", add)
        assertEquals("42", sent.param("customerId"))
        assertEquals("李四", sent.param("name"))
        assertEquals("13800000000", sent.param("mobile"))
        assertEquals("手机号", sent.param("contactType"))
        assertEquals("采购经理", sent.param("positionName"))
        assertEquals("1", sent.param("gender"))
        assertEquals("中国", sent.param("nationality"))
        assertEquals("1", sent.param("repeatValidateSubmit"))
        assertTrue(TestApp.toasts().contains("保存成功"))
        assertTrue(form!!.isFinishing)
    }

    @Test
    fun formRules() {
        // checks in turn: the name passes, the first number is known to the server, later ones pass
        server.answer("GET", repeat, """{"code":200,"message":"ok"}""")
        server.answer("GET", repeat, """{"code":500,"message":"该手机号已存在"}""")
        server.answer("GET", repeat, """{"code":200,"message":"ok"}""")
        server.answer("POST", add, """{"code":200,"message":"ok"}""")
        // the customer's detail, its menu's "新增联系人"
        CustomerDetailOpener.open(server, "A0067")
        TestApp.click(R.id.mImageMoreMenu)
        TestApp.click("新增联系人")

        // no name: refused
        save()
        assertEquals("请输入联系人姓名", field(R.id.mCustomerNameEt).errorHintContent)
        // no phone: refused
        type(R.id.mCustomerNameEt, "李四")
        save()
        assertEquals("请输入手机号码", field(R.id.mCustomerPhoneEt).errorHintContent)
        // not a mobile number: refused, and 10 digits are not checked for repeats
        type(R.id.mCustomerPhoneEt, "1380000000")
        save()
        assertEquals("手机号码格式不正确", field(R.id.mCustomerPhoneEt).errorHintContent)
        assertTrue(server.requests("POST", add).isEmpty())

        // 11 digits are checked: the server knows the number
        type(R.id.mCustomerPhoneEt, "13800000000")
        TestApp.settle()
        assertEquals("13800000000", server.last("GET", repeat).param("mobile"))
        assertEquals("系统中存在相同的手机号", field(R.id.mCustomerPhoneEt).errorHintContent)

        // a landline: the phone field is emptied and takes landline rules
        pick(R.id.yContactPhoneType)
        TestApp.click("座机号")
        assertEquals("", field(R.id.mCustomerPhoneEt).getInputContentString())
        type(R.id.mCustomerPhoneEt, "13800000000")
        save()
        assertEquals("座机号码格式不正确", field(R.id.mCustomerPhoneEt).errorHintContent)
        type(R.id.mCustomerPhoneEt, "010-62345678")
        // an e-mail, if given, must be one
        type(R.id.mCustomerContactEmailEt, "li@")
        save()
        assertEquals("请输入正确的邮箱地址", field(R.id.mCustomerContactEmailEt).errorHintContent)
        assertTrue(server.requests("POST", add).isEmpty())

        type(R.id.mCustomerContactEmailEt, "li@example.com")
        save()
        val sent = server.last("POST", add)
        assertEquals("010-62345678", sent.param("mobile"))
        assertEquals("座机号", sent.param("contactType"))
        assertEquals("li@example.com", sent.param("email"))
    }
}
