/*
 * Drives a contact's edit form under Robolectric against a scripted server: each test first
 * registers canned replies by method and path, reaches the contact's card through
 * CustomerDetailOpener.contactCard, then taps "编辑" to open the form. The form's inputs are read
 * and typed into through field, which looks on whatever activity is on top, so it works only while
 * the form is the top screen. Results are checked through the request the server recorded last for
 * a path, the toasts and which activity is on top.
 */
package com.galmera.cloud.merchants.merchant.module.contact

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.contact.view.activity.EditMerchantCustomerContactActivity
import com.galmera.cloud.merchants.merchant.module.contact.view.activity.MerchantCustomerContactDetailsActivity
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * From a contact's card, "编辑" opens the contact's form filled from the server; the
 * changes are saved under the contact's id, and "删除" deletes the contact (the card closes too).
 */
@RunWith(RobolectricTestRunner::class)
class EditContactTest {

    /**
     * Each test instance gets its server from TestApp.serve() the first time this property is
     * read.
     */
    private val server by lazy { TestApp.serve() }

    /**
     * show is the GET that fills the form; modify and delete are the POSTs its save and delete
     * buttons send.
     */
    private val show = "customer/app/customer/show/customerContact"
    private val modify = "customer/app/customer/modifyCustomerContact"
    private val delete = "customer/app/customer/deleteCustomerContact"

    /**
     * Contact 9 with gender 0, which the form shows as "女" and sends back as "0"; only
     * firstContactFlag varies, and 1 hides the form's 删除.
     */
    private fun contact(firstContactFlag: Int = 0) =
        """{"code":200,"message":"ok","data":{"id":9,"name":"李四","companyName":"星河科技","customerId":"42",
           "mobile":"13800000000","positionName":"采购经理","gender":0,"contactType":"手机号",
           "firstContactFlag":$firstContactFlag,"hasAppointment":false}}"""

    @Before
    fun setUp() {
        // Reading the lazy property calls TestApp.serve() before the test body runs.
        server
    }

    /**
     * Throws if no activity is on top.
     */
    private fun field(id: Int) = TestApp.top!!.findViewById<YDInputEditTextView>(id)

    @Test
    fun contactIsEditedAndDeleted() {
        server.answer("GET", show, contact())
        server.answer("POST", modify, """{"code":200,"message":"ok"}""")
        server.answer("POST", delete, """{"code":200,"message":"ok"}""")
        val card = CustomerDetailOpener.contactCard(server, "A0068")
        assertTrue(card is MerchantCustomerContactDetailsActivity)

        val form = TestApp.click("编辑")
        assertTrue(form is EditMerchantCustomerContactActivity)
        // The form's load asks for the id of the row tapped on the card, 9.
        assertEquals("9", server.last("GET", show).param("customerContactId"))
        assertEquals("李四", field(R.id.mCustomerNameEt).getInputContentString())
        assertEquals("13800000000", field(R.id.mCustomerPhoneEt).getInputContentString())
        assertEquals("女", field(R.id.mCustomerSexRG).getInputContentString())

        // Only the position changes, so name 李四 and gender "0" must go back as loaded.
        field(R.id.mEditTextDuty).getEditText().setText("总经理")
        TestApp.click("保存")
        val sent = server.last("POST", modify)
        assertEquals("9", sent.param("id"))
        assertEquals("李四", sent.param("name"))
        assertEquals("总经理", sent.param("positionName"))
        assertEquals("0", sent.param("gender"))
        assertTrue(TestApp.toasts().contains("保存成功"))
        // A successful save closes the form and leaves the very same card instance on top.
        assertTrue(TestApp.top === card)

        TestApp.click("编辑")
        // delTv is present here because this contact's firstContactFlag is 0.
        TestApp.click(R.id.delTv)
        assertTrue(TestApp.texts().contains("确定要删除该联系人？"))
        TestApp.click("删除")
        val deleted = server.last("POST", delete)
        assertEquals("9", deleted.param("id"))
        assertEquals("1", deleted.param("repeatValidateSubmit"))
        assertTrue(TestApp.toasts().contains("删除联系人成功"))
        assertTrue(card!!.isFinishing)
    }

    @Test
    fun formRules() {
        server.answer("GET", show, contact(firstContactFlag = 1))
        // The server rejects the name with code 500 and its own message, yet the form shows its
        // own wording (checked below).
        server.answer("GET", "customer/app/cueManagement/getCustomerContactMobile", """{"code":500,"message":"联系人已存在"}""")
        CustomerDetailOpener.contactCard(server, "A0068")
        TestApp.click("编辑")

        // the first contact can't be deleted
        assertFalse(TestApp.texts().contains("删除"))
        // a changed name is checked for repeats with the contact's id
        field(R.id.mCustomerNameEt).getEditText().setText("李四四")
        // Lets the check that the text change sets off reach the server before it is read.
        TestApp.settle()
        val check = server.last("GET", "customer/app/cueManagement/getCustomerContactMobile")
        assertEquals("9", check.param("contactId"))
        assertEquals("李四四", check.param("contactName"))
        assertEquals("系统中存在相同的联系人名称", field(R.id.mCustomerNameEt).errorHintContent)
        // the name is required
        field(R.id.mCustomerNameEt).getEditText().setText("")
        TestApp.click("保存")
        assertEquals("请输入联系人姓名", field(R.id.mCustomerNameEt).errorHintContent)
        // An empty name stops the save before any modify request is sent.
        assertTrue(server.requests("POST", modify).isEmpty())
    }
}
