package com.galmera.cloud.merchants.merchant.module.clue

import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.Launcher
import com.galmera.cloud.merchants.merchant.module.clue.ClueScreens.ALL_RIGHTS
import com.galmera.cloud.merchants.merchant.module.clue.ClueScreens.ok
import com.galmera.cloud.merchants.merchant.module.clue.ClueScreens.page
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.ClueDetailsV4Activity
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * My clues, the "线索" page of the main screen's customers tab: cards from the server, a
 * card opens the clue; the page's filter popup (the customers tab's, on this page) sends what is picked.
 */
@RunWith(RobolectricTestRunner::class)
class ClueListTest {

    private val path = "customer/app/cueManagement/getAllocatedCuePageInfo"
    private val row = """{"id":"5","name":"星河线索","contactName":"张三","mobile":"13900000000","intentionalPhaseName":"高"}"""

    /** The clue page of the customers tab, logged in with these rights, the server holding one clue. */
    private fun listed(authJson: String = ALL_RIGHTS) = TestApp.serve().also { server ->
        server.answer("GET", path, page(row))
        server.answer("GET", "customer/app/cueManagement/getSourceChannelAndIntentionalPhaseSelectList", ok(
            """{"intentionalPhaseList":[{"id":"9","name":"高"}],"sourceChannelList":[{"id":"3","name":"展会"}]}"""))
        Launcher.customersTab(authJson, "线索")
    }

    @Test
    fun cluesAreShownAndOpen() {
        val server = listed()
        assertEquals("1", server.last("GET", path).param("pageNo"))
        assertTrue(TestApp.texts().containsAll(listOf("星河线索", "高", "写跟进", "转客户")))

        val detail = ClueScreens.tap("星河线索")
        assertTrue(detail is ClueDetailsV4Activity)
        assertEquals("5", detail!!.intent.getStringExtra("intent_data_key"))
    }

    @Test
    fun filtersArePickedAndSent() {
        val server = listed()
        // the shown page's 筛选 (each page of the tab has its own)
        ClueScreens.tap("筛选")
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("意向阶段", "高", "来源渠道", "展会", "重置", "确定")))
        TestApp.click("高")
        TestApp.click("展会")
        TestApp.click("确定")
        val sent = server.last("GET", path)
        assertEquals("高", sent.param("intentionalPhaseName"))
        assertEquals("展会", sent.param("sourceChannel"))
        assertEquals("1", sent.param("pageNo"))
    }

    /** A clue edited from the search page: the clue page, none of whose rows was tapped, reloads its first page. */
    @Test
    fun aClueEditedFromTheSearchPageReloadsTheCluePage() {
        val server = listed()
        server.answer("GET", "customer/app/cueManagement/getCueDetail", ok("""{"id":5,"name":"星河线索","contactName":"张三","mobile":"13900000000","intentionalPhaseId":2,
            "intentionalPhaseName":"高","sourceChannelId":3,"sourceChannel":"展会","channelId":"8","channel":"星河渠道"}"""))
        server.answer("GET", "customer/app/appointments/list", ok("[]"))
        server.answer("POST", "customer/app/cueManagement/updateCue", ok())
        val search = TestApp.click(R.id.idSearchView)!!
        TestApp.type(R.id.mEditTextSearch, "星河")
        search.findViewById<TextView>(R.id.mEditTextSearch).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        TestApp.click("线索")
        Launcher.frame()
        ClueScreens.tap("星河线索")
        TestApp.click(R.id.mImageMoreMenu)
        TestApp.click("编辑")
        val before = server.requests("GET", path).size
        TestApp.click("保存")
        assertEquals("更新成功", TestApp.toast())
        // both lists reload (the search page its tapped row's page, the clue page its first page)
        assertTrue(server.requests("GET", path).size >= before + 2)
        TestApp.back()
        TestApp.back()
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("星河线索"))
    }

    @Test
    fun withoutTheRightNoClueIsShown() {
        listed(authJson = "{}")
        assertTrue(TestApp.texts().none { it == "星河线索" })
    }
}
