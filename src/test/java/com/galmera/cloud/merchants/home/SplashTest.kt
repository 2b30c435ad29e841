/*
 * Follows the launcher from a cold start. The privacy popup must be accepted before any request is
 * sent. After that, the answer to the trojan publish-state request decides the server URL, and a
 * stored token decides whether permissions are fetched for the main screen or the login screen
 * opens. Tests set the consent flag through SPUtils and a token through TestApp.logIn. They read
 * results back from KeyConstant.REQUEST_URL, AuthenticationHelper, the requests recorded and the
 * top activity.
 */
package com.galmera.cloud.merchants.home

import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.home.auth.ui.LoginActivity
import com.galmera.cloud.merchants.module.view.activity.MainActivity
import com.galmera.cloud.merchants.provider.biz.token.KeyConstant
import com.galmera.cloud.merchants.testing.TestApp
import com.td.framework.utils.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The launcher: privacy consent, the publish-state check, then login or permissions → main. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {

    private val trojan = "system/api/version_info/trojan"
    private val auth = "user/app/security/getAppAuth"
    /**
     * A getter, so every use reads the current Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun firstStartAsksForConsentThenChecksThePublishState() {
        // The publish-state answer is ready from the start, yet the check below shows it is not
        // requested before consent is given.
        val server = TestApp.serve().answer("GET", trojan, """{"code":200,"data":{"versionCode":0,"issuance":1}}""")
        TestApp.launch()
        assertTrue(TestApp.texts().contains("同意，继续使用"))
        assertTrue("nothing is sent before consent", server.requests().isEmpty())

        TestApp.click("同意，继续使用")

        // Accepting the popup stores PRIVACY_POLICY as true; the default false would come back
        // only if nothing had been saved.
        assertEquals(true, SPUtils.get(app, KeyConstant.PRIVACY_POLICY, false))
        // The publish-state check sends tag=Android.
        assertEquals("Android", server.last("GET", trojan)!!.param("tag"))
        assertTrue(TestApp.top is LoginActivity)
    }

    @Test
    fun decliningTwiceClosesTheApp() {
        val server = TestApp.serve()
        TestApp.launch()
        // The first refusal only brings up the 隐私保护提示 prompt; a second refusal closes everything,
        // leaving no top activity.
        TestApp.click("不同意并退出")
        assertTrue(TestApp.texts().contains("隐私保护提示"))
        TestApp.click("不同意并退出")
        assertNull(TestApp.top)
        // After refusing, the consent flag stays false and no request at all has been sent.
        assertEquals(false, SPUtils.get(app, KeyConstant.PRIVACY_POLICY, false))
        assertTrue(server.requests().isEmpty())
    }

    @Test
    fun publishStateNotMatchedKeepsTheChosenEnvironmentAndWithoutTokenGoesToLogin() {
        // The version matches but issuance is 1, so REQUEST_URL stays the test server's URL. Only
        // the same version together with issuance 0 switches the URL, as the next test shows.
        val server = TestApp.serve().answer("GET", trojan, """{"code":200,"data":{"versionCode":${KeyConstant.VERSION_CODE},"issuance":1}}""")
        // Consent is saved beforehand, so launch goes straight to the check without showing the
        // popup.
        SPUtils.put(app, KeyConstant.PRIVACY_POLICY, true)
        TestApp.launch()
        assertEquals(server.url(), KeyConstant.REQUEST_URL)
        assertTrue(TestApp.top is LoginActivity)
        // WeChat login is shown on this server, unlike on the release server in the next test.
        assertTrue(TestApp.texts().contains("微信登录"))
    }

    @Test
    fun publishStateMatchedSwitchesToTheReleaseServer() {
        TestApp.serve().answer("GET", trojan, """{"code":200,"data":{"versionCode":${KeyConstant.VERSION_CODE},"issuance":0}}""")
        SPUtils.put(app, KeyConstant.PRIVACY_POLICY, true)
        TestApp.launch()
        // A matching version with issuance 0 replaces REQUEST_URL with the fixed release address.
        assertEquals("https://uat.api.example:9982/", KeyConstant.REQUEST_URL)
        assertTrue(TestApp.top is LoginActivity)
        // the release server has no WeChat login
        assertTrue(!TestApp.texts().contains("微信登录"))
    }

    @Test
    fun failedPublishCheckKeepsTheUrlAndGoesOn() {
        // A 500 answer is handled like a mismatch: the URL is kept and the launcher still goes on
        // to login.
        val server = TestApp.serve().answer("GET", trojan, 500, """{"code":500,"message":"down"}""")
        SPUtils.put(app, KeyConstant.PRIVACY_POLICY, true)
        TestApp.launch()
        assertEquals(server.url(), KeyConstant.REQUEST_URL)
        assertTrue(TestApp.top is LoginActivity)
    }

    @Test
    fun withTokenThePermissionsAreSavedAndMainOpens() {
        // The permission answer grants action A022 and menu A000028, which are checked after
        // launch.
        val server = TestApp.serve()
            .answer("GET", trojan, """{"code":200,"data":{"versionCode":0,"issuance":1}}""")
            .answer("GET", auth, """{"code":200,"data":{"buttonList":[{"code":"A022"}],"menuList":[{"code":"A000028"}]}}""")
        // logIn stores a token before launch, so the launcher fetches permissions with Bearer
        // test-access instead of opening the login screen.
        TestApp.logIn()
        TestApp.launch()
        assertEquals("Bearer test-access", server.last("GET", auth)!!.header("Authorization"))
        // The fetched codes land in AuthenticationHelper, each in its own table, menu or action.
        assertTrue(AuthenticationHelper.checkAuth("A000028", AuthenticationHelper.TYPE_MENU))
        assertTrue(AuthenticationHelper.checkAuth("A022", AuthenticationHelper.TYPE_ACTION))
        assertTrue(TestApp.top is MainActivity)
    }

    @Test
    fun failedPermissionFetchSendsToLogin() {
        // The permission fetch fails with 500, so the user is sent to login with a toast even
        // though a token is stored.
        TestApp.serve()
            .answer("GET", trojan, """{"code":200,"data":{"versionCode":0,"issuance":1}}""")
            .answer("GET", auth, 500, """{"code":500,"message":"error"}""")
        TestApp.logIn()
        TestApp.launch()
        assertEquals("权限初始化失败，请重新登录", TestApp.toast())
        assertTrue(TestApp.top is LoginActivity)
    }
}
