package com.galmera.cloud.merchants.resource

import android.app.Activity
import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.merchants.merchant.module.solution.Finger
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.resource.view.activity.RentSaleUnitSearchActivity
import com.galmera.cloud.merchants.resource.view.activity.RentUnitDetailActivity
import com.galmera.cloud.merchants.resource.view.activity.ResourceBuildingDetailsActivity
import com.galmera.cloud.merchants.resource.view.activity.ResourceUnitDetailsActivity
import com.galmera.cloud.merchants.module.Launcher
import com.galmera.cloud.merchants.testing.TestApp
import com.tencent.smtt.sdk.WebView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Resources tab jobs, from the launcher → 资源 tab: park stock, filter and search, floor jump,
 * unit details, reservation, poster share, expiring leases; rent home (a server menu opens it),
 * rent/sale search and rent unit detail from there.
 */
@RunWith(RobolectricTestRunner::class)
class ResourceTest {

    private val server by lazy { TestApp.serve() }

    private fun ok(data: String = "null") = """{"code":200,"message":"ok","data":$data}"""

    private fun room(id: Int, code: String, area: String, status: String = "1") =
        """{"roomId":$id,"roomCode":"$code","roomName":"$code","roomAlias":"","roomArea":"$area","businessStatus":0,"useType":1,
           "useTypeDesc":"办公","roomImgs":[],"rentValuationMode":1,"propertyValuationMode":1,"customName":"$code",
           "startRentDate":"1767139200000","groupId":null,"isReserved":0,"investmentStatus":"$status"}"""

    private fun unitDetail(reserved: Int = 0, creator: String? = null, reservedId: Int? = null) = ok(
        """{"roomPrice":3.5,"roomPropertyPrice":12,"roomIgnore":"南向办公","isReserved":$reserved,
           "reservedCreator":${creator?.let { "\"$it\"" } ?: "null"},"reservedId":$reservedId,"rentValuationMode":1,"propertyValuationMode":1}""")

    @Before
    fun setUp() {
        server.answer("GET", "system/api/version_info/trojan", """{"code":200,"data":{"versionCode":0,"issuance":1}}""")
        // A0478 reserve a unit, A0479 see reservations
        server.answer("GET", "user/app/security/getAppAuth", ok("""{"buttonList":[{"code":"A0478"},{"code":"A0479"}],"menuList":[]}"""))
        TestApp.logIn()
    }

    /** The park's stock: one stage, building A栋, floor 3F with units 301 (vacant) and 302. */
    private fun parkStock() {
        server.answer("GET", "system/system/SysGeneralConfig/getGeneralConfig/leaseOrLease", ok("""{"leasOrSale":"1"}"""))
        server.answer("GET", "resource/new/resource/app/index/listSub", ok("""[{"subId":5,"stageName":"一期","buildingList":[]}]"""))
        server.answer("GET", "resource/new/resource/app/index/buildingsV3", ok(
            """[{"buildingId":8,"buildingName":"A栋","upFloorNum":3,"downFloorNum":1,"roomNum":2,"useArray":[1],"imgArray":[]}]"""))
        server.answer("GET", "resource/new/resource/app/index/building/board", ok("""{"buildingId":8,"buildingName":"A栋","roomNum":2}"""))
        server.answer("GET", "resource/new/resource/app/index/floors", ok(
            """[{"floorId":30,"floorName":"3F","groundOrupdown":1,"roomNum":2,"roomList":[${room(31, "301", "120.5")},${room(32, "302", "80", "3")}]}]"""))
    }

    /** Launcher → main screen → 资源 tab. */
    private fun resourcesTab(): Activity {
        parkStock()
        TestApp.launch()
        TestApp.click("资源")
        return Launcher.frame()
    }

    /** 资源 tab → unit 301 of 3F. */
    private fun unit301(detail: String = unitDetail()): Activity {
        server.answer("GET", "resource/new/resource/app/floor/room/detail", detail)
        resourcesTab()
        Launcher.scrollTo("301 ")
        return TestApp.click("301 ")!!
    }

