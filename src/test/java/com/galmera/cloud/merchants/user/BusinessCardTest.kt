package com.galmera.cloud.merchants.user

import android.content.Intent
import com.galmera.cloud.merchants.testing.TestApp
import com.galmera.cloud.merchants.user.view.activity.WechatCardPreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** H3: my digital business card: shown from the server, saved as an image, previewed as WeChat shows it. */
@RunWith(RobolectricTestRunner::class)
class BusinessCardTest {

    private val card = "customer/app/visitors/businesscard/get"

    @Test
    fun showSaveAndPreview() {
        val server = TestApp.serve().answer("GET", card, """{"code":200,"data":{"id":3,"userId":1,"name":"王小明",
            "title":"招商经理","companyName":"示例园区公司","phone":"13912345678","phoneShow":1,"titleShow":1,"companyShow":1,"cardStyle":"standard"}}""")
        TestApp.logIn()
        TestApp.open("/User/BusinessCard")
        assertEquals("1", server.last("GET", card)!!.param("userId"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("王小明", "招商经理", "示例园区公司", "+86 139 1234 5678")))

        TestApp.click("保存图片")
        assertEquals("已保存到系统相册", TestApp.toast())
        val scan = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.last { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE }
        assertTrue(java.io.File(scan.data!!.path!!).length() > 0)

        TestApp.click("微信预览")
        assertTrue(TestApp.top is WechatCardPreviewActivity)
    }
}
