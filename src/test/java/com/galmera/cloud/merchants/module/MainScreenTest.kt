/*
 * Drives the main screen under Robolectric. Each test starts the fake server with TestApp.serve,
 * then Launcher.main logs in with a permission set, answers the permission request and launches
 * into the main activity. The order matters because Launcher.main registers its answer on the
 * server that serve started. Tests then tap tabs or menu items by their words or view ids. They
 * check the pager position, selection state, requests the server received, the toast and whether
 * the activity is finishing.
 */
package com.galmera.cloud.merchants.module

import android.view.View
import android.widget.ImageView
import com.galmera.cloud.merchants.R
import com.galmera.cloud.merchants.merchant.module.client.view.activity.CustomerSearchActivity
import com.galmera.cloud.merchants.provider.entity.event.TodoTaskPushEvent
import com.galmera.cloud.merchants.testing.TestApp
import com.quadero.module_card_ocr.ScanActivity
import com.td.framework.ui.viewpager.NoScrollViewPager
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The main screen (/AppMain/AppMain): tabs, quick menu, to-do badge, double back to exit. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /**
     * Native graphics mode draws the screen for real, so the icon sizes and the png at the end
     * have real pixels behind them.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun tabsSwitchThePages() {
        TestApp.serve()
        val main = Launcher.main()
        val pager = main.findViewById<NoScrollViewPager>(R.id.mWorkFlowMainVp)
        // Four pages, one per tab, and the tab indexes below follow this order: 事业 is 1, the
        // resource tab is 2 and 客户 is 3.
        assertEquals(4, pager.adapter!!.count)
        TestApp.click("客户")
        assertEquals(3, pager.currentItem)
        // The 客户 tab's label is the view tvMenuMy, so its selected flag follows a tap on 客户.
        assertTrue(main.findViewById<View>(R.id.tvMenuMy).isSelected)
        TestApp.click("事业")
        assertEquals(1, pager.currentItem)
        // each tab shows its icon; the selected tab's icon is drawn apart from the others
        val icon = { id: Int -> main.findViewById<ImageView>(id) }
        for (id in listOf(R.id.ivMenuHome, R.id.ivMenuMerchant, R.id.ivMenuResource, R.id.ivMenuMy)) {
            // A missing drawable gives width 0 through the elvis, so it fails the check instead of
            // throwing.
            assertTrue((icon(id).drawable?.intrinsicWidth ?: 0) > 0 && icon(id).width > 0 && icon(id).height > 0)
        }
        // Taken before the tap so that the state-picked child drawable can be compared by identity
        // afterwards.
        val unselected = icon(R.id.ivMenuResource).drawable.current
        TestApp.click(R.id.ivMenuResource)
        assertEquals(2, pager.currentItem)
        assertTrue(icon(R.id.ivMenuResource).isSelected && !icon(R.id.ivMenuMerchant).isSelected)
        // Reference inequality: the icon now draws a different child drawable for its selected
        // state.
        assertTrue(icon(R.id.ivMenuResource).drawable.current !== unselected)
        TestApp.png(java.io.File("target/png/main-tabs.png"))
    }

    @Test
    fun quickMenuShowsOnlyPermittedItems() {
        TestApp.serve()
        // No buttons and only menu A000028 are granted, so every item that needs another menu must
        // stay hidden.
        Launcher.main("""{"buttonList":[],"menuList":[{"code":"A000028"}]}""")
        TestApp.click("+")
        val texts = TestApp.texts()
        assertTrue(texts.containsAll(listOf("扫一扫", "名片识别", "客户搜索", "附近企业")))
        assertFalse("needs menu A000156", texts.contains("新增线索"))
    }

    @Test
    fun quickMenuItemsOpenWhatTheyName() {
        TestApp.serve()
        // Camera feature and permission are set before launch so the card scan screen can open its
        // camera.
        Launcher.camera()
        Launcher.main()
        TestApp.click("+")
        TestApp.click("名片识别")
        assertTrue(TestApp.top is ScanActivity)
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("拍照", "相册")))
        // Back returns to the main screen, where the quick menu is opened again for the second
        // item.
        TestApp.back()
        TestApp.click("+")
        TestApp.click("客户搜索")
        assertTrue(TestApp.top is CustomerSearchActivity)
    }

    @Test
    fun mainScreenChecksForAnUpdateSilently() {
        val server = TestApp.serve()
        Launcher.main()
        // Nothing is shown for the check, so it is seen only as a request whose path starts with
        // system/api/.
        assertTrue(server.requests().any { it.path.startsWith("system/api/") })
    }

    @Test
    fun todoPushShowsTheBadge() {
        TestApp.serve()
        val main = Launcher.main()
        // The badge is checked right after the post with no waiting in between.
        EventBus.getDefault().post(TodoTaskPushEvent(true))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.mMenuTodoTaskBadgeV).visibility)
    }

    @Test
    fun backTwiceExits() {
        TestApp.serve()
        val main = Launcher.main()
        TestApp.back()
        // The first back only shows this toast and leaves the activity running; the second back
        // finishes it.
        assertEquals("再按一次退出程序", TestApp.toast())
        assertFalse(main.isFinishing)
        TestApp.back()
        assertTrue(main.isFinishing)
    }
}
