/*
 * A base for detail screens: an MVP activity that is also the view side of a get contract, with
 * presenter type P and result type B. onCreate inflates the subclass layout, runs the subclass
 * hooks in a fixed order, then installs slide transitions. Subclasses attach the lambdas from
 * onFinishFun, onShareFun and onNavigationFun as click handlers. The protected helpers fill
 * TextViews and ImageViews and fall back to "--", the raw string or a placeholder image when a
 * value is missing or cannot be parsed.
 */
package com.galmera.cloud.merchants.resource.view.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.transition.Slide
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.td.framework.expand.visibilityOrGone
import com.td.framework.global.helper.ImageHelper
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.DateUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.imodel.IDetailsModel
import com.galmera.cloud.merchants.entity.imodel.IUriModel
import com.galmera.cloud.merchants.entity.param.AutonaviMapParam
import com.galmera.cloud.merchants.entity.param.BaiduMapParam
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.share.resource.helper.YDShareHelper
import com.galmera.cloud.merchants.share.resource.helper.YDShareTypeListener
import com.galmera.cloud.merchants.share.resource.helper.YD_SHARE_TYPE
import java.text.DecimalFormat
import java.util.Locale

abstract class AppBaseResourceDetailsActivity<P, B> : AppMvpBaseActivity<P>(), GetContract.View<B> {

    abstract fun getContentView(): Int

    abstract fun initView()

    abstract fun initEvent()

    abstract fun getDetails(): IDetailsModel?

    open fun initRequest() {}

    abstract fun initPagerIndex()

    /**
     * Empty defaults, so a subclass overrides these only if it sends a request through the
     * contract.
     */
    override fun getSuccess(data: B) {}

    override fun getFail(msg: String?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set before initView, because the later steps look up views in it;
        // the hooks then run as views, events, request, pager index.
        setContentView(inflateView(getContentView()))
        initView()
        initEvent()
        initRequest()
        initPagerIndex()
        setupWindowAnimations()
    }

