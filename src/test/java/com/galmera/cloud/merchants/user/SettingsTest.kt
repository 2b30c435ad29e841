package com.galmera.cloud.merchants.user

import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.testing.TestApp
import com.galmera.cloud.merchants.user.view.activity.UpdatePasswordStep1Activity
import com.galmera.cloud.merchants.user.view.activity.VersionInfoListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** H8: settings: its entries, delete account, log out. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val cancel = "user/app/uaa_user/dis_en"

    @Test
    fun deleteAccountSignsOut() {
        val server = TestApp.serve().answer("POST", cancel, """{"code":200,"message":"ok"}""")
            .answer("GET", "system/version_info/list", """{"code":200,"data":{"total":1,"data":[]}}""")
        TestApp.logIn()
        TestApp.open("/User/PersonalSetting")
        TestApp.click("功能介绍")
        assertTrue(TestApp.top is VersionInfoListActivity)
        TestApp.back()
        TestApp.click("修改密码")
        assertTrue(TestApp.top is UpdatePasswordStep1Activity)
        TestApp.back()

        TestApp.click("注销帐号")
        assertTrue(TestApp.texts().contains("您确定注销帐号吗？"))
        assertTrue(server.requests("POST", cancel).isEmpty())
        TestApp.click("确定")
        assertEquals("1", server.last("POST", cancel)!!.param("userId"))
        assertNull(TokenHelper.getTokenInfo())
        assertEquals("LoginActivity", TestApp.top!!.javaClass.simpleName)
    }

    @Test
    fun logOut() {
        TestApp.serve()
        TestApp.logIn()
        TestApp.open("/User/PersonalSetting")
        TestApp.click("退出登录")
        assertNull(TokenHelper.getTokenInfo())
        assertEquals("LoginActivity", TestApp.top!!.javaClass.simpleName)
    }
}
