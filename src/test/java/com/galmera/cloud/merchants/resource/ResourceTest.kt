package com.galmera.cloud.merchants.resource

import android.app.Activity
import android.content.Intent
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.Serializable

/** Resources tab jobs (issue 11): F1–F11 against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ResourceTest {

    private val server by lazy { TestApp.serve() }

    private fun ok(data: String = "null") = """{"code":200,"message":"ok","data":$data}"""

    /**
     * Opens [path] through the Resource route table when its root is in the build; until then
     * starts the screen the table names for it ([screen]) the same way, with the same extras.
     */
    private fun open(path: String, screen: Class<out Activity>, vararg extras: Pair<String, Any?>): Activity {
        if (runCatching { Class.forName("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$moduleresource") }.isSuccess) {
            return TestApp.open(path, *extras)
        }
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        extras.forEach { (k, v) ->
            when (v) {
                is String -> intent.putExtra(k, v)
                is Int -> intent.putExtra(k, v)
                is Serializable -> intent.putExtra(k, v)
            }
        }
        app.startActivity(intent)
        return TestApp.follow()!!
    }

    private fun room(id: Int, code: String, name: String, area: String, group: String? = null) =
        """{"roomId":$id,"roomCode":"$code","roomName":"$name","roomAlias":"","roomArea":"$area","businessStatus":0,"useType":1,
           "useTypeDesc":"办公","roomImgs":[],"rentValuationMode":1,"propertyValuationMode":1,"customName":"$name",
           "startRentDate":"1767139200000","groupId":${group?.let { "\"$it\"" } ?: "null"},"isReserved":0}"""

    @Before
    fun setUp() {
        server
        TestApp.logIn()
    }

    @Test
    fun searchUnitsShowsTheFoundRooms() {
        server.answer("GET", "resource/resource/BuildingFloorRoom/search/room/list", ok(
            """{"searchResult":2,"floorList":[{"buildingName":"A栋","floorName":"3F","projectStageNum":1,
               "roomList":[${room(31, "A301", "301", "120.5")},${room(32, "A302", "302", "80")}]}]}"""))
        open("/Resource/ResourceSearch", com.galmera.cloud.merchants.resource.view.activity.ResourceSearchActivity::class.java)

        val rv = TestApp.top!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mRecyclerView)
        println("DEBUG rv count=${rv.adapter?.itemCount} children=${rv.childCount} h=${rv.height} shown=${rv.isShown} vis=${rv.visibility}")
        var p: android.view.View? = rv; while (p != null) { println("DEBUG  ${p.javaClass.simpleName} vis=${p.visibility} h=${p.height}"); p = p.parent as? android.view.View }
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("2", "120.50m²", "80.00m²")))
        val sent = server.last("GET", "resource/resource/BuildingFloorRoom/search/room/list")
        assertEquals("1", sent.param("projectId"))
        assertEquals("1", sent.param("supportBusinessType"))
    }
}
