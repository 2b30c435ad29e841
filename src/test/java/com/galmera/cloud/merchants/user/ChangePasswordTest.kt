/*
 * Walks the logged-in change-password flow against a fake server: the test gives canned answers
 * for three endpoints, moves between screens by clicking their texts, and after each step reads
 * back what the server recorded to check its parameters. One server object is shared by every
 * step, and TestApp.top names the screen reached. The captcha result is delivered by calling
 * onValidate on the first screen's p, and TestApp.follow() must run before the sent-code request
 * is read.
 */
package com.galmera.cloud.merchants.user

import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.galmera.cloud.merchants.module.Launcher
import com.galmera.cloud.merchants.testing.TestApp
import com.galmera.cloud.merchants.user.view.activity.PersonalSettingActivity
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.view.activity.SetNewPasswordActivity
import com.galmera.cloud.merchants.user.view.activity.UpdatePasswordStep1Activity
import com.galmera.cloud.merchants.user.view.activity.VerificationPhoneCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Settings → change password: captcha, SMS code, new password. */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {

    /**
     * These paths serve both to set the answers and to read back the requests, so they must equal
     * the paths the app posts to.
     */
    private val sendCode = "user/uaa_user/app/getCaptcha"
    private val checkCode = "user/uaa_user/app/captcha/check"
    private val modify = "user/uaa_user/app/modifyPassword"

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun codeThenNewPasswordIsSent() {
        // Each answer carries code 200, so every step succeeds and the flow reaches its end.
        val server = TestApp.serve()
            .answer("POST", sendCode, """{"code":200,"message":"ok"}""")
            .answer("POST", checkCode, """{"code":200,"message":"ok"}""")
            .answer("POST", modify, """{"code":200,"message":"ok"}""")
        Launcher.personalCentre()
        TestApp.click("设置")
        // The opened screen is kept, typed as the first step, so its p can be reached below.
        val step1 = TestApp.click("修改密码") as UpdatePasswordStep1Activity
        // The screen shows the phone masked, while the requests below carry it in full.
        assertTrue(TestApp.texts().contains("+86 138****0000"))

        // the captcha stand-in cannot be solved: no code is asked for
        TestApp.click("下一步")
        // requests returns every matching call, so an empty list proves no code was asked for.
        assertTrue(server.requests("POST", sendCode).isEmpty())
        // the captcha service answers as a solved puzzle does
        step1.p.onValidate("", "validate-1", "")
        TestApp.follow()
        // The validate string handed to onValidate travels as the NECaptchaValidate parameter.
        assertEquals("validate-1", server.last("POST", sendCode)!!.param("NECaptchaValidate"))
        assertEquals("13800000000", server.last("POST", sendCode)!!.param("mobile"))
        assertTrue(TestApp.top is VerificationPhoneCodeActivity)
        assertNotNull(TestApp.top!!.findViewById<Toolbar>(R.id.base_toolbar).navigationIcon)
        assertEquals("请输入验证码", TestApp.top!!.findViewById<EditText>(R.id.etPhoneCode).hint)
        TestApp.png(File("target/png/change-password-code.png"))

        TestApp.type(R.id.etPhoneCode, "1234")
        TestApp.click("下一步")
        // The raw body is searched, so both the typed code and the phone must appear in it.
        val check = server.last("POST", checkCode)!!.body
        assertTrue(check, check.contains("1234") && check.contains("13800000000"))
        assertTrue(TestApp.top is SetNewPasswordActivity)

        // the rule is checked before anything is sent
        TestApp.type(R.id.etNewPassword, "abc123")
        // The two entries differ only in their last character.
        TestApp.type(R.id.etConfirmPassword, "abc124")
        TestApp.click("确定")
        assertEquals("两次输入的密码不一致", TestApp.toast())
        // last gives null when no such request was recorded, so nothing was sent after the
        // mismatch.
        assertNull(server.last("POST", modify))

        TestApp.type(R.id.etConfirmPassword, "abc123")
        TestApp.click("确定")
        // The final request joins the phone, the typed password and the code from the earlier
        // step.
        val sent = server.last("POST", modify)!!
        assertEquals("13800000000", sent.param("phone"))
        assertEquals("abc123", sent.param("newPassword"))
        assertEquals("1234", sent.param("captcha"))
        assertEquals("密码修改成功", TestApp.toast())
        // the code step closes with the new-password step
        assertTrue(TestApp.top is PersonalSettingActivity)
    }
}
