package com.galmera.cloud.merchants.user

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View
import com.galmera.cloud.merchants.module.Launcher
import com.galmera.cloud.merchants.testing.TestApp
import com.galmera.cloud.merchants.user.view.activity.BusinessCardInfoActivity
import com.galmera.cloud.merchants.user.view.activity.EditBusinessCardActivity
import com.galmera.cloud.merchants.user.view.activity.WechatCardPreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * My digital business card: shown from the server, saved as an image, previewed as WeChat shows it.
 * Its editor: write the bio, saved and shown on the editor.
 * The WeChat preview: only the rows I made public, and copying one.
 */
@RunWith(RobolectricTestRunner::class)
class BusinessCardTest {

    private val card = "customer/app/visitors/businesscard/get"

    /** My card as the server holds it, with these fields besides the shown name, title, company and phone. */
    private fun myCard(more: String = "", style: String = "standard") = """{"code":200,"data":{"id":3,"userId":1,"name":"王小明","title":"招商经理",
        "companyName":"示例园区公司","phone":"13912345678","phoneShow":1,"titleShow":1,"companyShow":1,"cardStyle":"$style"$more}}"""

    /** The card's name, title, company and phone on the screen lie apart (none drawn over another). */
    private fun assertCardTextsApart() {
        val card = TestApp.top!!.findViewById<View>(R.id.mLayoutCardStyle)
        val rects = listOf(R.id.mTextName, R.id.mTextPosition, R.id.mTextCompanyName, R.id.mTextCardPhone)
            .map { id -> Rect().also { assertTrue(card.findViewById<View>(id).getGlobalVisibleRect(it)) } }
        for (i in rects.indices) for (j in i + 1 until rects.size) assertFalse("$i over $j", Rect.intersects(rects[i], rects[j]))
    }

    /** My business card and its WeChat preview with the 商务版 card: shown, saved as an image, previewed as WeChat shows it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun showSaveAndPreview() {
        val server = TestApp.serve().answer("GET", card, myCard(style = "business"))
        Launcher.personalCentre()
        TestApp.click("我的名片")
        assertEquals("1", server.last("GET", card)!!.param("userId"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("王小明", "招商经理", "示例园区公司", "+86 139 1234 5678")))
        assertCardTextsApart()
        TestApp.png(File("target/png/business-card.png"))

        Launcher.scrollTo("保存图片")
        TestApp.click("保存图片")
        assertEquals("已保存到系统相册", TestApp.toast())
        val scan = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.last { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE }
        val saved = File(scan.data!!.path!!)
        assertTrue(saved.length() > 0)
        saved.copyTo(File("target/png/business-card-saved.png"), overwrite = true)

        Launcher.scrollTo("微信预览")
        TestApp.click("微信预览")
        assertTrue(TestApp.top is WechatCardPreviewActivity)
        assertCardTextsApart()
        TestApp.png(File("target/png/business-card-wechat.png"))
        // its back icon shows, and a tap on it closes the preview
        val preview = TestApp.top!!
        assertTrue(preview.findViewById<android.widget.ImageView>(R.id.mImageBack).drawable != null)
        TestApp.click(R.id.mImageBack)
        assertTrue(preview.isFinishing && TestApp.top !is WechatCardPreviewActivity)
    }

    @Test
    fun bioIsSavedAndShownOnTheEditor() {
        val saveBio = "customer/businesscard/profile/save"
        val server = TestApp.serve()
            .answer("GET", card, myCard())
            .answer("GET", "customer/businesscard/profiles/init/get", """{"code":200,"data":[{"id":1,"profile":"十年园区招商经验"}]}""")
            .answer("POST", saveBio, """{"code":200,"msg":"ok"}""")
        Launcher.personalCentre()
        TestApp.click("我的名片")
        TestApp.click(R.id.mLayoutEdit)
        assertTrue(TestApp.top is EditBusinessCardActivity)

        Launcher.scrollTo("+ 添加简介")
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

    @Test
    fun shareSheetOffersTheCardPlatforms() {
        TestApp.serve().answer("GET", card, myCard())
            .answer("GET", "user/app/visitors/user/status/1", """{"code":200,"data":true}""")
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Launcher.personalCentre()
        TestApp.click("我的名片")
        TestApp.click("分享名片")
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("微信", "朋友圈", "保存图片")))
        // the sheet's 保存图片 keeps the card's picture in its file and shows it to the gallery
        TestApp.click("保存图片")
        assertEquals("保存成功", TestApp.toast())
        val scan = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.last { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE }
        assertTrue(java.io.File(scan.data!!.path!!).length() > 0)
    }

    @Test
    fun cardInfoEditorShowsTheCard() {
        val server = TestApp.serve().answer("GET", card, myCard(""","img":"https://files.test/card/me.png""""))
            .answer("POST", "customer/businesscard/base/save", """{"code":200,"msg":"ok"}""")
        Launcher.personalCentre()
        TestApp.click("我的名片")
        TestApp.click(R.id.mLayoutEdit)
        // the arrow of the 名片信息 row (each row has one)
        val arrow = TestApp.top!!.findViewById<View>(R.id.mViewBusinessCardInfo).findViewById<View>(R.id.mImageArrow)
        TestApp.touch(arrow)
        assertTrue(TestApp.top is BusinessCardInfoActivity)
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("名片样式", "保存")))
        // the card has no e-mail, which it does not show: it is saved without one
        TestApp.click("保存")
        assertEquals("保存成功", TestApp.toast())
        assertTrue(server.last("POST", "customer/businesscard/base/save")!!.body.contains("王小明"))
    }

    @Test
    fun previewShowsThePublicRowsAndCopiesOne() {
        val server = TestApp.serve().answer("GET", card, myCard(""","wechat":"wx_wang","email":"wang@example.com",
            "address":"示例路1号","wechatShow":1,"emailShow":0,"addressShow":1,
            "profile":"十年园区招商经验","tags":[{"id":1,"tagName":"靠谱"}],"attachs":[]"""))
        Launcher.personalCentre()
        TestApp.click("我的名片")
        Launcher.scrollTo("微信预览")
        TestApp.click("微信预览")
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
