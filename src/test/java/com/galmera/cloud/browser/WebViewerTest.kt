/*
 * Checks that the about entry in the personal centre opens CommonWebDetailActivity. The first
 * child of that activity's container must be an X5WebView loaded with the about page address.
 */
package com.galmera.cloud.browser

import android.view.ViewGroup
import com.galmera.cloud.merchants.provider.ui.web.CommonWebDetailActivity
import com.galmera.cloud.merchants.module.Launcher
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The web page viewer from the about page (an approval attachment is in process/AttachmentTest). */
@RunWith(RobolectricTestRunner::class)
class WebViewerTest {

    @Before
    fun setUp() {
        // Runs TestApp.serve() before each test, ahead of launching any screen.
        TestApp.serve()
    }

    @Test
    fun aboutLinkOpensThePageInTheWebViewer() {
        Launcher.personalCentre()
        TestApp.click("关于")
        // The value click returns is checked as the activity shown after that click.
        val web = TestApp.click("关于我们")
        assertTrue(web is CommonWebDetailActivity)
        val container = web!!.findViewById<ViewGroup>(com.galmera.cloud.merchants.provider.R.id.mLayoutContainer)
        val view = container.getChildAt(0) as X5WebView
        assertEquals("https://www.app-vendor.example/yzg-app/aboutYzg.html", view.url)
    }
}
