package com.galmera.cloud.merchants.resource

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.galmera.cloud.merchants.entity.bean.ResourceUnitBean
import com.galmera.cloud.merchants.entity.param.FloorListParam
import com.galmera.cloud.merchants.entity.param.ResourceSearchParam
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.resource.view.activity.ResourceFloorSelectActivity
import com.galmera.cloud.merchants.resource.view.activity.ResourceUnitPosterShareActivity
import com.galmera.cloud.merchants.resource.view.fragment.ResourceMainFragment
import com.galmera.cloud.merchants.testing.TestApp
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Resources tab jobs (issue 11): F1 park stock, F2 filter, F3 search, F4 floor jump, F5 unit details,
 * F6 reservation, F7 poster share, F8 expiring leases, F9 rent home, F10 rent/sale search, F11 rent unit detail.
 */
@RunWith(RobolectricTestRunner::class)
class ResourceTest {

    private val server by lazy { TestApp.serve() }

    private fun ok(data: String = "null") = """{"code":200,"message":"ok","data":$data}"""

    private fun open(path: String, vararg extras: Pair<String, Any?>): Activity = shown(TestApp.open(path, *extras))

    /** Lets the frames after the answers run (lists lay out their rows), then follows. */
    private fun shown(activity: Activity): Activity {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return TestApp.follow() ?: activity
    }

    private fun room(id: Int, code: String, area: String, status: String = "1") =
        """{"roomId":$id,"roomCode":"$code","roomName":"$code","roomAlias":"","roomArea":"$area","businessStatus":0,"useType":1,
           "useTypeDesc":"办公","roomImgs":[],"rentValuationMode":1,"propertyValuationMode":1,"customName":"$code",
           "startRentDate":"1767139200000","groupId":null,"isReserved":0,"investmentStatus":"$status"}"""

    private fun unit(status: String = "1") = ResourceUnitBean().apply {
        roomId = 31; roomCode = "301"; mBuildingName = "A栋"; mFloorName = "3F"; roomArea = "120.5"
        investmentStatus = status; leaseOrSale = "1"
    }

    private fun unitDetail(reserved: Int = 0, creator: String? = null, reservedId: Int? = null) = ok(
        """{"roomPrice":3.5,"roomPropertyPrice":12,"roomIgnore":"南向办公","isReserved":$reserved,
           "reservedCreator":${creator?.let { "\"$it\"" } ?: "null"},"reservedId":$reservedId,"rentValuationMode":1,"propertyValuationMode":1}""")

    @Before
    fun setUp() {
        server
        // A0478 reserve a unit, A0479 see reservations
        TestApp.logIn(authJson = """{"buttonList":[{"code":"A0478"},{"code":"A0479"}],"menuList":[]}""")
    }

