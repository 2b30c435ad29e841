package com.galmera.cloud.merchants.merchant.module.lbs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.enum_.EnterpriseInfoTypeEnum
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.DynamicPushSettingActivity
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.DynamicWeeklyListActivity
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.EnterprisePatentInfoActivity
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.NearbyEnterpriseActivity
import com.galmera.cloud.merchants.provider.util.GPS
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
import java.io.Serializable

/**
 * Enterprise intelligence jobs (issue 8): 41 nearby enterprises with the distance filter, 46 an
 * enterprise sub-record list, 48 news-feed push settings, 49 weekly dynamic reports.
 */
@RunWith(RobolectricTestRunner::class)
class LbsTest {

    private val server by lazy { TestApp.serve() }

    private fun ok(data: String = "null") = """{"code":200,"message":"ok","data":$data}"""

    private fun enterprise(name: String, distance: String) =
        """{"name":"$name","oper_name":"张三","start_date":"2015-03-01","industry":"软件和信息技术服务业","status":"存续","latitude":"31.2","longitude":"121.5","distance":"$distance"}"""

    private fun page(vararg rows: String) =
        ok("""{"index":1,"size":10,"total":1,"totalRecord":${rows.size},"data":[${rows.joinToString(",")}]}""")

    /** Opens [path] through the Merchant route table when it is in the build, else starts [screen] with the same extras. */
    private fun open(path: String, screen: Class<out Activity>, vararg extras: Pair<String, Any?>): Activity {
        if (runCatching { Class.forName("com.alibaba.android.arouter.routes.ARouter\$\$Group\$\$Merchant") }.isSuccess) {
            return TestApp.open(path, *extras)
        }
        return start(screen, *extras)
    }

    /** Starts [screen] with these extras, as the screens that open it by class do. */
    private fun start(screen: Class<out Activity>, vararg extras: Pair<String, Any?>): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        extras.forEach { (k, v) ->
            when (v) {
                is String -> intent.putExtra(k, v)
                is Serializable -> intent.putExtra(k, v)
            }
        }
        app.startActivity(intent)
        return TestApp.follow()!!
    }

    @Before
    fun setUp() {
        server
        TestApp.logIn()
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /** The nearby list, opened around a known place (as an enterprise profile's "附近企业" does). */
    private fun nearby(): Activity {
        server.answer("POST", "customer/app/qixinbao/getEnterprisesByPoint", ok(
            """{"totalRecord":2,"data":[${enterprise("星河科技有限公司", "850")},${enterprise("云帆数据有限公司", "1250")}]}"""))
        return open("/Merchant/NearbyEnterprise", NearbyEnterpriseActivity::class.java,
            "intent_data_key" to GPS(31.23, 121.47), "intent_data_key2" to "浦东新区张江路1号", "intent_data_key3" to "上海市")
    }

    @Test
    fun nearbyEnterprisesAreListedAroundThePlace() {
        nearby()
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("浦东新区张江路1号", "附近发现 2 家企业", "星河科技有限公司", "云帆数据有限公司", "850m", "1.3km")))
        val sent = JSONObject(server.last("POST", "customer/app/qixinbao/getEnterprisesByPoint").body)
        assertEquals("31.23", sent.getString("latitude"))
        assertEquals("121.47", sent.getString("longitude"))
        assertEquals(1, sent.getInt("pageNum"))
    }

    @Test
    fun theChosenDistanceIsSentAsTheRadius() {
        nearby()
        TestApp.click("默认距离")
        TestApp.click("5km")
        val sent = JSONObject(server.last("POST", "customer/app/qixinbao/getEnterprisesByPoint").body)
        assertEquals(5, sent.getInt("radius"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("5km"))
    }

    @Test
    fun patentsOfAnEnterpriseAreListedWithTheirCount() {
        server.answer("GET", "customer/app/qixinbao/detail", page(
            """{"patentName":"一种数据同步方法","requestDate":"2020-01-02","requestNum":"CN2020100001","typeName":"发明专利"}"""))
        // the enterprise profile opens the record list with the company name and the record kind
        start(EnterprisePatentInfoActivity::class.java,
            "intent_data_key" to "星河科技有限公司", "intent_data_key2" to EnterpriseInfoTypeEnum.PATENT.value)

        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("专利信息(1)", "一种数据同步方法")))
        val sent = server.last("GET", "customer/app/qixinbao/detail")
        assertEquals("星河科技有限公司", sent.param("name"))
        assertEquals("patent", sent.param("type"))
        assertEquals("1", sent.param("pageNum"))
    }

    @Test
    fun aPushSettingIsSavedWhenSwitched() {
        server.answer("GET", "customer/app/dynamicConfig/queryOneConfig", ok(
            """[{"id":"11","dynamicName":"工商变更","dynamicState":1},{"id":"12","dynamicName":"新闻舆情","dynamicState":0}]"""))
        server.answer("POST", "customer/app/dynamicConfig/saveManagerConfig", ok())
        val screen = open("/Merchant/DynamicPushSetting", DynamicPushSettingActivity::class.java)
        val rv0 = screen.findViewById<RecyclerView>(R.id.mRecyclerView)
        println("DBG push ${screen.isFinishing} ${server.requests()} ${rv0.adapter?.itemCount} ${rv0.childCount} ${rv0.width}x${rv0.height}")
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("工商变更", "新闻舆情")))

        val firstRow = screen.findViewById<RecyclerView>(R.id.mRecyclerView).getChildAt(0)
        firstRow.findViewById<View>(R.id.mSwitchView).performClick()
        TestApp.follow()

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
        val ws = open("/Merchant/DynamicWeekly", DynamicWeeklyListActivity::class.java)
        val rv1 = ws.findViewById<RecyclerView>(R.id.mDynamicWeeklyListRv)
        println("DBG weekly ${ws.isFinishing} ${server.requests()} ${rv1.adapter?.itemCount} ${rv1.childCount} ${rv1.width}x${rv1.height}")

        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("2026-12-07 至 2026-12-13", "3家企业发生5条动态", "2026-11-30 至 2026-12-06")))
        val sent = server.last("GET", "customer/app/dynamic/weekList")
        assertEquals("1", sent.param("projectId"))
        assertEquals("1", sent.param("pageNo"))
    }
}
