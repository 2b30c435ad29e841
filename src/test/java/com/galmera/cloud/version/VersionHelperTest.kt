package com.galmera.cloud.version

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galmera.cloud.version.conf.VersionConfig
import com.galmera.cloud.version.model.VersionInfo
import com.galmera.cloud.version.mvp.contract.VersionContract
import com.galmera.cloud.version.server.BackgroundDownloadService
import com.td.framework.biz.NetError
import com.td.framework.utils.SPUtils
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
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
import org.robolectric.annotation.Config
import com.td.framework.global.app.App
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.ConcurrentHashMap

/**
 * H9 update check and H11 update install, as the about page runs them: VersionHelper.checkUpdate
 * asks version_info/List (server stand-in), then the dialog offers the update.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class VersionHelperTest {

    class Host : AppCompatActivity(), VersionContract.View {
        val helper by lazy { VersionHelper(this, this) }
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(View(this))
        }
        override fun checkVersionFail(msg: String?) {}
        override fun checkVersionSuccess(versionInfo: VersionInfo) = helper.showUpdateMessageDialog(versionInfo, true)
        override fun onFail(error: NetError?) {}
        override fun complete(msg: String?) {}
    }

    companion object {
        val answers = ConcurrentHashMap<String, MockResponse>()
        val seen = ArrayList<RecordedRequest>()
        val server by lazy {
            MockWebServer().apply {
                dispatcher = object : Dispatcher() {
                    override fun dispatch(request: RecordedRequest): MockResponse {
                        synchronized(seen) { seen.add(request) }
                        return answers[request.requestUrl!!.encodedPath] ?: MockResponse().setResponseCode(404)
                    }
                }
                start(java.net.InetAddress.getByName("127.0.0.1"), 0)
            }
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var host: Host

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        answers.clear()
        synchronized(seen) { seen.clear() }
        VersionConfig.UPDATE_IP = server.url("/system/api/").toString()
        host = Robolectric.buildActivity(Host::class.java).setup().get()
    }

    private fun offer(versionCode: Int, updateType: Int, downloadType: Int, url: String = "https://download.example/app.apk") {
        answers["/system/api/version_info/List"] = MockResponse().setBody("""{"code":200,"message":"success","data":{
            "versionCode":$versionCode,"versionName":"2.0.0","size":"30M","updateTime":"2026-12-01",
            "changeLog":"新增审批提醒","issuance":1,"updateType":$updateType,"downloadType":$downloadType,"updateUrl":"$url"}}""")
    }

    private fun idle() {
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The app's toasts carry their text in a custom view. */
    private fun toastText(): String? {
        val toast = ShadowToast.getLatestToast() ?: return null
        fun find(v: View): String? {
            if (v is TextView) return v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        return toast.view?.let { find(it) } ?: ShadowToast.getTextOfLatestToast()
    }

    private fun dialogTexts(): List<String> {
        val out = ArrayList<String>()
        fun collect(v: View) {
            if (!v.isShown) return
            if (v is TextView) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        val dialog = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) collect(dialog.window!!.decorView)
        return out
    }

    private fun clickInDialog(text: String) {
        fun find(v: View): View? {
            if (v is TextView && v.text.toString() == text && v.isShown) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        find(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
        idle()
    }

    @Test
    fun newerForcedVersionShowsDialogWithoutCancel() {
        offer(versionCode = 99, updateType = 1, downloadType = 1)
        host.helper.checkUpdate()
        idle()
        val texts = dialogTexts()
        assertTrue(texts.toString(), texts.contains("版本：2.0.0 | 大小：30M"))
        assertTrue(texts.contains("新增审批提醒"))
        assertTrue(texts.contains("立即更新"))
        assertFalse("a forced update has no cancel", texts.contains("以后再说"))
        assertFalse(texts.contains("忽略此版本"))
        val request = synchronized(seen) { seen.last() }
        assertEquals("Android", request.requestUrl!!.queryParameter("tag"))
        assertEquals(VersionConfig.APP_TYPE, request.requestUrl!!.queryParameter("appType"))
    }

    @Test
    fun sameVersionSaysUpToDate() {
        offer(versionCode = 1, updateType = 0, downloadType = 1)
        host.helper.checkUpdate()
        idle()
        assertEquals("当前已经是最新版本", toastText())
        assertFalse(dialogTexts().contains("立即更新"))
    }

    @Test
    fun ignoredVersionIsNotOfferedAgainBySilentCheck() {
        offer(versionCode = 99, updateType = 0, downloadType = 1)
        host.helper.checkUpdate()
        idle()
        clickInDialog("忽略此版本")
        clickInDialog("以后再说")
        assertEquals(99, SPUtils.get(app, "ignore_version", 0))
        val info = VersionInfo().apply { versionCode = 99; issuance = 1; versionName = "2.0.0" }
        host.helper.showUpdateMessageDialog(info, false)
        idle()
        assertFalse(dialogTexts().contains("立即更新"))
        host.helper.showUpdateMessageDialog(info, true)
        idle()
        assertTrue(dialogTexts().contains("立即更新"))
    }

    @Test
    fun browserDownloadOpensTheUpdateUrl() {
        offer(versionCode = 99, updateType = 0, downloadType = 2, url = "https://download.example/merchants.apk")
        host.helper.checkUpdate()
        idle()
        clickInDialog("立即更新")
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://download.example/merchants.apk", started.dataString)
    }

    @Test
    fun backgroundDownloadFetchesWithProgressThenInstalls() {
        val apk = "PK-fake-apk-" + "x".repeat(40_000)
        answers["/files/merchants-2.0.0.apk"] = MockResponse().setBody(apk)
        offer(versionCode = 99, updateType = 0, downloadType = 1, url = server.url("/files/merchants-2.0.0.apk").toString())
        host.helper.checkUpdate()
        idle()
        clickInDialog("立即更新")
        assertEquals("正在后台更新，请稍候", toastText())
        val serviceIntent = shadowOf(app).nextStartedService
        assertEquals(BackgroundDownloadService::class.java.name, serviceIntent.component!!.className)

        Robolectric.buildService(BackgroundDownloadService::class.java, serviceIntent).create().startCommand(0, 1)
        var install: Intent? = null
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            install = shadowOf(app).nextStartedActivity
            if (install != null) break
            Thread.sleep(20)
        }
        assertNotNull("install intent", install)
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals(app.packageName + ".fileProvider", install.data!!.authority)
        assertTrue(install.data!!.path!!.endsWith("merchants-2.0.0.apk"))
        assertEquals(apk, java.io.File(com.td.framework.utils.FileUtil.getFileDownloadDir(), "merchants-2.0.0.apk").readText())
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertEquals("the progress notification is gone", 0, notifications.size())
    }

    @Test
    fun installedAppMarketIsOpenedInsteadOfDownloading() {
        val market = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=")).addCategory(Intent.CATEGORY_DEFAULT)
        shadowOf(app.packageManager).addResolveInfoForIntent(market, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "com.huawei.appmarket"; name = "Market" }
        })
        offer(versionCode = 99, updateType = 0, downloadType = 1)
        host.helper.checkUpdate()
        idle()
        clickInDialog("立即更新")
        assertEquals("前往应用市场更新，请稍候", toastText())
        val started = shadowOf(app).nextStartedActivity
        assertEquals("market://details?id=" + app.packageName, started.dataString)
        assertEquals("com.huawei.appmarket", started.`package`)
        assertEquals("no download", null, shadowOf(app).nextStartedService)
    }
}
