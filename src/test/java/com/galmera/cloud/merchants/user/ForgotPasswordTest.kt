/*
 * Runs the forgot-password flow with no login, starting from the /User/resetPassword route. The
 * first test types a phone, delivers the captcha result through the first screen's p, follows to
 * the code step, then tries passwords that break the length and space rules before a valid one is
 * sent. The second test skips the captcha by calling postSuccess, and the server fails the code
 * check, which keeps the user on the code step.
 */
package com.galmera.cloud.merchants.user

import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.galmera.cloud.merchants.testing.TestApp
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.view.activity.ForgetPasswordSendCodeActivity
import com.galmera.cloud.merchants.user.view.activity.ForgetPasswordSetPasswordActivity
import com.galmera.cloud.merchants.user.view.activity.ForgetPasswordVerificationPhoneActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Forgot password: phone, captcha, SMS code, new password (no login needed). */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordTest {

    private val sendCode = "user/uaa_user/app/getCaptcha"
    private val checkCode = "user/uaa_user/app/captcha/check"
    /**
     * Unlike change-password, this endpoint takes the reset and needs no login.
     */
    private val reset = "user/uaa_user/app/forGetPassword"

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun resetWithTheSmsCode() {
        val server = TestApp.serve()
            .answer("POST", sendCode, """{"code":200,"message":"ok"}""")
            .answer("POST", checkCode, """{"code":200,"message":"ok"}""")
            .answer("POST", reset, """{"code":200,"message":"ok"}""")
        // open returns the started screen, typed here so its p can be reached.
        val first = TestApp.open("/User/resetPassword") as ForgetPasswordSendCodeActivity
        assertNotNull(first.findViewById<Toolbar>(R.id.base_toolbar).navigationIcon)
        TestApp.png(File("target/png/forgot-password-phone.png"))
        TestApp.type(R.id.etPhoneNumber, "13912345678")
        TestApp.click("获取验证码")
        // the captcha service answers as a solved puzzle does
        first.p.onValidate("", "validate-2", "")
        // follow runs after the validate callback and before the sent-code request is read.
        TestApp.follow()
        assertEquals("13912345678", server.last("POST", sendCode)!!.param("mobile"))
        assertEquals("validate-2", server.last("POST", sendCode)!!.param("NECaptchaValidate"))
        assertTrue(TestApp.top is ForgetPasswordVerificationPhoneActivity)
        // The code step shows the number typed on the first screen.
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("短信验证码已发送至+86 13912345678"))
        assertNotNull(TestApp.top!!.findViewById<Toolbar>(R.id.base_toolbar).navigationIcon)
        assertEquals("请输入验证码", TestApp.top!!.findViewById<EditText>(R.id.etPhoneCode).hint)
        TestApp.png(File("target/png/forgot-password-code.png"))

        TestApp.type(R.id.etPhoneCode, "5678")
        TestApp.click("下一步")
        assertTrue(server.last("POST", checkCode)!!.body.contains("5678"))
        assertTrue(TestApp.top is ForgetPasswordSetPasswordActivity)

        // Five characters fall short of the 6~20 length rule.
        TestApp.type(R.id.etNewPassword, "abc12")
        TestApp.type(R.id.etConfirmPassword, "abc12")
        TestApp.click("确定")
        assertEquals("密码长度为6~20位", TestApp.toast())
        // Seven characters pass the length rule, so the space is what is rejected.
        TestApp.type(R.id.etNewPassword, "abc 123")
        TestApp.type(R.id.etConfirmPassword, "abc 123")
        TestApp.click("确定")
        assertEquals("密码不能包含空格", TestApp.toast())
        // Neither rejected attempt reached the server.
        assertNull(server.last("POST", reset))

        // Nine characters with no space pass both rules.
        TestApp.type(R.id.etNewPassword, "abc123456")
        TestApp.type(R.id.etConfirmPassword, "abc123456")
        TestApp.click("确定")
        val sent = server.last("POST", reset)!!
        assertEquals("13912345678", sent.param("phone"))
        // Here the new password goes as password, not newPassword as in the change-password
        // request.
        assertEquals("abc123456", sent.param("password"))
        assertEquals("5678", sent.param("captcha"))
        assertEquals("密码重置成功，请重新登录", TestApp.toast())
        // A null top means no activity stays open after the reset.
        assertNull(TestApp.top)
    }

    @Test
    fun aWrongCodeStaysOnTheCodeStep() {
        // Only the code check is answered, with code 500 and a message.
        val server = TestApp.serve().answer("POST", checkCode, """{"code":500,"message":"验证码错误"}""")
        TestApp.open("/User/resetPassword")
        TestApp.type(R.id.etPhoneNumber, "13912345678")
        // the send-code screen hands the number on (as after a sent code)
        (TestApp.top as ForgetPasswordSendCodeActivity).postSuccess()
        // follow comes after postSuccess so the code screen is open before the code is typed.
        TestApp.follow()
        TestApp.type(R.id.etPhoneCode, "0000")
        TestApp.click("下一步")
        // The server's message is shown as the toast.
        assertEquals("验证码错误", TestApp.toast())
        assertTrue(TestApp.top is ForgetPasswordVerificationPhoneActivity)
        // postSuccess stood in for the captcha step, so no code was ever requested.
        assertTrue(server.requests("POST", sendCode).isEmpty())
    }
}
