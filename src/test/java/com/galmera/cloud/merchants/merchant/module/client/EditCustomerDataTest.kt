package com.galmera.cloud.merchants.merchant.module.client

import android.widget.TextView
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.contact.CustomerDetailOpener
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 5: edit a customer's data (/Merchant/EditClientData, the detail's "编辑"): the form shows what
 * the server holds, a changed field is saved with the rest of the customer.
 */
@RunWith(RobolectricTestRunner::class)
class EditCustomerDataTest {

    private fun ok(data: String = "null") = """{"code":200,"message":"ok","data":$data}"""

    @Test
    fun editANameAndSave() {
        val server = TestApp.serve()
        server.answer("GET", "customer/app/customer/detailModifyShow", ok("""{"id":42,"name":"星河科技",
            "intentionalPhaseName":"意向阶段","intentionalPhaseId":3,"sourceChannelId":2,"sourceChannelName":"展会",
            "channelId":"7","channelName":"渠道甲","industryClassification":"5","industryType1":"{\"id\":\"12\",\"parentId\":\"3\"}",
            "customerTypeDesc":"企业","customerEasNatureDesc":"内部客户"}"""))
        // the pickers' lists and the stage's mandatory fields: none here
        listOf("customer/app/cueManagement/getCustomerFollowUpParametersList", "customer/customerConfig/listAllClassificationIndustryTag",
            "system/app/system_constants/list_show", "customer/app/cueManagement/getAllIndustryCategory",
            "customer/app/customer/advancedRules/getMandatoryFields").forEach { server.answer("GET", it, ok("[]")) }
        server.answer("GET", "customer/app/cueManagement/getCustomerContactMobile", ok())
        server.answer("POST", "customer/app/customer/modifyCustomer", ok())

        // the customer's detail, its menu's "编辑"
        CustomerDetailOpener.open(server, "A025")
        TestApp.click(R.id.mImageMoreMenu)
        val screen = TestApp.click("编辑")!!
        assertEquals("42", server.last("GET", "customer/app/customer/detailModifyShow").param("customerId"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("基本信息", "星河科技", "意向阶段", "展会", "渠道甲", "内部客户", "业务信息")))

        // each field is named
        assertTrue(screen.findViewById<YDInputEditTextView>(R.id.yCustomerNature).getTextInputLayout().hint.toString().startsWith("客户性质"))
        screen.findViewById<android.view.View>(R.id.mInputCustomerName).findViewById<TextView>(R.id.ydEdit).text = "星河科技有限公司"
        TestApp.click(R.id.mTextSave)

        val sent = server.last("POST", "customer/app/customer/modifyCustomer")
        assertEquals("42", sent.param("id"))
        assertEquals("星河科技有限公司", sent.param("name"))
        assertEquals("3", sent.param("intentionalPhaseId"))
        assertEquals("12", sent.param("industryType2"))
        assertEquals("innerCustomer", sent.param("customerEasNature"))
        assertEquals("星河科技有限公司", server.last("GET", "customer/app/cueManagement/getCustomerContactMobile").param("name"))
    }
}
