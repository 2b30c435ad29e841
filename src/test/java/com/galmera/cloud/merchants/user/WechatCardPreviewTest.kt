package com.galmera.cloud.merchants.user

import android.content.ClipboardManager
import android.content.Context
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** H5: my card as WeChat shows it; only the rows I made public, and copying one. */
@RunWith(RobolectricTestRunner::class)
class WechatCardPreviewTest {

    private val card = "customer/app/visitors/businesscard/get"

    @Test
    fun publicRowsShowAndCopy() {
        val server = TestApp.serve().answer("GET", card, """{"code":200,"data":{"id":3,"userId":1,"name":"王小明",
            "title":"招商经理","companyName":"示例园区公司","phone":"13912345678","wechat":"wx_wang","email":"wang@example.com",
            "address":"示例路1号","titleShow":1,"companyShow":1,"phoneShow":1,"wechatShow":1,"emailShow":0,"addressShow":1,"cardStyle":"standard",
            "profile":"十年园区招商经验","tags":[{"id":1,"tagName":"靠谱"}],"attachs":[]}}""")
        TestApp.logIn()
        TestApp.open("/User/WechatCardPreview")
        assertEquals("1", server.last("GET", card)!!.param("userId"))
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("王小明", "招商经理", "+86 139 1234 5678", "13912345678", "wx_wang", "示例路1号", "十年园区招商经验", "靠谱")))
        // the e-mail is not public: neither the card nor the copy rows show it
        assertFalse(texts.toString(), texts.contains("wang@example.com"))

        TestApp.click("wx_wang")
        val clip = (RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("wx_wang", clip.getItemAt(0).text.toString())
        assertEquals("复制成功", TestApp.toast())
    }
}
