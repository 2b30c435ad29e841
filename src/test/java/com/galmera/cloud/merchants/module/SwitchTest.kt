/*
 * Checks switching the project, switching the environment, refreshing an expired token and the
 * login dialog on a 401. The tests share a projects path and a two-project reply. Each test stacks
 * answers on TestApp.serve before Launcher.main, then opens the project picker by tapping the
 * project name on the home page by id. Results are read from what TokenHelper stores, the requests
 * the server received and the top screen.
 */
package com.galmera.cloud.merchants.module

import com.galmera.cloud.merchants.R
import com.galmera.cloud.merchants.biz.config.MerchantsConfig
import com.galmera.cloud.merchants.home.auth.ui.LoginActivity
import com.galmera.cloud.merchants.module.view.activity.MainActivity
import com.galmera.cloud.merchants.provider.biz.token.KeyConstant
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Switch project, switch environment, the 401 dialog, token refresh. */
@RunWith(RobolectricTestRunner::class)
class SwitchTest {

    /**
     * The path the project picker fetches its list from.
     */
    private val projects = "customerQuery/security/user/projects"
    /**
     * One city group holding projects 12 and 13; the logged-in project, id 1 named Test Park, is
     * in neither.
     */
    private val list = """{"code":200,"data":[{"city":"武汉","indexStr":"W","projects":[{"id":"12","projectName":"东湖园区","city":"武汉"},{"id":"13","projectName":"光谷园区","city":"武汉"}]}]}"""

    @Test
    fun switchingProjectSavesItAndRestartsAtSplash() {
        // Registered before launch so the answers are ready when the picker and the restart ask
        // for them.
        val server = TestApp.serve().answer("GET", projects, list)
            .answer("GET", "user/app/security/getAppAuth", """{"code":200,"data":{"buttonList":[],"menuList":[]}}""")
        Launcher.main()
        Launcher.tapOnHome(R.id.mProjectNameTV)
        assertTrue(TestApp.texts().contains("光谷园区"))

        TestApp.click("光谷园区")

        // The picked name's id is what gets saved, along with its name in the token info.
        assertEquals("13", TokenHelper.getProjectId())
        assertEquals("光谷园区", TokenHelper.getTokenInfo()!!.projectName)
        assertTrue(TestApp.toasts().contains("切换成功"))
        // the app starts over at the splash (publish-state check, permissions) and opens main again
        assertTrue(server.requests().any { it.path == "system/api/version_info/trojan" })
        // After the restart the splash opens the main screen again, so the top screen is
        // MainActivity once more.
        assertTrue(TestApp.top is MainActivity)
    }

    @Test
    fun confirmingWithoutAPickKeepsTheProject() {
        TestApp.serve().answer("GET", projects, list)
        Launcher.main()
        Launcher.tapOnHome(R.id.mProjectNameTV)
        // Nothing was picked, so the confirm button leaves the project from logIn, id 1 and Test
        // Park, unchanged.
        TestApp.click("确认切换")
        assertEquals("1", TokenHelper.getProjectId())
        assertEquals("Test Park", TokenHelper.getTokenInfo()!!.projectName)
        assertTrue(TestApp.top is MainActivity)
    }

    @Test
    fun switchingEnvironmentStoresItAndResetsTheUrls() {
        TestApp.serve()
        // Launched with no login, so the agreement dialog is accepted first.
        TestApp.launch()
        TestApp.click("同意，继续使用")
        // The entry may lie below the visible part, and a tap only reaches views in sight.
        Launcher.scrollTo("切换环境")
        TestApp.click("切换环境")
        // The item's words are the label, two spaces, then the URL; the click matches them
        // exactly.
        TestApp.click("Production  ${MerchantsConfig.API_ADMIN}")
        assertEquals(MerchantsConfig.API_ADMIN, TokenHelper.getCurrentEnvironment().requestUrl)
        // Both the stored environment and the static request URL must change, or requests would
        // still go to the old address.
        assertEquals(MerchantsConfig.API_ADMIN, KeyConstant.REQUEST_URL)
    }

    @Test
    fun expiredTokenIsRefreshedAndTheRequestRetried() {
        // Two answers on the same path: the first call gets a 401 with invalid_token, and the
        // retry gets the list.
        val server = TestApp.serve()
            .answer("GET", projects, 401, """{"error":"invalid_token"}""")
            .answer("GET", projects, list)
            .answer("POST", "oauthep/uaa/oauth/token", """{"code":200,"data":{"access_token":"new-access","token_type":"bearer","refresh_token":"r2"}}""")
            .answer("GET", "system/system/secretManage/secretKey", """{"code":200,"data":"k2"}""")
        Launcher.main()
        Launcher.tapOnHome(R.id.mProjectNameTV)

        val refresh = server.last("POST", "oauthep/uaa/oauth/token")!!
        assertEquals("refresh_token", refresh.param("grant_type"))
        // The refresh sends the refresh token that logIn stored.
        assertEquals("test-refresh", refresh.param("refresh_token"))
        val tries = server.requests("GET", projects)
        // The first try carries the old token, and the retry carries the one from the refresh
        // answer.
        assertEquals("Bearer test-access", tries[0].header("Authorization"))
        assertEquals("Bearer new-access", tries[1].header("Authorization"))
        assertEquals("Bearer new-access", TokenHelper.getAuthorization())
        // the dynamic key is fetched again with the new token
        assertEquals("k2", TokenHelper.dynamicSecretKey)
        // The retried list reaches the picker.
        assertTrue(TestApp.texts().contains("光谷园区"))
    }

    @Test
    fun unauthorizedAsksToLogInAgain() {
        // This time the error is unauthorized and no later answer is set, so instead of a retry
        // the login-expired dialog appears.
        TestApp.serve().answer("GET", projects, 401, """{"error":"unauthorized"}""")
        Launcher.main()
        Launcher.tapOnHome(R.id.mProjectNameTV)
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("登录已过期，请重新登录"))
        TestApp.click("确定")
        assertTrue(TestApp.top is LoginActivity)
    }
}
