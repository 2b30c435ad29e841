package com.galmera.cloud.merchants.user

import com.galmera.cloud.merchants.testing.TestApp
import com.galmera.cloud.merchants.user.view.activity.EditBusinessCardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** H4: edit the business card: from my card to its editor, write the bio, saved and shown on the editor. */
@RunWith(RobolectricTestRunner::class)
class EditBusinessCardTest {

    private val card = "customer/app/visitors/businesscard/get"
    private val saveBio = "customer/businesscard/profile/save"

    @Test
    fun bioIsSavedAndShownOnTheEditor() {
        val server = TestApp.serve()
            .answer("GET", card, """{"code":200,"data":{"id":3,"userId":1,"name":"王小明","title":"招商经理",
                "companyName":"示例园区公司","phone":"13912345678","phoneShow":1,"titleShow":1,"companyShow":1,"cardStyle":"standard"}}""")
            .answer("GET", "customer/businesscard/profiles/init/get", """{"code":200,"data":[{"id":1,"profile":"十年园区招商经验"}]}""")
            .answer("POST", saveBio, """{"code":200,"msg":"ok"}""")
        TestApp.logIn()
        TestApp.open("/User/BusinessCard")
        TestApp.click(R.id.mLayoutEdit)
        assertTrue(TestApp.top is EditBusinessCardActivity)

        TestApp.click("+ 添加简介")
        TestApp.type(R.id.mInputSimpleInfo, "专注产业园区招商")
        server.answer("GET", card, """{"code":200,"data":{"id":3,"userId":1,"name":"王小明","profile":"专注产业园区招商"}}""")
        TestApp.click(R.id.mTextSave)

        val body = server.last("POST", saveBio)!!.body
        assertTrue(body, body.contains("\"id\":3") && body.contains("专注产业园区招商"))
        assertEquals("保存成功", TestApp.toast())
        assertTrue(TestApp.top is EditBusinessCardActivity)
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("专注产业园区招商"))
    }
}
