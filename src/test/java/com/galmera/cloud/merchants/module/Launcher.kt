package com.galmera.cloud.merchants.module

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.ViewGroup
import android.widget.TextView
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.galmera.cloud.merchants.module.view.fragment.HomeMainFragment
import com.galmera.cloud.merchants.testing.TestApp
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app from its launcher, as a user who logged in before: the splash reads the permissions ([auth]) and opens the main screen. */
object Launcher {

    fun main(auth: String = """{"buttonList":[{"code":"A0016"}],"menuList":[{"code":"A000028"}]}"""): Activity {
        TestApp.server.answer("GET", "user/app/security/getAppAuth", """{"code":200,"data":$auth}""")
        TestApp.logIn(authJson = auth)
        return TestApp.launch()
    }

    /** Main screen, then the avatar name on the home page: the personal centre. */
    fun personalCentre(): Activity {
        main()
        return TestApp.click("Tester")!!
    }

    /**
     * Taps the view [id] of the home page; the other tabs' pages lie beside it with views of the
     * same words (the project name), so a tap by words could reach them instead.
     */
    fun tapOnHome(id: Int): Activity? {
        val home = (TestApp.top as FragmentActivity).supportFragmentManager.fragments.first { it is HomeMainFragment }
        return TestApp.touch(home.requireView().findViewById(id))
    }

    /** A phone with a camera that the user lets the app use. */
    fun camera() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    /**
     * A moment passes and the screen draws once, as a phone does between taps: a pager slid by a
     * tap arrives at its page only while it is drawn. Returns the top screen.
     */
    fun frame(): Activity {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val decor = TestApp.top!!.window.decorView
        decor.draw(Canvas(Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
        return TestApp.follow()!!
    }

    /** Scrolls the screen (or the part [within]), as a finger does, until the words [text] are in sight; returns the top screen. */
    fun scrollTo(text: String, within: View = TestApp.top!!.window.decorView): Activity {
        fun find(v: View): View? = when {
            v.visibility != View.VISIBLE -> null
            v is TextView && v.text?.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return bringIntoSight(find(within) ?: error("no \"$text\" in ${TestApp.texts()}"))
    }

    /** Scrolls the screen, as a finger does, until the view [id] is in sight; returns the top screen. */
    fun scrollTo(id: Int): Activity = bringIntoSight(TestApp.top!!.findViewById(id))

    private fun bringIntoSight(view: View): Activity {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        return frame()
    }
}
