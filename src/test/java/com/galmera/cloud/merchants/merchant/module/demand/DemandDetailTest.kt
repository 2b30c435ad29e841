/*
 * Renders demand 77's detail and its edit form, opened through FromLauncher.demand against replies
 * registered on a scripted server. Native graphics mode makes views draw real pixels, so the tests
 * can write PNGs under target/png and read pixel colours. answers() gives the detail and an empty
 * solution list; tests add the edit form's lookups and the save reply before opening. One test
 * reads the detail's texts and its empty 相关方案 tab, one a demand with a null creator, and one the
 * 更多 popup's placement and colour, the form's field labels and the resource type sent on save.
 */
package com.galmera.cloud.merchants.merchant.module.demand

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.demand.view.activity.DemandDetailActivity
import com.galmera.cloud.merchants.merchant.module.solution.Finger
import com.galmera.cloud.merchants.merchant.module.solution.FromLauncher
import com.galmera.cloud.merchants.testing.TestApp
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** A demand's detail shows it on both pages as it opens; its 更多 menu (编辑, 删除) opens the edit form, which names every field and keeps the resource type. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DemandDetailTest {

    /**
     * Built by TestApp.serve() on first use, separately for each test instance.
     */
    private val server by lazy { TestApp.serve() }

    /**
     * Wraps data in a code 200 reply; with no argument the data is JSON null, as for the modify
     * reply.
     */
    private fun ok(data: String = "null") = """{"code":200,"message":"ok","data":$data}"""

    private val solutions = "customer/app/customer/demand/list_demand_solution"

    /** Demand 77 as the server holds it, its resource type 办公 (1). */
    private fun answers() {
        // demandArea "120" and intentionRentFee "3.5" appear as "120.00" and "3.50"; type "1" with
        // desc 办公 is what the edit form shows as the stored type.
        server.answer("GET", "customer/app/customer/demand/show_customerDemand", ok(
            """{"id":"77","customerId":"5","companyName":"星河科技","demandName":"研发办公","creator":"王经理","demandStatus":"2",
               "demandArea":"120","intentionRentFee":"3.5","businessType":"1","solutionFlag":"1","attendNumber":"30",
               "intentionalUseType":"1","intentionalUseTypeDesc":"办公"}"""))
        // An empty list is what makes the 相关方案 tab show 暂无相关方案.
        server.answer("GET", solutions, ok("[]"))
    }

    @Test
    fun bothPagesGetTheDemandAsItOpens() {
        answers()
        assertTrue(FromLauncher.demand(server) is DemandDetailActivity)
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("研发办公", "方案报价", "120.00", "需求面积(㎡)", "3.50", "意向租金(元/㎡/月)",
            "新建", "更多", "办公", "30")))
        TestApp.png(File("target/png/demand-detail.png"))
        // the solutions are asked for this demand, never for none
        assertTrue(server.requests().toString(), server.requests("GET", solutions).isNotEmpty() && server.requests("GET", solutions).all { it.param("demandId") == "77" })
        // no solutions: the 相关方案 tab says so
        TestApp.click("相关方案")
        // Runs between the tab tap and reading its texts.
        com.galmera.cloud.merchants.merchant.module.client.Launcher.frame()
        assertTrue(TestApp.texts().toString(), TestApp.sees("暂无相关方案"))
        TestApp.png(File("target/png/demand-no-solutions.png"))
    }

    @Test
    fun aDemandWithoutCreatorShowsNoManagerName() {
        // creator is null and there is no solutionFlag, demandStatus or resource type.
        server.answer("GET", "customer/app/customer/demand/show_customerDemand", ok(
            """{"id":"77","customerId":"5","companyName":"星河科技","demandName":"研发办公","creator":null,"demandArea":"120","intentionRentFee":"3.5","businessType":"1"}"""))
        server.answer("GET", solutions, ok("[]"))
        val detail = FromLauncher.demand(server)
        // The caption keeps its prefix and trailing space with nothing after it.
        assertEquals("招商经理: ", detail.findViewById<android.widget.TextView>(R.id.mTextCompanyName).text.toString())
        // The creator field shows "--" in place of a missing value.
        assertEquals("--", detail.findViewById<YDInputEditTextView>(R.id.createAuthor).getInputContentString())
    }

    @Test
    fun editNamesEveryFieldAndSendsThePickedResourceType() {
        answers()
        // The form's lookups on opening; the config map's entries, 1 as 办公 and 2 as 厂房, become the
        // resource type picker's rows.
        server.answer("GET", "system/system/SysGeneralConfig/getGeneralConfig/leaseOrLease", ok("""{"leasOrSale":"1"}"""))
        server.answer("GET", "system/companySystemConfig/getConfigMapByCompanyIdAndConfigType", ok("""{"1":"办公","2":"厂房"}"""))
        server.answer("GET", "customer/app/customer/demand/listByName", ok("[]"))
        server.answer("GET", "system/app/system_constants/list_show", ok("[]"))
        server.answer("POST", "customer/app/customer/demand/modify_demand", ok())
        FromLauncher.demand(server, listOf("A0308", "A0309"))
        TestApp.click("更多")
        // the menu's two rows, on a white card wholly on the screen: the page doesn't show through beside 删除
        assertTrue(TestApp.sees("编辑") && TestApp.sees("删除"))
        TestApp.png(File("target/png/demand-menu.png"))
        // The popup is taken to be the window added last.
        val menu = TestApp.windows().last()
        val at = IntArray(2).also { menu.getLocationOnScreen(it) }
        // The popup's right edge must not pass the display's width.
        assertTrue(at[0] + menu.width <= menu.resources.displayMetrics.widthPixels)
        // Draws the popup into an ARGB bitmap of its own size, so bitmap coordinates match
        // positions inside its window.
        val shot = Bitmap.createBitmap(menu.width, menu.height, Bitmap.Config.ARGB_8888).also { menu.draw(Canvas(it)) }
        val delete = IntArray(2).also { menu.findViewById<View>(R.id.mDeleteTv).getLocationInWindow(it) }
        // Color.WHITE is opaque white, so a pixel 4 px inside 删除's top-left corner with any
        // transparency, or any other colour, fails.
        assertEquals(Color.WHITE, shot.getPixel(delete[0] + 4, delete[1] + 4))
        val form = TestApp.click("编辑")!!
        // each field is named; the stored resource type is shown
        fun label(id: Int) = form.findViewById<YDInputEditTextView>(id).getTextInputLayout().hint.toString()
        assertEquals(listOf("需求类型", "客户名称", "意向资源业态", "需求名称", "需求面积(㎡)", "意向租金(元/㎡/月)"),
            listOf(R.id.yLease, R.id.yClientName, R.id.yResource, R.id.yDemandBusinessName, R.id.yArea, R.id.yLeasePrice).map { label(it).substringBefore("*").trim() })
        assertEquals("办公", form.findViewById<YDInputEditTextView>(R.id.yResource).getInputContentString())
        TestApp.png(File("target/png/demand-form.png"))

        // Touching the field opens its picker, whose rows come from the config map answered above.
        TestApp.touch(form.findViewById(R.id.yResource))
        Finger.tap("厂房")
        // Switches to the form's 客户关注 part, which holds the three further fields.
        TestApp.click("客户关注")
        assertEquals(listOf("设备关注", "是否精装修", "其他需求"),
            listOf(R.id.yDeviceFocus, R.id.yRefineDecoration, R.id.yOtherNeedDescription).map { label(it).substringBefore("*").trim() })
        TestApp.png(File("target/png/demand-form-customer.png"))
        TestApp.click("保存")
        val sent = server.last("POST", "customer/app/customer/demand/modify_demand")
        // 厂房 is key "2" of the config map, so its key and name both go out with the save.
        assertEquals("2", sent.param("intentionalUseType"))
        assertEquals("厂房", sent.param("intentionalUseTypeDesc"))
    }
}
