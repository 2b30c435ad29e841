package com.galmera.cloud.merchants.user

import com.galmera.cloud.merchants.module.Launcher
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.testing.TestApp
import com.galmera.cloud.merchants.user.view.activity.PersonalSettingActivity
import com.galmera.cloud.merchants.user.view.activity.VcardInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The personal centre shows my card info from the server and leads to profile and settings. */
@RunWith(RobolectricTestRunner::class)
class PersonalCentreTest {

    @Test
    fun showsMyInfoAndOpensTheEntries() {
        TestApp.serve().answer("GET", "user/uaa_user/app/detail", """{"code":200,"data":{"id":1,"realName":"王小明",
            "mobile":"13912345678","email":"wang@example.com","companyName":"示例园区公司","departmentNames":["招商部","一组"]}}""")
        Launcher.personalCentre()
        assertTrue(TestApp.texts().toString(),
            TestApp.texts().containsAll(listOf("王小明", "+86 139 1234 5678", "示例园区公司", "wang@example.com", "招商部-一组")))
        // what the server answered is kept as the login's profile
        assertEquals("示例园区公司", TokenHelper.getTokenInfo()!!.companyName)
        // the feedback entry is on, as the app's feedback setting says
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("建议反馈"))

        TestApp.click("王小明")
        assertTrue(TestApp.top is VcardInfoActivity)
        TestApp.back()
        TestApp.click("设置")
        assertTrue(TestApp.top is PersonalSettingActivity)
    }
}
