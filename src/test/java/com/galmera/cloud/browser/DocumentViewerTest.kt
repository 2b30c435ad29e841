/*
 * Robolectric tests for links opened through WebBrowserActivity.loadUrl. With a key, the encrypted
 * PDF name in the URL is decrypted, and the browser hands off to DocBrowserActivity. That activity
 * downloads the file from a local MockWebServer into the cache and offers it through a chooser.
 * Without a key, the page loads in an X5WebView under the given title. Each hop is followed by
 * taking the next started intent from the application shadow and building that activity from it.
 */
package com.galmera.cloud.browser

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.td.framework.global.app.App
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import com.galmera.cloud.merchants.R

/**
 * The attachment viewer that approvals, follow-ups and H5 pages open (WebBrowserActivity.loadUrl
 * with the decrypted dynamic key): a document's encrypted file name is decrypted, the file is
 * fetched from the server stand-in and handed to a viewer app; a web page shows in the X5 view.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DocumentViewerTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun encrypt(plain: String, key: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        // AES in ECB mode with PKCS5 padding. The key string's bytes are cut or zero-padded to 16,
        // and the cipher text comes back as lowercase hex, two digits per byte.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray().copyOf(16), "AES"))
        return cipher.doFinal(plain.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    @Test
    fun encryptedAttachmentIsDecryptedFetchedAndOpened() {
        val server = MockWebServer()
        // Answers the decrypted file path with a small PDF body and every other path with 404, so
        // a wrongly decrypted name fails the download.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path == "/files/att/contract-2026.pdf") MockResponse().setBody("%PDF-1.4 contract")
                else MockResponse().setResponseCode(404)
        }
        // Port 0 lets the system pick any free port on the loopback address.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        // the server's key arrives encrypted with the Authorization header (TokenHelper keeps both)
        val authorization = "Bearer test-access"
        val secret = "Q7x1D2g9W1n7T6q4"
        // The test relies on AES.decrypt reversing encrypt, so key ends up as the plain secret.
        val key = AES.decrypt(encrypt(secret, authorization), authorization)
        val url = server.url("/files/att/").toString() + encrypt("contract-2026", key) + ".pdf"

        WebBrowserActivity.loadUrl(app, url, "", key)
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(WebBrowserActivity::class.java.name, browser.component!!.className)
        // The started intent already carries the decrypted file name, not the hex one.
        assertEquals(server.url("/files/att/contract-2026.pdf").toString(), browser.dataString)

        Robolectric.buildActivity(WebBrowserActivity::class.java, browser).setup()
        val doc = shadowOf(app).nextStartedActivity
        assertEquals(DocBrowserActivity::class.java.name, doc.component!!.className)
        Robolectric.buildActivity(DocBrowserActivity::class.java, doc).setup()
        var chooser: Intent? = null
        // The download finishes off the main thread. So the main looper is drained and polled up
        // to 300 times, 20 ms apart (about six seconds), until an activity start shows up.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            chooser = shadowOf(app).nextStartedActivity
            if (chooser != null) break
            Thread.sleep(20)
        }
        assertNotNull(chooser)
        val view = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        // The file is shared as a content URI from the app's file provider, not as a file path.
        assertEquals(app.packageName + ".fileProvider", view.data!!.authority)
        assertEquals("%PDF-1.4 contract", File(File(app.cacheDir, "doc"), "contract-2026.pdf").readText())
        server.shutdown()
    }

    @Test
    fun webPageShowsInTheX5ViewWithItsTitle() {
        WebBrowserActivity.loadUrl(app, "https://news.example/a/1.html", "园区新闻")
        val started = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(WebBrowserActivity::class.java, started).setup().get()
        // The page view is the first child the browser puts in its container.
        val web = activity.findViewById<FrameLayout>(R.id.browser_container).getChildAt(0) as X5WebView
        assertEquals("https://news.example/a/1.html", web.url)
        assertEquals("园区新闻", activity.findViewById<TextView>(R.id.tv_toolbar_title).text.toString())
        assertTrue(activity.findViewById<View>(R.id.browser_right).isShown)
    }
}
