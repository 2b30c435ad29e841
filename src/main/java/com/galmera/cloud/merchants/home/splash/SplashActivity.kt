/*
 * Drives app startup on the splash screen as a chain of steps: privacy consent, an SDK-init event,
 * a publish-status request, then either the login screen or a permission request that leads to the
 * main screen. Both network requests go through SplashPresenter. The shared
 * mParam.currentOperation tells the presenter which request to build, and tells getSuccess and
 * handlerFail which branch to run. The publish-status result picks the base URL stored in
 * KeyConstant.REQUEST_URL and VersionConfig.UPDATE_IP, so it settles before the permission request
 * starts.
 */
package com.galmera.cloud.merchants.home.splash

import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView
import com.google.gson.internal.LinkedTreeMap
import com.td.framework.biz.NetError
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.global.app.App
import com.td.framework.global.helper.ThemHelper
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.SPUtils
import com.galmera.cloud.merchants.entity.event.ApplicationEvent
import com.galmera.cloud.merchants.entity.event.INIT_SDK_APPLICATION_EVENT
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.home.R
import com.galmera.cloud.merchants.home.auth.data.dto.AuthenticationDto
import com.galmera.cloud.merchants.home.splash.ui.PrivacyPolicyPopup
import com.galmera.cloud.merchants.provider.biz.token.KeyConstant
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.global.MerchantsConstant
import com.galmera.cloud.merchants.provider.util.FlutterSPUtils
import com.galmera.cloud.version.conf.VersionConfig
import io.reactivex.Flowable
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

/**
 * @desc 启动页 - 主要用处于权限获取
 */
class SplashActivity : MvpBaseActivity<SplashPresenter>(), GetContract.View<Any> {

    /**
     * Reused for every request: currentOperation is overwritten before each getData call and read
     * again when that call's callback arrives.
     */
    private val mParam: SplashParam by lazy { SplashParam() }

