/*
 * Checks the settings page reached from the personal centre. Its entries open the expected
 * screens. Deleting the account waits for a confirmation before posting, then signs out, and
 * logging out clears the stored token. The about page's update check asks the server once more and
 * reports that no newer version exists. Each test serves only the answers its own screens read.
 */
package com.galmera.cloud.merchants.user

import com.galmera.cloud.merchants.module.Launcher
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

/** Settings: its entries, delete account, log out. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val cancel = "user/app/uaa_user/dis_en"

    @Test
    fun deleteAccountSignsOut() {
        // The version list is served because 功能介绍 opens a list screen that reads it before the
        // test goes back.
        val server = TestApp.serve().answer("POST", cancel, """{"code":200,"message":"ok"}""")
            .answer("GET", "system/version_info/list", """{"code":200,"data":{"total":1,"data":[]}}""")
        Launcher.personalCentre()
        TestApp.click("设置")
        TestApp.click("功能介绍")
        assertTrue(TestApp.top is VersionInfoListActivity)
        TestApp.back()
        TestApp.click("修改密码")
        assertTrue(TestApp.top is UpdatePasswordStep1Activity)
        TestApp.back()

        TestApp.click("注销帐号")
        assertTrue(TestApp.texts().contains("您确定注销帐号吗？"))
        // Nothing may be posted while the confirmation dialog is only shown; the cancel request
        // goes out only after 确定.
        assertTrue(server.requests("POST", cancel).isEmpty())
        TestApp.click("确定")
        // The test expects userId "1" for the logged-in user; once the reply arrives, the token is
        // gone and the top activity is the login screen, matched by simple class name.
        assertEquals("1", server.last("POST", cancel)!!.param("userId"))
        assertNull(TokenHelper.getTokenInfo())
        assertEquals("LoginActivity", TestApp.top!!.javaClass.simpleName)
    }

    @Test
    fun logOut() {
        TestApp.serve()
        Launcher.personalCentre()
        TestApp.click("设置")
        TestApp.click("退出登录")
        assertNull(TokenHelper.getTokenInfo())
        assertEquals("LoginActivity", TestApp.top!!.javaClass.simpleName)
    }

    @Test
    fun aboutTellsTheAppIsUpToDate() {
        val server = TestApp.serve().answer("GET", "system/api/version_info/List",
            """{"code":200,"data":{"versionCode":0,"versionName":"0.1","issuance":1,"updateType":0}}""")
        Launcher.personalCentre()
        TestApp.click("关于")
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("功能介绍", "检查更新", "用户隐私保护指引", "关于我们")))
        // The about page may already have asked on opening, so the count is taken first and
        // exactly one more GET is expected after 检查更新; with versionCode 0 served, the check ends
        // in the up-to-date toast.
        val asked = server.requests("GET", "system/api/version_info/List").size
        TestApp.click("检查更新")
        assertEquals(asked + 1, server.requests("GET", "system/api/version_info/List").size)
        assertEquals("当前已经是最新版本", TestApp.toast())
    }
}
