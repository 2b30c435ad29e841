package com.galmera.cloud.merchants.testing

import android.app.Activity
import android.app.Application
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.event.ApplicationEvent
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.provider.biz.token.KeyConstant
import com.galmera.cloud.merchants.provider.biz.token.TokenBean
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.entity.bean.AuthenticationDto
import com.galmera.cloud.merchants.provider.entity.bean.EnvironmentBean
import com.galmera.cloud.merchants.provider.flutter.YDFlutterFragmentActivity
import com.galmera.cloud.merchants.provider.util.UploadCloudStorageUtil
import com.galmera.cloud.server.ServerStandIn
import com.google.gson.Gson
import com.td.framework.global.app.AppManager
import com.td.framework.utils.SPUtils
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.io.Serializable

/**
 * Runs the app under Robolectric against the server stand-in, the way it runs on a phone.
 *
 * ```
 * val server = TestApp.serve()                         // first: empty stand-in, app pointed at it
 * server.answer("GET", "system/api/version_info/trojan", "{...}")
 * TestApp.logIn()                                      // optional: start as a logged-in user
 * TestApp.launch()                                     // launcher (splash) and what it opens
 * TestApp.open("/Merchant/ClientDetailV3", "intent_data_key" to dto)   // or a route
 * TestApp.click("登录"); TestApp.texts(); TestApp.toast(); server.last("POST", "x/y")
 * ```
 * Network calls (Rx io) run in step on the main thread; [settle] runs the main looper until quiet.
 */
object TestApp {

    /** The server stand-in of this test JVM, on 127.0.0.1; [serve] empties it for each test. */
    val server: ServerStandIn by lazy { ServerStandIn().apply { start() } }

    private class Screen(val controller: ActivityController<out Activity>, val caller: Activity?, val requestCode: Int) {
        val activity: Activity get() = controller.get()
    }

    private val screens = ArrayList<Screen>()
    private var app: Application? = null

    init {
        // the io work of a screen runs where it is subscribed (main), so a test can wait for it
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setNewThreadSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setSingleSchedulerHandler { Schedulers.trampoline() }
    }

    /**
     * Empties the server stand-in and points the app's environment at it (ApplicationEvent 101);
     * clears a saved login and permissions. Call first.
     */
    fun serve(): ServerStandIn {
        resetScreens()
        outside.clear()
        // a fresh install: no saved login, no permissions (their stores outlive a test's app)
        TokenHelper.clearTokenInfo()
        AuthenticationHelper.saveAuth(arrayListOf(), arrayListOf())
        server.reset()
        val url = server.url()
        EventBus.getDefault().post(ApplicationEvent(101, Gson().toJson(EnvironmentBean("Test", url, url))))
        // the outside services' settings: the storage service and the map web API are the stand-in too
        UploadCloudStorageUtil.zoneQueryUrl = url.trimEnd('/')
        ApiMerchantBuild.baiDuMapUrl = url
        return server
    }

    /** [serve], answering from a folder of test resources: `DIR/GET/a/b.json` answers `GET a/b`. */
    fun serve(resourceFolder: String): ServerStandIn =
        serve().answerFrom(File(javaClass.classLoader!!.getResource(resourceFolder)!!.toURI()))

    /** The text of a test resource, e.g. `json("home/login.json")`. */
    fun json(resource: String): String =
        javaClass.classLoader!!.getResource(resource)!!.readText()

    /**
     * Stores what a finished login stores: privacy consent, the token with its project, and the
     * permissions ([authJson]: an AuthenticationDto, `{"buttonList":[{"code":..}],"menuList":[..]}`).
     */
    fun logIn(projectId: String = "1", projectName: String = "Test Park", authJson: String = "{}") {
        val app = RuntimeEnvironment.getApplication()
        SPUtils.put(app, KeyConstant.PRIVACY_POLICY, true)
        SPUtils.put(app, KeyConstant.STR_VERSION_CODE, KeyConstant.VERSION_CODE)
        TokenHelper.saveTokenInfo(TokenBean().apply {
            access_token = "test-access"; token_type = "bearer"; refresh_token = "test-refresh"
            userid = 1; companyId = 1; managerNo = "M1"; mobile = "13800000000"; realName = "Tester"
            this.projectId = projectId; this.projectName = projectName
        })
        TokenHelper.saveDynamicSecretKey("")
        val auth = Gson().fromJson(authJson, AuthenticationDto::class.java)
        AuthenticationHelper.saveAuth(auth.buttonList ?: arrayListOf(), auth.menuList ?: arrayListOf())
    }

