/*
 * Covers both uses of the clue form. In the first, a clue is edited from its detail menu, and the
 * updateCue POST must carry its id, its name and the form's default contact type, followed by the
 * success toast. In the second, a new clue is opened from the customers tab's "+" menu and saved
 * with no name, which must toast the name prompt and send no saveCue request.
 */
package com.galmera.cloud.merchants.merchant.module.clue

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.Launcher
import com.galmera.cloud.merchants.merchant.module.clue.ClueScreens.ALL_RIGHTS
import com.galmera.cloud.merchants.merchant.module.clue.ClueScreens.ok
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.NewOrEditClueActivity
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A new clue (the "+" menu's /Merchant/NewOrEditClue) and editing one (the clue detail's "编辑"). */
@RunWith(RobolectricTestRunner::class)
class NewOrEditClueTest {

    @Test
    fun editedClueIsSent() {
        val server = TestApp.serve()
        // updateCue is answered ok, so saving reaches the success toast that the test checks last.
        server.answer("POST", "customer/app/cueManagement/updateCue", ok())
        // The answer has no contactType field, which is why the update is expected to send the
        // form's shown type.
        server.answer("GET", "customer/app/cueManagement/getCueDetail", ok("""{"id":5,"name":"星河线索","contactName":"张三","mobile":"13900000000",
            "intentionalPhaseId":2,"intentionalPhaseName":"高","sourceChannelId":3,"sourceChannel":"展会","channelId":"8","channel":"星河渠道"}"""))
        server.answer("GET", "customer/app/appointments/list", ok("[]"))
        // the clue's detail (its row on the clue page), its menu's "编辑"
        ClueScreens.cluePage()
        ClueScreens.tap("星河线索")
        TestApp.click(R.id.mImageMoreMenu)
        val screen = TestApp.click("编辑")
        // The menu's 编辑 must open the same activity that creates clues, titled 编辑线索 and filled
        // with the clue's name.
        assertTrue(screen is NewOrEditClueActivity)
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("编辑线索", "星河线索")))
        TestApp.click("保存")
        val sent = server.last("POST", "customer/app/cueManagement/updateCue")
        // The message adds the screen texts and the toast, so a save that sent nothing shows why.
        assertEquals(TestApp.texts().toString() + TestApp.toast(), "5", sent?.param("id"))
        assertEquals("星河线索", sent.param("name"))
        // the clue has no contact type: it is saved with 手机号, the type its form shows
        assertEquals("手机号", sent.param("contactType"))
        assertEquals("更新成功", TestApp.toast())
    }

    @Test
    fun newClueWithoutNameIsRefused() {
        // No answers are registered, because nothing should reach the server. The server is still
        // started so that its request list can be checked as empty.
        val server = TestApp.serve()
        // the customers tab's "+" menu
        Launcher.customersTab(ALL_RIGHTS)
        TestApp.click(R.id.mAddIv)
        TestApp.click("新增线索")
        assertTrue(TestApp.texts().contains("新建线索"))
        TestApp.click("保存")
        assertEquals("请输入客户名称", TestApp.toast())
        // The refusal must happen before any request: no saveCue POST is recorded.
        assertTrue(server.requests("POST", "customer/app/cueManagement/saveCue").isEmpty())
    }
}
