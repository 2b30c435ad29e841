/*
 * Drives the home-component settings screen under Robolectric, with requests answered by the
 * test's server. setUp logs in and stubs the list, delete and exchange endpoints. Each test stubs
 * saveUserComponent its own way, then calls openComponents to launch the app and tap through to
 * the screen. The first test adds, deletes and drag-sorts components, checking what each request
 * carried. The second has the server refuse an add, then checks the toast, the gone dialog and the
 * back key.
 */
package com.galmera.cloud.merchants.process

import android.view.KeyEvent
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.merchants.merchant.module.solution.Finger
import com.galmera.cloud.merchants.process.ProcessJson.ok
import com.galmera.cloud.merchants.process.module.homepage.view.activity.ComponentsConfigActivity
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Configuring the home components (home page footer 管理首页组件): add, remove, drag to sort. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ComponentsConfigTest {

    /**
     * Lazy, so the server is only built on its first use.
     */
    private val server by lazy { TestApp.serve("start/default") }

    @Before
    fun setUp() {
        // Reading the property forces the lazy server into being before TestApp.logIn runs, not
        // later at the first answer call.
        server
        TestApp.logIn()
        // Two components are already configured (u1, u2) and c3 is the one system component, so
        // the 添加 tap later is expected to save c3.
        server.answer("GET", "customerQuery/app/home_page/getUserComponentsList", ok(
            """{"userList":[{"id":"c1","userComponentId":"u1","firstTitle":"签约金额"},{"id":"c2","userComponentId":"u2","firstTitle":"客户数量"}],
               "systemList":[{"id":"c3","firstTitle":"去化分析","subTitle":"本月去化"}]}"""))
        server.answer("GET", "customerQuery/app/home_page/deleteUserComponent", ok())
        server.answer("POST", "customerQuery/app/home_page/exchangeUserComponents", ok())
    }

    /**
     * The stubs are in place before the launch, and the footer entry is scrolled into sight before
     * it is clicked.
     */
    private fun openComponents() {
        TestApp.launch()
        com.galmera.cloud.merchants.module.Launcher.scrollTo("管理首页组件")
        TestApp.click("管理首页组件")
    }

    @Test
    fun componentsAreAddedRemovedAndSorted() {
        // Stubbed here rather than in setUp because the other test answers the same endpoint with
        // a refusal.
        server.answer("POST", "customerQuery/app/home_page/saveUserComponent", ok())
        openComponents()
        // Both configured titles and the system component's title and subtitle must all be listed.
        assertTrue(seen(), TestApp.texts().containsAll(listOf("签约金额", "客户数量", "去化分析", "本月去化")))

        // the component goes to this project only
        Finger.tap("当前项目")
        TestApp.png(File("target/png/components-config-cur.png"))
        TestApp.click("添加")
        // With 当前项目 tapped, the save names c3 and the saveType cur.
        assertEquals("c3", server.last("POST", "customerQuery/app/home_page/saveUserComponent").param("id"))
        assertEquals("cur", server.last("POST", "customerQuery/app/home_page/saveUserComponent").param("saveType"))
        assertEquals("添加组件成功", TestApp.toast())

        TestApp.click(R.id.deleteView)
        // Either configured id is accepted, since the test does not fix which row's deleteView is
        // hit first.
        assertTrue(server.last("GET", "customerQuery/app/home_page/deleteUserComponent").param("userComponentId") in listOf("u1", "u2"))

        // back to all projects; drag the second component above the first
        Finger.tap("全部项目")
        // 全部项目 is tapped before the drag, which is why the exchange below is expected to carry
        // saveType all.
        val list = TestApp.top!!.findViewById<RecyclerView>(R.id.componentsConfiguredRv)
        val adapter = list.adapter as com.chad.library.adapter.base.BaseItemDraggableAdapter<*, *>
        // Measure and lay out by hand at 1080x1920 so the list has child views; without a layout
        // pass getChildAt would give null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Starts the drag on row 1, falling back to the second laid-out child when no holder is
        // bound at that adapter position.
        adapter.onItemDragStart(list.findViewHolderForAdapterPosition(1) ?: list.getChildViewHolder(list.getChildAt(1)))
        // Moving row 1 onto row 0 puts u2 ahead of u1 in the adapter's data.
        adapter.onItemDragMoving(list.getChildViewHolder(list.getChildAt(1)), list.getChildViewHolder(list.getChildAt(0)))
        adapter.onItemDragEnd(list.getChildViewHolder(list.getChildAt(0)))
        TestApp.follow()
        val sent = server.last("POST", "customerQuery/app/home_page/exchangeUserComponents")
        // indexOf gives -1 when absent, so the range holds only if both ids are in the body with
        // u2 first: u2 at 10 and u1 at 30 passes, a missing u1 gives an empty range.
        assertTrue(sent.toString(), sent.body.indexOf("u2") in 0 until sent.body.indexOf("u1"))
        assertEquals("all", sent.param("saveType"))
    }

    /** The server refuses an add: its word shows, the 正在处理 dialog goes, and the back key closes the page. */
    @Test
    fun aRefusedAddLeavesThePageUsable() {
        // The refusal has code 500 and a message instead of ok(), and that message is what the
        // toast must show.
        server.answer("POST", "customerQuery/app/home_page/saveUserComponent", """{"code":500,"message":"当前项目最多配置4个组件","data":null}""")
        openComponents()
        TestApp.click("添加")
        assertEquals("当前项目最多配置4个组件", TestApp.toast())
        // The processing dialog's text must be gone once the refusal arrives.
        assertFalse(seen(), TestApp.texts().contains("正在处理"))
        TestApp.png(File("target/png/components-config-refused.png"))

        // the back key goes to the newest window: a dialog left up would swallow it
        val window = TestApp.windows().last()
        // DOWN then UP make one full key press, sent straight to the newest window rather than to
        // the activity.
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) window.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        // The page counts as closed when the activity TestApp.follow returns is no longer the
        // config screen.
        assertFalse(TestApp.follow() is ComponentsConfigActivity)
    }
}
