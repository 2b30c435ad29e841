/*
 * Takes a clue from the clue page to its detail screen against a canned server, then checks what
 * was requested and what is shown. The detail endpoint answers clue 5 and the appointments
 * endpoint an empty list. Tapping the row must open ClueDetailsV4Activity and send cueId 5. After
 * one more frame, the 详情 section must show each field's value next to its name, and a PNG of the
 * screen is written.
 */
package com.galmera.cloud.merchants.merchant.module.clue

import com.galmera.cloud.merchants.merchant.module.clue.ClueScreens.ALL_RIGHTS
import com.galmera.cloud.merchants.merchant.module.clue.ClueScreens.ok
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.ClueDetailsV4Activity
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A clue's detail (its row on the clue page tapped) shows the server's clue. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class ClueDetailTest {

    @Test
    fun clueIsShown() {
        val server = TestApp.serve()
        // The phase and channel names in this answer are the values looked for in the 详情 section
        // at the end.
        server.answer("GET", "customer/app/cueManagement/getCueDetail",
            ok("""{"id":5,"name":"星河线索","contactName":"张三","mobile":"13900000000","intentionalPhaseName":"初步接触",
                "sourceChannel":"展会","creatorName":"王经理"}"""))
        server.answer("GET", "customer/app/appointments/list", ok("[]"))
        ClueScreens.cluePage()
        val screen = ClueScreens.tap("星河线索")
        assertTrue(screen is ClueDetailsV4Activity)
        // The cueId is the string "5", which matches the id of the list row that cluePage serves.
        assertEquals("5", server.last("GET", "customer/app/cueManagement/getCueDetail").param("cueId"))
        val texts = TestApp.texts()
        // The failure message joins the screen texts and the server's requests, so a failed check
        // shows both what was on screen and what was asked for.
        assertTrue(texts.toString() + server.requests(), texts.containsAll(listOf("星河线索", "详情", "跟进", "联系人")))
        // its 详情 page: each value under its name
        com.galmera.cloud.merchants.merchant.module.client.Launcher.frame()
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("基本信息", "意向阶段", "初步接触", "来源渠道", "展会")))
        // The class's NATIVE graphics mode lets Robolectric draw real pixels for this screenshot
        // under target/png.
        TestApp.png(java.io.File("target/png/clue-detail.png"))
    }
}
