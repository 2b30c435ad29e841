/*
 * Drives the login screen end to end under Robolectric. Every test starts a server with
 * TestApp.serve, goes from the launcher past the privacy popup with toLogin, then acts through
 * TestApp's click, type and Flutter-channel helpers. Results are read from three places: the
 * requests the server recorded, what TokenHelper holds afterwards, and the activity TestApp.top
 * reports. The WeChat tests register com.tencent.mm with the shadow package manager and post the
 * SendAuth response on the EventBus themselves.
 */
package com.galmera.cloud.merchants.home

import android.content.pm.PackageInfo
import com.galmera.cloud.merchants.home.auth.ui.LoginActivity
import com.galmera.cloud.merchants.module.view.activity.MainActivity
import com.galmera.cloud.merchants.module.view.activity.SwitchEnvironmentActivity
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.flutter.WechatLoginActivity
import com.galmera.cloud.merchants.provider.flutter.YDFlutterActivity
import com.galmera.cloud.merchants.testing.TestApp
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelmsg.SendAuth
import android.widget.EditText
import android.view.View
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.galmera.cloud.merchants.module.Launcher
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The login screen: password, WeChat, fast login through Flutter, switch environment. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /**
     * These are the request paths the assertions match recorded requests against; they are written
     * without a leading slash.
     */
    private val token = "oauthep/uaa/oauth/token"
    private val project = "customerQuery/security/user/projectsForApp"
    private val wx = "user/uaa_user/app/visitors/wx/login"

    /**
     * Fills both fields and, by default, ticks the privacy checkbox before pressing the button
     * labelled 登录. Passing tick = false leaves the box unticked, which privacyTickIsRequired
     * relies on.
     */
    private fun login(user: String, password: String, tick: Boolean = true) {
        TestApp.type(R.id.etUsernameNew, user)
        TestApp.type(R.id.etPasswordNew, password)
        if (tick) TestApp.click(R.id.mCheckSuggest)
        TestApp.click("登录")
    }

    /** From the launcher on a fresh install: agree to the privacy popup, the login screen opens. */
    private fun toLogin() {
        TestApp.launch()
        TestApp.click("同意，继续使用")
    }

    @Test
    fun passwordLoginSavesTokenPermissionsAndProjectThenOpensMain() {
        // None of the values checked below (token a1, project 12, its name, k-secret) are set in
        // this test, so they come from the answers that serve("home/login") provides.
        val server = TestApp.serve("home/login")
        toLogin()
        login("lisi", "secret")

        // the login's requests in order; the main screen's own loading follows them
        val sent = server.requests().map { it.path }.filter { it != "system/api/version_info/trojan" }.take(4)
        // Filtering out the launcher's publish-state request and keeping the first four paths pins
        // the login's own order: token first, then secret key, then permissions, then the project
        // list.
        assertEquals(listOf(token, "system/system/secretManage/secretKey", "user/app/security/getAppAuth", project), sent)
        val first = server.last("POST", token)!!
        assertEquals("lisi", first.param("username"))
        assertEquals("password", first.param("grant_type"))
        // The project list is requested with the token the login call returned, sent as Bearer a1.
        assertEquals("Bearer a1", server.last("GET", project)!!.header("Authorization"))
        assertEquals("12", TokenHelper.getProjectId())
        assertEquals("东湖园区", TokenHelper.getProjectName())
        assertEquals("k-secret", TokenHelper.getDynamicSecretKey())
        assertEquals("登录成功", TestApp.toast())
        assertTrue(TestApp.top is MainActivity)
    }

    @Test
    fun rememberedAccountFillsTheFieldsNextTime() {
        TestApp.serve("home/login")
        toLogin()
        login("lisi", "secret")
        // log out: home → my name (personal centre) → 设置 → 退出登录
        TestApp.click("李四")
        TestApp.click("设置")
        // click hands back the screen the tap led to; after logging out it must be the login
        // screen.
        val next = TestApp.click("退出登录")!!
        assertTrue(next is LoginActivity)
        // Both fields come back filled from the earlier login, including the password.
        assertEquals("lisi", next.findViewById<EditText>(R.id.etUsernameNew).text.toString())
        assertEquals("secret", next.findViewById<EditText>(R.id.etPasswordNew).text.toString())
    }

    @Test
    fun privacyTickIsRequired() {
        val server = TestApp.serve("home/login")
        toLogin()
        login("lisi", "secret", tick = false)
        assertEquals("请先阅读并勾选同意隐私协议", TestApp.toast())
        // No token POST was recorded, so the refusal comes before any login request is sent.
        assertTrue(server.requests("POST", token).isEmpty())
    }

    @Test
    fun loginWaitsForAUserNameAndAPassword() {
        TestApp.serve("home/login")
        toLogin()
        // The button is looked up once and its enabled state is checked after each edit, so an
        // empty name and an empty password are each shown to keep it disabled.
        val button = TestApp.top!!.findViewById<View>(R.id.mLoginTVNew)
        TestApp.type(R.id.etUsernameNew, "")
        TestApp.type(R.id.etPasswordNew, "secret")
        assertFalse(button.isEnabled)
        TestApp.type(R.id.etUsernameNew, "lisi")
        TestApp.type(R.id.etPasswordNew, "")
        assertFalse(button.isEnabled)
        TestApp.type(R.id.etPasswordNew, "secret")
        assertTrue(button.isEnabled)
    }

    @Test
    fun accountWithoutProjectIsRefused() {
        // Overrides the project answer with data null, so the login stops at that step and the app
        // stays on LoginActivity.
        TestApp.serve("home/login").answer("GET", project, """{"code":200,"message":"success","data":null}""")
        toLogin()
        login("lisi", "secret")
        assertEquals("你当前还没有分配项目，无法登录系统!", TestApp.toast())
        assertTrue(TestApp.top is LoginActivity)
    }

    @Test
    fun wechatLoginOfAnUnboundAccountBindsAPhoneOnTheFlutterPage() {
        // Two answers are set for the same wx POST and are used in turn. The first, code 3000001
        // with a key, marks the account as unbound; the second, sent after binding, returns token
        // a2.
        val server = TestApp.serve("home/login")
            .answer("POST", wx, """{"code":3000001,"message":"unbound","data":{"key":"wx-key"}}""")
            .answer("POST", wx, """{"code":200,"message":"success","data":{"access_token":"a2","token_type":"bearer","refresh_token":"r2","userid":9}}""")
        // Registers com.tencent.mm in the shadow package manager so that the app sees WeChat as
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        toLogin()
        TestApp.click(R.id.mCheckSuggest)
        // scrollTo brings the button into view before it is clicked.
        Launcher.scrollTo("微信登录")
        TestApp.click("微信登录")
        // WeChat answers through its callback screen
        EventBus.getDefault().post(SendAuth.Resp().apply { errCode = 0; code = "wx-code" })
        TestApp.follow()

        // The first wx POST must carry the code taken from the SendAuth response.
        assertTrue(server.requests("POST", wx)[0].body.contains("wx-code"))
        assertTrue(TestApp.top is YDFlutterActivity)
        // The last call sent to Flutter names the page to show in its method, and its arguments
        // carry the key from the unbound answer.
        val page = TestApp.flutterSent().last().second
        assertEquals("WxLoginBindPage", page.method)
        assertTrue(page.arguments.toString().contains("wx-key"))

        // The Flutter side answers with key, mobile and captcha as JSON. This causes the second wx
        // POST, which must carry all three values.
        TestApp.flutterCall("setWxLoginDataAndSkip", Gson().toJson(mapOf("key" to "wx-key", "mobile" to "13900000009", "captcha" to "1234")))

        val bind = server.requests("POST", wx)[1].body
        assertTrue(bind.contains("13900000009") && bind.contains("1234") && bind.contains("wx-key"))
        // After binding, the project list is fetched with the new token a2.
        assertEquals("Bearer a2", server.last("GET", project)!!.header("Authorization"))
        assertEquals("12", TokenHelper.getProjectId())
        assertTrue(TestApp.top is MainActivity)
    }

    @Test
    fun wechatBackCancelsTheLogin() {
        // No answers are overridden here; the test ends by checking that no wx POST was made,
        // because both attempts are cancelled.
        val server = TestApp.serve("home/login")
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        toLogin()
        TestApp.click(R.id.mCheckSuggest)
        Launcher.scrollTo("微信登录")
        TestApp.click("微信登录")
        assertTrue(TestApp.top is WechatLoginActivity)
        // Pressing back on the WeChat screen returns to LoginActivity and shows the 取消授权 toast.
        TestApp.back()
        assertTrue(TestApp.top is LoginActivity)
        assertEquals("取消授权", TestApp.toast())

        // the same from the fast-login page's WeChat button
        Launcher.scrollTo("快捷登录")
        TestApp.click("快捷登录")
        // The fast-login page asks for WeChat over tempFlutterChannel rather than the default
        // channel.
        TestApp.flutterCall("wxLogin", null, channel = "tempFlutterChannel")
        assertTrue(TestApp.top is WechatLoginActivity)
        // Clears earlier toasts so the check below sees only the toast from this second cancel.
        ShadowToast.reset()
        TestApp.back()
        assertTrue(TestApp.top is YDFlutterActivity)
        assertEquals("取消授权", TestApp.toast())
        // No 正在登录 text may remain after cancelling; on failure, the message lists every visible
        // text.
        assertFalse(TestApp.texts().toString(), TestApp.texts().contains("正在登录"))
        assertTrue(server.requests("POST", wx).isEmpty())
    }

    @Test
    fun refusedFastLoginClosesTheDialogAndTellsWhy() {
        // An empty buttonList and an empty menuList make the permission step refuse the login.
        TestApp.serve("home/login").answer("GET", "user/app/security/getAppAuth", """{"code":200,"data":{"buttonList":[],"menuList":[]}}""")
        toLogin()
        Launcher.scrollTo("快捷登录")
        TestApp.click("快捷登录")
        TestApp.flutterCall("setLoginDataAndSkip", """{"access_token":"a3","token_type":"bearer","refresh_token":"r3","userid":9}""")
        assertEquals("用户未设置权限组，无法登录！", TestApp.toast())
        // Once refused, the loading text is gone and the Flutter page stays on top.
        assertFalse(TestApp.texts().contains("正在登录"))
        assertTrue(TestApp.top is YDFlutterActivity)
    }

    @Test
    fun fastLoginOnTheFlutterPageGoesToMain() {
        val server = TestApp.serve("home/login")
        toLogin()
        Launcher.scrollTo("快捷登录")
        TestApp.click("快捷登录")
        assertTrue(TestApp.top is YDFlutterActivity)
        // The page sent to Flutter must be FastLoginPage.
        assertEquals("FastLoginPage", TestApp.flutterSent().last().second.method)

        TestApp.flutterCall("setLoginDataAndSkip", """{"access_token":"a3","token_type":"bearer","refresh_token":"r3","userid":9}""")

        // Permissions are fetched with the token a3 that Flutter handed over, with no password
        // step in between.
        assertEquals("Bearer a3", server.last("GET", "user/app/security/getAppAuth")!!.header("Authorization"))
        assertEquals("东湖园区", TokenHelper.getProjectName())
        assertNotNull(TokenHelper.getTokenInfo())
        assertTrue(TestApp.top is MainActivity)
    }

    @Test
    fun developBuildsCanSwitchTheEnvironment() {
        TestApp.serve()
        toLogin()
        Launcher.scrollTo("切换环境")
        TestApp.click("切换环境")
        assertTrue(TestApp.top is SwitchEnvironmentActivity)
    }
}
