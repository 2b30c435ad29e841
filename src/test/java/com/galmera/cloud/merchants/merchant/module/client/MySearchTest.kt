package com.galmera.cloud.merchants.merchant.module.client

import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * "My search" (/Merchant/MySearch). Its presenter still builds its rows locally (the
 * online branch is empty), so a search shows one group per chosen type with the keyword in each row.
 */
@RunWith(RobolectricTestRunner::class)
class MySearchTest {

    @Test
    fun searchOfOneTypeShowsItsGroup() {
        TestApp.serve()
        TestApp.logIn()
        val screen = TestApp.open("/Merchant/MySearch")
        assertTrue(TestApp.texts().containsAll(listOf("客户", "联系人", "合同", "政策")))
        TestApp.click("客户")
        TestApp.type(R.id.mEditTextSearch, "星河")
        screen.findViewById<TextView>(R.id.mEditTextSearch).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        TestApp.follow()
        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.contains("客户"))
        assertTrue(texts.toString(), texts.count { it.contains("星河") } >= 3)
        assertTrue(texts.toString(), texts.any { it.startsWith("查看相关客户") })
        assertTrue(TestApp.server.requests().isEmpty())
    }
}
