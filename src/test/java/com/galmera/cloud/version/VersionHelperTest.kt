/*
 * Serves version-check replies and checks the update dialog both at start, from the main screen,
 * and from the about page's 检查更新. Each offer call queues one reply for the same path, and replies
 * are used in the order the screens ask. So where two are queued, the older versionCode 1 answers
 * the earlier check and only the reply to the tap offers version 99. The tests then follow the
 * dialog's paths: ignoring a version, a forced update opened in the browser, a background download
 * that ends in an install intent, and an installed app market used instead of downloading.
 */
package com.galmera.cloud.version

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.galmera.cloud.merchants.module.Launcher
import com.galmera.cloud.merchants.process.findShown
import com.galmera.cloud.merchants.testing.TestApp
import com.galmera.cloud.version.server.BackgroundDownloadService
import com.td.framework.utils.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The update offered at start (the main screen asks version_info/List) and the about page's
 * 检查更新, from the launcher: the dialog's buttons are tapped as a user taps them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VersionHelperTest {

    private val list = "system/api/version_info/List"
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so the server is first created in setUp and every later use in the same test returns
     * that same server.
     */
    private val server by lazy { TestApp.serve() }

    @Before
    fun setUp() {
        server
        // Storage permissions are granted before every test, so the update flows run as for a user
        // who has already allowed them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Only versionCode, updateType, downloadType and the URL vary; the dialog shows versionName
     * and size joined as "版本：2.0.0 | 大小：30M".
     */
    private fun offer(versionCode: Int, updateType: Int, downloadType: Int, url: String = "https://download.example/app.apk") {
        server.answer("GET", list, """{"code":200,"message":"success","data":{
            "versionCode":$versionCode,"versionName":"2.0.0","size":"30M","updateTime":"2026-12-01",
            "changeLog":"新增审批提醒","issuance":1,"updateType":$updateType,"downloadType":$downloadType,"updateUrl":"$url"}}""")
    }

    /** The about page's 检查更新, the app found up to date at start. */
    private fun checkFromAbout() {
        // The personal centre and about page open first, then 检查更新 sends the request whose reply
        // the test has queued last.
        Launcher.personalCentre()
        TestApp.click("关于")
        TestApp.click("检查更新")
    }

    @Test
    fun anOptionalUpdateAtStartCanBeIgnored() {
        offer(versionCode = 99, updateType = 0, downloadType = 1)
        Launcher.main()
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("版本：2.0.0 | 大小：30M", "新增审批提醒", "立即更新", "以后再说")))
        TestApp.png(File("target/update-dialog.png"))
        // Each button's visible rectangle must be at least as tall as its text layout, so a word
        // clipped by the dialog fails; the NATIVE graphics mode on the class gives real
        // measurements.
        for (id in listOf(R.id.btn_update_cancel, R.id.btn_update_now)) {
            val button = findShown(id) as TextView
            val shown = android.graphics.Rect().also { button.getGlobalVisibleRect(it) }
            assertTrue("a button that shows its whole word: $shown", shown.height() >= button.layout.height)
        }
        // With 忽略此版本 ticked before 以后再说, the offered versionCode 99 is stored under
        // ignore_version, and the same reply at the next start brings no dialog.
        TestApp.click("忽略此版本")
        TestApp.click("以后再说")
        assertEquals(99, SPUtils.get(app, "ignore_version", 0))
        assertFalse(TestApp.texts().contains("立即更新"))

        // the next start asks again, and offers the ignored version no more
        val asked = server.requests("GET", list).size
        // A relaunch must ask the server again (one more GET) yet show no dialog, so the ignore
        // comes from the stored value and not from a skipped request.
        TestApp.launch()
        assertEquals(asked + 1, server.requests("GET", list).size)
        assertFalse(TestApp.texts().contains("立即更新"))
    }

    @Test
    fun aForcedUpdateFromAboutOpensItsPageInTheBrowser() {
        // The second reply is the one the tap receives: updateType 1 makes it forced, and
        // downloadType 2 leads to the browser instead of a download.
        offer(versionCode = 1, updateType = 0, downloadType = 1)
        offer(versionCode = 99, updateType = 1, downloadType = 2, url = "https://download.example/merchants.apk")
        checkFromAbout()
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("立即更新"))
        assertFalse("a forced update has no cancel", TestApp.texts().contains("以后再说"))
        assertFalse(TestApp.texts().contains("忽略此版本"))
        TestApp.click("立即更新")
        // The browser is reached through an intent that leaves the app: ACTION_VIEW carrying the
        // offered updateUrl.
        val started = TestApp.outside.last()
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://download.example/merchants.apk", started.dataString)
    }

    @Test
    fun backgroundDownloadFetchesWithProgressThenInstalls() {
        // The body is 12 + 40,000 = 40,012 characters; at the end it is compared in full with the
        // file saved in the download directory.
        val apk = "PK-fake-apk-" + "x".repeat(40_000)
        server.answer("GET", "files/merchants-2.0.0.apk", apk)
        offer(versionCode = 1, updateType = 0, downloadType = 1)
        // The update URL points at the test server, so the service downloads the body served just
        // above.
        offer(versionCode = 99, updateType = 0, downloadType = 1, url = server.url() + "files/merchants-2.0.0.apk")
        checkFromAbout()
        TestApp.click("立即更新")
        assertEquals("正在后台更新，请稍候", TestApp.toast())
        val serviceIntent = shadowOf(app).nextStartedService
        assertEquals(BackgroundDownloadService::class.java.name, serviceIntent.component!!.className)

        // Robolectric only records started services, so the service is created and started by hand
        // from the intent the app sent.
        Robolectric.buildService(BackgroundDownloadService::class.java, serviceIntent).create().startCommand(0, 1)
        var install: Intent? = null
        // Polls up to 300 times with 20 ms sleeps, idling the main looper each round so posted
        // work runs. Only a started activity with a MIME type counts as the install, and one found
        // earlier is kept, not overwritten by null.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            install = shadowOf(app).nextStartedActivity?.takeIf { it.type != null } ?: install
            if (install != null) break
            Thread.sleep(20)
        }
        assertNotNull("install intent", install)
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The install URI uses the app's file provider, whose authority is the package name plus
        // ".fileProvider", and its path ends with the downloaded file name.
        assertEquals(app.packageName + ".fileProvider", install.data!!.authority)
        assertTrue(install.data!!.path!!.endsWith("merchants-2.0.0.apk"))
        assertEquals(apk, File(com.td.framework.utils.FileUtil.getFileDownloadDir(), "merchants-2.0.0.apk").readText())
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // No notification may remain once the install starts, so the progress notification must
        // have been cancelled.
        assertEquals("the progress notification is gone", 0, notifications.size())
    }

    @Test
    fun installedAppMarketIsOpenedInsteadOfDownloading() {
        // Registers an activity that resolves a market intent with an empty id, so the app finds a
        // market installed; the intent it then opens appends the package name and names that
        // market's package.
        val market = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=")).addCategory(Intent.CATEGORY_DEFAULT)
        shadowOf(app.packageManager).addResolveInfoForIntent(market, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "com.huawei.appmarket"; name = "Market" }
        })
        offer(versionCode = 1, updateType = 0, downloadType = 1)
        offer(versionCode = 99, updateType = 0, downloadType = 1)
        checkFromAbout()
        TestApp.click("立即更新")
        assertEquals("前往应用市场更新，请稍候", TestApp.toast())
        val started = TestApp.outside.last()
        assertEquals("market://details?id=" + app.packageName, started.dataString)
        assertEquals("com.huawei.appmarket", started.`package`)
        // The market path must start no download service.
        assertEquals("no download", null, shadowOf(app).nextStartedService)
    }
}
