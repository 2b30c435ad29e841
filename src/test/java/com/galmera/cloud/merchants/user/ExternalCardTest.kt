/*
 * Opens the external card by its route after logging in, with the fake server answering the card
 * request, and checks the fields it shows. Saving is checked twice: through the view the activity
 * keeps in saveContentView, and through the PNG file whose path comes from the media-scanner
 * broadcast. Storage permissions are granted before the route is opened, ahead of the save.
 */
package com.galmera.cloud.merchants.user

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.galmera.cloud.merchants.testing.TestApp
import com.galmera.cloud.merchants.user.view.activity.ExternalCardActivity
import com.galmera.cloud.merchants.user.view.activity.ExternalCardEditInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The external card, saved as an image, and its editor (no screen of the app opens /User/ExternalCard: reached by its route). */
@RunWith(RobolectricTestRunner::class)
class ExternalCardTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun cardShowsItsPublicFieldsSavesAndOpensTheEditor() {
        // Every show flag is 1 except addressShow.
        TestApp.serve().answer("GET", "user/app/card/get", """{"code":200,"data":{"id":5,"userId":1,"name":"王小明",
            "companyName":"示例园区公司","title":"招商经理","phone":"13912345678","email":"wang@example.com",
            "companyShow":1,"titleShow":1,"phoneShow":1,"emailShow":1,"addressShow":0}}""")
        TestApp.logIn()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        TestApp.open("/User/ExternalCard")
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("王小明", "示例园区公司", "招商经理")))

        // saved: the white texts on the card's background
        TestApp.click("保存图片")
        assertTrue(TestApp.toast(), TestApp.toast()!!.startsWith("名片已保存到:"))
        // saveContentView is read instead of the screen, since it is the view whose fields the
        // saved image carries.
        val card = (TestApp.top as ExternalCardActivity).saveContentView!!.findViewById<View>(R.id.ll_card_info)
        assertEquals("王小明", card.findViewById<TextView>(R.id.mTextName).text.toString())
        // On this card the phone follows +86 with its digits unspaced.
        assertEquals("+86 13912345678", card.findViewById<TextView>(R.id.mTextCardPhone).text.toString())
        // The last scan broadcast gives the path of the file just written.
        val scan = shadowOf(app).broadcastIntents.last { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE }
        val saved = File(scan.data!!.path!!).also { it.copyTo(File("target/png/external-card-saved.png"), overwrite = true) }
        // The pixel at (4, 4), near the top-left corner, lies on the card's background.
        val corner = saved.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }.getPixel(4, 4)
        assertEquals(255, Color.alpha(corner))
        // An opaque, non-white corner shows the background is drawn into the file.
        assertNotEquals(Color.WHITE, corner)

        TestApp.click("编辑名片")
        assertTrue(TestApp.top is ExternalCardEditInfoActivity)
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("王小明", "职位", "邮箱", "地址", "保存")))
    }
}
