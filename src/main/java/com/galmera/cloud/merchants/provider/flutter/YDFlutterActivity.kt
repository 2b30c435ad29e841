/*
 * Hosts a Flutter screen and links it to native code through two method channels, the main
 * `CHANNEL` and the secondary `TEMP_CHANNEL`. When the engine is configured, `initChannel` creates
 * both channels and installs their handlers. It then replays the launch intent's `path` and
 * `params` as a method call and registers for EventBus events. Calls from Flutter are dispatched
 * by method name to native work such as the multi-step login chain, navigation, push toggling and
 * WeChat authorization. `FlutterPostEvent`s travel the other way: `onMessageEvent` routes them
 * into Flutter by a command prefix. Both channels are `lateinit`, so `onNewIntent`,
 * `onMessageEvent` and `onDestroy` rely on `initChannel` having already run.
 */
package com.galmera.cloud.merchants.provider.flutter

import android.content.DialogInterface
import android.content.Intent
import android.util.Log

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.td.framework.biz.NetError
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.moudle.loding.DialogHelper
import com.td.framework.utils.L
import com.td.framework.utils.SPUtils
import com.td.framework.utils.T
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.browser.AES
import com.galmera.cloud.browser.WebBrowserActivity
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.entity.bean.WriteFollowUpDto
import com.galmera.cloud.merchants.entity.event.ApplicationEvent
import com.galmera.cloud.merchants.entity.event.SWITCH_DEVELOP_APPLICATION_EVENT
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.provider.biz.token.ApiToken
import com.galmera.cloud.merchants.provider.biz.token.KeyConstant
import com.galmera.cloud.merchants.provider.biz.token.TokenBean
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.entity.event.FlutterPostEvent
import com.galmera.cloud.merchants.provider.entity.event.FlutterReceiveEvent
import com.galmera.cloud.merchants.provider.global.IJpushHelper
import com.galmera.cloud.merchants.provider.ui.web.CommonWebDetailActivity
import com.galmera.cloud.merchants.provider.util.NeteaseCheckUtils
import com.galmera.cloud.merchants.provider.util.isWeixinAvilible

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Also acts as the cancel listener for its own loading dialog, but `onCancel` does nothing, so
 * cancelling the dialog does not stop any running work.
 */
open class YDFlutterActivity : YDFlutterFragmentActivity(), DialogInterface.OnCancelListener {

    /**
     * Main channel: it receives most Flutter commands and delivers unprefixed EventBus commands
     * and the launch-intent path.
     */
    lateinit var channel: MethodChannel
    /**
     * Secondary channel: it takes login-page commands and `temp:`-prefixed events, and re-delivers
     * paths from `onNewIntent`.
     */
    lateinit var tempChannel: MethodChannel
    /**
     * Holds the running login chain so that `onDestroy` can dispose it if the activity goes away
     * mid-login.
     */
    private var disposable: Disposable? = null
    protected
    /**
     * Created lazily with this activity as its cancel listener; it is shared by the login, WeChat
     * and event paths, which each show or dismiss it.
     */
    val mDialogHelper: DialogHelper by lazy {
        DialogHelper(mActivity, this)
    }
    val gson: Gson by lazy { Gson() }
    /**
     * Resolved through an ARouter service lookup on first use, which happens in the `logout` and
     * `openNotify` branches.
     */
    internal val mJpushHelper: IJpushHelper by lazy {
        ARouter.getInstance().navigation(IJpushHelper::class.java)
    }

