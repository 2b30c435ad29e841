package com.galmera.cloud.merchants.report

import com.alibaba.android.arouter.launcher.ARouter
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * B7 the leader dashboard's loading screen: asset types first, then the map of the default type;
 * a failing step ends the load with the server's message and closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class BossLoadTest {

    @Test
    fun loadAsksForTheMapOfTheDefaultTypeAndStopsOnAFailure() {
        val server = TestApp.serve()
        TestApp.logIn()
        server.answer("GET", "resource/highlevel/getHighlevelVisualizationAssetType", """{"code":200,"message":"ok","data":[
            {"id":"T1","assetsName":"写字楼","businessType":"2","defaultType":"0"},
            {"id":"T2","assetsName":"商场","businessType":"3","defaultType":"1","lableResourceIds":"r1"}]}""")
        server.answer("GET", "resource/highlevel/getMapDataByType", """{"code":500,"message":"地图数据加载失败","data":null}""")

        // opened as TestApp.open does, without its demand that a screen stays open
        ARouter.getInstance().build("/CardReport/BossLoad").navigation(RuntimeEnvironment.getApplication())
        TestApp.follow()

        val map = server.last("GET", "resource/highlevel/getMapDataByType")
        assertEquals("3", map.param("type"))
        assertEquals("T2", map.param("assetTypeId"))
        assertEquals("3", map.param("businessType"))
        // the third step (the dashboard's report list) is never asked for
        assertTrue(server.requests("GET", "customerQuery/app/home_page/getUserHighlevelVisualizationList").isEmpty())
        assertEquals("地图数据加载失败", TestApp.toast())
        assertNull(TestApp.top)
    }
}
