package com.galmera.cloud.merchants.report

import com.galmera.cloud.merchants.merchant.module.solution.Finger
import com.galmera.cloud.merchants.report.module.chart.view.activity.IndicatorDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.galmera.cloud.merchants.R
import com.galmera.cloud.merchants.report.module.chart.view.activity.BossMainActivity
import java.io.File

/** An indicator in detail: a tile of the leader dashboard opens the park figures of that indicator, read from the report search. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp") // a phone's screen: the tiles under the map are in sight
class IndicatorDetailTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun tileShowsTheParksOfItsIndicator() {
        val server = BossMainTest.signedInWithAssetTypes()
        // One city that holds one project, P9, so the dashboard's project ids are P9 alone.
        server.answer("GET", "resource/highlevel/getMapDataByType", """{"code":200,"message":"ok","data":{"businessNum":"1","projectNum":"1",
            "buildingNum":"2","parkProjects":[{"businessName":"大连市","ids":"P9","projectIds":"P9","projectNum":"1","buildingNum":"2","projects":[
            {"id":"P9","projectName":"大连软件园","latitude":"38.86","longitude":"121.52","count":"2"}]}]}}""")
        server.answer("GET", "customerQuery/app/home_page/getUserHighlevelVisualizationList", """{"code":200,"message":"ok","data":{"componentVOList":[]}}""")
        // the dashboard's indicator, then its parks
        server.answer("GET", "reporting/report/common/search", """{"code":200,"message":"ok","data":{"componentList":[
            {"resourceId":"r1","customerShow":"{\"histogramShow\":{\"subhead\":\"在园企业\"}}","dataList":[{"count":"12"}]}]}}""")
        val customerShow = """{\"appendixShow\":{\"description\":\"在园企业数\"}}"""
        // Parks nest under the total: 大连软件园 holds A栋, and 滨海园 has no children, so the detail must
        // show each level's names and counts.
        server.answer("GET", "reporting/report/common/search", """{"code":200,"message":"ok","data":{"componentList":[{
            "componentType":1,"customerShow":"$customerShow",
            "dataList":[{"count":"12","children":[
                {"xName":"大连软件园","project_id":53,"count":"5","children":[{"xName":"A栋","count":"2"}]},
                {"xName":"滨海园","project_id":7,"count":"7"}]}]}]}}""")
        BossMainTest.pullHomeToTheDashboard()

        // The tile's text is the subhead from the first answer's customerShow.
        Finger.tap("在园企业")

        assertTrue(TestApp.top is IndicatorDetailActivity)
        val texts = TestApp.texts()
        // 12 is the total row, and A栋 shows that a second level of nesting is drawn.
        assertTrue(texts.toString(), texts.containsAll(listOf("12", "大连软件园", "A栋", "滨海园", "7")))
        // the tapped indicator, for the dashboard's projects
        val sent = server.last("GET", "reporting/report/common/search")
        assertEquals("r1", sent.param("resourceId"))
        // The ids come from the map answer, not from the report payload: with only P9 on the map,
        // the detail sends P9 alone, where BossMainTest's map gives p1,p2,p3.
        assertEquals("{\"projectId\":\"P9\"}", sent.param("customerParam"))
        TestApp.png(File("target/png/indicator-detail.png"))
        // its note, and the way back to the dashboard
        assertTrue(TestApp.texts().contains("说明"))
        // The back icon closes the detail and leaves the dashboard on top.
        TestApp.click(R.id.mImageBack)
        assertTrue(TestApp.top is BossMainActivity)
    }
}