    /**
     * Forwards a re-delivered intent to Flutter on the secondary channel under `path` plus
     * `NewIntent`. For example, path `order` calls `orderNewIntent`. A missing path extra gives
     * the name `nullNewIntent`, and missing params give an empty string.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val path = intent.getStringExtra("path")
        val params = intent.getStringExtra("params") ?: ""
        tempChannel.invokeMethod("${path}NewIntent", params)
    }

    /**
     * Builds the channels only after the superclass has set up the engine, so any method that
     * touches the channels must run after this.
     */
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        L.i("YDFlutterActivity", "执行了configureFlutterEngine")
        initChannel(flutterEngine)
    }

    /**
     * Open so that subclasses can extend it. An override must still assign both `lateinit`
     * channels, because later callbacks use them without checking.
     */
    open fun initChannel(flutterEngine: FlutterEngine) {
        channel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, CHANNEL)
        tempChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, TEMP_CHANNEL)
        // Every branch acts on the calling activity. Only some branches answer through `result`,
        // and unknown method names get `notImplemented`.
        channel.setMethodCallHandler { methodCall, result ->
            L.i("Activity:channel", "【接收到Flutter端】 " + methodCall.method + "  参数：" + methodCall.arguments.toString())
            when (methodCall.method) {
                "testFun" -> {
                    //测试方法
                    T.showToast(this, "原生YDFlutterActivity:testFun")
                    L.i("YDFlutterActivity", "原生拿到flutter 参数" + methodCall.arguments.toString())
                    result.success("互调成功")
                    channel.invokeMethod("testFlutterFun", "{原生参数:1231313}")
                }
                "nativeBack" -> {
                    //结束当前activity
                    result.success(null)
                    // The reply is sent before `finish()` so the Dart side's pending call
                    // completes while the engine is still attached.
                    finish()
                }
                "logout" -> {
                    //退出登录 清除token
                    L.e("FlutterLogoutEvent", "onMessageEvent: logout")
                    //取消推送
                    mJpushHelper.deleteSequence(this, TokenHelper.tokenInfo?.userid ?: 0)
                    TokenHelper.clearTokenInfo()
                    mAppManager.exitApplication(this)
                    // Opens the login route after the other activities have been closed, and then
                    // this screen finishes itself.
                    navigationActivityFromPair(this, "/entrance/login")
                    finish()
                }
                "setLoginDataAndSkip" -> {
                    //根据flutter端传来的token信息 依次拉取动态密钥、权限及默认项目
                    var mTokenBean = TokenBean()

                    mDialogHelper.showLoadingDialog("正在登录", false)
                    // One-shot chain that emits the parsed token once and runs on the io
                    // scheduler. Each `filter` either returns true or throws `NetError`, and a
                    // throw skips every later step and lands in the error consumer below.
                    disposable = Flowable.create<TokenBean>({ emitter ->
                        L.i("初始化")
                        emitter.onNext(Gson().fromJson(methodCall.arguments.toString(), TokenBean::class.java))
                    }, BackpressureStrategy.ERROR)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .filter {
                                L.i("第一步")
                                //保存登录时返回的token信息
                                mTokenBean = it
                                // The authorization is stored before the secret-key request is
                                // made, so that request runs with the new login's token already
                                // saved.
                                TokenHelper.saveAuthorization(it.token_type, it.access_token)
                                true
                            }
                            .flatMap {
                                L.i("第二步")
                                //通知服务器下发动态密钥
                                ApiToken.tokenService.getDynamicSecretKey()
                            }
                            .filter {
                                L.i("第3步")
                                // Any code other than `SUCCESS_CODE` fails the login with the
                                // server's message, or with a fallback text when the message is
                                // null.
                                if (it.code != CodeMsgModel.SUCCESS_CODE) {
                                    throw NetError(it.message ?: "保存动态key失败", NetError.BUSINESS_ERROR)
                                }
                                TokenHelper.saveDynamicSecretKey(it.data)
                                true
                            }
                            .flatMap {
                                L.i("第4步")
                                ApiToken.tokenService.getAuth(TokenHelper.authorization)
                            }
                            .filter {
                                L.i("第5步")
                                // Rejects the login only when both lists are present and empty. If
                                // one list is null, `?.run` yields null, this test is skipped, and
                                // the null check below rejects instead. For example, empty buttons
                                // with a menu list of one item passes.
                                if (it.data?.buttonList?.run { this.isEmpty() } == true
                                        && it.data?.menuList?.run { this.isEmpty() } == true) {
                                    throw NetError("用户未设置权限组，无法登录！", NetError.BUSINESS_ERROR)
                                }
                                if (CodeMsgModel.SUCCESS_CODE != it.code) {
                                    throw NetError(it.message ?: "获取权限失败！", NetError.BUSINESS_ERROR)
                                }
                                val buttonList = it.data.buttonList
                                val menuList = it.data.menuList
                                if (null == buttonList || null == menuList) {
                                    throw NetError("你无权登录系统！", NetError.BUSINESS_ERROR)
                                } else {
                                    // Permissions are saved only after the success code and both
                                    // lists have been checked.
                                    AuthenticationHelper.saveAuth(buttonList, menuList)
                                }
                                true
                            }
                            .flatMap {
                                L.i("第6步")
                                ApiToken.tokenService.getDefaultProject()
                            }
                            .filter {
                                L.i("第7步")
                                //保存用户当前项目
                                if (it.code == -1) {
                                    throw NetError(it.message ?: "登录失败！", NetError.BUSINESS_ERROR)
                                }
                                val project = it.data ?: throw NetError("你当前还没有分配项目，无法登录系统!", NetError.BUSINESS_ERROR)
                                mTokenBean.projectId = project.id
                                mTokenBean.projectName = project.projectName
                                mTokenBean.city = project.city
                                mTokenBean.projectImg = project.projectImg
                                mTokenBean.leaseOrSale = project.leaseOrSale
                                // Token info is saved once, after the project fields have been
                                // filled in, so stored token info always carries a default
                                // project.
                                TokenHelper.saveTokenInfo(mTokenBean)
                                true
                            }
                            .map {
                                L.i("第8步")
                                // Wraps the finished token in a success model. The subscriber
                                // below ignores this value and only reacts to completion of the
                                // step.
                                val model = BaseDataModel<TokenBean>()
                                model.code = CodeMsgModel.SUCCESS_CODE
                                model.data = mTokenBean
                                model
                            }
                            .subscribe({
                                //处理成功
                                runOnUiThread {
                                    showToast("登录成功")
                                    SPUtils.put(this@YDFlutterActivity, KeyConstant.STR_VERSION_CODE, KeyConstant.VERSION_CODE)
                                    navigationActivity(this@YDFlutterActivity, "/AppMain/AppMain")
                                    // Because this activity is itself registered, this event also
                                    // reaches `onMessageEvent`. It then forwards
                                    // `fastLoginSuccess` to Flutter on the main channel before
                                    // `finish()` runs.
                                    EventBus.getDefault().post(FlutterPostEvent("fastLoginSuccess"))
                                    mDialogHelper.dismissDialog()
                                    finish()
                                }

                            }, {
                                //处理错误
                                it.printStackTrace()
                                // Any `NetError`, network error or parse error from the chain ends
                                // up here. The loading dialog is closed and the error's message,
                                // or a fallback text, is shown.
                                runOnUiThread {
                                    mDialogHelper.dismissDialog()
                                    showToast(it.message ?: "登录失败！")
                                }
                            })

                }
                "setWxLoginDataAndSkip" -> {
                    //将微信登录数据转发给订阅者
                    val wxLoginData = getMap(methodCall.arguments.toString())

                    // Also reaches this activity's own `onMessageEvent`, which passes the map back
                    // to Flutter on the main channel as `wxLoginData`.
                    EventBus.getDefault().post(FlutterPostEvent("wxLoginData", wxLoginData))
                }


                "openShare" -> {
                    getMap(methodCall.arguments.toString())
                    result.success(null)
                }
                "toWriteFollow" -> {
                    getMap(methodCall.arguments.toString())

                    // Opens the write-follow-up screen with a new, empty `WriteFollowUpDto`. The
                    // parsed arguments are not passed along.
                    navigationActivityFromPair(this, "/Merchant/WriteFollowUpV3", "intent_data_key" to WriteFollowUpDto())
                }

                "ClientDetailV3" -> {
                    val param = getMap(methodCall.arguments.toString())
                    // Both ids are converted through their string form, so JSON `3` and `"3"` both
                    // parse. A missing key gives null, while text such as `3.0` or `abc` throws
                    // `NumberFormatException`.
                    val type = param["businessType"]?.toString()?.toInt()
                    val businessId = param["businessId"]?.toString()?.toLong()
                    navigationActivityFromPair(this, "/Merchant/ClientDetailV3", "intent_data_key" to CustomerDetailDto(type, businessId))
                }
                "createFollowUpSuccess" -> {
                    //写跟进成功
                    EventBus.getDefault().post(FlutterReceiveEvent("createFollowUpSuccess"))
                }
                "FollowRecordAccessory" -> {
                    val param = getMap(methodCall.arguments.toString())
                    Log.e("111111", "initChannel: ${param["name"]?.toString()}---------------${param["url"]?.toString()}")
                    // Opens the attachment `url` titled with `name`. The third argument is
                    // `AES.decrypt` applied to the stored dynamic secret key and authorization.
                    WebBrowserActivity.loadUrl(this, param["url"]?.toString(), param["name"]?.toString(), AES.decrypt(TokenHelper.dynamicSecretKey, TokenHelper.authorization))
                }
                "openNotify" -> {
                    //开启或关闭推送
                    L.i("YDFlutterActivity", "原生拿到flutter 参数" + methodCall.arguments)
                    // The argument must be a Boolean; any other type throws `ClassCastException`
                    // here.
                    if (!(methodCall.arguments as Boolean)) {
                        mJpushHelper.deleteSequence(this, TokenHelper.tokenInfo?.userid ?: 0)
                        // The push flag is stored per user id, so user 12 uses
                        // `JPUSH_HELPER_ALIAS_KEY-12`, and 0 is used when there is no token info.
                        SPUtils.put(this, "JPUSH_HELPER_ALIAS_KEY-${TokenHelper.tokenInfo?.userid ?: 0}", false)
                        L.i("YDFlutterActivity", "000")
                    } else {
                        // The "on" flag is written first (setSequenceAlias skips a user whose push
                        // is off); the alias is set only when token info exists.
                        SPUtils.put(this, "JPUSH_HELPER_ALIAS_KEY-${TokenHelper.tokenInfo?.userid ?: 0}", true)
                        TokenHelper.tokenInfo?.let {
                            mJpushHelper.setSequenceAlias(this, it.userid, it.mobile ?: "")
                        }
                        L.i("YDFlutterActivity", "111")
                    }
                }
                "backToLoginHomeOrigin" -> {
                    //结束当前activity
                    finish()
                }
                "switchEnvironment" -> {
                    //切换环境
                    EventBus.getDefault().post(ApplicationEvent(SWITCH_DEVELOP_APPLICATION_EVENT, methodCall.arguments.toString()))
                }
                else -> result.notImplemented()
            }
        }
        // Handles the secondary channel. None of its branches answers through `result`, and there
        // is no `else` branch.
        tempChannel.setMethodCallHandler { methodCall, result ->
            L.i("Activity:tempChannel", "接收到Flutter端 " + methodCall.method + "  参数：" + methodCall.arguments.toString())
            when (methodCall.method) {
                "agreementPage" -> {
                    // Shows the user privacy protection guide page in the common web detail
                    // screen.
                    CommonWebDetailActivity.loadUrl("https://www.merchant-app.example/agreement.html",
                            "用户隐私保护指引", this@YDFlutterActivity)
                }
                "backToLoginHomeOrigin" -> {
                    //结束当前activity
                    finish()
                }
                "openNetEaseVerifyPhoneNumber" -> {
                    // Starts the verification check for the stored mobile number, or an empty
                    // string if there is none. The result is hopped to the UI thread because
                    // Flutter method channels must be called from the main thread.
                    NeteaseCheckUtils(this, TokenHelper.tokenInfo?.mobile ?: "") { validate ->
                        runOnUiThread {
                            tempChannel.invokeMethod("getNetEaseVerifyResult", validate)
                        }
                    }.startCaptcha(TokenHelper.tokenInfo?.mobile
                            ?: "")
                }
                "wxLogin" -> {
                    if (!isWeixinAvilible(this)) {
                        showToast("未安装微信")
                    } else {
                        // The loading dialog stays open until `onActivityResult` dismisses it on
                        // every result path.
                        mDialogHelper.showLoadingDialog("正在等待授权~~", true)
                        AnkoInternals.internalStartActivityForResult(this, WechatLoginActivity::class.java, REQUEST_CODE, emptyArray())
                        //跳转动画
                        JumpAnimUtils.jumpTo(this)
                    }
                }
                "getCurrentEnvironment" -> {
                    // Sends the current environment to Flutter as JSON, as a separate call instead
                    // of a reply.
                    tempChannel.invokeMethod("getCurrentEnvironmentResult", gson.toJson(TokenHelper.currentEnvironment))
                }
            }
        }
        // Runs after both handlers are installed. A launch `path` names a main-channel method that
        // receives `params`, or an empty string, and no call is made when the path is absent.
        intent?.let {
            val path = it.getStringExtra("path")
            val params = it.getStringExtra("params") ?: ""
            path?.let { channel.invokeMethod(path, params) }
            L.i("YDFlutterActivity", "执行了invokeMethod path:$path  params:$params")
        }
        // The guard stops a repeated `initChannel` from registering twice, which EventBus would
        // reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    /**
     * Delivered on the main thread. Posts made from the main thread, such as those in this class,
     * are delivered before `post` returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(e: FlutterPostEvent) {
        L.i("YDFlutterActivity 已收消息" + e.cmd)
        // Routes by prefix. `temp:refresh` calls `refresh` on the secondary channel, and
        // `native:finish` closes this screen. Any other command, for example `wxLoginCallback`, is
        // called on the main channel with the event params as JSON.
        if (e.cmd.startsWith("temp:")) {
            //通知flutter端
            tempChannel.invokeMethod(e.cmd.replace("temp:", ""), gson.toJson(e.params))
        } else if (e.cmd.startsWith("native:")) {
            // `replace` strips every occurrence of the prefix text, not only the leading one.
            // Native commands other than `finish` are ignored.
            when (e.cmd.replace("native:", "")) {
                "finish" -> {
                    //结束本页flutter
                    finish()
                }
            }
        } else when (e.cmd) {
            "dismissDialogAndLogin" -> {
                mDialogHelper.dismissDialog()
                finish()
            }
            "dismissDialog" -> {
                mDialogHelper.dismissDialog()
            }
            else -> {
                //通知flutter端
                channel.invokeMethod(e.cmd, gson.toJson(e.params))
            }
        }
    }

    /**
     * Detaches both handlers and stops EventBus delivery, then disposes any login chain still
     * running so its callbacks cannot reach this finished activity.
     */
    override fun onDestroy() {
        channel.setMethodCallHandler(null)
        tempChannel.setMethodCallHandler(null)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        disposable?.dispose()
        super.onDestroy()
    }

    /**
     * Copies only the top-level keys of a JSON object. Nested objects and arrays stay as
     * `JSONObject` and `JSONArray` values. Text that is not valid JSON yields an empty map instead
     * of an exception.
     */
    fun getMap(jsonString: String): HashMap<String, Any> {
        val jsonObject: JSONObject
        try {
            jsonObject = JSONObject(jsonString)
            val keyIter = jsonObject.keys()
            var key: String
            var value: Any
            val valueMap = HashMap<String, Any>()
            while (keyIter.hasNext()) {
                key = keyIter.next() as String
                value = jsonObject.get(key)
                valueMap[key] = value
            }
            return valueMap
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return HashMap()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCancel(dialog: DialogInterface?) {
    }

    /**
     * Branches only on `resultCode`. A result of 0 that carries a code continues the WeChat login,
     * while -2, -4 and any other result just close the dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            0 -> try {
                // 返回键（无 code）即取消
                val code = data?.getStringExtra("intent_data_key")
                // A result without a code is treated as the user backing out, so the dialog is
                // closed and a cancel message is shown.
                if (code == null) {
                    mDialogHelper.dismissDialog()
                    showToast("取消授权")
                    return
                }
                mDialogHelper.showLoadingDialog("正在登录", true)
                L.i("微信回调成功")
                // Reaches this activity's `onMessageEvent`, which sends `wxLoginCallback` to
                // Flutter on the main channel with `{"code": ...}` as JSON.
                EventBus.getDefault().post(FlutterPostEvent("wxLoginCallback", hashMapOf("code" to code)))
            } catch (e: Exception) {
                L.e(e.message)
                mDialogHelper.dismissDialog()
                showToast("登录失败，请稍后重试!")
            }
            -2 -> {
                L.i("微信取消授权")
                mDialogHelper.dismissDialog()
                showToast("取消授权")
            }
            -4 -> {
                L.i("微信登录失败，请稍后重试!")
                mDialogHelper.dismissDialog()
                showToast("登录失败，请稍后重试!")
            }
            else -> mDialogHelper.dismissDialog()
        }
    }

    companion object {
        /**
         * Builds a launch intent that opens this activity on the pre-warmed engine registered
         * under `cachedEngineId`.
         */
        fun withCachedEngine(cachedEngineId: String): YDFlutterFragmentActivity.CachedEngineIntentBuilder =
                YDFlutterFragmentActivity.CachedEngineIntentBuilder(YDFlutterActivity::class.java, cachedEngineId)
    }
}