    /** Starts the launcher activity of the manifest and follows the screens it opens; returns the top one. */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        start(intent, null, -1)
        return follow()!!
    }

    /** Opens an ARouter path the way the app does and follows; returns the top screen. */
    fun open(path: String, vararg extras: Pair<String, Any?>): Activity {
        val postcard = ARouter.getInstance().build(path)
        val bundle = Bundle()
        extras.forEach { (k, v) ->
            when (v) {
                null -> {}
                is String -> bundle.putString(k, v)
                is Int -> bundle.putInt(k, v)
                is Long -> bundle.putLong(k, v)
                is Boolean -> bundle.putBoolean(k, v)
                is Serializable -> bundle.putSerializable(k, v)
                else -> error("extra $k: ${v.javaClass}")
            }
        }
        postcard.with(bundle).navigation(top ?: RuntimeEnvironment.getApplication())
        return follow()!!
    }

    /** What the app started that none of its own screens takes (a dialer, a mail app, a browser), oldest first. */
    val outside = ArrayList<Intent>()

    /** The screen on top, or null. */
    val top: Activity? get() = screens.lastOrNull()?.activity

    /**
     * Runs the main looper until quiet, starts the screens the app asked for (delivering results
     * back to their callers) and closes finished ones; returns the top screen.
     */
    fun follow(): Activity? {
        repeat(30) {
            settle()
            var changed = closeFinished()
            while (true) {
                // every start (from a screen or the app) is recorded in one list, read through any activity
                val caller = top
                val next = shadowOf(caller ?: reader()).nextStartedActivityForResult ?: break
                start(next.intent, caller, next.requestCode)
                changed = true
            }
            if (!changed) return top
        }
        return top
    }

    /** Runs the main looper (and what other threads post to it) until nothing is left for a moment. */
    fun settle(quietMs: Long = 60, maxMs: Long = 10_000) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + maxMs
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            if (!looper.isIdle) {
                looper.idle()
                quietSince = System.currentTimeMillis()
            } else if (System.currentTimeMillis() - quietSince >= quietMs) {
                return
            }
            Thread.sleep(5)
        }
    }

    /** Visible texts of the top screen and its dialogs/popups, in drawing order. */
    fun texts(): List<String> = windows().flatMap { root -> mutableListOf<String>().also { collect(root, it) } }

    /** Whether [text] is on the top screen where a user sees it: shown, with a visible area (not scrolled or clipped away). */
    fun sees(text: String): Boolean = windows().any { root ->
        find(root) { v -> v is TextView && v.text?.toString()?.trim() == text && v.getGlobalVisibleRect(Rect()) } != null
    }

    /** The texts of every toast shown so far with a view of its own (as the app's toasts are), in order. */
    @Suppress("DEPRECATION")
    fun toasts(): List<String> = shadowOf(RuntimeEnvironment.getApplication()).shownToasts.mapNotNull { toast ->
        toast.view?.let { view -> mutableListOf<String>().also { collect(view, it) }.joinToString(" ") }
    }

    /** The text of the latest toast (a plain one, or the texts of a toast's own view), or null. */
    fun toast(): String? {
        val toast = ShadowToast.getLatestToast() ?: return null
        ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() }?.let { return it }
        @Suppress("DEPRECATION")
        val view = toast.view ?: return null
        return mutableListOf<String>().also { collect(view, it) }.joinToString(" ").ifEmpty { null }
    }

    /** Clicks the visible view showing [text] (or its nearest clickable parent), then [follow]s. */
    fun click(text: String): Activity? {
        pace()
        val shows = { v: View -> v is TextView && v.text?.toString() == text }
        // the one a user sees, where the same words stand elsewhere too (a page beside, a clipped copy)
        val view = windows().asReversed().firstNotNullOfOrNull { find(it) { v -> shows(v) && visible(v) } }
            ?: windows().asReversed().firstNotNullOfOrNull { find(it, shows) }
            ?: error("no visible \"$text\" in ${texts()}")
        tap(clickable(view))
        return follow()
    }

    /** Clicks the visible view with this id, then [follow]s. */
    fun click(id: Int): Activity? {
        pace()
        val view = windows().asReversed().firstNotNullOfOrNull { find(it) { v -> v.id == id } } ?: error("no visible view $id")
        tap(clickable(view))
        return follow()
    }

    /**
     * Touches the middle of [view]'s visible area with a finger (down, then up) in its window, then [follow]s: the
     * touch goes where the screen's views send it, as a user's does (a picker row opens its picker, a list row takes
     * its click). A view below the fold of a scrolling screen is scrolled into sight first, as a user swipes. Refuses
     * a view that is not shown or has no visible area. [follow] false: for a screen a test built by itself.
     */
    fun touch(view: View, follow: Boolean = true): Activity? {
        inSight(view)
        pace()
        val area = Rect()
        check(view.isShown && view.getGlobalVisibleRect(area) && !area.isEmpty) {
            "${view.javaClass.simpleName} ${idName(view)} is not shown or has no visible area: a user can't touch it"
        }
        tap(view) {
            val now = SystemClock.uptimeMillis()
            // the window's root takes touches in window coordinates, which the visible area is given in
            for ((action, at) in listOf(MotionEvent.ACTION_DOWN to now, MotionEvent.ACTION_UP to now + 50)) {
                view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, at, action, area.exactCenterX(), area.exactCenterY(), 0))
            }
        }
        return if (follow) follow() else top.also { settle() }
    }

    /** Types [text] into the visible text field with this id. */
    fun type(id: Int, text: String) {
        val view = windows().asReversed().firstNotNullOfOrNull { find(it) { v -> v.id == id } } ?: error("no visible view $id")
        (view as TextView).text = text
    }

    /**
     * On a Flutter page (the Flutter stand-in runs no Dart): calls [method] as the Flutter side
     * would, on the page's channel, then [follow]s; returns what the native side answered.
     */
    fun flutterCall(method: String, arguments: Any?, channel: String = FLUTTER_CHANNEL): Any? {
        val engine = (top as YDFlutterFragmentActivity).flutterEngine!!
        var answer: Any? = null
        engine.dartExecutor.dispatch(channel, MethodCall(method, arguments), object : MethodChannel.Result {
            override fun success(result: Any?) { answer = result }
            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) { answer = errorMessage }
            override fun notImplemented() { answer = "notImplemented" }
        })
        follow()
        return answer
    }

    /** The calls the native side sent to Flutter on the top Flutter page: channel to method call. */
    fun flutterSent(): List<Pair<String, MethodCall>> =
        (top as YDFlutterFragmentActivity).flutterEngine!!.dartExecutor.sentCalls.map { it[0] as String to it[1] as MethodCall }

    /** Presses back on the top screen, then [follow]s. */
    fun back(): Activity? {
        top?.onBackPressed()
        return follow()
    }

    /**
     * Shows [fragment] as the only content of a plain screen, the way a pager page of its host
     * screen is shown (e.g. a page of the home customers tab), and follows; returns that screen.
     */
    fun host(fragment: androidx.fragment.app.Fragment): Activity {
        resetScreens()
        val controller = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        screens.add(Screen(controller, null, -1))
        return follow()!!
    }

    /** Saves the top screen with its dialogs/popups as a PNG (needs @GraphicsMode(NATIVE) for real pixels). */
    fun png(file: File) {
        val roots = windows()
        val decor = roots.firstOrNull() ?: return
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        roots.forEachIndexed { i, root ->
            if (i > 0) canvas.drawColor(0x66000000)
            val at = IntArray(2).also { root.getLocationOnScreen(it) }
            canvas.save()
            if (i > 0 && at[0] == 0 && at[1] == 0) {
                canvas.translate((decor.width - root.width) / 2f, (decor.height - root.height) / 2f)
            } else {
                canvas.translate(at[0].toFloat(), at[1].toFloat())
            }
            root.draw(canvas)
            canvas.restore()
        }
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    // ---- inside

    private var reader: Activity? = null

    /** An activity object (never started) to read the started-activity list through when no screen is open. */
    private fun reader(): Activity =
        reader?.takeIf { it.application === RuntimeEnvironment.getApplication() }
            ?: Robolectric.buildActivity(Activity::class.java).get().also { reader = it }

    /** A second passes between a user's taps (the app ignores taps that come too fast). */
    private fun pace() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private var lastTap: Pair<View, Long>? = null

    /** Taps; the app's tap throttle reads the wall clock, so a second tap on one view waits for it. */
    private fun tap(view: View, how: () -> Unit = { view.performClick() }) {
        lastTap?.let { (v, at) -> if (v === view) Thread.sleep((800 - (System.currentTimeMillis() - at)).coerceAtLeast(0)) }
        how()
        lastTap = view to System.currentTimeMillis()
    }

    /** YDFlutterActivity's main channel */
    const val FLUTTER_CHANNEL = "samples.flutter.dev/battery"

    private fun resetScreens() {
        val app = RuntimeEnvironment.getApplication()
        if (this.app !== app) {
            // the previous test's app and screens are gone: they must not answer this test's events
            val bus = EventBus.getDefault()
            (screens.map { it.activity } + listOfNotNull(this.app)).forEach { if (bus.isRegistered(it)) bus.unregister(it) }
            AppManager.getAppManager().activityStack.clear()
            screens.clear()
            this.app = app
            // ARouter (initialised once per JVM) starts a navigation() without context from its app: this one
            Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
                .apply { isAccessible = true }.set(null, app)
        }
    }

    private fun start(intent: Intent, caller: Activity?, requestCode: Int) {
        resetScreens()
        val app = RuntimeEnvironment.getApplication()
        val component = intent.component ?: intent.resolveActivity(app.packageManager) ?: return run { outside.add(intent) }
        val cls = try {
            Class.forName(component.className).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            return run { outside.add(intent) }
        }
        val below = screens.lastOrNull()?.takeIf { !it.activity.isFinishing }
        below?.controller?.pause()
        val controller = Robolectric.buildActivity(cls, intent).setup()
        screens.add(Screen(controller, caller, requestCode))
        below?.controller?.stop()
    }

    private fun closeFinished(): Boolean {
        var changed = false
        for (screen in screens.toList()) {
            if (!screen.activity.isFinishing) continue
            val wasTop = screen === screens.last()
            val c = screen.controller
            if (wasTop) c.pause()
            c.stop().destroy()
            screens.remove(screen)
            changed = true
            val caller = screen.caller
            if (caller != null && screen.requestCode >= 0 && !caller.isFinishing) {
                val s = shadowOf(screen.activity)
                shadowOf(caller).receiveResult(screen.activity.intent, s.resultCode, s.resultIntent)
            }
            if (wasTop) screens.lastOrNull()?.takeIf { !it.activity.isFinishing }?.controller?.restart()?.resume()
        }
        return changed
    }

    /** Root views of the windows belonging to the top screen (its decor first, then dialogs/popups). */
    fun windows(): List<View> {
        val top = top ?: return emptyList()
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val field = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val roots = (field.get(global) as List<View>).toList()
        val decor = top.window.decorView
        return listOf(decor) + roots.filter { it !== decor && it.isShown && activityOf(it) === top }
    }

    private fun activityOf(view: View): Activity? {
        var c = view.context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }?.let { out.add(it) }
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (view.visibility != View.VISIBLE) return null
        if (match(view)) return view
        if (view is ViewGroup) for (i in view.childCount - 1 downTo 0) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /**
     * The view a user's tap on [view] reaches; refuses one that is not shown, has no size, is clipped away by its
     * parents (no visible area on screen) or is disabled (a user can't tap it). One below the fold of a scrolling
     * screen is scrolled into sight first, as a user swipes.
     */
    private fun clickable(view: View): View {
        inSight(view)
        check(visible(view)) {
            "${view.javaClass.simpleName} ${idName(view)} is not shown or has no visible area (${view.width}x${view.height}): a user can't tap it"
        }
        var v: View? = view
        while (v != null && !v.isClickable) v = v.parent as? View
        val target = v ?: view
        check(target.isEnabled) { "${target.javaClass.simpleName} ${idName(target)} is disabled: a user's tap does nothing" }
        return target
    }

    private fun visible(view: View): Boolean =
        view.isShown && view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(Rect())

    /** Scrolls the scrolling parents of [view] (only those) until it is in sight. */
    private fun inSight(view: View) {
        if (view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)) settle()
    }

    private fun idName(view: View): String =
        if (view.id == View.NO_ID) "" else runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("${view.id}")
}
