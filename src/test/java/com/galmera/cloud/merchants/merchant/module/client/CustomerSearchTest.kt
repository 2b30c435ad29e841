/*
 * Starts the app from the launcher on the customers tab with the given action codes, types a
 * keyword into the tab's search box and submits it with the keyboard's search action. It then
 * checks which list requests carried the keyword and which rows appear. The first test grants only
 * the my-customers code. The second grants three other codes, expects the search to open on the
 * clue tab, and reaches the public pool and appointment tabs by tapping their titles.
 */
package com.galmera.cloud.merchants.merchant.module.client

import android.app.Activity
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.clue.ClueScreens
import com.galmera.cloud.merchants.merchant.module.general.view.activity.SearchV3Activity
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The customers tab's search box searches the pages the user may see: my customers, and
 * on their own tabs my clues, the public pool and the appointments.
 */
@RunWith(RobolectricTestRunner::class)
class CustomerSearchTest {

    /**
     * The same list path serves the customers tab and the search result's customers page.
     */
    private val list = "customer/app/customer/getCustomerInfoPageInfo"

    /**
     * One row, so a match can be checked by name.
     */
    private val page = """{"code":200,"message":"ok","data":{"index":1,"size":10,"total":1,"totalRecord":1,
           "data":[{"id":"1","name":"星河科技","processorName":"张三"}]}}"""

    /** Logged in with these action codes: the customers tab's search box, [word] searched; returns the search screen. */
    private fun searchFor(word: String, vararg codes: String): Activity? {
        Launcher.customersTabWith(*codes)
        // click returns the activity that the tap opened. The non-null assertion fails the test if
        // the search screen does not open.
        val search = TestApp.click(R.id.idSearchView)!!
        TestApp.type(R.id.mEditTextSearch, word)
        // Sends the search the way the keyboard's search key would, since the box has no search
        // button in this flow.
        search.findViewById<TextView>(R.id.mEditTextSearch).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // one frame, so the result page lays out its rows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        TestApp.follow()
        return search
    }

    @Test
    fun searchBoxSearchesMyCustomers() {
        val server = TestApp.serve()
        server.answer("GET", list, page)
        // With only A071, the search screen must still open and query my customers.
        assertTrue(searchFor("星河", "A071") is SearchV3Activity)
        // The keyword is sent as the name parameter.
        assertEquals("星河", server.last("GET", list).param("name"))
        // The failure message lists every visible text, so a mismatch shows what was on screen.
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("客户", "星河科技")))
    }

    @Test
    fun searchBoxSearchesCluesPoolAndAppointments() {
        val server = TestApp.serve()
        // Every tab queries its own path, so all three answers are queued before the search.
        server.answer("GET", "customer/app/cueManagement/getAllocatedCuePageInfo", ClueScreens.page("""{"id":"5","name":"星河线索"}"""))
        server.answer("GET", "customer/app/customer/publicCustomerPage", ClueScreens.page("""{"id":"7","name":"星河公司"}"""))
        server.answer("GET", "customer/app/appointments/listAll", ClueScreens.page("""{"id":3,"enterpriseName":"星河预约","appointmentStatus":1}"""))
        server.answer("GET", "office-finder/sale/image/firsts", ClueScreens.ok("[]"))
        // A071 is not among these codes, and the first assertion reads the clue list request, so
        // the result page is expected to open on the clue tab.
        searchFor("星河", "A0015", "A127", "A0660")
        assertEquals("星河", server.last("GET", "customer/app/cueManagement/getAllocatedCuePageInfo").param("name"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("星河线索"))
        TestApp.click("公共客户")
        assertEquals("星河", server.last("GET", "customer/app/customer/publicCustomerPage").param("name"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("星河公司"))
        TestApp.click("预约线索")
        // The appointment list sends the keyword as searchDesc, not name.
        assertEquals("星河", server.last("GET", "customer/app/appointments/listAll").param("searchDesc"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("星河预约"))
    }
}
