package com.galmera.cloud.merchants.merchant.module.lbs

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.enum_.EnterpriseInfoTypeEnum
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.EnterprisePatentInfoActivity
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.MapNavigationActivity
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.NearbyEnterpriseActivity
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.NearbyEnterpriseMapActivity
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.galmera.cloud.merchants.provider.util.GPS
import com.galmera.cloud.merchants.testing.TestApp
import com.galmera.cloud.merchants.merchant.module.solution.Finger
import com.galmera.cloud.merchants.merchant.module.career.Workbench
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.net.Uri
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.Serializable
import java.time.Duration
import java.util.Locale

/**
 * Enterprise intelligence jobs, each reached from the launcher → 事业 tab: nearby enterprises around the phone's position,
 * the office buildings and their enterprises on the map, moving the search centre,
 * search by name with history, the registration profile, follow and navigate, an enterprise
 * sub-record list, the feed and the followed enterprises, news-feed push settings,
 * weekly dynamic reports; then the distance and industry filters sent to the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LbsTest.PhoneGeocoder::class])
class LbsTest {

    /** The phone's geocoder: names the address that a test gives for any position, and finds the places it gives for any name. */
    @Implements(Geocoder::class)
    class PhoneGeocoder {
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = found.take(maxResults)

        @Implementation
        fun getFromLocationName(name: String, maxResults: Int, listener: Geocoder.GeocodeListener) = listener.onGeocode(places.take(maxResults))

        companion object {
            var found: List<Address> = emptyList()
            var places: List<Address> = emptyList()

            @JvmStatic
            @Implementation
            fun isPresent() = true
        }
    }

    private val server by lazy { TestApp.serve() }

    private fun ok(data: String = "null") = """{"code":200,"message":"ok","data":$data}"""

    private fun page(vararg rows: String) =
        ok("""{"index":1,"size":10,"total":1,"totalRecord":${rows.size},"data":[${rows.joinToString(",")}]}""")

    /** Lets a frame pass, so lists lay out the rows that arrived, then returns [screen]. */
    private fun laidOut(screen: Activity): Activity {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        TestApp.follow()
        return screen
    }

    @Before
    fun setUp() {
        PhoneGeocoder.found = emptyList()
        PhoneGeocoder.places = emptyList()
        server
    }

    /** The phone is at this position (its GPS), and the geocoder names its address. */
    private fun phoneAt(lat: Double, lon: Double) {
        Nearby.phoneAt(lat, lon)
        PhoneGeocoder.found = listOf(Address(Locale.CHINA).apply {
            locality = "上海市"; subLocality = "浦东新区"; thoroughfare = "张江路"; setAddressLine(0, "上海市浦东新区张江路88号")
        })
    }

    private val nearbyPath = Nearby.PATH

    /** The nearby list (workbench → 附近企业) around the phone at a known place. */
    private fun nearby(): Activity {
        phoneAt(31.23, 121.47)
        return Nearby.open("星河科技有限公司", "云帆数据有限公司")
    }

    /** The nearby request that [tap] sends (a short list may ask for its next page right after it). */
    private fun sentBy(tap: () -> Unit): JSONObject {
        val before = server.requests("POST", nearbyPath).size
        tap()
        return JSONObject(server.requests("POST", nearbyPath)[before].body)
    }

    @Test
    fun nearbyEnterprisesAreListedAroundThePhone() {
        nearby()

        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("上海市浦东新区张江路", "附近发现 2 家企业", "星河科技有限公司", "云帆数据有限公司")))
        // the position fix (Baidu coordinates) goes to the server as GCJ-02: a few hundred metres off
        val sent = JSONObject(server.last("POST", nearbyPath).body)
        assertEquals(31.23, sent.getString("latitude").toDouble(), 0.02)
        assertEquals(121.47, sent.getString("longitude").toDouble(), 0.02)
        assertEquals(1, sent.getInt("pageNum"))
    }

    /** No enterprise around: the count says 0 and the list's empty view says so in words. */
    @Test
    fun noEnterpriseNearbyShowsTheEmptyView() {
        phoneAt(31.23, 121.47)
        Nearby.open()
        assertTrue(TestApp.texts().toString(), TestApp.sees("附近发现 0 家企业") && TestApp.sees("暂无数据"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theChosenDistanceIsSentAsTheRadius() {
        nearby()
        TestApp.click("默认距离")
        TestApp.png(java.io.File("target/lbs-distance.png"))
        listOf("1km", "3km", "5km", "10km").forEach { assertTrue("$it in sight: " + TestApp.texts(), TestApp.sees(it)) }
        val sent = sentBy { TestApp.click("5km") }
        assertEquals(5, sent.getInt("radius"))
        assertEquals(1, sent.getInt("pageNum"))
        // the options closed; the tab names the chosen distance
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("5km") && !TestApp.sees("10km"))
    }

    /** Pulling the list down shows its first page anew: each enterprise once. */
    @Test
    @Config(qualifiers = "h1000dp")
    fun aPulledDownListShowsEachEnterpriseOnce() {
        phoneAt(31.23, 121.47)
        // the first page, the end of the list, the first page again
        listOf(Nearby.page("星河科技有限公司", "云帆数据有限公司"), Nearby.page(), Nearby.page("星河科技有限公司", "云帆数据有限公司"), Nearby.page())
            .forEach { server.answer("POST", nearbyPath, it) }
        val list = Workbench.open("附近企业")
        assertEquals(2, server.requests("POST", nearbyPath).size)
        Nearby.pullDown(R.id.mNearbyEnterpriseRl)
        laidOut(list)
        assertEquals(1, JSONObject(server.requests("POST", nearbyPath)[2].body).getInt("pageNum"))
        assertEquals(TestApp.texts().toString(), 1, TestApp.texts().count { it == "星河科技有限公司" })
    }

    @Test
    fun theChosenIndustryIsSentAsItsCode() {
        nearby()
        TestApp.click("行业")
        TestApp.click("采矿业")
        TestApp.click("煤炭开采和洗选业")
        val sent = JSONObject(server.last("POST", nearbyPath).body)
        assertEquals("06", sent.getString("industry"))
        assertEquals(1, sent.getInt("pageNum"))
        // a long industry name is cut to six characters on the tab
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("煤炭开采和洗.."))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theMoreFiltersAreSentAsCapitalAndState() {
        nearby()
        TestApp.click("更多筛选")
        TestApp.click("100-200万")
        TestApp.click("营业中")
        val sent = sentBy { TestApp.click("确定") }
        assertEquals("100_200", sent.getString("regist_capi"))
        assertEquals("live", sent.getString("status"))
        assertEquals(1, sent.getInt("pageNum"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("更多筛选(2)"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun officeBuildingsAndTheirEnterprisesAreShownOnTheMap() {
        // the place search is the map provider's web API: its address setting points at the server stand-in
        server.answer("GET", "place/v2/search", """{"status":0,"message":"ok","results":[
            {"uid":"p1","name":"张江大厦","address":"张江路1号","location":{"lat":31.231,"lng":121.471}},
            {"uid":"p2","name":"科苑大楼","address":"科苑路2号","location":{"lat":31.25,"lng":121.50}}]}""")
        server.answer("GET", "place/v2/search", """{"status":0,"message":"ok","results":[]}""")
        nearby()
        val map = TestApp.click("地图模式") as NearbyEnterpriseMapActivity

        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("附近有 2 家企业"))
        val searched = server.last("GET", "place/v2/search")
        assertEquals("写字楼", searched.param("query"))
        val (lat, lon) = searched.param("location").split(",").map { it.toDouble() }
        assertEquals(31.23, lat, 0.02)
        assertEquals(121.47, lon, 0.02)
        assertEquals(5, server.requests("GET", "place/v2/search").size)
        // the two buildings are marked, besides the phone's point and the search circle
        val markers = map.findViewById<MapView>(R.id.mMapView).map.overlays.filterIsInstance<Marker>()
        assertEquals(3, markers.size)

        // tapping a building asks for the enterprises within 1 km of it, shown in the bubble above it
        Nearby.tapMarker(map.findViewById(R.id.mMapView), 31.231, 121.471)
        val sent = JSONObject(server.last("POST", nearbyPath).body)
        assertEquals(1, sent.getInt("radius"))
        assertEquals(31.231, sent.getString("latitude").toDouble(), 0.02)
        TestApp.png(java.io.File("target/lbs-map.png"))
    }

    /** The office-building search fails: zooming out past the cluster level and 回到中心 keep the map open, centred again. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theMapZoomsOutAndBackWhenTheBuildingSearchFails() {
        nearby()
        // no answer for the place search: the server stand-in fails it
        val map = (TestApp.click("地图模式") as NearbyEnterpriseMapActivity).findViewById<MapView>(R.id.mMapView).map
        // a pinch: the map's camera moves out to zoom 11, below the level where buildings are grouped
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(MapStatus.Builder().zoom(11f).build()))
        TestApp.click("回到中心")
        TestApp.png(java.io.File("target/png/lbs-map-without-buildings.png"))
        assertTrue(TestApp.top is NearbyEnterpriseMapActivity)
        assertEquals(16f, map.mapStatus.zoom, 0f)
        assertEquals(31.23, map.mapStatus.target.latitude, 0.02)
    }

    @Test
    fun theSearchCentreMovesToWhereThePhoneIsNow() {
        nearby()
        phoneAt(31.30, 121.50)
        TestApp.click("上海市浦东新区张江路")
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("上海市", "上海市浦东新区张江路")))

        TestApp.click("重新定位")
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("上海市浦东新区张江路"))
        // back closes the page
        TestApp.top!!.finish()
        TestApp.follow()

        // the list is asked again around the new centre
        assertTrue(TestApp.top is NearbyEnterpriseActivity)
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("上海市浦东新区张江路"))
        val sent = JSONObject(server.last("POST", nearbyPath).body)
        assertEquals(31.30, sent.getString("latitude").toDouble(), 0.02)
        assertEquals(121.50, sent.getString("longitude").toDouble(), 0.02)
    }

    /** The founding date of the top row stands on one line where a user sees it. */
    private fun assertDateOnOneLine(date: String) {
        val value = TestApp.top!!.findViewById<android.widget.TextView>(R.id.mEnterpriseTimeTv)
        assertEquals(date, value.text.toString())
        assertTrue(TestApp.texts().toString(), TestApp.sees(date))
        assertEquals(1, value.lineCount)
    }

    /** On a narrow (320dp) phone, where the nearby and the search rows keep their founding date on one line. */
    @Test
    @Config(qualifiers = "w320dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anEnterpriseIsFoundByNameAndTheNameIsKeptInTheHistory() {
        server.answer("GET", "customer/app/customer_expansion_function/page", ok(
            """{"index":1,"size":20,"total":1,"totalRecord":1,"data":[{"name":"星河科技有限公司","id":"3","oper_name":"李星河","reg_no":"R1","start_date":"2015-06-01","credit_no":"C1","logo":""}]}"""))
        nearby()
        assertDateOnOneLine("2015-03-01")
        TestApp.png(java.io.File("target/png/nearby-320.png"))
        val screen = TestApp.click(R.id.mNearbyEnterpriseSearchIv)!!
        val field = screen.findViewById<EditText>(R.id.mEditTextSearch)
        field.setText("星河")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        laidOut(screen)

        assertEquals("星河", server.last("GET", "customer/app/customer_expansion_function/page").param("name"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("星河科技有限公司", "李星河")))
        assertDateOnOneLine("2015-06-01")
        TestApp.png(java.io.File("target/png/nearby-search-320.png"))
        // the next search screen offers the name searched before
        TestApp.back()
        TestApp.click(R.id.mNearbyEnterpriseSearchIv)
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("星河"))
    }

    @Test
    fun theRegistrationProfileShowsTheFactsAndFollowsTheEnterprise() {
        server.answer("GET", "customer/app/customer_expansion_function/query_customer_business", ok(
            """{"name":"星河科技有限公司","operName":"李星河","registCapi":"1000万元","startDate":"2015-06-01","status":"存续",
               "domains":["软件和信息技术服务业"],"newsCount":"3","address":"上海市浦东新区张江路1号","contactAddress":"上海市浦东新区张江路1号"}"""))
        server.answer("GET", "customer/app/follow/isFollowed", ok("false"))
        server.answer("GET", "customer/app/follow/isFollowed", ok("true"))
        server.answer("POST", "customer/app/follow/followOneCompany", ok())
        nearby()
        laidOut(TestApp.click("星河科技有限公司")!!)

        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("星河科技有限公司", "李星河", "1000万元", "2015-06-01", "关注")))
        assertEquals("星河科技有限公司", server.last("GET", "customer/app/customer_expansion_function/query_customer_business").param("name"))

        TestApp.click("关注")
        val sent = JSONObject(server.last("POST", "customer/app/follow/followOneCompany").body)
        assertEquals(1, sent.getInt("followState"))
        assertEquals("星河科技有限公司", sent.getString("companyBusinessId"))
        assertEquals("关注成功", TestApp.toast())
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("取消关注"))

        // "add as clue" opens the new-clue form with the enterprise's name
        val clue = TestApp.click("添加线索")!!
        assertEquals("NewOrEditClueActivity", clue.javaClass.simpleName)
        assertEquals("星河科技有限公司", clue.intent.getStringExtra("intent_data_key"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theEnterpriseIsNavigatedToFromThePhonesPosition() {
        server.answer("GET", "customer/app/customer_expansion_function/query_customer_business", ok(
            """{"name":"星河科技有限公司","domains":["软件和信息技术服务业"],"newsCount":"0","address":"上海市浦东新区张江路1号","contactAddress":"上海市浦东新区张江路1号"}"""))
        server.answer("GET", "customer/app/follow/isFollowed", ok("false"))
        nearby()
        laidOut(TestApp.click("星河科技有限公司")!!)

        // the map icon (below the facts) opens the navigation screen: the enterprise's marker (the row's position) offers its
        // address and the map apps
        val nav = TestApp.touch(TestApp.top!!.findViewById(R.id.mNavigationIv)) as MapNavigationActivity
        val map = nav.findViewById<MapView>(R.id.mMapView)
        val marker = map.map.overlays.filterIsInstance<Marker>().single()
        TestApp.png(java.io.File("target/lbs-navigation-map.png"))
        assertEquals(31.2, marker.position.latitude, 0.02)
        assertEquals(121.5, marker.position.longitude, 0.02)
        Nearby.tapMarker(map, marker.position.latitude, marker.position.longitude)
        TestApp.png(java.io.File("target/lbs-navigation.png"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("上海市浦东新区张江路1号", "百度地图", "高德地图")))

        // the map app is asked for the way from the phone's position to the enterprise
        TestApp.click("高德地图")
        val way = Uri.parse(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        assertEquals("amapuri", way.scheme)
        assertEquals(31.23, way.getQueryParameter("slat")!!.toDouble(), 0.02)
        assertEquals(121.47, way.getQueryParameter("slon")!!.toDouble(), 0.02)
        assertEquals(31.2, way.getQueryParameter("dlat")!!.toDouble(), 0.02)
        assertEquals("上海市浦东新区张江路1号", way.getQueryParameter("dname"))

        // the nearby enterprises around the enterprise, in its city (the reverse lookup of its position)
        TestApp.click("取消")
        assertTrue(TestApp.click("附近企业") is NearbyEnterpriseActivity)
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("上海市浦东新区张江路1号"))
    }

    /** No place is named at the enterprise's position (its city unknown): its nearby enterprises open all the same. */
    @Test
    fun theNearbyEnterprisesOpenWhereNoPlaceIsNamed() {
        server.answer("GET", "customer/app/customer_expansion_function/query_customer_business", ok(
            """{"name":"星河科技有限公司","domains":["软件和信息技术服务业"],"newsCount":"0","address":"上海市浦东新区张江路1号","contactAddress":"上海市浦东新区张江路1号"}"""))
        server.answer("GET", "customer/app/follow/isFollowed", ok("false"))
        nearby()
        PhoneGeocoder.found = emptyList()
        laidOut(TestApp.click("星河科技有限公司")!!)

        assertTrue(TestApp.click("附近企业") is NearbyEnterpriseActivity)
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("上海市浦东新区张江路1号"))
        // and from the navigation screen
        TestApp.back()
        TestApp.touch(TestApp.top!!.findViewById(R.id.mNavigationIv))
        assertTrue(TestApp.click("附近企业") is NearbyEnterpriseActivity)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPlaceFoundByNameBecomesTheSearchCentre() {
        nearby()
        PhoneGeocoder.places = listOf(place("张江科学城", "上海市浦东新区张江路500号", 31.21, 121.60), place("浦东软件园", "上海市浦东新区郭守敬路498号", 31.22, 121.58))
        TestApp.click("上海市浦东新区张江路")
        TestApp.type(R.id.mLocationSearchCet, "张江")
        TestApp.follow()
        TestApp.png(java.io.File("target/lbs-places.png"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("张江科学城", "上海市浦东新区张江路500号", "浦东软件园")))

        Finger.tap("浦东软件园")
        assertTrue(TestApp.top is NearbyEnterpriseActivity)
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("上海市浦东新区郭守敬路498号"))
        val sent = JSONObject(server.last("POST", nearbyPath).body)
        assertEquals(31.22, sent.getString("latitude").toDouble(), 0.02)
        assertEquals(121.58, sent.getString("longitude").toDouble(), 0.02)
    }

    private fun place(name: String, line: String, lat: Double, lon: Double) = Address(Locale.CHINA).apply {
        featureName = name; locality = "上海市"; setAddressLine(0, line); latitude = lat; longitude = lon
    }

    @Test
    fun theFollowedEnterprisesFeedIsListed() {
        server.answer("GET", "customer/app/dynamic/list", page(
            """{"companyName":"星河科技有限公司","dynamicTypeKey":"enterprise_change_records","changeDate":"2026-12-10",
               "content":"{\"changeItem\":\"法定代表人变更\",\"changeDate\":\"2026-12-09\"}"}"""))
        server.answer("GET", "customer/app/follow/pageList", ok(
            """{"myCustomer":[],"external":[{"companyBusinessId":"云帆数据有限公司","companyName":"云帆数据有限公司","companyState":0}]}"""))
        Workbench.open("企业动态")

        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("全部动态", "关注列表", "星河科技有限公司", "法定代表人变更", "2026-12-10")))
        assertEquals("1", server.last("GET", "customer/app/dynamic/list").param("projectId"))

        // the second tab lists the followed enterprises
        TestApp.click("关注列表")
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("外部关注(1)", "云帆数据有限公司")))
    }

    @Test
    fun anEnterpriseFoundByNameIsFollowed() {
        server.answer("GET", "customer/app/dynamic/list", page())
        server.answer("GET", "customer/app/follow/pageList", ok("""{"myCustomer":[],"external":[]}"""))
        server.answer("GET", "customer/app/follow/searchCompany", page("""{"companyName":"星河科技有限公司","companyBusinessId":"星河科技有限公司","followState":0}"""))
        server.answer("POST", "customer/app/follow/followOneCompany", ok())
        Workbench.open("企业动态")
        TestApp.click("关注列表")
        com.galmera.cloud.merchants.merchant.module.client.Launcher.frame()
        val screen = TestApp.click("添加关注")!!
        val field = screen.findViewById<EditText>(R.id.mEditTextSearch)
        field.setText("星河")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        laidOut(screen)
        assertEquals("星河", server.last("GET", "customer/app/follow/searchCompany").param("name"))

        // the row's button reads touches
        Finger.tap("关注")
        val sent = JSONObject(server.last("POST", "customer/app/follow/followOneCompany").body)
        assertEquals(1, sent.getInt("followState"))
        assertEquals("星河科技有限公司", sent.getString("companyBusinessId"))
        assertEquals("关注成功", TestApp.toast())
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("已关注"))
    }

    @Test
    fun aPushSettingIsSavedWhenSwitched() {
        server.answer("GET", "customer/app/dynamicConfig/queryOneConfig", ok(
            """[{"id":"11","dynamicName":"工商变更","dynamicState":1},{"id":"12","dynamicName":"新闻舆情","dynamicState":0}]"""))
        server.answer("POST", "customer/app/dynamicConfig/saveManagerConfig", ok())
        server.answer("GET", "customer/app/dynamic/list", page())
        server.answer("GET", "customer/app/follow/pageList", ok("""{"myCustomer":[],"external":[]}"""))
        Workbench.open("企业动态")
        val screen = laidOut(TestApp.click("推送设置")!!)
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("工商变更", "新闻舆情")))

        val firstRow = screen.findViewById<RecyclerView>(R.id.mRecyclerView).getChildAt(0)
        TestApp.touch(firstRow.findViewById(R.id.mSwitchView))
        laidOut(screen)

        val sent = JSONObject(server.last("POST", "customer/app/dynamicConfig/saveManagerConfig").body)
        assertEquals("11", sent.getString("id"))
        assertEquals(0, sent.getInt("dynamicState"))
        // saved: the settings are read again
        assertEquals(2, server.requests("GET", "customer/app/dynamicConfig/queryOneConfig").size)
    }

    @Test
    fun weeklyReportsAreListed() {
        server.answer("GET", "customer/app/dynamic/weekList", page(
            """{"id":"w1","startTime":"2026-12-07","endTime":"2026-12-13","companyCount":3,"newsCount":5,"changeCount1":2}""",
            """{"id":"w2","startTime":"2026-11-30","endTime":"2026-12-06","companyCount":0,"newsCount":0}"""))
        Workbench.open("动态周报")

        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("2026-12-07 至 2026-12-13", "3家企业发生5条动态", "2026-11-30 至 2026-12-06")))
        val sent = server.last("GET", "customer/app/dynamic/weekList")
        assertEquals("1", sent.param("projectId"))
        assertEquals("1", sent.param("pageNo"))

        // a week with news opens its report: the counts per kind and that week's feed
        server.answer("GET", "customer/app/dynamic/weekDetail", ok(
            """{"id":"w1","startTime":"2026-12-07","endTime":"2026-12-13","companyCount":3,"newsCount":5,"changeCount1":2,"changeCount2":1,"changeCount3":1,"changeCount4":1,"projectId":"1"}"""))
        server.answer("GET", "customer/app/dynamic/weekDetailDynamicNewsList", page())
        TestApp.click("2026-12-07 至 2026-12-13")
        laidOut(TestApp.top!!)
        assertEquals("w1", server.last("GET", "customer/app/dynamic/weekDetail").param("weekNewsId"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("全部(5)", "企业变更(2)", "经营信息(1)")))
        assertEquals("2026-12-07", server.last("GET", "customer/app/dynamic/weekDetailDynamicNewsList").param("startDate"))
    }
}
