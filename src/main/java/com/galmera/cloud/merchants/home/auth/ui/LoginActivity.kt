/*
 * Runs a login screen that accepts a username and password or a WeChat authorization, and opens
 * the main app once a token arrives. onCreate sets up the views, wires the click handlers and
 * registers on EventBus. A login click checks the inputs and the privacy flag, then calls the
 * presenter, whose result comes back through getSuccess or the fail overrides. A WeChat code
 * arrives either from WechatLoginActivity through onActivityResult or from Flutter as an EventBus
 * message, and both paths reach the presenter's wxLogin and the same success handling. The privacy
 * flag is shared with Flutter pages through FlutterSPUtils and is read again on every onResume.
 */
package com.galmera.cloud.merchants.home.auth.ui

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import android.view.View

import com.td.framework.biz.NetError
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.contentText
import com.td.framework.expand.switchLinkViews
import com.td.framework.global.app.App
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.EditTextInputFilter
import com.td.framework.utils.L
import com.td.framework.utils.SPUtils
import com.td.framework.utils.amin.JumpAnimUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.home.R
import com.galmera.cloud.merchants.home.auth.data.param.LoginParam
import com.galmera.cloud.merchants.home.auth.keyboard.KeyBoardEventBus
import com.galmera.cloud.merchants.home.auth.presenter.LoginPresenter
import com.galmera.cloud.merchants.provider.biz.token.KeyConstant
import com.galmera.cloud.merchants.provider.entity.event.FlutterPostEvent
import com.galmera.cloud.merchants.provider.extend.hideSoftKeyboard
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.flutter.FlutterPageRouter
import com.galmera.cloud.merchants.provider.flutter.WechatLoginActivity
import com.galmera.cloud.merchants.provider.global.MerchantsConstant
import com.galmera.cloud.merchants.provider.ui.web.CommonWebDetailActivity
import com.galmera.cloud.merchants.provider.util.FlutterSPUtils
import com.galmera.cloud.merchants.provider.util.isWeixinAvilible

import kotlinx.android.synthetic.main.content_login_user_new_version.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 登录页
 */
class LoginActivity : MvpBaseActivity<LoginPresenter>(),GetContract.View<com.galmera.cloud.merchants.provider.biz.token.TokenBean> {
    /**
     * Mirrors the stored privacy flag; password login and WeChat login both stop with a toast
     * while it is false.
     */
    private var isSuggest: Boolean = false
    /**
     * True while the password is masked; each eye click flips it and swaps the transformation
     * method to match.
     */
    private var isHideFirst = true

    /**
     * A single param object, created on the first login click, whose fields are overwritten on
     * every attempt.
     */
    private val mParam: LoginParam by lazy { LoginParam() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The synthetic view references used below only resolve after this layout is set, so the
        // later setup calls must come after it.
        setContentView(R.layout.content_login_user_new_version)
        //绘制全透明状态栏
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(mActivity)
        //初始化默认密码
        setInitPwd()
        initEvent()
        initListener()
        //注册订阅者
        EventBus.getDefault().register(this)
    }

    private fun setInitPwd() {
        // Resets the shared privacy flag to false on every creation, so consent has to be given
        // again; onResume then reads this value back into isSuggest.
        FlutterSPUtils.put(App.newInstance(), "flutter.privacy_policy_apply", false)//这里需初始化

        mLoginTVNew?.switchLinkViews(1 to etUsernameNew, 3 to etPasswordNew)

        // The checkbox defaults to checked when nothing is stored, but the restore below defaults
        // to false. On a first launch the box is therefore checked and no credentials are filled
        // in.
        mRemember.isChecked = SPUtils.get(this,"REMEMBER_PWD_STATE",true) as Boolean

        // REMEMBER_PWD_STATE is written only in getSuccess, so saved credentials are filled in
        // only after a successful login made with the box checked.
        if ( SPUtils.get(this,"REMEMBER_PWD_STATE",false) as Boolean){
            etUsernameNew.setText(SPUtils.get(this,"remember_account","") as String)
            etPasswordNew.setText(SPUtils.get(this,"REMEMBER_pwd","") as String)

            // The fields are filled in code, so the button is enabled here directly.
            mLoginTVNew.isEnabled=true
            L.i("记住了密码 ${etUsernameNew.text.toString()}")
        }
    }

