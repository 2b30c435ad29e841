package com.quadero.module_card_ocr

import android.Manifest
import android.app.Activity
import android.view.View
import com.galmera.cloud.merchants.merchant.module.contact.view.activity.NewMerchantCustomerContactActivity
import com.galmera.cloud.merchants.module.Launcher
import com.galmera.cloud.merchants.provider.entity.bean.CardBean
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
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
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * A card picked from the album is recognised by the card service (its address is the BcrSetting,
 * here the server stand-in) and its fields shown for editing; the old card screen uses the same service.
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

    /** A card with no company: the business-register lookup (it searches by the company) stays off. */
    @Test
    fun cardWithoutACompanyOffersNoCompanyLookup() {
        TestApp.serve().answer("POST", bcr, """{"formatted_name":[{"item":"Zhang Wei","position":"10,10"}]}""")
        Launcher.main()
        TestApp.click(R.id.mScanIv)
        TestApp.click("相册")
        pickPhoto { it is ResultActivity }

        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("Zhang Wei"))
        assertFalse(TestApp.top!!.findViewById<View>(R.id.mViewSubTv).isEnabled)
    }

    /** The "+" of a list: its popup offers to add a card by hand or to scan it. */
    private fun scanFromThePlus(plus: Int, png: String) {
        TestApp.click(plus)
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("手动添加", "扫描名片")))
        TestApp.png(File("target/png/$png.png"))
        TestApp.click("扫描名片")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun cardForANewContactIsSavedAsAContact() {
        TestApp.server.answer("GET", "customer/app/customer/listAllCustormerContactPage",
            """{"code":200,"data":{"index":1,"size":10,"total":0,"totalRecord":0,"data":[]}}""")
        // A0067: may add contacts
        Launcher.main("""{"buttonList":[{"code":"A0016"},{"code":"A0067"}],"menuList":[]}""")
        // a customer's contact list (only the old customer detail opened it: reached by its route)
        TestApp.open("/Merchant/CustomerContactList", "intent_data_key" to CustomerDetailDto(CustomerDetailDto.SELF_CUSTOMER, 9L))
        scanFromThePlus(R.id.mNewCustomerContact, "contact-list-plus")
        TestApp.click("相册")
        pickPhoto { it is ResultActivity }
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("新增联系人", "保存为联系人")))
        assertFalse(texts.toString(), texts.contains("保存为线索"))

        val contact = TestApp.click("保存为联系人")
        assertTrue(contact is NewMerchantCustomerContactActivity)
        assertEquals("9", contact!!.intent.getStringExtra("intent_data_key2"))
        assertEquals("Zhang Wei", (contact.intent.getSerializableExtra("intent_data_key") as CardBean).formatted_name[0].item)
        // the card's country fills the nationality, not the default 中国
        assertEquals("China", contact.findViewById<YDInputEditTextView>(R.id.mCustomerContactNationalityTv).getInputContentString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun oldCardScreenUsesTheConfiguredService() {
        TestApp.server.answer("GET", "customer/app/cueManagement/getSourceChannelAndIntentionalPhaseSelectList",
            """{"code":200,"data":{"sourceChannelList":[],"intentionalPhaseList":[]}}""")
            .answer("GET", "customer/app/cueManagement/getBeDistributedCuePageInfo",
                """{"code":200,"data":{"index":1,"size":10,"total":0,"totalRecord":0,"data":[]}}""")
        Launcher.main()
        // the to-be-assigned clue list (no screen opens it: reached by its route) opens it from its "+"
        TestApp.open("/Merchant/PendingLeadManagementList")
        scanFromThePlus(R.id.mNewCustomerClue, "pending-clues-plus")
        assertTrue(TestApp.top is CardOCRActivity)
        TestApp.click(R.id.iv_album)
        pickPhoto { TestApp.texts().contains("下一步") }
        assertTrue(TestApp.server.last("POST", bcr) != null)
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("下一步"))
    }
}
