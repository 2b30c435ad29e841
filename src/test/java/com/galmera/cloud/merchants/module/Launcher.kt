package com.galmera.cloud.merchants.module

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import com.galmera.cloud.merchants.module.view.fragment.HomeMainFragment
import com.galmera.cloud.merchants.testing.TestApp
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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
}
