package com.galmera.cloud.merchants.user

import com.galmera.cloud.merchants.testing.TestApp
import com.galmera.cloud.merchants.user.view.activity.ExternalCardEditInfoActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** H6: the external card and its editor (no screen of the app opens /User/ExternalCard: reached by its route). */
@RunWith(RobolectricTestRunner::class)
class ExternalCardTest {

    @Test
    fun cardShowsItsPublicFieldsAndOpensTheEditor() {
        TestApp.serve().answer("GET", "user/app/card/get", """{"code":200,"data":{"id":5,"userId":1,"name":"王小明",
            "companyName":"示例园区公司","title":"招商经理","phone":"13912345678","email":"wang@example.com",
            "companyShow":1,"titleShow":1,"phoneShow":1,"emailShow":1,"addressShow":0}}""")
        TestApp.logIn()
        TestApp.open("/User/ExternalCard")
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("王小明", "示例园区公司", "招商经理")))

        TestApp.click("编辑名片")
        assertTrue(TestApp.top is ExternalCardEditInfoActivity)
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("王小明", "职位", "邮箱", "地址", "保存")))
    }
}
