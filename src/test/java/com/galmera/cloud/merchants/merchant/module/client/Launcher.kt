package com.galmera.cloud.merchants.merchant.module.client

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.galmera.cloud.merchants.testing.TestApp
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The customers tests start the app from its launcher, logged in, and tap their way to the customers tab. */
object Launcher {

    /**
     * Starts the app from the launcher as a logged-in user whose rights the server answers with
     * [authJson] (an AuthenticationDto) and taps the main screen's "客户" tab, then [page]'s tab
     * ("线索", "公共客户", "预约线索"; null: the customers page it opens on). Returns the main screen.
     */
    fun customersTab(authJson: String = "{}", page: String? = null): Activity {
        val server = TestApp.server
        server.answer("GET", "system/api/version_info/trojan", """{"code":200,"data":{"versionCode":0,"issuance":1}}""")
        server.answer("GET", "user/app/security/getAppAuth", """{"code":200,"message":"ok","data":$authJson}""")
        TestApp.logIn(authJson = authJson)
        TestApp.launch()
        TestApp.click("客户")
        frame()
        page?.let { TestApp.click(it); frame() }
        return TestApp.top!!
    }

    /**
     * A second of frames, as the screen draws them: what the last tap showed is laid out and a
     * page the tap slid to arrives (a pager slides on while it is drawn), so its rows are where a
     * finger finds them.
     */
    fun frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val decor = TestApp.top!!.window.decorView
        decor.draw(Canvas(Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
        TestApp.follow()
    }

    /** [customersTab] for a user with these action codes. */
    fun customersTabWith(vararg codes: String, page: String? = null): Activity =
        customersTab("""{"buttonList":[${codes.joinToString { """{"code":"$it"}""" }}],"menuList":[]}""", page)
}
