package com.galmera.cloud.merchants

import com.galmera.cloud.merchants.home.R
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README "Start"): the app from its launcher under Robolectric, the server
 * stand-in answering from a data folder.
 *
 *     mvn -B test -Dtest=StartApp -Dstart.data=DIR -Dstart.route=/x/y -Dstart.png=out.png
 *
 * - `start.data`: folder of answers, `DIR/GET/system/api/version_info/trojan.json` answers that
 *   request (a segment `_` matches any); default: src/test/resources/start/default.
 * - `start.user` / `start.password`: logs in on the login screen (default `demo` / `demo`).
 * - `start.route`: an ARouter path opened after login; `start.png`: where the picture goes
 *   (default `<build dir>/start.png`).
 * Prints the requests the app sent, the visible texts of the last screen, and saves its PNG.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val data = System.getProperty("start.data")?.takeIf { it.isNotBlank() }
        val server = if (data == null) TestApp.serve("start/default") else TestApp.serve().answerFrom(File(data))
        println("start: server stand-in at ${server.url()} answering from ${data ?: "start/default"}")

        TestApp.launch()
        // first start: the privacy popup
        if (TestApp.texts().contains("同意，继续使用")) {
            show("privacy popup")
            TestApp.click("同意，继续使用")
        }
        if (TestApp.top?.findViewById<android.view.View>(R.id.etUsernameNew) != null) {
            show("login")
            TestApp.type(R.id.etUsernameNew, System.getProperty("start.user") ?: "demo")
            TestApp.type(R.id.etPasswordNew, System.getProperty("start.password") ?: "demo")
            TestApp.click(R.id.mCheckSuggest)
            TestApp.click(R.id.mLoginTVNew)
        }
        System.getProperty("start.route")?.takeIf { it.isNotBlank() }?.let {
            show("before $it")
            TestApp.open(it)
        }
        server.requests().forEach { println("start: sent $it") }
        val screen = show("end")
        val png = File(System.getProperty("start.png")?.takeIf { it.isNotBlank() } ?: "target/start.png")
        TestApp.png(png)
        println("start: saved ${png.absolutePath}")
        assertTrue("nothing on the screen", screen.isNotEmpty())
    }

    private fun show(step: String): List<String> {
        val texts = TestApp.texts()
        println("start: [$step] ${TestApp.top?.javaClass?.name}  toast: ${TestApp.toast()}")
        texts.forEach { println("start:   $it") }
        return texts
    }
}
