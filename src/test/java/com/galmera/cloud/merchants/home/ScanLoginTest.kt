/*
 * Covers approving a PC login from a scanned code. scan() opens the main screen, reaches the
 * scanner from the home icon or from the quick menu, selects the QR tab, and passes the code
 * straight to ScanActivity.onAnalyzeSuccess. The server's aBoolean answer to the check path
 * decides what follows: true leads to the confirm screen, false to the expired-code screen. Native
 * graphics mode is set so the tab screenshot can be saved as a PNG.
 */
package com.galmera.cloud.merchants.home

import android.view.ViewGroup
import com.galmera.cloud.merchants.module.Launcher
import com.galmera.cloud.merchants.module.view.activity.MainActivity
import com.galmera.cloud.merchants.testing.TestApp
import com.quadero.module_card_ocr.ScanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Approve a PC login by scanning its code (the scanner hands the code to /entrance/ScanLogin). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanLoginTest {

    private val check = "oauthep/uaa/uaa_user/applogin"
    private val confirm = "oauthep/uaa/uaa_user/appVerify"
    /**
     * Both the check request and the confirm request must carry this code's lgtoken value, lg-1.
     */
    private val code = "https://pc.example/login?type=login&lgtoken=lg-1"

    /** Home scan icon (or the quick menu's 扫一扫), the QR tab; the camera reads the PC's code. */
    private fun scan(fromQuickMenu: Boolean = false) {
        Launcher.camera()
        Launcher.main()
        if (fromQuickMenu) {
            TestApp.click("+")
            TestApp.click("扫一扫")
        } else {
            TestApp.click(R.id.mScanIv)
        }
        // the tabs' words show on the dark camera page; the card tab starts selected, a tap selects the QR tab
        val (card, qr) = listOf(R.id.mLayoutScanVisitingCard, R.id.mLayoutScanQr).map { TestApp.top!!.findViewById<ViewGroup>(it).getChildAt(0) }
        // Child 0 of each tab layout holds the selected state; the card tab starts selected.
        assertTrue(TestApp.sees("名片") && TestApp.sees("二维码") && card.isSelected && !qr.isSelected)
        TestApp.click("二维码")
        assertTrue(qr.isSelected && !card.isSelected)
        // Saves a screenshot of the QR tab; nothing asserts on the image.
        TestApp.png(File("target/png/scan-qr-tab.png"))
        (TestApp.top as ScanActivity).onAnalyzeSuccess(code)
        // The camera is not used: the code was given directly to the scanner's success callback,
        // and follow() is called only after that.
        TestApp.follow()
    }

    @Test
    fun confirmingApprovesThePcLogin() {
        val server = TestApp.serve()
            .answer("GET", check, """{"code":200,"data":{"aBoolean":true}}""")
            .answer("GET", confirm, """{"code":200,"data":{"aBoolean":true}}""")
        scan()
        assertEquals("lg-1", server.last("GET", check)!!.param("lgtoken"))
        // The check carries the bearer token test-access, so the scan runs as a logged-in user.
        assertEquals("Bearer test-access", server.last("GET", check)!!.header("Authorization"))

        TestApp.click("确认登录")

        assertEquals("lg-1", server.last("GET", confirm)!!.param("lgtoken"))
        assertEquals("登录成功", TestApp.toast())
        assertTrue(TestApp.top is MainActivity)
    }

    @Test
    fun anExpiredCodeOffersToScanAgain() {
        val server = TestApp.serve().answer("GET", check, """{"code":200,"data":{"aBoolean":false}}""")
        scan(fromQuickMenu = true)
        // With aBoolean false, the expired text and the rescan button are shown instead of 确认登录.
        assertTrue(TestApp.texts().containsAll(listOf("二维码已失效", "重新扫描")))
        TestApp.click("重新扫描")
        assertTrue(TestApp.top is ScanActivity)
        TestApp.click(R.id.mImageBack)
        // No confirm request is sent for an expired code, even after rescanning and backing out.
        assertTrue(server.requests("GET", confirm).isEmpty())
        assertTrue(TestApp.top is MainActivity)
    }
}
