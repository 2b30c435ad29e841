package com.quadero.module_card_ocr

import com.galmera.cloud.merchants.provider.entity.bean.CardBean
import com.galmera.cloud.merchants.testing.TestApp
import com.google.gson.Gson
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** I1: a recognised business card opens the result screen with its fields to edit. */
@RunWith(RobolectricTestRunner::class)
class ScanCardTest {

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