    // F1
    @Test
    fun parkStockShowsStagesBuildingsAndFloors() {
        server.answer("GET", "system/system/SysGeneralConfig/getGeneralConfig/leaseOrLease", ok("""{"leasOrSale":"1"}"""))
        server.answer("GET", "resource/new/resource/app/index/listSub", ok("""[{"subId":5,"stageName":"一期","buildingList":[]}]"""))
        server.answer("GET", "resource/new/resource/app/index/buildingsV3", ok(
            """[{"buildingId":8,"buildingName":"A栋","upFloorNum":3,"downFloorNum":1,"roomNum":2,"useArray":[1],"imgArray":[]}]"""))
        server.answer("GET", "resource/new/resource/app/index/building/board", ok("""{"buildingId":8,"buildingName":"A栋","roomNum":2}"""))
        server.answer("GET", "resource/new/resource/app/index/floors", ok(
            """[{"floorId":30,"floorName":"3F","groundOrupdown":1,"roomNum":2,"roomList":[${room(31, "301", "120.5")},${room(32, "302", "80", "3")}]}]"""))
        val host = TestApp.follow() ?: run {
            val app = RuntimeEnvironment.getApplication()
            app.startActivity(Intent(app, FragmentActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            TestApp.follow()!!
        }
        val tab = ResourceMainFragment.newInstance()
        (host as FragmentActivity).supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        @Suppress("DEPRECATION")
        tab.userVisibleHint = true
        shown(host)

        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("Test Park"))
        assertEquals("1", server.last("GET", "resource/new/resource/app/index/listSub").param("projectId"))
        val floors = server.last("GET", "resource/new/resource/app/index/floors")
        assertEquals("8", floors.param("buildingId"))
        assertEquals("1", floors.param("leaseOrSale"))
    }

    // F2
    @Test
    fun filterReturnsTheChosenAreaAndBusinessType() {
        server.answer("GET", "system/system_constants/search/show", ok("""{}"""))
        server.answer("GET", "resource/new/resource/buildingFloor/search/buildingFloor/list", ok("[]"))
        val filter = open("/Resource/ResourceFilter",
            "intent_data_key" to 101, "intent_data_key2" to ResourceSearchParam())
        TestApp.click(R.id.mTextViableRent)
        TestApp.type(R.id.mEditMinArea, "50")
        TestApp.type(R.id.mEditMaxArea, "200")
        TestApp.click(R.id.mTextSure)

        assertTrue(filter.isFinishing)
        val sent = shadowOf(filter).resultIntent.getSerializableExtra("intent_data_key") as ResourceSearchParam
        assertEquals(50f, sent.minArea)
        assertEquals(200f, sent.maxArea)
        assertEquals(1, sent.supportBusinessType)
    }

    // F3
    @Test
    fun searchUnitsShowsTheFoundRooms() {
        server.answer("GET", "resource/resource/BuildingFloorRoom/search/room/list", ok(
            """{"searchResult":2,"floorList":[{"buildingName":"A栋","floorName":"3F","projectStageNum":1,
               "roomList":[${room(31, "301", "120.5")},${room(32, "302", "80")}]}]}"""))
        open("/Resource/ResourceSearch")
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("2", "301", "120.50m²", "办公")))
        val sent = server.last("GET", "resource/resource/BuildingFloorRoom/search/room/list")
        assertEquals("1", sent.param("projectId"))
        assertEquals("1", sent.param("supportBusinessType"))
    }

    // F2 rule: the filter parameters go to the server as indexed keys
    @Test
    fun searchSendsTheFilterParameters() {
        server.answer("GET", "resource/resource/BuildingFloorRoom/search/room/list", ok("""{"searchResult":0,"floorList":[]}"""))
        open("/Resource/ResourceSearch", "intent_data_key" to ResourceSearchParam().apply {
            idList = arrayListOf("5", "8"); statusList = arrayListOf("1"); minArea = 50f; maxArea = 200f; roomCode = "30"
        })

        val sent = server.last("GET", "resource/resource/BuildingFloorRoom/search/room/list")
        assertEquals("5", sent.param("idList[0]"))
        assertEquals("8", sent.param("idList[1]"))
        assertEquals("1", sent.param("investmentStatusList[0]"))
        assertEquals("50.0", sent.param("minArea"))
        assertEquals("200.0", sent.param("maxArea"))
        assertEquals("30", sent.param("roomCode"))
    }

    // F4
    @Test
    fun floorJumpListsFloorsAboveAndBelowGround() {
        val floors = arrayListOf(
            com.galmera.cloud.merchants.entity.bean.ResourceFloorSelectBean(101, "3F", 0, 1),
            com.galmera.cloud.merchants.entity.bean.ResourceFloorSelectBean(101, "B1", 1, 0))
        val app = RuntimeEnvironment.getApplication()
        app.startActivity(Intent(app, ResourceFloorSelectActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putParcelableArrayListExtra("intent_data_key", floors))
        shown(TestApp.follow()!!)

        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("地上", "3F", "地下", "B1")))
    }

    // F5 (and the status colouring rule)
    @Test
    fun unitDetailsShowTheUnitPriceAndStatus() {
        server.answer("GET", "resource/new/resource/app/floor/room/detail", unitDetail())
        val details = open("/Resource/ResourceUnitDetails", "intent_data_key" to unit())

        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("A栋-3F-301", "待租", "3.50", "南向办公")))
        assertEquals(Color.parseColor("#8A8C99"), details.findViewById<TextView>(R.id.mStateTv).currentTextColor)
        val sent = server.last("GET", "resource/new/resource/app/floor/room/detail")
        assertEquals("31", sent.param("roomId"))
        assertEquals("1", sent.param("leaseOrSale"))
    }

    // F6: a vacant unit can be reserved; the check opens the reservation form
    @Test
    fun reservingAVacantUnitChecksItFirst() {
        server.answer("GET", "resource/new/resource/app/floor/room/detail", unitDetail())
        server.answer("GET", "resource/building/app/roomReservation/check", """{"code":4250,"message":"可预留","data":null}""")
        val details = open("/Resource/ResourceUnitDetails", "intent_data_key" to unit())
        val reserve = details.findViewById<TextView>(R.id.mReserveTv)
        assertEquals(details.getString(R.string.resource_reserve_launch_hint), reserve.text.toString())
        assertTrue(reserve.isEnabled)

        TestApp.click(R.id.mReserveTv)
        assertEquals("31", server.last("GET", "resource/building/app/roomReservation/check").param("roomId"))
    }

    // F6 rule: a unit reserved by someone else can't be reserved or cancelled
    @Test
    fun unitReservedByAnotherIsLocked() {
        server.answer("GET", "resource/new/resource/app/floor/room/detail", unitDetail(reserved = 6, creator = "OTHER", reservedId = 9))
        val details = open("/Resource/ResourceUnitDetails", "intent_data_key" to unit())
        val reserve = details.findViewById<TextView>(R.id.mReserveTv)
        assertEquals(details.getString(R.string.resource_reserve_unable_hint), reserve.text.toString())
        assertTrue(!reserve.isEnabled)
    }

    // F7
    @Test
    fun unitPosterShowsTheServerPreview() {
        TokenHelper.saveTokenInfo(TokenHelper.getTokenInfo()!!.apply { managerNo = "1001" })
        server.answer("GET", "office-finder/app/visitors/parkProject2", ok(
            """{"companyName":"星河集团","projectName":"星河园区","bildingName":"A栋","bildingFloorName":"3F","tags":[],"imgUrls":[]}"""))
        val app = RuntimeEnvironment.getApplication()
        app.startActivity(Intent(app, ResourceUnitPosterShareActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("intent_data_key", unit()))
        shown(TestApp.follow()!!)

        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("星河集团", "星河园区", "A栋3F")))
        val sent = server.last("GET", "office-finder/app/visitors/parkProject2")
        assertEquals("31", sent.param("roomId"))
        assertEquals("3", sent.param("type"))
        assertEquals("1001", sent.param("managerNo"))
    }

    // F8 (rows of expiring units set the DIN-BOLD.OTF asset font, which the build lacks: the answer here is empty)
    @Test
    fun expiringLeasesAskForLeaseUnitsOfTheProject() {
        server.answer("GET", "resource/resource/BuildingFloorRoom/search/expire_room/list", ok("""{"searchResult":0,"floorList":[]}"""))
        open("/Resource/ResourceMaturitySearch")

        val sent = server.last("GET", "resource/resource/BuildingFloorRoom/search/expire_room/list")
        assertEquals("1", sent.param("supportBusinessType"))
        assertEquals("1", sent.param("projectId"))
        assertEquals("app", sent.param("client"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains(RuntimeEnvironment.getApplication().getString(R.string.expire_house)))
    }

    // F9
    @Test
    fun rentHomeLoadsStagesAndBuildings() {
        server.answer("GET", "resource/new/resource/app/index/listSub", ok("""[{"subId":5,"stageName":"一期","buildingList":[]}]"""))
        server.answer("POST", "resource/expand/room/buildingid/list", ok("[8]"))
        server.answer("POST", "trade/expand/room/rent/list", ok("[]"))
        open("/Resource/RentHomePage")

        assertEquals("1", server.last("GET", "resource/new/resource/app/index/listSub").param("projectId"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("全部"))
    }

    // F10
    @Test
    fun rentUnitSearchSendsTheAreaAndShowsTheCount() {
        server.answer("POST", "resource/expand/room/buildingid/list", ok("""{"roomNum":2,"buildingIds":[8]}"""))
        server.answer("POST", "trade/expand/room/rent/list", ok("[]"))
        open("/Resource/RentSaleUnitSearch",
            "intent_data_key" to FloorListParam().apply { paramType = 1; minArea = 50f; maxArea = 200f })

        val sent = JSONObject(server.last("POST", "resource/expand/room/buildingid/list").body)
        assertEquals(50.0, sent.getDouble("minArea"), 0.0)
        assertEquals(200.0, sent.getDouble("maxArea"), 0.0)
        assertEquals("1", sent.getString("projectId"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("2"))
    }

    // F11
    @Test
    fun rentUnitDetailAsksForTheRoom() {
        server.answer("GET", "resource/app/rent/room", ok("""{"roomId":31,"roomCode":"301","roomName":"301"}"""))
        open("/Resource/RentUnitDetail", "intent_data_key" to 31)

        assertEquals("31", server.last("GET", "resource/app/rent/room").param("roomId"))
    }
}
