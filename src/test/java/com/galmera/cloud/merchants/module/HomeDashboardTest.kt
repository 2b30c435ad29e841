/*
 * Drives the main screen's home tab against a scripted server. serveHome logs in to project 5 and
 * answers the home page with either home.json or a component list the test passes, plus the other
 * calls the tab makes on start. Each test adds the report-search replies its cards need, launches
 * the app, and checks the texts shown and the requests sent. Some tests also check drawn icons or
 * save PNGs. Card searches carry the logged-in projectId and the picked timeScope in
 * customerParam.
 */
package com.galmera.cloud.merchants.module

import android.widget.ImageView
import com.galmera.cloud.merchants.R
import com.galmera.cloud.merchants.testing.TestApp
import com.galmera.cloud.merchants.user.view.activity.UserProfileCenterActivity
import com.galmera.cloud.server.ServerStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The home dashboard (main screen, tab 0): banner, this month's figures and the server's component
 * cards, each card filled from the report search; acting from a home card.
 */
@RunWith(RobolectricTestRunner::class)
class HomeDashboardTest {

    /**
     * A JSON string passed as home replaces the whole component list of the fixture.
     */
    private fun serveHome(home: String = TestApp.json("com/galmera/cloud/merchants/module/home.json")): ServerStandIn {
        val server = TestApp.serve()
        TestApp.logIn(projectId = "5", projectName = "软件园")
        // The componentVOList in this reply decides which cards the tab builds, as the
        // single-component tests below show.
        server.answer("GET", "customerQuery/app/home_page/getPersonalHomePage", home)
        server.answer("GET", "customer/service/getIntentionalPhase", """{"code":200,"message":"ok","data":["初次接触","意向洽谈"]}""")
        server.answer("GET", "user/app/security/getConsolePermission", """{"code":200,"message":"ok","data":{"portalHomePageSecurity":true}}""")
        server.answer("GET", "user/app/security/getAppAuth", """{"code":200,"message":"ok","data":{}}""")
        return server
    }

    @Test
    fun homeShowsTheMonthFiguresAndFillsEachCardForThePickedPeriod() {
        val server = serveHome()
        val storage = TestApp.json("com/galmera/cloud/merchants/module/storage.json")
        // The same storage payload is registered three times, once for each expected search.
        repeat(3) { server.answer("GET", "reporting/report/common/search", storage) }

        TestApp.launch()

        val texts = TestApp.texts()
        // banner, figures (amounts in ten thousands, cut after two decimals), the cards
        assertTrue(texts.toString(), texts.containsAll(listOf("软件园", "Tester", "12.34", "3", "333.78", "45.67", "9", "1024.50")))
        // Counts show as N个, and the first row's share shows split into two texts, such as 37. and
        // 50%.
        assertTrue(texts.toString(), texts.containsAll(listOf("储客分析", "本日", "客户总数", "8个", "高意向", "5个", "张三：3个", "37.", "50%", "李四")))
        assertTrue(texts.toString(), texts.containsAll(listOf("关注企业动态", "星河科技有限公司", "近 7 天内发生 3 条动态")))
        assertTrue(texts.toString(), texts.contains("经营分析"))
        val first = server.last("GET", "reporting/report/common/search")
        // The newest search is the storage card's, for project 5 and timeScope 1 under 本日.
        assertEquals("customer_storage_analysis_project_page", first.param("resourceId"))
        assertTrue(first.param("customerParam"), first.param("customerParam").contains("\"projectId\":\"5\""))
        assertTrue(first.param("customerParam"), first.param("customerParam").contains("\"timeScope\":1"))

        // the period filter: 本周 asks again for this week
        Launcher.scrollTo("本日")
        TestApp.click("本日")
        TestApp.click("本周")
        val again = server.last("GET", "reporting/report/common/search").param("customerParam")
        // 本周 moves timeScope to 2 and keeps the same project.
        assertTrue(again, again.contains("\"timeScope\":2") && again.contains("\"projectId\":\"5\""))
        assertTrue(TestApp.texts().contains("本周"))
    }

