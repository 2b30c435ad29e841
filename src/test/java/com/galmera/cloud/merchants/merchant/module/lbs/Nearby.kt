package com.galmera.cloud.merchants.merchant.module.lbs

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.galmera.cloud.merchants.merchant.module.career.Workbench
import com.galmera.cloud.merchants.testing.TestApp
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The enterprise screens as a user reaches them: workbench → 附近企业 (around the phone) → a row's profile. */
object Nearby {

    const val PATH = "customer/app/qixinbao/getEnterprisesByPoint"

    /** The phone may be located and is at this position (its GPS). */
    fun phoneAt(lat: Double, lon: Double) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lon; time = System.currentTimeMillis()
        })
    }

    /** A page of the nearby list with these enterprises (names). */
    fun page(vararg names: String): String {
        val rows = names.joinToString(",") {
            """{"name":"$it","oper_name":"张三","start_date":"2015-03-01","industry":"软件和信息技术服务业","status":"存续","latitude":"31.2","longitude":"121.5","distance":"850"}"""
        }
        return """{"code":200,"message":"ok","data":{"totalRecord":${names.size},"data":[$rows]}}"""
    }

    /** The nearby list, answered with these enterprises (names). */
    fun open(vararg names: String): Activity {
        TestApp.server.answer("POST", PATH, page(*names))
        return Workbench.open("附近企业")
    }

    /** A finger pulls the top screen's list [id] down from its top, as for a refresh; the spinner's move to its place ends. */
    fun pullDown(id: Int) {
        val list = TestApp.top!!.findViewById<ViewGroup>(id)
        val at = IntArray(2).also { list.getLocationInWindow(it) }
        val now = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 20f, MotionEvent.ACTION_MOVE to 200f,
            MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 400f).forEachIndexed { i, (action, dy) ->
            list.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20L, action, at[0] + list.width / 2f, at[1] + 10f + dy, 0))
        }
        val spinner = (0 until list.childCount).map { list.getChildAt(it) }.first { it is ImageView }
        spinner.javaClass.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
    }

    /** The registration profile of [name], opened by a tap on its row in the nearby list. */
    fun profile(name: String): Activity {
        open(name)
        TestApp.click(name)
        return Workbench.laidOut()
    }

    /** Taps the map's marker at this position with a finger where the map shows it (refused off the screen); returns the top screen. */
    fun tapMarker(map: MapView, latitude: Double, longitude: Double): Activity? {
        val icon = (0 until map.childCount).map { map.getChildAt(it) }
            .first { (it.tag as? Marker)?.position?.let { p -> p.latitude == latitude && p.longitude == longitude } == true }
        return TestApp.touch(icon)
    }
}
