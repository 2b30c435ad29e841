package com.galmera.cloud.merchants.home

import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A7: approve a PC login by scanning its code (the scanner hands the code to /entrance/ScanLogin). */
@RunWith(RobolectricTestRunner::class)
class ScanLoginTest {

    private val check = "oauthep/uaa/uaa_user/applogin"
    private val confirm = "oauthep/uaa/uaa_user/appVerify"
    private val code = "https://pc.example/login?type=login&lgtoken=lg-1"

    @Test
    fun confirmingApprovesThePcLogin() {
        val server = TestApp.serve()
            .answer("GET", check, """{"code":200,"data":{"aBoolean":true}}""")
            .answer("GET", confirm, """{"code":200,"data":{"aBoolean":true}}""")
        TestApp.logIn()
        TestApp.open("/entrance/ScanLogin", "intent_data_key" to code)
        assertEquals("lg-1", server.last("GET", check)!!.param("lgtoken"))
        assertEquals("Bearer test-access", server.last("GET", check)!!.header("Authorization"))

        TestApp.click("确认登录")

        assertEquals("lg-1", server.last("GET", confirm)!!.param("lgtoken"))
        assertEquals("登录成功", TestApp.toast())
        assertNull(TestApp.top)
    }

    @Test
    fun anExpiredCodeOffersToScanAgain() {
        val server = TestApp.serve().answer("GET", check, """{"code":200,"data":{"aBoolean":false}}""")
        TestApp.logIn()
        TestApp.open("/entrance/ScanLogin", "intent_data_key" to code)
        assertTrue(TestApp.texts().containsAll(listOf("二维码已失效", "重新扫描")))
        TestApp.click("关闭")
        assertTrue(server.requests("GET", confirm).isEmpty())
        assertNull(TestApp.top)
    }
}