    private fun setupWindowAnimations() {
        // Transition APIs need Lollipop; one Slide instance serves for enter, exit and return.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val slide = Slide()
            window.enterTransition = slide
            window.exitTransition = slide
            window.returnTransition = slide
        }
    }

    /**
     * The empty layout and the introduction text always get opposite visibility. A blank string
     * such as "  " shows the empty layout, yet it is still written to the hidden TextView, where
     * it becomes "--". Views missing from the layout are skipped through the nullable lookups.
     */
    protected fun setIntroductionText(string: String? = null) {
        findViewById<View>(R.id.mOverviewEmptyLayout)?.visibilityOrGone(string == null || string.isBlank())
        findViewById<View>(R.id.mIntroductionText)?.visibilityOrGone(!(string == null || string.isBlank()))
        string?.let { findViewById<View>(R.id.mIntroductionText) as? TextView }?.setTextValue(string)
    }

    fun onFinishFun(): (View) -> Unit = {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This lets the return slide set up in setupWindowAnimations play before the activity
            // closes.
            finishAfterTransition()
        } else {
            finish()
        }
    }

    fun onShareFun(nextStep: (YD_SHARE_TYPE) -> Unit = {}): (View) -> Unit = {
        YDShareHelper().showShareTypeBottomSheet(this@AppBaseResourceDetailsActivity, object : YDShareTypeListener {
            override fun selectShareType(type: YD_SHARE_TYPE) {
                nextStep(type)
            }
        })
    }

    fun onNavigationFun(): (View) -> Unit = {
        getDetails()?.let { details ->
            val model: IUriModel? = if (isAvailable(BaiduMapParam.PACKAGE_NAME)) {
                BaiduMapParam().apply {
                    lat = details.lat
                    lng = details.lng
                    title = details.name
                }
            } else if (isAvailable(AutonaviMapParam.PACKAGE_NAME)) {
                AutonaviMapParam().apply {
                    dlat = details.lat
                    dlon = details.lng
                    dname = details.name
                }
            } else {
                null
            }
            model?.let {
                val intent = Intent()
                // The intent carries only the URI that the chosen param builds; when neither
                // package is found, the toast is shown instead.
                intent.data = Uri.parse(it.build())
                startActivity(intent)
            } ?: showToast("未检测到可用地图")
        }
    }

    override fun isInitToolBar(): Boolean {
        // These side effects run whenever the base class asks this question, and the method still
        // answers false.
        StatusBarUtil.setTranslucentForImageView(this, 0, null) // 设置该界面状态栏透明
        StatusBarModeUtil.StatusBarLightMode(mActivity)
        return false
    }

    protected fun TextView.setTextRes(value: Int) {
        text = getString(value)
    }

    @JvmName("setTextValueDouble")
    protected fun TextView.setTextValue(value: Double?) {
        // Grouped, two decimals: 1234.5 becomes "1,234.50". The Float overload below has no
        // grouping, so 1234.5f becomes "1234.50"; Locale.ENGLISH keeps the dot as the decimal
        // sign.
        text = value?.let { DecimalFormat("###,##0.00").format(it) } ?: "--"
    }

    protected fun TextView.setTextValue(value: Float?) {
        text = value?.let { String.format(Locale.ENGLISH, "%.2f", it) } ?: "--"
    }

    protected fun TextView.setTextValue(value: Int?) {
        text = value?.let { String.format(Locale.ENGLISH, "%d", it) } ?: "--"
    }

    protected fun TextView.setTextValue(value: String?) {
        text = if (value.isNullOrBlank()) "--" else value
    }

    protected fun TextView.setTextValue(value: String?, placeHold: String) {
        // Unlike the one-argument overload, only null is replaced; an empty or blank string is
        // shown as it is.
        text = value ?: placeHold
    }

    protected fun TextView.setTextDate(value: String?) {
        try {
            // A non-numeric value throws in toLong, and the catch shows the raw text; a null value
            // is passed through to DateUtils as null.
            text = DateUtils.getTimeString(value?.toLong(), "yyyy-MM-dd")
        } catch (e: Exception) {
            text = value ?: "--"
        }
    }

    protected fun String.getDate(): String {
        return try {
            // An empty string returns early; "abc" fails toLong and comes back unchanged.
            if (this.isEmpty()) return this
            DateUtils.getTimeString(this.toLong(), "yyyy-MM-dd")
        } catch (e: Exception) {
            this
        }
    }

    protected fun String.getDate(formatStr: String): String {
        return try {
            if (this.isEmpty()) return this
            DateUtils.getTimeString(this.toLong(), formatStr)
        } catch (e: Exception) {
            this
        }
    }

    protected fun ImageView.loadImage(url: String?, defaultLoading: Int) {
        // Any URL containing "http" is loaded; otherwise the placeholder resource is loaded as the
        // image itself.
        if (url != null && url.isNotEmpty() && url.contains("http")) {
            ImageHelper.loadImageFromGlide(context, url, this, defaultLoading)
        } else {
            ImageHelper.loadImageFromGlide(context, defaultLoading, this, defaultLoading)
        }
    }

    // The same helpers in call form, as the unit and park pages use them.
    @JvmName("loadImageInto")
    protected fun loadImage(view: ImageView, url: String?, defaultLoading: Int) = view.loadImage(url, defaultLoading)

    /**
     * An extension compiles to a static-style method with the receiver first, so without these
     * JvmNames the call forms would clash with the extensions on the JVM.
     */
    @JvmName("setTextResOf")
    protected fun setTextRes(textView: TextView, value: Int) = textView.setTextRes(value)

    @JvmName("setTextValueOf")
    protected fun setTextValue(textView: TextView, value: String?) = textView.setTextValue(value)

    @JvmName("setTextValueOf")
    protected fun setTextValue(textView: TextView, value: Int?) = textView.setTextValue(value)

    /**
     * No JvmName is needed here, since the Double extension is already renamed; this overload is
     * open so subclasses can change it.
     */
    protected open fun setTextValue(textView: TextView, value: Double?) = textView.setTextValue(value)

    @JvmName("getDateOf")
    protected fun getDate(value: String) = value.getDate()

    @JvmName("getDateOf")
    protected fun getDate(value: String, formatStr: String) = value.getDate(formatStr)

    private fun isAvailable(packageName: String): Boolean {
        // The list of installed packages is fetched and scanned in full on every call.
        val packageInfoList = packageManager.getInstalledPackages(0)
        for (i in 0 until packageInfoList.size) {
            if (TextUtils.equals(packageInfoList[i].packageName, packageName)) {
                return true
            }
        }
        return false
    }
}
