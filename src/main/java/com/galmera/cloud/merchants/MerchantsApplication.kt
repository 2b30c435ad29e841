/*
 * Sets up process-wide state at launch: build-type flags, version details, request base URLs, HTTP
 * interceptors and route tables, then registers itself on the default EventBus. Later work is
 * driven by events. An ApplicationEvent of type INIT_SDK_APPLICATION_EVENT starts the third-party
 * SDKs once, and SWITCH_DEVELOP_APPLICATION_EVENT saves the chosen environment and recomputes the
 * URLs. resetUrls writes one base into every URL holder here, so calling it again after a switch
 * keeps them in agreement.
 */
package com.galmera.cloud.merchants

import android.content.pm.ApplicationInfo
import android.os.Build
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.baidu.mapapi.SDKInitializer
import com.galmera.cloud.merchants.biz.config.MerchantsConfig
import com.galmera.cloud.merchants.biz.interceptor.EncodeInterface
import com.galmera.cloud.merchants.biz.interceptor.InterfaceErrorInterface
import com.galmera.cloud.merchants.entity.event.ApplicationEvent
import com.galmera.cloud.merchants.entity.event.INIT_SDK_APPLICATION_EVENT
import com.galmera.cloud.merchants.entity.event.SWITCH_DEVELOP_APPLICATION_EVENT
import com.galmera.cloud.merchants.global.db.AuthDbHelper
import com.galmera.cloud.merchants.provider.biz.interceptor.TokenInterceptor
import com.galmera.cloud.merchants.provider.biz.token.KeyConstant
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.flutter.NATIVE_MIDDLEWARE
import com.galmera.cloud.merchants.provider.global.MerchantsConstant
import com.galmera.cloud.merchants.provider.util.FlutterSPUtils
import com.galmera.cloud.merchants.share.resource.helper.InitShareConfig
import com.galmera.cloud.merchants.share.resource.helper.YDShareHelper
import com.galmera.cloud.version.conf.VersionConfig
import com.td.framework.biz.BaseApi
import com.td.framework.global.app.App
import com.td.framework.utils.SPUtils
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.smtt.sdk.QbSdk
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 应用入口：路由表、网络拦截器、全局地址；同意隐私协议后（事件 100）初始化各 SDK，
 * 开发版切换环境（事件 101）后保存环境并重置地址。
 */
class MerchantsApplication : App() {

    override fun onCreate() {
        super.onCreate()
        // 开发版（可调试的包）才可切换环境
        MerchantsConstant.IS_DEVELOP_ENVIRONMENT = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        val info = packageManager.getPackageInfo(packageName, 0)
        @Suppress("DEPRECATION")
        KeyConstant.VERSION_CODE = info.versionCode
        KeyConstant.VERSION_NAME = info.versionName ?: ""
        KeyConstant.APP_NAME = applicationInfo.loadLabel(packageManager).toString()
        MerchantsConstant.WX_APP_ID = "YOUR_WECHAT_APP_ID"
        // Stored as a lambda, so the version module gets the token at call time rather than a
        // value fixed at launch.
        VersionConfig.authorization = { TokenHelper.getAuthorization() }
        // Runs before any request can be made, so BaseApi starts with the base URL of the current
        // environment.
        resetUrls()
        BaseApi.getInstance().addInterceptor(TokenInterceptor())
        BaseApi.getInstance().addInterceptor(EncodeInterface())
        BaseApi.getInstance().addInterceptor(InterfaceErrorInterface())
        initRouter()
        // Registration comes last, so no event is handled before the URLs and routes are set up.
        EventBus.getDefault().register(this)
    }

    /**
     * 按当前环境设置请求地址：开发版用选中的环境，正式版用 API_ADMIN。
     * 启动页检查发布状态后还会再决定一次 REQUEST_URL。
     */
    private fun resetUrls() {
        if (MerchantsConstant.IS_DEVELOP_ENVIRONMENT) {
            val environment = TokenHelper.getCurrentEnvironment()
            MerchantsConstant.API_ADMIN = environment.requestUrl
            // Only debuggable builds take their URLs from the saved environment; the path
            // "system/api/" is appended to that environment's update host.
            MerchantsConstant.UPDATE_URL = "${environment.updateUrl}system/api/"
        } else {
            MerchantsConstant.API_ADMIN = MerchantsConfig.API_ADMIN
            MerchantsConstant.UPDATE_URL = MerchantsConfig.UPDATE_URL
        }
        KeyConstant.REQUEST_URL = MerchantsConstant.API_ADMIN
        BaseApi.getInstance().setBaseUrl(KeyConstant.REQUEST_URL)
        VersionConfig.UPDATE_IP = MerchantsConstant.UPDATE_URL
        // 审批、海报、助理的 H5 与接口同域
        KeyConstant.PROCESS_URL = KeyConstant.REQUEST_URL.trimEnd('/')
        MerchantsConstant.POSTER_IMG_SHARE_URL = KeyConstant.REQUEST_URL
        MerchantsConstant.ASSISTANT_SHARE_URL = KeyConstant.REQUEST_URL
        // Mirrors the base URL into FlutterSPUtils under the Flutter key prefix on every call, so
        // that store also follows environment switches.
        FlutterSPUtils.put(this, KeyConstant.FLUTTER_PREFIX + KeyConstant.URL_PREFIX, KeyConstant.REQUEST_URL)
    }

