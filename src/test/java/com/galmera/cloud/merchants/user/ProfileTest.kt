package com.galmera.cloud.merchants.user

import com.galmera.cloud.merchants.module.Launcher
import com.galmera.cloud.merchants.testing.TestApp
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.view.activity.VCardEditActivity
import com.galmera.cloud.merchants.user.view.activity.VcardInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** My profile, and editing one field of it. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    private val detail = "user/uaa_user/app/detail"
    private val edit = "user/uaa_user/app/edit"
    private val profile = """{"code":200,"data":{"id":7,"realName":"王小明","mobile":"13800000000","email":"wang@example.com",
        "gender":"2","headPhoto":"","departmentNames":["招商部","一组"]}}"""

    @Test
    fun editTheEmail() {
        val server = TestApp.serve().answer("GET", detail, profile).answer("POST", edit, """{"code":200,"message":"ok"}""")
        Launcher.personalCentre()
        TestApp.click("王小明")
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("王小明", "女", "13800000000", "wang@example.com", "招商部、一组")))

        TestApp.click(R.id.mTextEmailLayout)
        assertTrue(TestApp.top is VCardEditActivity)
        assertEquals("wang@example.com", TestApp.texts().first { it.contains("@") })
        TestApp.type(R.id.mVCardEdit, "li@example.com")
        val reads = server.requests("GET", detail).size
        TestApp.click("保存")

        assertTrue(TestApp.top is VcardInfoActivity)
        val sent = server.last("POST", edit)!!
        assertEquals("7", sent.param("id"))
        assertEquals("li@example.com", sent.param("email"))
        assertEquals("王小明", sent.param("realName"))
        assertEquals("2", sent.param("gender"))
        assertEquals("修改成功", TestApp.toast())
        // the profile is read again after the save, and shown once
        assertTrue(server.requests("GET", detail).size > reads)
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("招商部、一组"))
    }

    /** My profile's first read fails: 重新加载 lies over the page, and a tap on it reads the profile again. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aFailedReadOffersARetry() {
        val server = TestApp.serve().answer("GET", detail, profile)
        Launcher.personalCentre()
        server.reset() // the personal centre has read the profile; the profile page's own read fails, the next one answers
        server.answer("GET", detail, 500, """{"code":500,"message":"服务繁忙"}""").answer("GET", detail, profile)
        TestApp.click("王小明")
        Launcher.frame()
        TestApp.png(File("target/png/profile-retry.png"))
        TestApp.click("重新加载")
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("13800000000"))
        assertFalse(TestApp.texts().toString(), TestApp.texts().contains("重新加载"))
    }

    @Test
    fun aRejectedEditIsNotSentWithTheNextOne() {
        val server = TestApp.serve().answer("GET", detail, profile)
            .answer("POST", edit, """{"code":500,"message":"邮箱已被占用"}""").answer("POST", edit, """{"code":200,"message":"ok"}""")
        Launcher.personalCentre()
        TestApp.click("王小明")
        TestApp.click(R.id.mTextEmailLayout)
        TestApp.type(R.id.mVCardEdit, "li@example.com")
        TestApp.click("保存")
        assertEquals("li@example.com", server.last("POST", edit)!!.param("email"))

        // the name is changed next: the e-mail sent with it is the stored one, not the rejected one
        TestApp.click(R.id.mTextNameLayout)
        TestApp.type(R.id.mVCardEdit, "王晓明")
        TestApp.click("保存")
        val sent = server.last("POST", edit)!!
        assertEquals("王晓明", sent.param("realName"))
        assertEquals("wang@example.com", sent.param("email"))
    }

    @Test
    fun anEmailIsCheckedBeforeItGoesBack() {
        TestApp.serve().answer("GET", detail, profile)
        Launcher.personalCentre()
        TestApp.click("王小明")
        TestApp.click(R.id.mTextEmailLayout)
        TestApp.click("保存")
        assertEquals("无需修改", TestApp.toast())
        TestApp.type(R.id.mVCardEdit, "wang.example.com")
        TestApp.click("保存")
        assertEquals("邮箱格式不正确", TestApp.toast())
        assertTrue(TestApp.top is VCardEditActivity)
    }

    /** A tap on the company row opens no gender picker, so the gender can't be changed from there. */
    @Test
    fun theCompanyRowLeavesTheGenderAlone() {
        TestApp.serve().answer("GET", detail, profile)
        Launcher.personalCentre()
        TestApp.click("王小明")
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("女"))
        TestApp.click(R.id.mTextLocationCompany)
        assertFalse(TestApp.texts().toString(), TestApp.texts().contains("男"))
    }
}
