/*
 * Drives the about page's 功能介绍 entry against a served version list, then checks the request the
 * list sends, the rows it shows and one version's detail page. The list and its detail are tested
 * in one run because the detail is only reached by tapping a listed row.
 */
package com.galmera.cloud.merchants.user

import com.galmera.cloud.merchants.module.Launcher
import com.galmera.cloud.merchants.testing.TestApp
import com.galmera.cloud.merchants.user.view.activity.VersionDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The release notes list, then one version's notes. */
@RunWith(RobolectricTestRunner::class)
class ReleaseNotesTest {

    @Test
    fun listThenDetail() {
        val server = TestApp.serve().answer("GET", "system/version_info/list", """{"code":200,"data":{"index":1,"size":10,"total":1,"totalRecord":2,"data":[
            {"id":12,"versionName":"3.2.0","changeLog":"新增数字名片","createTime":1765800000000},
            {"id":11,"versionName":"3.1.0","changeLog":"修复已知问题","createTime":1760000000000}]}}""")
        Launcher.personalCentre()
        TestApp.click("关于")
        TestApp.click("功能介绍")
        // The last GET to the list path is the one 功能介绍 sent; its tag and pageNumber query
        // parameters show it asks for Android notes from the first page.
        val asked = server.last("GET", "system/version_info/list")!!
        assertEquals("Android", asked.param("tag"))
        assertEquals("1", asked.param("pageNumber"))
        // Each row title joins the served versionName with a fixed suffix, so "3.2.0" is shown as
        // "3.2.0 主要更新内容介绍".
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("3.2.0 主要更新内容介绍", "3.1.0 主要更新内容介绍")))

        TestApp.click("3.1.0 主要更新内容介绍")
        assertTrue(TestApp.top is VersionDetailActivity)
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("3.1.0", "修复已知问题")))
    }
}
