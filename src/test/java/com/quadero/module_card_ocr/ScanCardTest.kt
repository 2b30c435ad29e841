package com.quadero.module_card_ocr

import android.Manifest
import android.app.Activity
import com.galmera.cloud.merchants.merchant.module.contact.view.activity.NewMerchantCustomerContactActivity
import com.galmera.cloud.merchants.module.Launcher
import com.galmera.cloud.merchants.provider.entity.bean.CardBean
import com.galmera.cloud.merchants.provider.entity.bean.CardOrcDto
import com.galmera.cloud.merchants.testing.TestApp
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * I1: a card picked from the album is recognised by the card service (its address is the BcrSetting,
 * here the server stand-in) and its fields shown for editing; I2: the old card screen uses the same service.
 */
@RunWith(RobolectricTestRunner::class)
class ScanCardTest {

    private val bcr = "BCRService/BCR_VCF2"
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        val server = TestApp.serve().answer("POST", bcr, TestApp.json("card_ocr/bcr_reply.json"))
        BcrSetting.url = server.url() + bcr
        Launcher.camera()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** In the album picker (the served PictureSelector) the user picks one photo; waits for the recognition. */
    private fun pickPhoto(until: (Activity?) -> Boolean) {
        val photo = File(app.cacheDir, "card.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val picker = TestApp.top!!
        assertTrue(picker.javaClass.name, picker.javaClass.name.startsWith("com.luck.picture.lib."))
        picker.setResult(Activity.RESULT_OK, com.luck.picture.lib.PictureSelector.putIntentResult(
            arrayListOf(LocalMedia().apply { path = photo.path; mimeType = "image/png" })))
        picker.finish()
        for (i in 0 until 100) {
            if (until(TestApp.follow())) return
            Thread.sleep(30)
        }
    }

    @Test
    fun cardFromTheAlbumIsShownForEditing() {
        Launcher.main()
        TestApp.click(R.id.mScanIv)
        TestApp.click("相册")
        pickPhoto { it is ResultActivity }

        assertTrue(TestApp.server.last("POST", bcr)!!.body.length > 0)
        val texts = TestApp.texts()
        // the cellular number is the phone; the other number, title, e-mail and street fill their rows
        assertTrue(texts.toString(), texts.containsAll(listOf("Harbor Tech Co", "Zhang Wei", "13912345678")))
        assertTrue(texts.toString(), texts.containsAll(listOf("Sales Manager", "1 Harbor Road", "zw@harbor.example", "021-5555-0100")))
        // A0016 lets this user save it as a clue
        assertTrue(texts.toString(), texts.contains("保存为线索"))
    }

    @Test
    fun cardForANewContactIsSavedAsAContact() {
        Launcher.main()
        // the contact list of a customer opens the scanner this way ("扫描名片")
        TestApp.open("/CardOCR/scan", "intent_data_key" to 8195, "intent_data_key2" to "C9")
        TestApp.click("相册")
        pickPhoto { it is ResultActivity }
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("新增联系人", "保存为联系人")))
        assertFalse(texts.toString(), texts.contains("保存为线索"))

        val contact = TestApp.click("保存为联系人")
        assertTrue(contact is NewMerchantCustomerContactActivity)
        assertEquals("C9", contact!!.intent.getStringExtra("intent_data_key2"))
        assertEquals("Zhang Wei", (contact.intent.getSerializableExtra("intent_data_key") as CardBean).formatted_name[0].item)
    }

    @Test
    fun oldCardScreenUsesTheConfiguredService() {
        Launcher.main()
        // the to-be-assigned clue list opens it this way
        TestApp.open("/CardOCR/cardOCR", "intent_data_key" to CardOrcDto().apply { path = "/Merchant/NewOrEditClue" })
        TestApp.click(R.id.iv_album)
        pickPhoto { TestApp.texts().contains("下一步") }
        assertTrue(TestApp.server.last("POST", bcr) != null)
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("下一步"))
    }
}
