/*
 * Runs each upload path end to end. The test registers a token answer per file on
 * system/file/token/info, in the order the app will ask. The app fetches a token, and the storage
 * SDK posts the file on its own threads to the same server. The app then sends the file's url in a
 * save request. picture writes a small PNG to the cache. galleryReturns plays the picture
 * library's result back as if the user picked it. until pumps the main looper and the screen stack
 * while the SDK works. Checks read the saved JSON body and compare the stored bytes with the file.
 */
package com.galmera.cloud.merchants.provider.util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.graphics.Color
import android.os.Looper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.user.R as UserR
import com.galmera.cloud.merchants.merchant.module.contact.CustomerDetailOpener
import com.galmera.cloud.merchants.module.Launcher
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.testing.TestApp
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import java.util.Base64

/**
 * Files that the jobs upload: the app server hands out a token, the storage SDK queries its zone and posts the file to
 * the storage service (both the server stand-in, through the app's storage setting), and the file's url goes on:
 * the card's share screenshots, a picture in 我的空间 and the card photo in 名片信息, a follow-up picture,
 * an ID photo of the replenished profile.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class CloudStorageUploadTest {

    private val server by lazy { TestApp.serve() }

    /** The app server's upload tokens, one per file in turn: the file's key in the storage and the url it gets there. */
    private fun tokens(vararg keys: String) = keys.forEach { key ->
        val policy = """{"scope":"files:$key","deadline":${System.currentTimeMillis() / 1000 + 3600}}"""
        // The token is a fixed prefix plus a URL-safe Base64 policy. Its scope names the key, and
        // its deadline is one hour past now in seconds, e.g. scope files:card/mini.png.
        val token = "ak:sign:" + Base64.getUrlEncoder().encodeToString(policy.toByteArray())
        // Every key uses the same method and path, so the order of the keys must match the order
        // in which the app asks.
        server.answer("GET", "system/file/token/info", """{"code":200,"data":{"uploadKey":"$key","url":"https://files.test/$key","token":"$token"}}""")
    }

    /** A picture in the phone's storage. */
    private fun picture(name: String): File = File(RuntimeEnvironment.getApplication().cacheDir, name).apply {
        // A 4×4 solid blue PNG, written fresh so its bytes can be compared with what the server
        // stored.
        outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The gallery the app opened returns this picture, as it does when the user picks it. */
    private fun galleryReturns(file: File) {
        val gallery = TestApp.top!!
        // The top screen must belong to the picture library; otherwise the check fails and shows
        // its class name.
        assertTrue(gallery.javaClass.name, gallery.javaClass.name.startsWith("com.luck.picture.lib."))
        // The result is built with the library's own putIntentResult around one LocalMedia with
        // path and mime type. Finishing the gallery then delivers it to the screen that opened it.
        gallery.setResult(Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(LocalMedia().apply { path = file.path; mimeType = "image/png" })))
        gallery.finish()
        TestApp.follow()
    }

    /** Lets the storage SDK work on its own threads until [done] (at most 10 s). */
    private fun until(done: () -> Boolean) {
        // Up to 200 rounds, each with 100 ms of looper time and a 50 ms real sleep, so about 10 s
        // of real waiting. done is checked after every round, and the error lists all requests
        // seen.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            TestApp.follow()
            if (done()) return
            Thread.sleep(50)
        }
        error("not done: ${server.requests()}")
    }

    private val card = "customer/app/visitors/businesscard/get"

    /** My card as the server holds it; opening it uploads its two share screenshots first (mini program, then moments). */
    private fun myCard() {
        // The card's id 3 is what each save request below must echo.
        server.answer("GET", card, """{"code":200,"data":{"id":3,"userId":1,"name":"王小明","title":"招商经理","companyName":"示例园区公司",
            "phone":"13912345678","email":"wang@example.com","phoneShow":1,"titleShow":1,"companyShow":1,"cardStyle":"standard"}}""")
        // Two tokens, in the order the screenshots upload: mini program first, then moments.
        tokens("card/mini.png", "card/moments.png")
        Launcher.personalCentre()
        TestApp.click("我的名片")
    }

    @Test
    fun cardScreenshotsAreUploadedAndSentOn() {
        server.answer("POST", "customer/businesscard/styleimg/save", """{"code":200,"msg":"ok"}""")
        myCard()
        until { server.last("POST", "customer/businesscard/styleimg/save") != null }
        val sent = JSONObject(server.last("POST", "customer/businesscard/styleimg/save").body)
        assertEquals(3, sent.getInt("id"))
        // styleImg joins the two urls with a comma, moments first, though the mini program
        // screenshot took the first token.
        assertEquals("https://files.test/card/moments.png,https://files.test/card/mini.png", sent.getString("styleImg"))
        // the screenshots are pictures of the card
        assertTrue(BitmapFactory.decodeByteArray(server.stored("card/mini.png"), 0, server.stored("card/mini.png").size).width > 0)
    }

    @Test
    fun aPictureInMySpaceIsUploadedAndSaved() {
        server.answer("POST", "customer/businesscard/attach/save", """{"code":200,"msg":"ok"}""")
        myCard()
        // Registered after the card's two tokens, so the hall picture gets this key as the third
        // token asked for.
        tokens("space/hall.png")
        TestApp.click("编辑名片")
        TestApp.touch(TestApp.top!!.findViewById(UserR.id.mTextAddMedia))
        // The add-media tile, then 上传图片/视频, then 上传图片 leads to the gallery.
        TestApp.click("上传图片/视频")
        TestApp.click("上传图片")
        val file = picture("hall.png")
        galleryReturns(file)
        // 保存 starts the upload. The attach save follows only after it, hence the wait below.
        TestApp.click("保存")

        until { server.last("POST", "customer/businesscard/attach/save") != null }
        val sent = JSONObject(server.last("POST", "customer/businesscard/attach/save").body)
        assertEquals(3, sent.getInt("id"))
        assertEquals("https://files.test/space/hall.png", sent.getJSONArray("attachs").getJSONObject(0).getString("url"))
        // The stored bytes equal the file's, so the PNG goes up unchanged.
        assertArrayEquals(file.readBytes(), server.stored("space/hall.png"))
        assertEquals("保存成功", TestApp.toast())
    }

    @Test
    fun aFailedUploadInMySpaceClosesTheWaitAndSaysSo() {
        myCard()
        // The token path now answers code 500, so the picture's upload cannot get a token.
        server.answer("GET", "system/file/token/info", """{"code":500,"message":"no token"}""")
        TestApp.click("编辑名片")
        TestApp.touch(TestApp.top!!.findViewById(UserR.id.mTextAddMedia))
        TestApp.click("上传图片/视频")
        TestApp.click("上传图片")
        galleryReturns(picture("hall.png"))
        TestApp.click("保存")

        // The failure must end with the 上传失败，请重试 toast, with the 请稍等 wait text gone and no attach
        // save sent.
        until { TestApp.toast() == "上传失败，请重试" }
        assertFalse(TestApp.texts().toString(), TestApp.texts().contains("请稍等"))
        assertNull(server.last("POST", "customer/businesscard/attach/save"))
    }

    @Test
    fun theCardPhotoIsUploadedWithTheCardInfo() {
        server.answer("POST", "customer/businesscard/base/save", """{"code":200,"msg":"ok"}""")
        myCard()
        tokens("card/me.png")
        TestApp.click("编辑名片")
        // the 名片信息 row's arrow
        TestApp.touch(TestApp.top!!.findViewById<View>(UserR.id.mViewBusinessCardInfo).findViewById(UserR.id.mImageArrow))
        // the photo's add tile
        TestApp.touch(TestApp.top!!.findViewById(R.id.iv_picture))
        val file = picture("me.png")
        galleryReturns(file)
        TestApp.click("保存")

        until { server.last("POST", "customer/businesscard/base/save") != null }
        val sent = JSONObject(server.last("POST", "customer/businesscard/base/save").body)
        // The card photo's url goes out as img in the base save.
        assertEquals("https://files.test/card/me.png", sent.getString("img"))
        assertArrayEquals(file.readBytes(), server.stored("card/me.png"))
    }

    @Test
    fun anIdPhotoOfTheReplenishedProfileIsUploaded() {
        // Registered first, because the upload starts as soon as the gallery returns, before any
        // button is pressed.
        tokens("id/front.png")
        // The profile asks for one legal field, frontId, which the screen offers as the 身份证正面
        // entry tapped below.
        server.answer("GET", "customer/app/customer/advancedRules/getCustomerToBeImproved",
            """{"code":200,"message":"ok","data":{"legalFields":[{"fieldKey":"frontId"}]}}""")
        server.answer("GET", "system/app/system_constants/showList", """{"code":200,"message":"ok","data":{}}""")
        server.answer("POST", "customer/app/customer/advancedRules/saveCustomerImprove", """{"code":200,"message":"ok","data":null}""")
        CustomerDetailOpener.replenish(server)
        TestApp.click("身份证正面")
        val file = picture("front.png")
        galleryReturns(file)
        // Waits on the stored file rather than a request, since the save goes out only when
        // mReleaseTv is pressed.
        until { server.stored("id/front.png") != null }
        TestApp.click(R.id.mReleaseTv)

        val sent = JSONObject(server.last("POST", "customer/app/customer/advancedRules/saveCustomerImprove").body)
        // The ID photo's url is nested as frontId inside customerLegalpersonInfo.
        assertEquals("https://files.test/id/front.png", sent.getJSONObject("customerLegalpersonInfo").getString("frontId"))
        assertArrayEquals(file.readBytes(), server.stored("id/front.png"))
    }

    @Test
    fun followUpPictureIsUploadedAndPublished() {
        tokens("follow/room.png")
        server.answer("GET", "customer/app/followUpType/list", """{"code":200,"message":"ok","data":[{"id":4,"followUpType":"拜访"}]}""")
        server.answer("POST", "customer/app/followUpRecord/write", """{"code":200,"message":"ok"}""")
        CustomerDetailOpener.open(server)
        TestApp.click(R.id.mWriteFollowUpTv)
        TestApp.click(R.id.mAdd)
        TestApp.click("上传图片")
        val file = picture("room.png")
        galleryReturns(file)

        // (1) on screen marks one finished attachment. The token request named the file room.png.
        until { TestApp.texts().contains("(1)") }
        assertEquals("room.png", server.last("GET", "system/file/token/info").param("filename"))
        assertArrayEquals(file.readBytes(), server.stored("follow/room.png"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("room.png"))

        // the sheet closed, the way and the record written: published with the picture's url
        ShadowDialog.getLatestDialog().onBackPressed()
        // The follow-up way is picked from the type list answer (id 4, 拜访).
        TestApp.touch(TestApp.top!!.findViewById(R.id.mCustomerParameterIdContentTv))
        TestApp.click("拜访")
        // The record is set directly on the EditText inside the custom input view.
        TestApp.top!!.findViewById<YDInputEditTextView>(R.id.mFollowUpRecordContentEt).getEditText().setText("客户看了 3 楼")
        Thread.sleep(800)
        TestApp.click("发布")
        val sent = JSONObject(server.last("POST", "customer/app/followUpRecord/write").body)
        // The published record lists the picture's url as the first entry of attachmentList.
        assertEquals("https://files.test/follow/room.png", sent.getJSONArray("attachmentList").getJSONObject(0).getString("url"))
    }
}
