package com.galmera.cloud.merchants.push

import android.content.Intent
import android.widget.ImageView
import cn.jpush.android.api.JPushInterface
import com.galmera.cloud.merchants.merchant.module.career.view.activity.UrgingCollectionActivity
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.AppointmentDetailActivity
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.WeeklyDetailActivity
import com.galmera.cloud.merchants.module.Launcher
import com.galmera.cloud.merchants.process.module.upcoming.leasecontract.view.activity.LeaseContractActivity
import com.galmera.cloud.merchants.process.module.message.view.activity.SystemMessageDetailsActivity
import com.galmera.cloud.merchants.process.module.upcoming.sale.view.activity.WorkFlowWebDetailActivity
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.entity.bean.UpcomingDto
import com.galmera.cloud.merchants.provider.entity.event.TodoTaskPushEvent
import com.galmera.cloud.merchants.push.recever.JpushReceiver
import com.galmera.cloud.merchants.testing.TestApp
import com.td.framework.utils.SPUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.galmera.cloud.merchants.user.R as UserR

/**
 * A push opens its screen or lights the to-do badge; push on/off in the settings.
 */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val badges = ArrayList<TodoTaskPushEvent>()

    @Subscribe
    fun onTodo(event: TodoTaskPushEvent) {
        badges.add(event)
    }

    @Before
    fun setUp() {
        TestApp.serve()
        TestApp.logIn()
        // EventBus keeps the subscriber until unregister, so tearDown must undo this after each
        // test.
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
    }

    private fun push(action: String, dataType: String, data: JSONObject) {
        // The data is encoded twice: the data object becomes a string inside extra_data. That JSON
        // becomes a string again inside cn.jpush.android.EXTRA.
        val extra = JSONObject().put("extra_data", JSONObject().put("dataType", dataType).put("data", data.toString()).toString())
        JpushReceiver().onReceive(app, Intent(action).putExtra("cn.jpush.android.EXTRA", extra.toString()))
    }

    private fun nextScreen(): Intent? {
        // Up to 100 polls. Each one settles the app until 20 ms of quiet, then sleeps 20 ms, and
        // the first started activity is returned. null means none started in that time.
        for (i in 0 until 100) {
            TestApp.settle(quietMs = 20)
            // nextStartedActivity takes the intent off Robolectric's queue, so each started screen
            // is returned once.
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /** The screen an opened push of [dataType] with this `data` starts. */
    private fun opened(dataType: String, data: String): Intent {
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", dataType, JSONObject(data))
        // !! fails the test when no screen starts.
        return nextScreen()!!
    }

    @Test
    fun openedPushOpensTheScreenOfItsDataType() {
        opened("customer_appointment", """{"appointmentId":"AP-7"}""").let {
            assertEquals(AppointmentDetailActivity::class.java.name, it.component!!.className)
            // The appointment id travels in intent_data_key2; the other types below use
            // intent_data_key.
            assertEquals("AP-7", it.getStringExtra("intent_data_key2"))
        }
        opened("sale_order_approval_process", """{"taskId":"T9","processInstanceId":"P9"}""").let {
            assertEquals(WorkFlowWebDetailActivity::class.java.name, it.component!!.className)
            // The approval push passes an UpcomingDto whose processType is the push's dataType.
            assertEquals("sale_order_approval_process", (it.getSerializableExtra("intent_data_key") as UpcomingDto).processType)
        }
        opened("process_notification", """{"messageId":"M3"}""").let {
            assertEquals(SystemMessageDetailsActivity::class.java.name, it.component!!.className)
            assertEquals("M3", it.getStringExtra("intent_data_key"))
        }
        opened("customer_dynamic_news_notification", """{"weekNewsId":"W5"}""").let {
            assertEquals(WeeklyDetailActivity::class.java.name, it.component!!.className)
            assertEquals("W5", it.getStringExtra("intent_data_key"))
        }
        for (type in listOf("sales_press", "sales_collection", "rent_press", "rent_collection")) {
            val it = opened(type, "{}")
            assertEquals(UrgingCollectionActivity::class.java.name, it.component!!.className)
            // All four urging types open the same screen, and each passes the string
            // rent_collection whatever its own type.
            assertEquals("rent_collection", it.getSerializableExtra("intent_data_key"))
        }
    }

    @Test
    fun aPushWhoseTypeHasItsOwnScreenOpensOnlyThatOne() {
        opened("public_cooperate_business_contract_check", """{"taskId":"T1"}""").let {
            assertEquals(LeaseContractActivity::class.java.name, it.component!!.className)
        }
        // After the contract screen, no second screen starts within nextScreen's polling.
        assertNull(nextScreen())
    }

    @Test
    fun receivedPushLightsTheBadgeExceptMessagesAndAppointments() {
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "sale_order_approval_process", JSONObject())
        // One received approval push posts exactly one event, with the badge shown.
        assertEquals(1, badges.size)
        assertTrue(badges[0].isShowBadge)
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "customer_appointment", JSONObject().put("appointmentId", "1"))
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "process_notification", JSONObject().put("messageId", "1"))
        // Appointment and message pushes post no event, so the count stays 1, and received pushes
        // start no screen.
        assertEquals(1, badges.size)
        assertNull(nextScreen())
    }

    @Test
    fun settingsSwitchTurnsPushOffAndOnAgain() {
        // The on/off state is stored under this key, suffixed with the logged-in user's id. The
        // other tests write it for user 1.
        val key = "JPUSH_HELPER_ALIAS_KEY-${TokenHelper.getTokenInfo()!!.userid}"
        // Sets the alias that turning the switch back on must restore.
        JPushInterface.setAlias(app, 1, "merchants_13800000000")
        Launcher.personalCentre()
        TestApp.click("设置")
        assertEquals(UserR.mipmap.btn_switch_on, switchImage())
        TestApp.click(UserR.id.mImageSwitchPush)
        assertEquals(UserR.mipmap.btn_switch_off, switchImage())
        assertNull(JPushInterface.getAlias())
        // get defaults to true, so only a stored false passes; a missing value would fail the
        // check.
        assertEquals(false, SPUtils.get(app, key, true))
        TestApp.click(UserR.id.mImageSwitchPush)
        assertEquals("merchants_13800000000", JPushInterface.getAlias())
        // The default is false here, so only a stored true passes.
        assertEquals(true, SPUtils.get(app, key, false))
    }

    @Test
    fun settingsShowTheStoredPushState() {
        SPUtils.put(app, "JPUSH_HELPER_ALIAS_KEY-1", false)
        Launcher.personalCentre()
        TestApp.click("设置")
        assertEquals(UserR.mipmap.btn_switch_off, switchImage())
    }

    private fun switchImage(): Int =
        shadowOf(TestApp.top!!.findViewById<ImageView>(UserR.id.mImageSwitchPush).drawable).createdFromResId

    @Test
    fun aliasIsNotSetWhileThisUsersPushIsOff() {
        // Starts with no alias, so any alias seen afterwards was set by JpushHelper.
        JPushInterface.deleteAlias(app, 1)
        SPUtils.put(app, "JPUSH_HELPER_ALIAS_KEY-1", false)
        // While this user's stored switch is off, setAlias leaves the alias unset. Once it is on,
        // the alias becomes the phone number prefixed with merchants_.
        com.galmera.cloud.merchants.push.helper.JpushHelper.setAlias(app, 1, "13800000000")
        assertNull(JPushInterface.getAlias())
        SPUtils.put(app, "JPUSH_HELPER_ALIAS_KEY-1", true)
        com.galmera.cloud.merchants.push.helper.JpushHelper.setAlias(app, 1, "13800000000")
        assertEquals("merchants_13800000000", JPushInterface.getAlias())
    }
}