    @Test
    fun parkStockShowsStagesBuildingsAndFloors() {
        resourcesTab()

        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Test Park", "一期", "A栋", "地上(1层)", "3F", "301", "302")))
        assertEquals("1", server.last("GET", "resource/new/resource/app/index/listSub").param("projectId"))
        val floors = server.last("GET", "resource/new/resource/app/index/floors")
        assertEquals("8", floors.param("buildingId"))
        assertEquals("1", floors.param("leaseOrSale"))
    }

    // The filter's area goes to the unit search (lease units, as the park leases), which lists what it finds
    @Test
    fun filterOpensTheSearchWithTheChosenArea() {
        server.answer("GET", "system/system_constants/search/show", ok("""{}"""))
        server.answer("GET", "system/app/companySystemConfig/getConfigByCompanyIdAndConfigType", ok("[]"))
        server.answer("GET", "resource/new/resource/buildingFloor/search/buildingFloor/list", ok("[]"))
        server.answer("GET", "resource/resource/BuildingFloorRoom/search/room/list", ok(
            """{"searchResult":2,"floorList":[{"buildingName":"A栋","floorName":"3F","projectStageNum":1,
               "roomList":[${room(31, "301", "120.5")},${room(32, "302", "80")}]}]}"""))
        resourcesTab()
        TestApp.click(R.id.mScreenBtn)
        TestApp.type(R.id.mEditMinArea, "50")
        TestApp.type(R.id.mEditMaxArea, "200")
        TestApp.click(R.id.mTextSure)

        val sent = server.last("GET", "resource/resource/BuildingFloorRoom/search/room/list")
        assertEquals("50.0", sent.param("minArea"))
        assertEquals("200.0", sent.param("maxArea"))
        assertEquals("1", sent.param("supportBusinessType"))
        assertEquals("1", sent.param("projectId"))
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("2", "301", "120.50m²", "办公")))
    }

    // Filter and search: a start date tapped again (deselected) is not sent
    @Test
    fun filterDropsADeselectedStartDate() {
        server.answer("GET", "system/system_constants/search/show", ok("""{}"""))
        server.answer("GET", "system/app/companySystemConfig/getConfigByCompanyIdAndConfigType", ok("[]"))
        server.answer("GET", "resource/new/resource/buildingFloor/search/buildingFloor/list", ok("[]"))
        server.answer("GET", "resource/resource/BuildingFloorRoom/search/room/list", ok("""{"searchResult":0,"floorList":[]}"""))
        resourcesTab()
        TestApp.click(R.id.mScreenBtn)
        TestApp.click("7天内")
        TestApp.click("7天内")
        TestApp.click(R.id.mTextSure)

        val sent = server.last("GET", "resource/resource/BuildingFloorRoom/search/room/list")
        assertEquals(null, sent.param("rentStartDay"))
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp") // a phone's screen: the floor bar under the building card is in sight
    fun floorJumpListsTheFloors() {
        resourcesTab()
        TestApp.click("选择楼层")

        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("地上", "3F")))
    }

    // Unit details (and the status colouring rule)
    @Test
    fun unitDetailsShowTheUnitPriceAndStatus() {
        val details = unit301()

        assertTrue(details is ResourceUnitDetailsActivity)
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("A栋-3F-301", "待租", "3.50", "南向办公", "开始试算")))
        assertEquals(Color.parseColor("#8A8C99"), details.findViewById<TextView>(R.id.mStateTv).currentTextColor)
        val sent = server.last("GET", "resource/new/resource/app/floor/room/detail")
        assertEquals("31", sent.param("roomId"))
        assertEquals("1", sent.param("leaseOrSale"))
    }

    // The current building card opens the building's details (they once crashed on open)
    @Test
    fun buildingCardOpensTheBuildingDetails() {
        resourcesTab()
        TestApp.click("A栋")

        assertTrue(TestApp.top is ResourceBuildingDetailsActivity)
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("A栋", "别名:")))
    }

    // Reservation: the check answers 4250 (may reserve) through the failure path: the reserve form opens;
    // 4253 (reserved meanwhile) shows the server's message
    @Test
    fun reservationCheckOpensTheFormOrWarns() {
        server.answer("GET", "resource/building/app/roomReservation/check", """{"code":4250,"message":"可预留","data":null}""")
            .answer("GET", "resource/building/app/roomReservation/check", """{"code":4253,"message":"该单元已被他人预留","data":null}""")
        val details = unit301()
        val reserve = details.findViewById<TextView>(R.id.mReserveTv)
        assertEquals(details.getString(R.string.resource_reserve_launch_hint), reserve.text.toString())

        TestApp.click(R.id.mReserveTv)
        assertEquals("31", server.last("GET", "resource/building/app/roomReservation/check").param("roomId"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("提交预留"))

        TestApp.click(R.id.mCloseIv)
        Thread.sleep(750) // the button ignores a second tap within 700 ms
        TestApp.click(R.id.mReserveTv)
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("已被预订", "该单元已被他人预留")))
    }

    // Reservation rule: a unit reserved by someone else can't be reserved or cancelled
    @Test
    fun unitReservedByAnotherIsLocked() {
        val details = unit301(unitDetail(reserved = 6, creator = "OTHER", reservedId = 9))
        val reserve = details.findViewById<TextView>(R.id.mReserveTv)
        assertEquals(details.getString(R.string.resource_reserve_unable_hint), reserve.text.toString())
        assertTrue(!reserve.isEnabled)
    }

    @Test
    fun unitPosterShowsTheServerPreview() {
        TokenHelper.saveTokenInfo(TokenHelper.getTokenInfo()!!.apply { managerNo = "1001" })
        server.answer("GET", "office-finder/app/visitors/parkProject2", ok(
            """{"companyName":"星河集团","projectName":"星河园区","bildingName":"A栋","bildingFloorName":"3F","tags":[],"imgUrls":[]}"""))
        unit301()
        TestApp.click(R.id.mShareIv)
        TestApp.click("二维码海报分享")

        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("星河集团", "星河园区", "A栋3F")))
        val sent = server.last("GET", "office-finder/app/visitors/parkProject2")
        assertEquals("31", sent.param("roomId"))
        assertEquals("3", sent.param("type"))
        assertEquals("1001", sent.param("managerNo"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun unitH5ShareOpensThePreviewPageWithoutMixedContent() {
        TokenHelper.saveTokenInfo(TokenHelper.getTokenInfo()!!.apply { managerNo = "1001" })
        server.answer("GET", "office-finder/app/visitors/parkProject2", ok("""{"projectName":"星河园区","imgUrls":[]}"""))
        unit301()
        TestApp.click(R.id.mShareIv)
        val page = TestApp.click("H5详情分享")!!

        val web = page.findViewById<WebView>(R.id.mWebView)!!
        assertTrue("${web.url}", web.url.orEmpty().contains("#/apartment?id=31&preview=1&no=1001"))
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode)
        TestApp.png(java.io.File("target/png/unit-h5-share.png"))
    }

    // Expiring leases (rows of expiring units set the DIN-BOLD.OTF asset font, which the build lacks: the answer here is empty)
    @Test
    fun expiringLeasesAskForLeaseUnitsOfTheProject() {
        server.answer("GET", "resource/resource/BuildingFloorRoom/search/expire_room/list", ok("""{"searchResult":0,"floorList":[]}"""))
        TestApp.open("/Resource/ResourceMaturitySearch")

        val sent = server.last("GET", "resource/resource/BuildingFloorRoom/search/expire_room/list")
        assertEquals("1", sent.param("supportBusinessType"))
        assertEquals("1", sent.param("projectId"))
        assertEquals("app", sent.param("client"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains(RuntimeEnvironment.getApplication().getString(R.string.expire_house)))
    }

    private val rentFloors = ok(
        """[{"buildingId":8,"resourceAlias":"A栋","floors":[{"floorId":30,"floorName":"3F","roomExpands":[
           {"roomId":31,"roomCode":"301","businessRoomArea":120.5,"useTypeDesc":"办公","investmentStatus":1,"idleDayNum":12}]}]}]""")

    /** The rent home, as the server's menu opens it (no screen of the app links to it). */
    private fun rentHome(floors: String = rentFloors, buildingIds: String = "[8]"): Activity {
        server.answer("GET", "resource/new/resource/app/index/listSub", ok("""[{"subId":5,"stageName":"一期","buildingList":[]}]"""))
        server.answer("POST", "resource/expand/room/buildingid/list", ok("""{"roomNum":1,"buildingIds":$buildingIds}"""))
        server.answer("POST", "trade/expand/room/rent/list", floors)
        TestApp.launch()
        return TestApp.open("/Resource/RentHomePage")
    }

    /** Opens the rent home's filter by its icon; [stages] are the stages and buildings its 搜索范围 offers. */
    private fun rentFilter(stages: String = "[]") {
        server.answer("GET", "system/system/SysGeneralConfig/getGeneralConfig/leaseOrLease", ok("""{"leasOrSale":"1"}"""))
        server.answer("GET", "system/system_constants/search/show", ok("""{}"""))
        server.answer("GET", "system/app/companySystemConfig/getConfigByCompanyIdAndConfigType", ok("[]"))
        server.answer("GET", "resource/new/resource/buildingFloor/search/buildingFloor/list", ok(stages))
        rentHome()
        TestApp.click(R.id.mImageFilter)
    }

    // Rent home: the stages become tabs; the first stage's buildings and their floors are asked for and shown
    @Test
    fun rentHomeShowsTheStagesAndFloors() {
        rentHome()

        assertEquals("1", server.last("GET", "resource/new/resource/app/index/listSub").param("projectId"))
        assertEquals(5, JSONObject(server.last("POST", "resource/expand/room/buildingid/list").body).getJSONArray("subProjectIds").getInt(0))
        assertEquals(8, JSONObject(server.last("POST", "trade/expand/room/rent/list").body).getJSONArray("buildingIds").getInt(0))
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("一期", "全部", "待租", "A栋", "3F", "301")))
    }

    // A building whose floors the server answers with an empty list shows 暂无数据, not 加载失败
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun rentHomeShowsNoDataForABuildingWithoutFloors() {
        rentHome(ok("[]"))

        val texts = TestApp.texts()
        assertTrue(texts.toString(), "暂无数据" in texts && "加载失败" !in texts)
        TestApp.png(java.io.File("target/png/rent-home-empty-building.png"))
    }

    // A building scrolled away and back shows its floors again, though its reused row last showed another building's 暂无数据
    @Test
    fun rentHomeShowsAScrolledBackBuildingsFloors() {
        server.answer("POST", "trade/expand/room/rent/list", rentFloors)
        // A栋 has a vacant unit, the eleven buildings after it have none
        rentHome(ok("[]"), (8..19).toList().toString())
        val floors = TestApp.top!!.findViewById<RecyclerView>(R.id.mRVFloor)
        // a finger swipes down to the end, then back up: rows that leave the screen are reused for those coming in
        repeat(20) { floors.scrollBy(0, 200); TestApp.settle() }
        repeat(20) { floors.scrollBy(0, -200); TestApp.settle() }

        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("A栋", "3F", "301")))
    }

    // The rent home's filter opens the unit search with the chosen area
    @Test
    fun rentFilterSearchSendsTheAreaAndShowsTheCount() {
        rentFilter()
        TestApp.type(R.id.mEditMinArea, "50")
        TestApp.type(R.id.mEditMaxArea, "200")
        TestApp.click(R.id.mTextSure)

        val sent = JSONObject(server.last("POST", "resource/expand/room/buildingid/list").body)
        assertEquals(50.0, sent.getDouble("minArea"), 0.0)
        assertEquals(200.0, sent.getDouble("maxArea"), 0.0)
        assertEquals("1", sent.getString("projectId"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("1"))
    }

    // Rent/sale search: a start date tapped again (deselected) is not sent
    @Test
    fun rentFilterDropsADeselectedStartDate() {
        rentFilter()
        TestApp.click("7天内")
        TestApp.click("7天内")
        TestApp.click(R.id.mTextSure)

        assertTrue(TestApp.top is RentSaleUnitSearchActivity)
        val sent = JSONObject(server.last("POST", "resource/expand/room/buildingid/list").body)
        assertTrue(sent.toString(), sent.isNull("expireDate"))
    }

    // Rent/sale search of a picked building: a status that the server answers with no floors counts 0 units, not the units shown before
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun rentSearchOfAPickedBuildingCountsNoUnitsForAnEmptyAnswer() {
        rentFilter("""[{"id":"5","name":"一期","children":[{"id":"8","name":"A栋","children":[]}]}]""")
        server.answer("POST", "trade/expand/room/rent/list", ok("[]"))
        TestApp.click(R.id.mTextSearchScope)
        TestApp.click("一期")
        TestApp.click("A栋")
        TestApp.click(R.id.mTextSure)
        val count = TestApp.top!!.findViewById<TextView>(R.id.mTextSearchResult)
        assertEquals("1", count.text.toString())
        TestApp.click("待租")

        assertEquals(1, JSONObject(server.last("POST", "trade/expand/room/rent/list").body).getJSONArray("investmentStatus").getInt(0))
        assertTrue(TestApp.texts().toString(), "暂无数据" in TestApp.texts())
        assertEquals("0", count.text.toString())
        TestApp.png(java.io.File("target/png/rent-search-empty-status.png"))
    }

    // A unit of the rent home → its preview → 查看详情
    @Test
    fun rentUnitDetailShowsTheRoom() {
        server.answer("GET", "resource/app/rent/room", ok(
            """{"id":31,"roomCode":"301","roomInfo":"A栋-3F-301","rentStandardPrice":3.5,"investmentStatus":1,
               "investmentStatusDesc":"待租","investmentStatusColor":"#8A8C99","useTypeDesc":"办公","leaseArea":120.5}"""))
        rentHome()
        TestApp.click("301")
        TestApp.click("查看详情")

        assertTrue(TestApp.top is RentUnitDetailActivity)
        assertEquals("31", server.last("GET", "resource/app/rent/room").param("roomId"))
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("A栋-3F-301", "待租", "房源信息", "开始试算")))
    }

    // A confirmed 已被预订 warning reloads the rent unit detail: its 房源信息 page shows the new answer, not the first
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun rentUnitDetailShowsTheReloadedRoom() {
        val room = { facing: String -> ok("""{"id":31,"roomCode":"301","roomInfo":"A栋-3F-301","investmentStatus":1,
               "investmentStatusDesc":"待租","investmentStatusColor":"#8A8C99","orientations":"$facing"}""") }
        server.answer("GET", "resource/app/rent/room", room("南向")).answer("GET", "resource/app/rent/room", room("北向"))
        server.answer("GET", "resource/building/app/roomReservation/check", """{"code":4253,"message":"该单元已被他人预留","data":null}""")
        rentHome()
        TestApp.click("301")
        TestApp.click("查看详情")
        Launcher.frame()
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("南向"))
        TestApp.click("预留房源")
        TestApp.click("确定")
        Launcher.frame()

        val texts = TestApp.texts()
        assertTrue(texts.toString(), "北向" in texts && "南向" !in texts)
        TestApp.png(java.io.File("target/png/rent-unit-reloaded.png"))
    }
}