    override fun newP(): SplashPresenter = SplashPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // The theme colors and the full-screen flag are set before super.onCreate runs.
        ThemHelper.primaryColor = this.getColorCompat(R.color.toolbarColor)
        ThemHelper.primaryDarkColor = this.getColorCompat(R.color.gray_999999)
        ThemHelper.useDarkStatusBar = true
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Startup waits for privacy consent: checkVersion runs at once if consent is stored,
        // otherwise it is handed to the popup.
        checkPrivacyPolicy(checkVersion)
    }

    /**
     * 检测版本
     */
    private val checkVersion = {
        sendInitSdk()
        //每次更新检测权限
        val oldVersionCode = SPUtils.get(this, KeyConstant.STR_VERSION_CODE, 0) as Int
        if (oldVersionCode < KeyConstant.VERSION_CODE) {
            initPermissions(navToLogin)
        }else{
            initPermissions()
        }
    }

    /**
     * Shows the check tip, then starts the publish-status request, whose result drives the rest of
     * startup through getSuccess or handlerFail.
     */
    private fun initPermissions(next:() -> Unit = checkPublishStatus) {
        findViewById<TextView>(R.id.mLoadingTipTv)?.text = "正在进行权限检查..."
        checkPublishStatus()
    }

    //跳转到登陆页面
    val navToLogin: () -> Unit = {
        navigationActivityFromPair(this, "/entrance/login")
        finish()
    }

    ///检查发布状态
    val checkPublishStatus: () -> Unit = {
        mParam.currentOperation = SplashParam.CHECK_PUBLISH_STATE
        p?.getData(mParam)
    }

    /**
     * 检测隐私协议
     */
    private fun checkPrivacyPolicy(next: () -> Unit) {
        // A missing "privacy_policy" entry reads as false, so a first launch shows the popup.
        val isPrivacyPolicy = SPUtils.get(this, "privacy_policy", false) as Boolean
        if (isPrivacyPolicy)
            next.invoke()
        else
            showPrivacyPolicy(next)
    }

    /**
     * 开始进行一些注册初始化操作
     */
    private fun sendInitSdk() {
        // SDK initialization is requested by posting an event on the default EventBus rather than
        // being done here.
        EventBus.getDefault().post(ApplicationEvent(INIT_SDK_APPLICATION_EVENT))
    }

    private fun showPrivacyPolicy(next: () -> Unit) {
        PrivacyPolicyPopup(this, next).show()
    }

    /**
     * Runs after the publish-status step, whether it succeeded or failed, so REQUEST_URL already
     * holds the chosen or unchanged base URL when it is copied for the Flutter side.
     */
    private fun loginAndUpdate() {
        //设置flutter网络请求域名
        FlutterSPUtils.put(App.newInstance(), "flutter.url_prefix", KeyConstant.REQUEST_URL)
        //未登录跳转登录页，否则更新权限
        if (TokenHelper.getTokenInfo() == null) {
            // With no saved token, startup goes to the login screen and the splash screen
            // finishes.
            navToLogin.invoke()
        } else {
            checkAndUpdateAuth()
        }
    }

    /**
     * Dispatches on currentOperation, which was set just before the matching getData call.
     */
    override fun getSuccess(data: Any?) {
        when (mParam.currentOperation) {
            SplashParam.CHECK_PERMISSION -> {
                // A missing or wrongly typed payload becomes an empty AuthenticationDto, and null
                // lists become empty ones, so saveAuth always receives two lists.
                val authInfo: AuthenticationDto = data as? AuthenticationDto
                    ?: AuthenticationDto()
                AuthenticationHelper.saveAuth(authInfo.buttonList ?: arrayListOf(), authInfo.menuList ?: arrayListOf())
                // View changes and navigation are posted to the main thread.
                runOnUiThread {
                    //完成初始化
                    val tipView: TextView = findViewById(R.id.mLoadingTipTv)
                    tipView.text = "权限初始化成功..."
                    navigationActivityFromPair(this, "/AppMain/AppMain")
                    // The splash screen finishes 1500 ms after the main screen is opened; the
                    // subscription is stored through setSubscribe so onDestroy can dispose it.
                    setSubscribe(Flowable.timer(1500, TimeUnit.MILLISECONDS).subscribe {
                        this.finish()
                    })
                }
            }
            SplashParam.CHECK_PUBLISH_STATE -> {
                val model = data as? LinkedTreeMap<*, *>
                // Only a non-null map whose versionCode equals this build's VERSION_CODE and whose
                // issuance is 0 selects the fixed URL below.
                val isIssuance = model != null
                        && (model["versionCode"].toString().toDouble().toInt() == KeyConstant.VERSION_CODE)
                        && (model["issuance"].toString().toDouble().toInt() == 0)
                // In every branch, UPDATE_IP is the chosen base URL with system/api/ appended.
                if (isIssuance) {
                    KeyConstant.REQUEST_URL = "https://uat.api.example:9982/"
                    VersionConfig.UPDATE_IP = "${KeyConstant.REQUEST_URL}system/api/"
                } else {
                    // Otherwise, a development build takes the URL of the environment TokenHelper
                    // reports as current, and any other build uses MerchantsConstant.API_ADMIN.
                    KeyConstant.REQUEST_URL = if (MerchantsConstant.IS_DEVELOP_ENVIRONMENT) {
                        val requestUrl = TokenHelper.getCurrentEnvironment().requestUrl
                        VersionConfig.UPDATE_IP = "${requestUrl}system/api/"
                        requestUrl
                    } else {
                        VersionConfig.UPDATE_IP = "${MerchantsConstant.API_ADMIN}system/api/"
                        MerchantsConstant.API_ADMIN
                    }
                }
                loginAndUpdate()
            }
        }
    }

    private fun checkAndUpdateAuth() {
        mParam.currentOperation = SplashParam.CHECK_PERMISSION
        // On this path, ApiAuthentication's lazy Retrofit is first touched after the publish step
        // has set REQUEST_URL.
        p?.getData(mParam)
        val tipView: TextView = findViewById(R.id.mLoadingTipTv)
        tipView.text = "正在进行权限配置..."
    }

    override fun handlerFail(error: NetError) {
        when (mParam.currentOperation) {
            // A failed permission request shows a toast and opens the login screen.
            SplashParam.CHECK_PERMISSION -> {
                runOnUiThread {
                    showToast("权限初始化失败，请重新登录")
                    navigationActivityFromPair(this, "/entrance/login")
                }
            }
            // A failed publish check leaves REQUEST_URL as it was and carries on to login or the
            // permission update.
            SplashParam.CHECK_PUBLISH_STATE -> {
                loginAndUpdate()
            }
            else -> super.handlerFail(error)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the subscription stored through setSubscribe, such as the pending finish timer.
        getSubscribe()?.dispose()
    }

}
