package com.galmera.cloud.merchants.merchant.module.lbs

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.solution.Finger
import com.galmera.cloud.merchants.module.Launcher
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Each sub-record screen of an enterprise, opened from its registration profile
 * (workbench → 附近企业 → its row): the records the profile carries itself, the record lists the
 * profile asks for by the enterprise's name and record kind, financing and recruitment.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class EnterpriseRecordsTest {

    private val server by lazy { TestApp.serve() }
    private val company = "星河科技有限公司"
    private val profilePath = "customer/app/customer_expansion_function/query_customer_business"
    private val recordPath = "customer/app/qixinbao/detail"

    private fun ok(data: String) = """{"code":200,"message":"ok","data":$data}"""

    private fun page(row: String) = ok("""{"index":1,"size":10,"total":1,"totalRecord":1,"data":[$row]}""")

    @Before
    fun setUp() {
        server
        TestApp.logIn()
    }

    /**
     * Lets a screen's own timer ([timerMs]: some lists answer from a timer, not the server) run
     * out and a frame pass, so lists lay out their rows.
     */
    private fun laidOut(timerMs: Long = 0): Activity {
        Thread.sleep(timerMs)
        repeat(2) {
            Thread.sleep(150)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            TestApp.follow()
        }
        return TestApp.top!!
    }

    private fun seen() = "${TestApp.texts()} ${server.requests()}"

    /** A finger pulls the list [id] down from its top, as for a refresh. */
    private fun pullDown(id: Int) {
        val list = TestApp.top!!.findViewById<View>(id)
        val at = IntArray(2).also { list.getLocationInWindow(it) }
        val x = at[0] + list.width / 2f
        val y = at[1] + 10f
        val now = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 20f, MotionEvent.ACTION_MOVE to 200f,
            MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 400f).forEachIndexed { i, (action, dy) ->
            list.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20L, action, x, y + dy, 0))
        }
        // the spinner's move to its place ends (on a phone ~200 ms after the finger lifts; no
        // animation frames run here), then the list asks again
        val spinner = (0 until (list as ViewGroup).childCount).map { list.getChildAt(it) }.first { it is ImageView }
        spinner.javaClass.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
        laidOut()
    }

    /** The profile as the nearby list opens it (by name), with the records it carries. */
    private fun profile() {
        server.answer("GET", profilePath, ok("""{"name":"$company","operName":"李星河","registCapi":"1000万元",
            "startDate":"2015-06-01","status":"存续","domains":["软件和信息技术服务业"],"newsCount":"3","address":"上海市浦东新区张江路1号",
            "employess":[{"name":"王经理","jobTitle":"执行董事"}],
            "partners":[{"name":"星河控股有限公司","stockPercent":"60%","stockType":"企业法人","shoudCapi":"600万元","shouldCapiDate":"2015-06-01"}],
            "changerecords":[{"changeItem":"法定代表人变更","changeDate":"2020-03-04","beforeContent":"张三","afterContent":"李星河"}],
            "abnormalItems":[{"inDate":"2019-05-06","inReason":"未按期公示年报","outDate":"2019-09-01","outReason":"已补报"}]}"""))
        server.answer("GET", "customer/app/follow/isFollowed", ok("false"))
        Nearby.phoneAt(31.23, 121.47)
        Nearby.profile(company)
    }

    /** Taps the profile's entry [id], checks the screen it opens shows [shown], goes back. */
    private fun visit(id: Int, vararg shown: String, timerMs: Long = 0, then: () -> Unit = {}) {
        Launcher.scrollTo(id)
        TestApp.click(id)
        laidOut(timerMs)
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(shown.toList()))
        then()
        TestApp.back()
    }

    @Test
    fun theRecordsCarriedByTheProfileAreListed() {
        profile()
        visit(R.id.mMainStaffTv, "主要人员(1)", "王经理", "执行董事")
        visit(R.id.mShareholderInfoTv, "股东信息(1)", "星河控股有限公司", "60%", "600万元")
        visit(R.id.mChangeLogTv, "变更记录(1)", "变更事项:法定代表人变更", "张三", "李星河", timerMs = 1000)
        visit(R.id.mAbnormalOperationTv, "经营异常(1)", "2019-05-06", "未按期公示年报", "已补报")
        // they come with the profile: nothing more is asked
        assertEquals(1, server.requests("GET", profilePath).size)
    }

    /** A profile that names no industry, no news count and no staff opens; its staff count says 0. */
    @Test
    fun aProfileWithoutIndustryNewsOrStaffOpens() {
        server.answer("GET", profilePath, ok("""{"name":"$company","operName":"李星河","domains":[],"employess":null}"""))
        server.answer("GET", "customer/app/follow/isFollowed", ok("false"))
        Nearby.phoneAt(31.23, 121.47)
        Nearby.profile(company)
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf(company, "李星河")))
        visit(R.id.mMainStaffTv, "主要人员(0)")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun eachRecordListAsksForTheEnterpriseAndShowsItsRow() {
        profile()
        // each registration fact under its label
        assertEquals(TestApp.texts().toString(), "软件和信息技术服务业", TestApp.texts().let { it[it.indexOf("所属行业") + 1] })
        TestApp.png(File("target/png/enterprise-profile.png"))
        // entry on the profile, record kind sent, one answered row, what its screen shows
        val records = listOf(
            Triple(R.id.mPatentInformationTv, "patent", """{"patentName":"一种数据同步方法","requestDate":"2020-01-02","requestNum":"CN2020100001","typeName":"发明专利"}""")
                to arrayOf("专利信息(1)", "一种数据同步方法"),
            Triple(R.id.mTrademarkInformationTv, "trademark", """{"company":"$company","regNumber":"TM001","typeName":"9类","applyDate":"2018-01-01","status":"已注册"}""")
                to arrayOf("商标信息(1)", company, "注册号：TM001", "已注册"),
            Triple(R.id.mSoftwareCopyrightTv, "softCopyright", """{"name":"星河数据平台V1.0","shortName":"星河平台","number":"2019SR0001","version":"V1.0"}""")
                to arrayOf("软件著作权(1)", "星河数据平台V1.0", "2019SR0001"),
            Triple(R.id.mCopyrightWorkTv, "copyright", """{"name":"星河标志","type":"F","typeName":"美术作品","number":"国作登字-2019-F-1",
                "successDate":"2019-01-01","firstDate":"2019-02-01","approvalDate":"2019-05-10"}""")
                to arrayOf("作品著作权(1)", "星河标志", "国作登字-2019-F-1"),
            Triple(R.id.mCertificationTv, "cert", """{"type":"高新技术企业","num":"GR2019001","issueDate":"2019-12-02","status":"有效"}""")
                to arrayOf("资质认证(1)", "高新技术企业", "证书编号：GR2019001", "有效"),
            Triple(R.id.mExecutedInformationTv, "executed", """{"caseNumber":"(2020)沪0115执1号","caseDate":"2020-02-02","status":0,"court":"浦东法院","amount":"12000"}""")
                to arrayOf("(2020)沪0115执1号", "执行中", "浦东法院"),
            Triple(R.id.mNewsPublicOpinionTv, "news", """{"title":"星河科技完成融资","sentiment":"正面","tag":"融资","time":"2026-12-01","source":"财经网"}""")
                to arrayOf("新闻舆情(1)", "星河科技完成融资", "2026-12-01 财经网"),
            Triple(R.id.mUntrustworthyInformationTv, "execution", """{"caseNumber":"(2021)沪0115执9号","court":"浦东法院","date":"2021-01-05","executionStatus":"全部未履行","province":"上海","finalDuty":"支付货款"}""")
                to arrayOf("失信信息(1)", "(2021)沪0115执9号", "全部未履行"),
        )
        // each screen asks once: the answers are given in turn
        records.forEach { (record, _) -> server.answer("GET", recordPath, page(record.third)) }
        for ((record, shown) in records) {
            val (entry, kind) = record
            visit(entry, *shown) {
                val sent = server.last("GET", recordPath)
                assertEquals(company, sent.param("name"))
                assertEquals(kind, sent.param("type"))
                assertEquals("1", sent.param("pageNum"))
                if (kind == "trademark" || kind == "cert") {
                    // the state is a tag beside the row's title, the thumbnail beside the texts
                    val texts = TestApp.texts()
                    assertEquals(texts.toString(), shown[3], texts[texts.indexOf(shown[1]) + 1])
                    TestApp.png(File("target/png/enterprise-$kind.png"))
                }
                if (kind == "copyright") {
                    // created, registered, first published: each date in its own row
                    val texts = TestApp.texts()
                    val at = texts.indexOf("国作登字-2019-F-1")
                    assertEquals(texts.toString(), listOf("2019-01-01", "2019-05-10", "2019-02-01"), texts.subList(at + 1, at + 4))
                }
                if (kind == "execution") {
                    // an untrustworthy case opens its detail: each value under its label
                    Finger.tap("(2021)沪0115执9号")
                    assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("失信详情", "案号", "(2021)沪0115执9号",
                        "省份", "上海", "生效法律文书确定的义务", "支付货款", "执行法院", "浦东法院")))
                    TestApp.png(File("target/png/untrustworthy-detail.png"))
                    TestApp.back()
                }
            }
        }
    }

    @Test
    fun financingIsAskedByTheEnterpriseName() {
        profile()
        server.answer("GET", "customer/app/dynamic/queryFinancingList", ok(
            """[{"financeDate":"2026-11-20","financingRound":"B轮","financingAmount":"1亿元","investorsOrgName":"远景资本"}]"""))
        visit(R.id.mTextFinancingInfo, "2026-11-20", "B轮", "1亿元", "远景资本")
        assertEquals(company, server.last("GET", "customer/app/dynamic/queryFinancingList").param("name"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun recruitmentIsListedAndAJobOpensItsDetail() {
        profile()
        server.answer("GET", "customer/app/dynamic/queryRecruitList", page(
            """{"title":"Java工程师","salary":"20-30K","location":"上海","education":"本科","years":"3-5年","number":"2","jobType":"全职",
               "date":"2026-12-01","source":"招聘网","welfare":"五险一金,年终奖","description":"负责后端开发"}"""))
        visit(R.id.mTextRecruitInfo, "Java工程师", "20-30K", "上海 | 本科 | 3-5年", "五险一金") {
            val sent = server.last("GET", "customer/app/dynamic/queryRecruitList")
            assertEquals(company, sent.param("name"))
            assertEquals("1", sent.param("pageNo"))
            // the count comes with a first page into the list's header once that is drawn (on a
            // phone the first answer comes after the first frame; here: pulled down)
            pullDown(R.id.mEmploymentListRl)
            assertTrue(seen(), TestApp.texts().contains("共 1 个岗位"))
            TestApp.png(File("target/png/recruit-list.png"))
            Finger.tap("Java工程师")
            assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("职位详情",
                "Java工程师", "上海 | 本科 | 3-5年 | 全职 | 招2", "发布日期: 2026-12-01", "职位来源:招聘网", "职位描述", "负责后端开发")))
            TestApp.png(File("target/png/recruit-detail.png"))
            TestApp.back()
        }
    }
}
