package com.galmera.cloud.browser

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * The dynamic secret key comes from the server AES-encrypted with the Authorization header; the
 * app decrypts it with AES.decrypt and then decrypts attachment file names with it.
 */
@RunWith(RobolectricTestRunner::class)
class AESTest {

    private fun encrypt(plain: String, key: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray().copyOf(16), "AES"))
        return cipher.doFinal(plain.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    @Test
    fun secretKeyRoundTripThenFileName() {
        val authorization = "bearer 6f1c2d3e-aaaa-bbbb-cccc-0123456789ab"
        val secretKey = "k9Xq2LmP7sTz4VbN"
        val secret = AES.decrypt(encrypt(secretKey, authorization), authorization)
        assertEquals(secretKey, secret)
        assertEquals("租赁合同", AES.decrypt(encrypt("租赁合同", secret), secret))
    }

    @Test
    fun wrongKeyFailsAndEmptyInputGivesEmpty() {
        val cipherText = encrypt("contract", "right-key-123456")
        assertThrows(IllegalArgumentException::class.java) { AES.decrypt(cipherText, "wrong-key-654321") }
        assertEquals("", AES.decrypt("", "key"))
        assertEquals("", AES.decrypt(cipherText, null))
    }
}
