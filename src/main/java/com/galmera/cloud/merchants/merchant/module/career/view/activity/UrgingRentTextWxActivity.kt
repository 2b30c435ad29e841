/*
 * Loads a dunning text from the presenter, shows it in an editable field with a 1000-character
 * counter, and lets the user copy it and open WeChat. onCreate sets up the view and then calls
 * onRetry. onRetry shows loading and asks the presenter for data using the business id and type
 * read lazily from the intent. getSuccess fills the text field and switches to the content view.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.bean.UrgingRentCollectDetailsBean
import com.galmera.cloud.merchants.entity.param.UrgingCollectionDetailsParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.career.presenter.UrgingRentTextWxPresenter
import com.galmera.cloud.merchants.provider.extend.addTextChangedListener
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.provider.util.isWeixinAvilible
import com.galmera.cloud.merchants.provider.util.openWx
import kotlinx.android.synthetic.main.activity_urging_rent_text_wx.*

/**
 *<pre>
 *     desc   : 文本催缴
 *</pre>
 */
class UrgingRentTextWxActivity : AppMvpBaseActivity<UrgingRentTextWxPresenter>(), GetContract.View<UrgingRentCollectDetailsBean> {

    private val businessId by lazy {
        // A missing extra falls back to "0" so that onRetry still has a numeric string to pass to
        // toLong.
        intent.getStringExtra("intent_data_key") ?: "0"
    }

    private val type by lazy {
        // Defaults to -1 when the extra is absent and is forwarded unchanged in the query.
        intent.getIntExtra("intent_data_key2", -1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(mActivity)
        setContentView(inflateView(R.layout.activity_urging_rent_text_wx))
        initView()
        onRetry()
    }

    private fun initView() {
        // Sets the counter before any text exists; the listener below only runs once the text
        // changes.
        maxLength.text = "已输入0/1000"
        // Fires on every change, including editText.setText in getSuccess, so loaded content
        // updates the counter too.
        editText.addTextChangedListener { _, _, _, _ ->
            maxLength.text = "已输入${editText.text?.length}/1000"
        }

        mTextSure.setOnDelayClickListener {
            // Checks run in order: empty text is reported before WeChat availability is checked,
            // so nothing is copied in either failure case.
            when {
                "${editText.text}".isEmpty() -> showToast("分享内容不能为空!")
                !isWeixinAvilible(this) -> showToast("当前未安装微信客户端")
                else -> {
                    // The text is copied before WeChat is opened, so it is already on the
                    // clipboard there.
                    copyContentToClipboard("${editText.text}")
                    showToast("已复制到剪切板")
                    //打开微信
                    openWx(this)
                }
            }
        }
    }

    override fun onRetry() {
        showLoading()
        // businessId must parse as a Long here.
        val queryParams = UrgingCollectionDetailsParam(businessId.toLong(), type)
        p?.getData(queryParams)
    }

    override fun newP(): UrgingRentTextWxPresenter {
        return UrgingRentTextWxPresenter(this)
    }

    override fun getSuccess(data: UrgingRentCollectDetailsBean) {
        // Only non-empty server content replaces the field; otherwise the field stays as it is and
        // the counter keeps its value.
        if (data.content != null && data.content?.isNotEmpty()!!) {
            editText.setText(data.content)
        }
        showContent()
    }

    /**
     * 复制内容到剪切板
     */
    private fun copyContentToClipboard(content: String?) {
        // With the as? cast, a non-ClipboardManager result gives null, and the copy is then
        // skipped without error.
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val clipData = ClipData.newPlainText("易资管", content)
        clipboard?.setPrimaryClip(clipData)
    }
}
