package com.galmera.cloud.merchants.share

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Environment
import com.galmera.cloud.merchants.merchant.module.solution.Finger
import com.galmera.cloud.merchants.module.Launcher
import com.galmera.cloud.merchants.testing.TestApp
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMWeb
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The share sheet, from "recommend the app" (/User/RecommendedDownload): each target gets the
 * download link, copy link fills the clipboard, save image writes the picture.
 */
@RunWith(RobolectricTestRunner::class)
class ShareSheetTest {

    /**
     * The exact URL that copy link and the QQ share must both carry.
     */
    private val link = "https://www.download-site.example/power/#/download?userMark=yzg"
    /**
     * A getter, not a stored value, so each read returns the current test's application;
     * Robolectric builds a new one for every test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Must come first, because it clears screens, the saved login and permissions before
        // anything is opened.
        TestApp.serve()
        // the sheet fills its panel once storage access is held (YDShareDialogFragment.onStart)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Launcher.personalCentre()
        TestApp.click("推荐下载")
        TestApp.click("分享给好友")
    }

    @Test
    fun sheetListsThePlatformsOfItsConfig() {
        val texts = TestApp.texts()
        for (name in listOf("微信", "朋友圈", "QQ", "复制链接", "保存图片", "取消")) {
            assertTrue("$name in $texts", texts.contains(name))
        }
    }

    @Test
    fun copyLinkPutsTheLinkOnTheClipboard() {
        TestApp.click("复制链接")
        // The !! fails the test at once if nothing was copied.
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(link, clip.getItemAt(0).text.toString())
        assertEquals("链接复制成功", TestApp.toast())
    }

    @Test
    fun saveImageWritesThePicture() {
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        TestApp.click("保存图片")
        assertEquals("保存成功", TestApp.toast())
        // listFiles returns null when the folder does not exist, so the !! fails the test in that
        // case too.
        val saved = pictures.listFiles { f -> f.name.endsWith(".png") }!!
        assertTrue(saved.isNotEmpty() && saved.all { it.length() > 0 })
        // Saving announces the file to the media scanner; the intent's data path must name the
        // saved PNG.
        val scan = shadowOf(app).broadcastIntents.last { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE }
        assertEquals(saved.first().absolutePath, scan.data!!.path)
    }

    @Test
    fun platformReceivesTheLinkWithTitle() {
        // Registers the QQ package as installed; without it the tap would take the not-installed
        // path that the last test checks.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = SHARE_MEDIA.QQ.packageName })
        Finger.tap("QQ")
        val shared = ShareAction.getLastShared()
        assertEquals(SHARE_MEDIA.QQ, shared.platform)
        val web = shared.media as UMWeb
        assertEquals(link, web.toUrl())
        assertEquals("智慧资管、在线招商，我推荐易资管", web.title)
    }

    @Test
    fun platformNotInstalledIsReported() {
        // No package is installed for this platform here, so the share is refused with a toast.
        Finger.tap("朋友圈")
        assertEquals("未找到该软件!", TestApp.toast())
    }
}
