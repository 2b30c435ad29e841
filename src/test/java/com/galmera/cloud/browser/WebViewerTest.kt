package com.galmera.cloud.browser

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.merchants.process.entity.bean.ApprovalAttachmentBean
import com.galmera.cloud.merchants.process.module.upcoming.sale.view.adapter.WorkFlowAttachmentAdapter
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.ui.web.CommonWebDetailActivity
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import com.galmera.cloud.merchants.user.R as UserR

/**
 * K1 web page viewer from the about page; C7 an approval attachment opens the viewer with its
 * file name decrypted by the dynamic key.
 */
@RunWith(RobolectricTestRunner::class)
class WebViewerTest {

    @Before
    fun setUp() {
        TestApp.serve()
        TestApp.logIn()
    }

    private fun encrypt(plain: String, key: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray().copyOf(16), "AES"))
        return cipher.doFinal(plain.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    @Test
    fun aboutLinkOpensThePageInTheWebViewer() {
        TestApp.open("/User/AppAbout")
        val web = TestApp.click(UserR.id.mAboutApp)
        assertTrue(web is CommonWebDetailActivity)
        val container = web!!.findViewById<ViewGroup>(com.galmera.cloud.merchants.provider.R.id.mLayoutContainer)
        val view = container.getChildAt(0) as X5WebView
        assertEquals("https://www.app-vendor.example/yzg-app/aboutYzg.html", view.url)
    }

    @Test
    fun attachmentOpensTheViewerWithTheDecryptedName() {
        val server = TestApp.server
        val authorization = TokenHelper.getAuthorization()
        val secret = "Q7w8E9r0T1y2U3i4"
        TokenHelper.saveDynamicSecretKey(encrypt(secret, authorization))
        val url = server.url() + "files/att/" + encrypt("contract-2026", secret) + ".pdf"

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(host).apply {
            layoutManager = LinearLayoutManager(host)
            adapter = WorkFlowAttachmentAdapter(arrayListOf(ApprovalAttachmentBean("合同", url)))
        }
        host.setContentView(list, FrameLayout.LayoutParams(1080, 1920))
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()

        val browser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebBrowserActivity::class.java.name, browser.component!!.className)
        assertEquals(server.url() + "files/att/contract-2026.pdf", browser.dataString)

        // from here DocumentViewerTest follows the document to the viewer app
    }
}
