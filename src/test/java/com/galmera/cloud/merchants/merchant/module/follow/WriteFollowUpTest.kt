package com.galmera.cloud.merchants.merchant.module.follow

import android.app.Activity
import android.widget.TextView
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.Launcher
import com.galmera.cloud.merchants.merchant.module.contact.CustomerDetailOpener
import com.galmera.cloud.merchants.merchant.module.follow.view.activity.MerchantWriteFollowUpV3Activity
import com.galmera.cloud.merchants.merchant.module.follow.view.activity.SearchFollowUpTargetCustomerActivity
import com.galmera.cloud.merchants.merchant.module.solution.Finger
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.testing.TestApp
import com.galmera.cloud.ui.wheel.datapicker.LoopView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * "写跟进" on a customer's detail: the form is for that customer; the way, the record, a
 * picture and the next follow-up (time, way, task) are published to the server. From the customers
 * tab's "+" menu the customer is searched and picked first. Then the rules (the form opened from a
 * customer's card): way and record are required, and with a next follow-up its time (a future
 * one), way and task.
 */
@RunWith(RobolectricTestRunner::class)
class WriteFollowUpTest {

    private val server by lazy { TestApp.serve() }

    private val write = "customer/app/followUpRecord/write"

    @Before
    fun setUp() {
        server
        server.answer("GET", "customer/app/followUpType/list",
            """{"code":200,"message":"ok","data":[{"id":3,"followUpType":"电话"},{"id":4,"followUpType":"拜访"}]}""")
        server.answer("POST", write, """{"code":200,"message":"ok"}""")
    }

    private fun field(id: Int) = TestApp.top!!.findViewById<YDInputEditTextView>(id)

    /** Taps a picker row of the form. */
    private fun pick(id: Int) {
        TestApp.touch(field(id))
    }

    /** "发布" (the button ignores a second tap within 700 ms) */
    private fun publish() {
        Thread.sleep(800)
        TestApp.click("发布")
    }

    /** In the date picker: a year ahead (or [years]), confirmed. */
    private fun pickTime(years: Int = 1) {
        pick(R.id.mNextFollowTimeContentTv)
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        val year = dialog.findViewById<LoopView>(R.id.loop_year)
        year.currentItem = year.currentItem + years
        TestApp.click("确定")
    }