    /**
     * 注册路由表：与 arouter-register 插件生成在 LogisticsCenter.loadRouterMap() 里的注册相同，
     * 在扫描不到 dex 的宿主上也能找到各路由。
     */
    private fun initRouter() {
        if (MerchantsConstant.IS_DEVELOP_ENVIRONMENT) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        // Looked up with getDeclaredMethod and made accessible so that it can be invoked directly
        // with a route class name.
        val register = Class.forName("com.alibaba.android.arouter.core.LogisticsCenter")
            .getDeclaredMethod("register", String::class.java).apply { isAccessible = true }
        // Each short name becomes a full class name such as ...routes.ARouter$$Root$$app; a table
        // whose class is absent from the build is skipped rather than passed to register.
        ROUTE_TABLES.map { "com.alibaba.android.arouter.routes.ARouter$$$it" }
            .filter { runCatching { Class.forName(it) }.isSuccess }
            .forEach { register.invoke(null, it) }
        ARouter.init(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onApplicationEvent(event: ApplicationEvent) {
        when (event.typeEvent) {
            INIT_SDK_APPLICATION_EVENT -> initSdk()
            SWITCH_DEVELOP_APPLICATION_EVENT -> {
                // The new environment is saved first, so that resetUrls, which asks TokenHelper
                // for the current environment, runs after the save.
                SPUtils.put(this, KeyConstant.CURRENT_ENVIRONMENT_BEAN, event.parameters)
                resetUrls()
            }
        }
    }

    /**
     * 用户同意隐私协议后初始化 SDK。带原生库或联网上报的 SDK 只在能加载它们的设备上启动。
     */
    private fun initSdk() {
        // Guards against a second event, so the SDKs start at most once per process.
        if (sdkStarted) return
        sdkStarted = true
        AuthDbHelper.getDb()
        // 预热 Flutter 引擎，Flutter 页面都用这个缓存的引擎
        if (FlutterEngineCache.getInstance().get(NATIVE_MIDDLEWARE) == null) {
            val engine = FlutterEngine(this)
            engine.dartExecutor.executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault())
            FlutterEngineCache.getInstance().put(NATIVE_MIDDLEWARE, engine)
        }
        // Everything below is skipped under Robolectric; the database and the Flutter engine above
        // still start there.
        if (!canLoadNativeSdks()) return
        JPushInterface.setDebugMode(MerchantsConstant.IS_DEVELOP_ENVIRONMENT)
        JPushInterface.init(this)
        YDShareHelper().initShareFunction(this, InitShareConfig(
            weixinAppId = MerchantsConstant.WX_APP_ID,
            logEnable = MerchantsConstant.IS_DEVELOP_ENVIRONMENT
        ))
        CrashReport.initCrashReport(this)
        SDKInitializer.initialize(this)
        QbSdk.initX5Environment(this, null)
        FeedbackAPI.init(this)
    }

    /** 原生库（地图、推送、崩溃上报）只在真机上能加载 */
    private fun canLoadNativeSdks(): Boolean = Build.FINGERPRINT != "robolectric"

    private var sdkStarted = false

    companion object {
        /** the checked-in tables under com/alibaba/android/arouter/routes, and arouter-api's own */
        private val ROUTE_TABLES = listOf(
            "Root\$\$arouterapi", "Providers\$\$arouterapi",
            "Root\$\$app", "Interceptors\$\$app",
            "Root\$\$modulecustomer", "Providers\$\$modulecustomer",
            "Root\$\$modulehome",
            "Root\$\$modulemessage", "Providers\$\$modulemessage",
            "Root\$\$moduleprocess", "Providers\$\$moduleprocess",
            "Root\$\$modulereportchart", "Providers\$\$modulereportchart",
            "Root\$\$moduleresource", "Providers\$\$moduleresource",
            "Root\$\$modulescanning", "Providers\$\$modulescanning",
            "Root\$\$moduleuser"
        )
    }
}
