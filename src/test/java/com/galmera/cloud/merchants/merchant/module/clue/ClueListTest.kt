package com.galmera.cloud.merchants.merchant.module.clue

import android.util.SparseArray
import com.galmera.cloud.merchants.entity.bean.SourceChannelOrIntentionalPhase
import com.galmera.cloud.merchants.entity.event.RefreshFilterEvent
import com.galmera.cloud.merchants.merchant.module.clue.ClueScreens.ALL_RIGHTS
import com.galmera.cloud.merchants.merchant.module.clue.ClueScreens.page
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.ClueDetailsV4Activity
import com.galmera.cloud.merchants.merchant.module.clue.view.fragment.MerchantClueListFragmentV3
import com.galmera.cloud.merchants.testing.TestApp
import com.galmera.cloud.merchants.ui.CreateDateCustomerView
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 10: my clues, page 1 of the home customers tab: cards from the server, a card opens the clue. */
@RunWith(RobolectricTestRunner::class)
class ClueListTest {

    private val path = "customer/app/cueManagement/getAllocatedCuePageInfo"
    private val row = """{"id":"5","name":"星河线索","contactName":"张三","mobile":"13900000000","intentionalPhaseName":"高"}"""

    /** The clue list, logged in with these rights, the server holding one clue. */
    private fun listed(authJson: String = ALL_RIGHTS) = TestApp.serve().also { server ->
        TestApp.logIn(authJson = authJson)
        server.answer("GET", path, page(row))
        TestApp.host(MerchantClueListFragmentV3.newInstance())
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
    fun filtersAreSent() {
        val server = listed()
        val data = CreateDateCustomerView.SelectData().apply {
            sortId = "2"
            selectDate = "2026-12-01" to "2026-12-31"
            selectedData = SparseArray<SourceChannelOrIntentionalPhase>().apply {
                put(0, SourceChannelOrIntentionalPhase("9", "高"))
                put(1, SourceChannelOrIntentionalPhase("3", "展会"))
            }
        }
        EventBus.getDefault().post(RefreshFilterEvent(1, 1, data))
        TestApp.follow()
        val sent = server.last("GET", path)
        assertEquals("高", sent.param("intentionalPhaseName"))
        assertEquals("展会", sent.param("sourceChannel"))
        assertEquals("2026-12-01", sent.param("startCreateTime"))
        assertEquals("2026-12-31", sent.param("endCreateTime"))
        assertEquals("2", sent.param("dateSortType"))
        assertEquals("1", sent.param("pageNo"))
    }

    @Test
    fun withoutTheRightNoClueIsShown() {
        listed(authJson = "{}")
        assertTrue(TestApp.texts().none { it == "星河线索" })
    }
}