    /** The header's right side: the scan, message and personal-centre icons show an image; the personal-centre icon opens the personal centre. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun headerIconsShowAndOpenThePersonalCentre() {
        serveHome()
        Launcher.camera()
        TestApp.launch()
        TestApp.png(File("target/png/home-header.png"))
        for (id in listOf(R.id.mScanIv, R.id.mMessageIv, R.id.mImagePersonalCenter)) {
            val icon = TestApp.top!!.findViewById<ImageView>(id)
            // The icon must be shown, laid out with a width, and hold an image of nonzero
            // intrinsic width; its resource name labels a failure.
            assertTrue(icon.resources.getResourceEntryName(id), icon.isShown && icon.width > 0 && (icon.drawable?.intrinsicWidth ?: 0) > 0)
        }

        // the scan and message icons' taps are ScanLoginTest's and MessageTest's
        TestApp.click(R.id.mImagePersonalCenter)
        // The top activity's class name is the failure message.
        assertTrue(TestApp.top!!.javaClass.name, TestApp.top is UserProfileCenterActivity)
    }

    @Test
    fun followAnEnterpriseFromItsCardAndOpenTheMaturityList() {
        val server = serveHome()
        // Not yet followed, so the card's menu is expected to offer 关注.
        server.answer("GET", "customer/app/follow/isFollowed", """{"code":200,"message":"ok","data":false}""")
        server.answer("POST", "customer/app/follow/followOneCompany", """{"code":200,"message":"ok"}""")
        TestApp.launch()

        Launcher.scrollTo("···")
        TestApp.click("···")
        // The follow state is asked for by the company's name.
        assertEquals("星河科技有限公司", server.last("GET", "customer/app/follow/isFollowed").param("name"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("客户主页", "企业主页", "关注")))
        TestApp.click("关注")

        val sent = server.last("POST", "customer/app/follow/followOneCompany").body
        // followState 1 is a follow, and the company's name is sent as its companyBusinessId.
        assertTrue(sent, sent.contains("\"followState\":1") && sent.contains("\"companyBusinessId\":\"星河科技有限公司\""))
        assertEquals("关注成功", TestApp.toast())

        // the maturity card's "more" opens the maturity search
        Launcher.scrollTo("查看更多")
        TestApp.click("查看更多")
        // Checked by simple name, so the activity's class is not referenced here.
        assertEquals("ResourceMaturitySearchActivity", TestApp.top!!.javaClass.simpleName)
    }

    @Test
    fun pieCardShowsItsFirstSliceAndEverySliceInItsLegend() {
        val server = serveHome("""{"code":200,"message":"ok","data":{"componentVOList":[
            {"id":4,"businessCode":"A000215","firstTitle":"客户来源渠道","resourceId":"customer_source_channel"}]}}""")
        // customerShow is JSON held in a JSON string, so its quotes are escaped; its pieShow title
        // shows as the pie's subtitle, 来源占比.
        val show = """{\"pieShow\":{\"title\":\"来源占比\"}}"""
        server.answer("GET", "reporting/report/common/search", """{"code":200,"message":"ok","data":{"componentList":[{
            "componentType":32,"resourceId":"customer_source_channel","customerShow":"$show",
            "dataList":[{"xName":"网络推广","count":"6","percent":"0.6"},{"xName":"转介绍","count":"4","percent":"0.4"}]}]}}""")
        TestApp.launch()

        // the first slice in the middle of the pie, every slice in the legend
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("客户来源渠道", "来源占比", "网络推广", "6", "60.00%", "转介绍", "4", "40.00%")))
        // percent 0.6 shows as 60.00%; a count of exactly 2 means both the centre label and the
        // legend hold the first slice.
        assertEquals(2, TestApp.texts().count { it == "网络推广" })
    }

    /** Resource-state (pie type 31), money-ranking and payback cards: the pie's subtitle, the amount to the cent, the payback figures. */
    @Test
    @Config(qualifiers = "h1400dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun resourceMoneyRankingAndPaybackCardsShowTheirFigures() {
        // The tall screen lets the texts check reach all three cards without scrolling. The third
        // card, 回款情况, has no resourceId; its figures come in dataObject.
        val server = serveHome("""{"code":200,"message":"ok","data":{"componentVOList":[
            {"id":5,"businessCode":"A000232","firstTitle":"资源报表","resourceId":"resource_status"},
            {"id":6,"businessCode":"A000222","firstTitle":"年度招商排行榜(金额)","resourceId":"sales_transaction_money"},
            {"id":7,"businessCode":"A000233","firstTitle":"回款情况","subTitle":"本年","dataObject":[{"arrearageAmount":"10000",
             "arrearagePercent":"40%","paymentDeadline":"2026-12-31","receivedPercent":"60%","totalCount":3}]}]}}""")
        // rightTitleCompany follows the slice count: two slices give 2 类.
        val pie = """{\"pieShow\":{\"leftTitle\":\"资源状态\",\"rightTitleCompany\":\"类\"}}"""
        server.answer("GET", "reporting/report/common/search", """{"code":200,"message":"ok","data":{"componentList":[{
            "componentType":31,"resourceId":"resource_status","customerShow":"$pie",
            "dataList":[{"xName":"已租","count":"6","percent":"0.6"},{"xName":"空置","count":"4","percent":"0.4"}]}]}}""")
        val bars = """{\"histogramShow\":{\"leftTitle\":\"招商金额排行\",\"rightTitle\":\"单位:元\"}}"""
        // componentType 23 with a histogramShow; count 1234567.891 is expected grouped to two
        // decimals as 1,234,567.89.
        server.answer("GET", "reporting/report/common/search", """{"code":200,"message":"ok","data":{"componentList":[{
            "componentType":23,"resourceId":"sales_transaction_money","customerShow":"$bars",
            "dataList":[{"xName":"张三","count":"1234567.891"}]}]}}""")

        TestApp.launch()
        TestApp.png(File("target/png/home-cards.png"))

        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("资源报表", "资源状态", "2 类", "已租", "空置")))
        assertTrue(texts.toString(), texts.containsAll(listOf("招商金额排行", "张三", "1,234,567.89")))
        // The payback card asks no search: 10000 from dataObject shows as 10,000.00, and
        // totalCount 3 shows as 3.
        assertTrue(texts.toString(), texts.containsAll(listOf("回款情况", "本年", "10,000.00", "3")))
    }
}
