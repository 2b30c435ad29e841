/*
 * Opens a customer's detail, goes to its edit form through the more menu, and walks the form: it
 * renames the customer, picks a channel company, an area and a second industry tag, then saves.
 * Answers for the form's opening requests are queued up front. The channel and area answers are
 * queued just before their pickers open. The final assertions read the save request and the
 * industry check to show that untouched fields keep the server's values while changed fields carry
 * the new picks.
 */
package com.galmera.cloud.merchants.merchant.module.client

import android.widget.TextView
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.contact.CustomerDetailOpener
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.testing.TestApp
import com.galmera.cloud.merchants.merchant.module.solution.Finger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Edit a customer's data (/Merchant/EditClientData, the detail's "编辑"): the form shows what
 * the server holds, a changed field is saved with the rest of the customer.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class EditCustomerDataTest {

    /**
     * Wraps data in the success envelope. The default JSON null suits endpoints whose data the
     * test does not read.
     */
    private fun ok(data: String = "null") = """{"code":200,"message":"ok","data":$data}"""

    @Test
    fun editANameAndSave() {
        val server = TestApp.serve()
        // The values here reappear in the save. Id 42 becomes id, phase 3 stays
        // intentionalPhaseId, the id "12" inside the industryType1 string becomes industryType2,
        // and 内部客户 is saved as innerCustomer. industryClassification "5" matches the 科技 tag below,
        // so that tag starts ticked.
        server.answer("GET", "customer/app/customer/detailModifyShow", ok("""{"id":42,"name":"星河科技",
            "intentionalPhaseName":"意向阶段","intentionalPhaseId":3,"sourceChannelId":2,"sourceChannelName":"展会",
            "channelId":"7","channelName":"渠道甲","industryClassification":"5","industryType1":"{\"id\":\"12\",\"parentId\":\"3\"}",
            "customerTypeDesc":"企业","customerEasNatureDesc":"内部客户"}"""))
        // the pickers' lists and the stage's mandatory fields: none here
        listOf("customer/app/cueManagement/getCustomerFollowUpParametersList", "system/app/system_constants/list_show", "customer/app/cueManagement/getAllIndustryCategory",
            "customer/app/customer/advancedRules/getMandatoryFields").forEach { server.answer("GET", it, ok("[]")) }
        // Two tags: defaultId 5 is 科技 and 6 is 制造. Ticking both yields "5,6" in the save.
        server.answer("GET", "customer/customerConfig/listAllClassificationIndustryTag", ok("""[{"defaultId":"5","typeName":"科技"},{"defaultId":"6","typeName":"制造"}]"""))
        // The contact-mobile lookup is checked at the end to be asked with the new name.
        server.answer("GET", "customer/app/cueManagement/getCustomerContactMobile", ok())
        server.answer("POST", "customer/app/customer/modifyCustomer", ok())
        // The industry check before saving must succeed, and it receives the same tag ids as the
        // save.
        server.answer("POST", "customer/customerInfo/industryInfoCheckBeforeSave", ok())

        // the customer's detail, its menu's "编辑"
        CustomerDetailOpener.open(server, "A025")
        TestApp.click(R.id.mImageMoreMenu)
        val screen = TestApp.click("编辑")!!
        // The edit form asks for the customer shown on the detail, id 42.
        assertEquals("42", server.last("GET", "customer/app/customer/detailModifyShow").param("customerId"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("基本信息", "星河科技", "意向阶段", "展会", "渠道甲", "内部客户", "业务信息")))

        // each field is named
        assertTrue(screen.findViewById<YDInputEditTextView>(R.id.yCustomerNature).getTextInputLayout().hint.toString().startsWith("客户性质"))
        // Sets the text on the inner edit view of the name field directly instead of typing it.
        screen.findViewById<android.view.View>(R.id.mInputCustomerName).findViewById<TextView>(R.id.ydEdit).text = "星河科技有限公司"

        // another channel company: its name goes with its id
        server.answer("GET", "customer/app/cue/channel", ok("""{"index":1,"size":10,"total":1,"totalRecord":1,"data":[{"id":"84","name":"丙渠道"}]}"""))
        TestApp.touch(screen.findViewById(R.id.mInputChannelCompany))
        // sourceChannelId 2 comes from the detail's sourceChannelId, so the picker lists companies
        // for the customer's current source channel.
        assertEquals("2", server.last("GET", "customer/app/cue/channel").param("sourceChannelId"))
        TestApp.type(R.id.mEditSearch, "丙")
        // Picking 丙渠道 must carry both its id 84 and its name into the save.
        Finger.tap("丙渠道")
        // the area: province, city, district as the picker's tabs name them
        server.answer("GET", "system/app/area/allList", ok("""[{"areaName":"广东省","areaCode":"44","areaLevel":1,
            "childAreas":[{"areaName":"深圳市","areaCode":"4403","areaLevel":2,"childAreas":[{"areaName":"南山区","areaCode":"440305","areaLevel":3}]}]}]"""))
        TestApp.touch(screen.findViewById(R.id.mTextEnterpriseAddress))
        Finger.tap("广东省")
        Finger.tap("深圳市")
        Finger.tap("南山区")
        // the industry tags on their panel: 科技 is ticked and confirmed as it is, the field shows it
        TestApp.touch(screen.findViewById(R.id.mTextIndustryTag))
        // Lets the tag panel lay out so its 确定 can be found.
        Launcher.frame()
        TestApp.click("确定")
        // Confirming without changes keeps the tag preselected from industryClassification "5".
        assertEquals("科技", screen.findViewById<YDInputEditTextView>(R.id.mTextIndustryTag).getInputContentString())
        // then 制造 is added
        TestApp.touch(screen.findViewById(R.id.mTextIndustryTag))
        Launcher.frame()
        Finger.tap("制造")
        // Writes a screenshot of the panel with both tags under target/png.
        TestApp.png(java.io.File("target/png/edit-customer-industry-tags.png"))
        TestApp.click("确定")
        TestApp.click(R.id.mTextSave)

        val sent = server.last("POST", "customer/app/customer/modifyCustomer")
        assertEquals("42", sent.param("id"))
        assertEquals("星河科技有限公司", sent.param("name"))
        assertEquals("3", sent.param("intentionalPhaseId"))
        // The saved industryType2 is the id taken from inside the industryType1 JSON string.
        assertEquals("12", sent.param("industryType2"))
        assertEquals("innerCustomer", sent.param("customerEasNature"))
        // Ticked tag ids are joined with a comma, in the order 5 then 6.
        assertEquals("5,6", server.last("POST", "customer/customerInfo/industryInfoCheckBeforeSave").param("industryClassification"))
        assertEquals("5,6", sent.param("industryClassification"))
        assertEquals("84", sent.param("channelId"))
        assertEquals("丙渠道", sent.param("channelName"))
        // The area goes out as names, not as area codes.
        assertEquals(listOf("广东省", "深圳市", "南山区"), listOf(sent.param("province"), sent.param("city"), sent.param("region")))
        assertEquals("星河科技有限公司", server.last("GET", "customer/app/cueManagement/getCustomerContactMobile").param("name"))
    }
}