    private fun initListener() {
        ivEye.setOnDelayClickListener {
            if (isHideFirst) {
                ivEye.setImageResource(R.mipmap.icon_pwd_visiable)
                val ivEyeTransformationMethod = HideReturnsTransformationMethod.getInstance()
                etPasswordNew.transformationMethod = ivEyeTransformationMethod
                isHideFirst = false
            } else {
                ivEye.setImageResource(R.mipmap.icon_pwd_hidden)
                val ivEyeTransformationMethod = PasswordTransformationMethod.getInstance()
                etPasswordNew.transformationMethod = ivEyeTransformationMethod
                isHideFirst = true
            }
            // 切换后将EditText光标置于末尾
            etPasswordNew.setSelection(etPasswordNew.text.length)
        }
    }

    private fun initEvent() {
        // Hides the third-party login entries when the request URL contains "uat". INVISIBLE keeps
        // their space in the layout, unlike GONE.
        if (KeyConstant.REQUEST_URL.contains("uat")) {
            mThirdLoginTitle.visibility = View.INVISIBLE
            mWechatLogin.visibility = View.INVISIBLE
            mFastLogin.visibility = View.INVISIBLE
        } else {
            mThirdLoginTitle.visibility = View.VISIBLE
            mWechatLogin.visibility = View.VISIBLE
            mFastLogin.visibility = View.VISIBLE
        }
        // Initial masking shows every character as '*' through PasswordCharSequence. The first eye
        // click replaces it with HideReturnsTransformationMethod, and later clicks switch to the
        // platform PasswordTransformationMethod, never back to this object.
        etPasswordNew.transformationMethod = object: TransformationMethod{
            override fun getTransformation(source: CharSequence?, view: View?): CharSequence {
                // A null source throws a NullPointerException at the !!.
                return PasswordCharSequence(source!!)
            }

            // Left empty, so focus changes leave the displayed text unchanged.
            override fun onFocusChanged(view: View?, sourceText: CharSequence?, focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {

            }
        }

        //勾选隐私协议
        mCheckSuggest?.setOnDelayClickListener {
            if (isSuggest) {
                mCheckSuggest.setImageResource(R.mipmap.icon_suggest)
            } else {
                mCheckSuggest.setImageResource(R.mipmap.icon_suggest_check)
            }
            isSuggest = !isSuggest
            // Persisted right after the toggle so that onResume and the Flutter side read the same
            // value.
            FlutterSPUtils.put(App.newInstance(), "flutter.privacy_policy_apply", isSuggest)
        }

        mLoginTVNew?.setOnDelayClickListener {
            // The checks run in order: empty username, then empty password, then the privacy flag.
            // The first failure shows a toast and ends the click.
            if (TextUtils.isEmpty(etUsernameNew.contentText())) {
                showToast("用户名不能为空")
                return@setOnDelayClickListener
            }

            if (TextUtils.isEmpty(etPasswordNew.contentText())) {
                showToast("密码不能为空")
                return@setOnDelayClickListener
            }


            //未勾选同意协议
            if (!isSuggest) {
                showToast("请先阅读并勾选同意隐私协议")
                return@setOnDelayClickListener
            }

            mParam.username = etUsernameNew.contentText()
            mParam.password = etPasswordNew.contentText()
            hideSoftKeyboard()
            showLoadingDialog("登录中", true)
            p?.getData(mParam)

            // Account and password are stored before the result is known, so a failed attempt also
            // overwrites them. Whether they are filled in next time depends on the state saved in
            // getSuccess.
            if (mRemember.isChecked) {//偏好记录用户名密码
                SPUtils.put(this, "remember_account", mParam.username)
                SPUtils.put(this, "REMEMBER_pwd", mParam.password)
            }
        }
        // 快捷登录
        mFastLogin.setOnDelayClickListener {
            FlutterPageRouter.openFlutterPage(this, "FastLoginPage")
        }

        //微信登录
        mWechatLogin.setOnDelayClickListener {

            //未勾选同意协议
            if (!isSuggest) {
                showToast("请先阅读并勾选同意隐私协议")
                return@setOnDelayClickListener
            }

            // Consent is checked before the WeChat install check, so an unchecked box wins even
            // when WeChat is missing.
            if (!isWeixinAvilible()) {
                showToast("未安装微信")
            } else {
                showLoadingDialog("正在等待授权~~", true)
                // The outcome comes back through onActivityResult, which branches only on
                // resultCode.
                AnkoInternals.internalStartActivityForResult(this, WechatLoginActivity::class.java, REQUEST_CODE, arrayOf())
                JumpAnimUtils.jumpTo(this)
            }

        }
        //忘记密码
        tvForgetPwdNew?.setOnDelayClickListener {
            FlutterPageRouter.openFlutterPage(this, "PersonalSettingForgetPasswordPage")
        }

        //用户隐私保护指引
        mSuggestText?.setOnDelayClickListener {
            CommonWebDetailActivity.loadUrl("https://www.company.example/agreement.html", "用户隐私保护指引", this)
        }

        //限制用户名输入的表情
        EditTextInputFilter.setEditTextInputSpeChat(etUsernameNew)

        /**
         * 是否展示切换环境按钮
         */
        if (MerchantsConstant.IS_DEVELOP_ENVIRONMENT) {
            mTextSwitchEnvironmentNew.visibility = View.VISIBLE
            mTextSwitchEnvironmentNew.setOnDelayClickListener {
                navigationActivity("/AppMain/witchEnvironment")
            }
        } else {
            mTextSwitchEnvironmentNew.visibility = View.GONE
        }

    }

    /**
     * The presenter gets this activity as its view, and results return through getSuccess and the
     * fail overrides.
     */
    override fun newP(): LoginPresenter = LoginPresenter(this)

    /**
     * Reached from password login, from wxLogin and from the EventBus bind path. It stores the
     * version code and the remember choice, opens the main route, posts dismissDialogAndLogin,
     * then closes this screen.
     */
    override fun getSuccess(data: com.galmera.cloud.merchants.provider.biz.token.TokenBean) {
        SPUtils.put(this, KeyConstant.STR_VERSION_CODE, KeyConstant.VERSION_CODE)
        SPUtils.put(this,"REMEMBER_PWD_STATE",mRemember.isChecked)
        navigationActivity("/AppMain/AppMain")
        EventBus.getDefault().post(FlutterPostEvent("dismissDialogAndLogin", hashMapOf()))
        dismissDialog()
        showToast("登录成功")
        finish()
    }

    override fun onFail(error: NetError) {
        // Messages containing "密码" skip the base handling and only close the dialog and toast the
        // message; all other errors go to the base class.
        if (error.message?.contains("密码") == true) {
            dismissDialog()
            getFail(error.message)
        } else {
            super.onFail(error)
        }
    }

    override fun handlerFail(error: NetError) {
        if (error.message?.contains("密码") == true) {
            dismissDialog()
            getFail(error.message)
        } else {
            // Errors without "密码" get the base handling first, and then the dialog is closed and
            // the message is shown here as well.
            super.handlerFail(error)
            dismissDialog()
            getFail(error.message)
        }

    }

    override fun getFail(msg: String?) {
        dismissDialog()
        L.e(msg)
        // A null message shows an empty toast.
        showToast(msg ?: "")
    }

    override fun onDestroy() {
        super.onDestroy()
        KeyBoardEventBus.getDefault().unregister(this)
        //反注册EventBus
        EventBus.getDefault().unregister(this)
    }

    override fun onBackPressed() {
        // Closes the screen directly instead of using the base back behavior.
        this.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not checked. -2 and -4 close the dialog with a message, and 0 carries the
        // code under "intent_data_key", where a missing code counts as a cancel. Any other result
        // code does nothing here.
        when (resultCode) {
            //取消授权
            -2 -> {
                L.i("微信取消授权")
                dismissDialog()
                showToast("取消授权")
            }
            // 登录失败
            -4 -> {
                L.i("微信登录失败，请稍后重试!")
                dismissDialog()
                showToast("登录失败，请稍后重试!")
            }
            // 授权成功，登录；返回键（无 code）即取消
            0 -> {
                val code = data?.getStringExtra("intent_data_key")
                if (code == null) {
                    dismissDialog()
                    showToast("取消授权")
                } else {
                    wxLogin(code)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Read on every resume, so a change made on a Flutter page, or the reset done in
        // setInitPwd, shows in the icon.
        isSuggest = FlutterSPUtils.get(App.newInstance(),"flutter.privacy_policy_apply",false) as Boolean
        if (isSuggest) {
            mCheckSuggest.setImageResource(R.mipmap.icon_suggest_check)
        } else {
            mCheckSuggest.setImageResource(R.mipmap.icon_suggest)
        }
    }

    /**
     * 微信登录
     */
    private fun wxLogin(code: String) {
        try {
            L.i("微信回调成功")
            showLoadingDialog("正在登录")
            p?.wxLogin(code) {
                // 3000001 opens the bind page with wxKey, which is an empty string when the key is
                // null. 3000002 posts temp:verificationFailed, and 200 passes the token to
                // getSuccess. Other codes have no branch.
                when (it.code) {
                    3000001 -> { //未绑定 去绑定
                        L.i("未绑定 去绑定")
                        dismissDialog()
                        EventBus.getDefault().post(FlutterPostEvent("dismissDialog", hashMapOf()))
                        FlutterPageRouter.openFlutterPage(
                            this,
                            "WxLoginBindPage",
                            hashMapOf("wxKey" to (it.data.key ?: ""))
                        )
                    }
                    3000002 -> { //已发送消息
                        dismissDialog()
                        L.i("LoginActivity 已发消息")
                        EventBus.getDefault().post(FlutterPostEvent("temp:verificationFailed"))
                    }
                    200 -> { //已绑定 直接登录
                        L.i("已绑定 直接登录")
                        getSuccess(it.data)
                    }
                }
            }
        } catch (e: Exception) {
            L.e(e.message)
            dismissDialog()
            showToast("登录失败，请稍后重试!")
        }
    }

    /**
     * Delivered on the main thread, so the handlers can touch views. Events arrive only between
     * register in onCreate and unregister in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(e: FlutterPostEvent) {
        when (e.cmd) {
            "wxLoginData" -> {
                // This bind path sends no code, only key, mobile and captcha taken from the
                // Flutter params. A missing entry becomes the string "null" through toString.
                p?.wxLogin(
                    null, e.params["key"].toString(), e.params["mobile"].toString(),
                    e.params["captcha"].toString()
                ) {
                    // Handles the same codes as wxLogin, but without dismissDialog, and the 200
                    // branch also posts native:finish after getSuccess.
                    when (it.code) {
                        3000001 -> { //未绑定 去绑定
                            L.i("未绑定 去绑定")
                            FlutterPageRouter.openFlutterPage(
                                this,
                                "WxLoginBindPage",
                                hashMapOf("wxKey" to (it.data.key ?: ""))
                            )
                        }
                        3000002 -> { //已发送消息
                            L.i("LoginActivity 已发消息")
                            EventBus.getDefault().post(FlutterPostEvent("temp:verificationFailed"))
                        }
                        200 -> { //已绑定 直接登录
                            L.i("已绑定 直接登录")
                            getSuccess(it.data)
                            EventBus.getDefault().post(FlutterPostEvent("native:finish"))
                        }
                    }
                }
            }
            "wxLoginCallback" -> {
                // Sends a code delivered from Flutter down the same path as the activity result.
                wxLogin(e.params["code"].toString())
            }

            "fastLoginSuccess" -> {
                // The fast login itself completes elsewhere, so this screen only closes.
                finish()
            }
            else -> {
                L.e("未处理Event：${e.cmd}")
            }
        }
    }
    /**
     * Keeps the source's length, but get returns '*' for every index, so for example "abc" is
     * shown as "***".
     */
    class PasswordCharSequence(private var mSource: CharSequence) : CharSequence {
        override val length: Int
            get() = mSource.length
        override fun get(index: Int): Char {
            return '*'
        }
        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
            return mSource.subSequence(startIndex, endIndex)
        }
    }
}
