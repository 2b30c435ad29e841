package com.quadero.module_card_ocr

import android.graphics.Bitmap
import android.graphics.Color
import com.galmera.cloud.merchants.home.auth.ui.ScanLoginActivity
import com.galmera.cloud.merchants.provider.entity.bean.CardBean
import com.galmera.cloud.merchants.testing.TestApp
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.quadero.module_card_ocr.zxing.CodeUtils
import com.quadero.module_card_ocr.zxing.view.CaptureFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** I1 and the QR tab of the scanner (leading to A7). */
@RunWith(RobolectricTestRunner::class)
class ScanCardTest {

    private fun qr(text: String): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        for (x in 0 until 200) for (y in 0 until 200) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        return bitmap
    }

    @Test
    fun aScannedPcCodeOpensTheLoginApproval() {
        val check = "oauthep/uaa/uaa_user/applogin"
        val server = TestApp.serve().answer("GET", check, """{"code":200,"data":{"aBoolean":true}}""")
        TestApp.logIn()
        val fragment = CaptureFragment.newInstance()
        var decoded: String? = null
        fragment.setAnalyzeCallback(object : CodeUtils.AnalyzeCallback {
            override fun onAnalyzeSuccess(mBitmap: Bitmap, result: String) { decoded = result }
            override fun onAnalyzeFailed() {}
        })
        fragment.analyze(qr("https://pc.example/login?type=login&lgtoken=lg-9"))
        assertEquals("https://pc.example/login?type=login&lgtoken=lg-9", decoded)

        // the scanner hands the decoded text on the way ScanActivity.onAnalyzeSuccess does
        TestApp.open("/entrance/ScanLogin", "intent_data_key" to decoded)
        assertTrue(TestApp.top is ScanLoginActivity)
        assertEquals("lg-9", server.last("GET", check)!!.param("lgtoken"))
    }

    @Test
    fun anImageWithoutACodeIsReportedAsFailed() {
        val blank = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        assertNull(CodeUtils.parseCode(blank))
    }

    @Test
    fun recognisedCardFieldsAreShownForEditing() {
        TestApp.serve()
        TestApp.logIn()
        // what CardScanFragment does with the recognition reply
        val card = Gson().fromJson(TestApp.json("card_ocr/bcr_reply.json"), CardBean::class.java)
        TestApp.open("/CardOCR/result", "intent_data_key" to 1, "intent_data_key2" to "", "intent_data_key3" to card)
        val texts = TestApp.texts()
        // the cellular number is the phone; the other number, title, e-mail and street fill the popup
        assertTrue(texts.toString(), texts.containsAll(listOf("Harbor Tech Co", "Zhang Wei", "13912345678")))
        assertTrue(texts.toString(), texts.containsAll(listOf("Sales Manager", "1 Harbor Road", "zw@harbor.example", "021-5555-0100")))
    }
}
