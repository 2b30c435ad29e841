package com.galmera.cloud.merchants.report

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.galmera.cloud.merchants.R
import com.galmera.cloud.merchants.module.view.activity.MainActivity
import com.galmera.cloud.merchants.report.module.chart.view.activity.BossMainActivity
import com.galmera.cloud.merchants.testing.TestApp
import com.galmera.cloud.server.ServerStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.galmera.cloud.merchants.module.Launcher
import java.io.File

/**
 * The leader dashboard: after the loading screen, the map header counts the cities, projects and
 * buildings of the default type, lists its cities, and the report part shows its cards and the
 * indicators of the type's labels for all of those projects. Its loading screen asks for the asset types first,
 * then the map of the default type; a failing step ends the load with the server's message and goes back to home.
 * The user reaches it by pulling the home page down to its second level.
 */
@RunWith(RobolectricTestRunner::class)
class BossMainTest {

    companion object {
        /** The default type's map: two cities, 大连市 with two projects and 上海 with one. */
        private val mapData = """{"code":200,"message":"ok","data":{
            "businessNum":"2","projectNum":"3","buildingNum":"11","parkProjects":[
            {"businessName":"大连市","ids":"p1,p2","projectIds":"p1,p2","projectNum":"2","buildingNum":"7","projects":[
                {"id":"p1","projectName":"软件园","latitude":"38.86","longitude":"121.52","count":"4"},
                {"id":"p2","projectName":"滨海园","latitude":"38.92","longitude":"121.63","count":"3"}]},
            {"businessName":"上海","ids":"p3","projectIds":"p3","projectNum":"1","buildingNum":"4","projects":[
                {"id":"p3","projectName":"浦东园","latitude":"31.22","longitude":"121.54","count":"4"}]}]}}"""

        /** The user may open the dashboard (A000311), the home tab loads, and the server names two asset types, the second (商场) the default. */
        fun signedInWithAssetTypes(): ServerStandIn {
            val server = TestApp.serve()
            TestApp.logIn()
            server.answer("GET", "user/app/security/getAppAuth", """{"code":200,"message":"ok","data":{"menuList":[{"code":"A000311"}]}}""")
            server.answer("GET", "customerQuery/app/home_page/getPersonalHomePage", """{"code":200,"message":"ok","data":{"componentVOList":[]}}""")
            server.answer("GET", "customer/service/getIntentionalPhase", """{"code":200,"message":"ok","data":[]}""")
            server.answer("GET", "resource/highlevel/getHighlevelVisualizationAssetType", """{"code":200,"message":"ok","data":[
                {"id":"T1","assetsName":"写字楼","businessType":"2","defaultType":"0"},
                {"id":"T2","assetsName":"商场","businessType":"3","defaultType":"1","lableResourceIds":"r1"}]}""")
            return server
        }

        /** From the launcher, pulls the home page down past its second level, as a finger does. */
        fun pullHomeToTheDashboard(): Activity? {
            TestApp.launch()
            val home = TestApp.top!!.findViewById<View>(R.id.mRefreshLayout)
            val at = IntArray(2).also { home.getLocationInWindow(it) }
            val x = at[0] + home.width / 2f
            val y = at[1] + home.height / 2f
            val root = home.rootView
            val now = SystemClock.uptimeMillis()
            listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 30f, MotionEvent.ACTION_MOVE to 60f,
                MotionEvent.ACTION_MOVE to 3000f, MotionEvent.ACTION_UP to 3000f).forEachIndexed { i, (action, dy) ->
                root.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20L, action, x, y + dy, 0))
            }
            return TestApp.follow()
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp") // a phone's screen: the report part is in sight under the map
    fun dashboardShowsTheMapCountsCitiesAndReportCards() {
        val server = signedInWithAssetTypes()
        server.answer("GET", "resource/highlevel/getMapDataByType", mapData)
        server.answer("GET", "customerQuery/app/home_page/getUserHighlevelVisualizationList", """{"code":200,"message":"ok","data":{
            "componentVOList":[{"id":1,"firstTitle":"资源概况","businessCode":"A000312","componentV2DTO":[]}]}}""")
        val customerShow = """{\"histogramShow\":{\"subhead\":\"在园企业\"}}"""
        server.answer("GET", "reporting/report/common/search", """{"code":200,"message":"ok","data":{"componentList":[
            {"resourceId":"r1","customerShow":"$customerShow","dataList":[{"count":"58"}]}]}}""")

        val top = pullHomeToTheDashboard()

        assertTrue(top is BossMainActivity)
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("商场", "2", "3", "11", "大连市", "上海", "资源概况", "在园企业", "58")))
        // the report part asks for the list of the default type, and the label's indicators for every project shown
        assertEquals("3", server.last("GET", "customerQuery/app/home_page/getUserHighlevelVisualizationList").param("businessType"))
        val indicator = server.last("GET", "reporting/report/common/search")
        assertEquals("r1", indicator.param("resourceId"))
        assertEquals("{\"projectId\":\"p1,p2,p3\"}", indicator.param("customerParam"))
        // each count under its word; the list toggles between cities and projects
        assertTrue(texts.toString(), texts.containsAll(listOf("布局城市", "全国项目", "楼宇数", "城市列表", "项目列表", "全国", "设置")))
        TestApp.png(File("target/png/boss-main.png"))
        TestApp.click("项目列表")
        Launcher.frame()
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("软件园", "滨海园", "浦东园")))
        TestApp.click("城市列表")
        Launcher.frame()
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("大连市", "上海")) && !TestApp.texts().contains("浦东园"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp")
    fun theCityListDrawsOnePointPerCityAfterTheProjectList() {
        val server = dashboardWithTheMap()
        TestApp.click("项目列表")
        Launcher.frame()
        assertEquals("one point per project", 3, mapPoints())

        // the settings confirmed while the projects are listed: the map data comes anew, with the city list
        val asked = server.requests("GET", "resource/highlevel/getMapDataByType").size
        TestApp.click("设置")
        Launcher.frame()
        Launcher.frame()
        TestApp.click("确定")
        Launcher.frame()
        assertEquals(asked + 1, server.requests("GET", "resource/highlevel/getMapDataByType").size)
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("大连市", "上海")))
        assertEquals("one point per city after new data", 2, mapPoints())
        TestApp.png(File("target/png/boss-main-new-data.png"))

        // 全国 tapped while the projects are listed goes back to the city list too
        allFromTheProjectList()
        assertEquals("one point per city after 全国", 2, mapPoints())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp")
    fun theRegionListShowsEachRegionsColourAsAfterTheProjectList() {
        val server = dashboardWithTheMap()
        assertEquals("a city has no colour", 0, colouredRows())

        // 区域 chosen: the map data of the regions comes, each region listed with its colour
        TestApp.click("区域")
        Launcher.frame()
        assertEquals("1", server.last("GET", "resource/highlevel/getMapDataByType").param("type"))
        assertEquals("each region with its colour", 2, colouredRows())
        TestApp.png(File("target/png/boss-main-region.png"))

        // back from the project list by 全国: the regions keep their colours
        allFromTheProjectList()
        assertEquals("each region with its colour after 全国", 2, colouredRows())
    }

    /** The dashboard of the default type's map, with no report cards. */
    private fun dashboardWithTheMap(): ServerStandIn {
        val server = signedInWithAssetTypes()
        server.answer("GET", "resource/highlevel/getMapDataByType", mapData)
        server.answer("GET", "customerQuery/app/home_page/getUserHighlevelVisualizationList", """{"code":200,"message":"ok","data":{"componentVOList":[]}}""")
        pullHomeToTheDashboard()
        return server
    }

    /** Shows the project list, then taps 全国. */
    private fun allFromTheProjectList() {
        TestApp.click("项目列表")
        Launcher.frame()
        TestApp.click("全国")
        Launcher.frame()
    }

    /** The rows of the dashboard's list that show their colour mark. */
    private fun colouredRows(): Int {
        val list = TestApp.top!!.findViewById<ViewGroup>(R.id.mMapSelectRv)
        return (0 until list.childCount).count { list.getChildAt(it).findViewById<View>(R.id.mItemColorCode).isShown }
    }

    /** The points the dashboard's map shows. */
    private fun mapPoints(): Int {
        fun find(v: View): MapView? = v as? MapView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val map = find(TestApp.top!!.window.decorView)!!
        return (0 until map.childCount).count { map.getChildAt(it).isShown && map.getChildAt(it).tag is Marker }
    }

    @Test
    fun loadAsksForTheMapOfTheDefaultTypeAndStopsOnAFailure() {
        val server = signedInWithAssetTypes()
        server.answer("GET", "resource/highlevel/getMapDataByType", """{"code":500,"message":"地图数据加载失败","data":null}""")

        pullHomeToTheDashboard()

        val map = server.last("GET", "resource/highlevel/getMapDataByType")
        assertEquals("3", map.param("type"))
        assertEquals("T2", map.param("assetTypeId"))
        assertEquals("3", map.param("businessType"))
        // the third step (the dashboard's report list) is never asked for
        assertTrue(server.requests("GET", "customerQuery/app/home_page/getUserHighlevelVisualizationList").isEmpty())
        assertEquals("地图数据加载失败", TestApp.toast())
        assertTrue(TestApp.top is MainActivity)
    }
}