    @Test
    fun followUpIsWrittenFromTheCustomerDetail() {
        CustomerDetailOpener.open(server)
        val form = TestApp.click(R.id.mWriteFollowUpTv)
        assertTrue(form is MerchantWriteFollowUpV3Activity)
        assertEquals("星河科技", field(R.id.mCustomerNameContentTv).getInputContentString())

        pick(R.id.mCustomerParameterIdContentTv)
        TestApp.click("拜访")
        field(R.id.mFollowUpRecordContentEt).getEditText().setText("客户看了 3 楼")

        // a picture picked from the gallery (one already online: nothing to upload), as the gallery returns it
        TestApp.click(R.id.mAdd)
        assertTrue(TestApp.texts().containsAll(listOf("上传图片", "拍照")))
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss()
        val picked = arrayListOf(LocalMedia().apply { path = "https://files.test/room.jpg"; width = 800; height = 600 })
        val onResult = Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, android.content.Intent::class.java)
        onResult.isAccessible = true
        onResult.invoke(form, 188, Activity.RESULT_OK, PictureSelector.putIntentResult(picked))
        TestApp.follow()
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("room.jpg", "(1)")))

        // the next follow-up
        TestApp.click(R.id.mToBeFollowUpSv)
        pickTime()
        pick(R.id.mNextCustomerParameterIdContentTv)
        TestApp.click("电话")
        field(R.id.mTextTaskDesc).getEditText().setText("报价")
        publish()

        val body = JSONObject(server.last("POST", write).body)
        assertEquals(42, body.getInt("businessId"))
        assertEquals(0, body.getInt("businessType"))
        assertEquals(4, body.getInt("followUpTypeId"))
        assertEquals("客户看了 3 楼", body.getString("followResult"))
        assertEquals("https://files.test/room.jpg", body.getJSONArray("attachmentList").getJSONObject(0).getString("url"))
        assertTrue(body.getBoolean("openNextTask"))
        assertTrue(body.getString("followUpTime").matches(Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")))
        assertEquals(3, body.getInt("customerParameterId"))
        assertEquals("报价", body.getString("taskDesc"))
        assertTrue(TestApp.toasts().contains("发布成功"))
        assertTrue(form!!.isFinishing)
    }

    @Test
    fun thePickedWayIsTheWaySent() {
        // the server's ways, the first without a name (not offered)
        TestApp.serve().answer("GET", "customer/app/followUpType/list",
            """{"code":200,"message":"ok","data":[{"id":2,"followUpType":null},{"id":3,"followUpType":"电话"},{"id":4,"followUpType":"拜访"}]}""")
            .answer("POST", write, """{"code":200,"message":"ok"}""")
        CustomerDetailOpener.open(server)
        TestApp.click(R.id.mWriteFollowUpTv)
        pick(R.id.mCustomerParameterIdContentTv)
        TestApp.click("拜访")
        field(R.id.mFollowUpRecordContentEt).getEditText().setText("上门拜访")
        publish()
        assertEquals(4, JSONObject(server.last("POST", write).body).getInt("followUpTypeId"))
    }

    @Test
    fun followUpFromThePlusMenuIsForThePickedCustomer() {
        val search = "customer/customer_follow_up_task/getCustomerSelectList"
        server.answer("GET", search,
            """{"code":200,"message":"ok","data":[{"id":"42","name":"星河科技","mobile":"13800000000","businessType":"0"}]}""")
        Launcher.customersTabWith("A071", "A022")
        TestApp.click(R.id.mAddIv)
        assertTrue(TestApp.click("写跟进") is MerchantWriteFollowUpV3Activity)
        pick(R.id.mCustomerNameContentTv)
        assertTrue(TestApp.top is SearchFollowUpTargetCustomerActivity)
        TestApp.type(R.id.mCustomerNameEt, "星河")
        TestApp.follow()
        assertEquals("星河", server.last("GET", search).param("name"))
        Finger.tap("星河科技")
        assertEquals("星河科技", field(R.id.mCustomerNameContentTv).getInputContentString())

        pick(R.id.mCustomerParameterIdContentTv)
        TestApp.click("电话")
        field(R.id.mFollowUpRecordContentEt).getEditText().setText("电话沟通")
        publish()
        val body = JSONObject(server.last("POST", write).body)
        assertEquals(42, body.getInt("businessId"))
        assertEquals(0, body.getInt("businessType"))
        assertTrue(TestApp.toasts().contains("发布成功"))
    }

    @Test
    fun requiredFields() {
        // a customer's card on the customers tab: its "写跟进"
        server.answer("GET", "customer/app/customer/getCustomerInfoPageInfo",
            """{"code":200,"message":"ok","data":{"index":1,"size":10,"total":1,"totalRecord":1,"data":[{"id":"42","name":"星河科技"}]}}""")
        Launcher.customersTabWith("A071")
        assertTrue(Finger.tap("写跟进") is MerchantWriteFollowUpV3Activity)
        assertEquals("星河科技", field(R.id.mCustomerNameContentTv).getInputContentString())
        // no way, then no record: refused one at a time
        publish()
        assertEquals("请输入跟进方式", field(R.id.mCustomerParameterIdContentTv).errorHintContent)
        pick(R.id.mCustomerParameterIdContentTv)
        TestApp.click("电话")
        publish()
        assertEquals("请输入跟进记录", field(R.id.mFollowUpRecordContentEt).errorHintContent)
        field(R.id.mFollowUpRecordContentEt).getEditText().setText("电话沟通")

        // a next follow-up needs a future time, a way and a task
        TestApp.click(R.id.mToBeFollowUpSv)
        pickTime(years = -1)
        assertEquals("选择时间必须大于当前时间", TestApp.toast())
        publish()
        assertEquals("请输入下次跟进时间", field(R.id.mNextFollowTimeContentTv).errorHintContent)
        pickTime()
        publish()
        assertEquals("请输入下次跟进方式", field(R.id.mNextCustomerParameterIdContentTv).errorHintContent)
        pick(R.id.mNextCustomerParameterIdContentTv)
        TestApp.click("拜访")
        publish()
        assertEquals("请输入任务描述", field(R.id.mTextTaskDesc).errorHintContent)
        assertTrue(server.requests("POST", write).isEmpty())

        // switched off again: the next follow-up is not asked for
        TestApp.click(R.id.mToBeFollowUpSv)
        publish()
        val body = JSONObject(server.last("POST", write).body)
        assertEquals(false, body.getBoolean("openNextTask"))
        assertEquals("电话沟通", body.getString("followResult"))
    }
}
