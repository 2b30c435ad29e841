package com.galmera.cloud.merchants.merchant.module.clue

import android.app.Activity
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.view.activity.ClientReplenishActivity
import com.galmera.cloud.merchants.merchant.module.clue.ClueScreens.ALL_RIGHTS
import com.galmera.cloud.merchants.merchant.module.clue.ClueScreens.ok
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.ClueTurnCustomerActivity
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Clue to customer (the "转客户" of the clue's detail or of its card): the form is
 * filled from the server's clue; the user picks the intention stage and the industry tag, saves and
 * confirms, and the clue with the form's values is sent; a stage that asks for more opens the
 * replenish page; without an intention stage nothing is sent.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class ClueTurnCustomerTest {

    private val detail = "customer/app/cueManagement/getCueDetail"
    private val turn = "customer/app/cueManagement/turnAppCustomerById"

    /**
     * From the clue's detail: "转客户", the stage and the industry tag picked, "保存" and "确定";
     * the server answers the conversion with [answer]. Returns the form.
     */
    private fun convert(answer: String): Activity? {
        val server = TestApp.serve()
        server.answer("GET", detail, ok("""{"id":5,"name":"星河线索","contactName":"张三","mobile":"13900000000",
            "sourceChannelId":5,"sourceChannel":"展会","channelId":"32","channel":"星光渠道",
            "industryType1":"{\"name\":\"软件\",\"id\":\"12\",\"parentId\":\"0\"}"}"""))
        server.answer("GET", "customer/app/appointments/list", ok("[]"))
        server.answer("GET", "customer/repeatCustomer/checkAbnormalInfoStatus", ok())
        // the form's choices: stages (type 3), sources (type 2), industry tags and categories; no mandatory fields
        val params = "customer/app/cueManagement/getCustomerFollowUpParametersList"
        server.answer("GET", params, ok("""[{"id":"2","name":"初步接触"}]"""))
        server.answer("GET", params, ok("""[{"id":"5","name":"展会"}]"""))
        server.answer("GET", "customer/customerConfig/listAllClassificationIndustryTag", ok("""[{"id":1,"typeName":"科技","defaultId":"11"}]"""))
        server.answer("GET", "system/app/system_constants/list_show", ok("[]"))
        server.answer("GET", "customer/app/cueManagement/getAllIndustryCategory", ok("[]"))
        server.answer("GET", "customer/app/customer/advancedRules/getMandatoryFields", ok("[]"))
        server.answer("POST", "customer/customerInfo/industryInfoCheckBeforeSave", ok())
        server.answer("POST", turn, answer)
        ClueScreens.cluePage()
        ClueScreens.tap("星河线索")

        val form = TestApp.click("转客户")
        assertTrue(form is ClueTurnCustomerActivity)
        assertEquals("5", server.last("GET", "customer/repeatCustomer/checkAbnormalInfoStatus").param("businessId"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("星河线索", "张三", "13900000000", "展会")))
        pick(R.id.yIntentionStage)
        ClueScreens.tap("初步接触")
        pick(R.id.yIndustryTag)
        ClueScreens.tap("科技")
        TestApp.click("确定")
        TestApp.png(java.io.File("target/clue-turn-customer.png"))
        TestApp.click("保存")
        TestApp.click("确定")
        return form
    }

    @Test
    fun clueIsTurnedIntoACustomerFromItsDetail() {
        val form = convert(ok())
        val sent = TestApp.server.last("POST", turn)
        assertEquals(TestApp.toasts().toString(), "5", sent?.param("id"))
        assertEquals("5", sent.param("cueId"))
        assertEquals("星河线索", sent.param("name"))
        assertEquals("2", sent.param("intentionalPhaseId"))
        assertEquals("5", sent.param("sourceChannelId"))
        assertEquals("11", sent.param("industryClassification"))
        assertEquals("张三", sent.param("contactName"))
        assertEquals("13900000000", sent.param("mobile"))
        assertTrue(TestApp.toasts().toString(), TestApp.toasts().contains("转客户成功"))
        assertTrue(form!!.isFinishing)
    }

    /** The server's 10001: converted, and the new stage asks for more; its message is the new customer's id. */
    @Test
    fun aStageThatNeedsMoreOpensTheReplenishPage() {
        val form = convert("""{"code":10001,"message":"42"}""")
        val replenish = TestApp.top
        assertTrue(replenish is ClientReplenishActivity)
        assertEquals("初步接触", replenish!!.intent.getStringExtra("intent_data_key"))
        assertEquals("2", replenish.intent.getStringExtra("intent_data_key2"))
        assertEquals("42", replenish.intent.getStringExtra("intent_data_key3"))
        assertTrue(TestApp.toasts().toString(), TestApp.toasts().contains("转客户成功"))
        assertTrue(form!!.isFinishing)
    }

    /** Taps a picker row of the form. */
    private fun pick(id: Int) {
        TestApp.touch(TestApp.top!!.findViewById<YDInputEditTextView>(id))
    }

    @Test
    fun formIsFilledFromTheClueAndTheStageIsRequired() {
        val server = TestApp.serve()
        server.answer("GET", detail,
            ok("""{"id":5,"name":"星河线索","contactName":"张三","mobile":"13900000000"}"""))
        server.answer("GET", "customer/repeatCustomer/checkAbnormalInfoStatus", ok())
        // the clue card's own "转客户"
        ClueScreens.cluePage()
        val screen = ClueScreens.tap("转客户")
        assertTrue(screen is ClueTurnCustomerActivity)
        assertEquals("5", server.last("GET", detail).param("cueId"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("星河线索", "张三", "13900000000")))
        TestApp.click("保存")
        assertEquals("请选择意向阶段", TestApp.toast())
        assertTrue(server.requests("POST", turn).isEmpty())
    }
}
