package com.galmera.cloud.merchants.merchant.module.career

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.module.Launcher
import com.galmera.cloud.merchants.testing.TestApp

/** The workbench as a user reaches it: the app from the launcher, logged in, then the 事业 tab. */
object Workbench {

    /**
     * Starts the app with a saved login whose permissions the server answers ([authJson]: an
     * AuthenticationDto) and taps the 事业 tab; then taps [entry] (a menu entry or tile), if given.
     */
    fun open(entry: String? = null, authJson: String = """{"buttonList":[],"menuList":[]}"""): Activity {
        TestApp.server
            .answer("GET", "system/api/version_info/trojan", """{"code":200,"data":{"versionCode":0,"issuance":1}}""")
            .answer("GET", "user/app/security/getAppAuth", """{"code":200,"data":$authJson}""")
        TestApp.logIn()
        TestApp.launch()
        // the splash hands over to the main screen after a moment
        repeat(30) { if (!TestApp.texts().contains("事业")) { Thread.sleep(100); TestApp.follow() } }
        TestApp.click("事业")
        laidOut()
        entry?.let {
            if (!TestApp.texts().contains(it)) scrollMenuDown()
            // the workbench page (tiles over the menu), not the home page beside it
            Launcher.scrollTo(it, TestApp.top!!.findViewById<View>(R.id.mCareerMainRl).parent as View)
            TestApp.click(it)
        }
        return laidOut()
    }

    /** The menu runs below the screen's end: scrolls it down as a user does. */
    fun scrollMenuDown() {
        val menu = TestApp.top!!.findViewById<RecyclerView>(R.id.mCareerMainRv)
        menu.scrollToPosition(menu.adapter!!.itemCount - 1)
        laidOut()
    }

    /** Lets a frame pass, so lists lay out the rows that arrived and a slid pager arrives; returns the top screen. */
    fun laidOut(): Activity = Launcher.frame()
}
