/*
 * Shows a list of resources loaded through the presenter and switches between content, retry and
 * empty panels depending on the result. onCreate sets the layout, binds the adapter, wires the
 * clicks and then calls onRetry. onRetry shows a loading dialog and asks the presenter for data
 * with mParam. The presenter answers through getSuccess or onFail, and both go through showLayout,
 * which closes the dialog and leaves exactly one panel visible. Tapping an item opens
 * ResourceUnitDetailsActivity with that item, and tapping the retry panel repeats the request.
 */
package com.galmera.cloud.merchants.resource.view.activity

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.td.framework.biz.NetError
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.amin.JumpAnimUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.bean.ResourceMaturitySearchBean
import com.galmera.cloud.merchants.entity.param.ResourceSearchParam
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.presenter.ResourceMaturitySearchPresenter
import com.galmera.cloud.merchants.resource.view.adapter.ResourceMaturitySearchAdapter

class ResourceMaturitySearchActivity : AppMvpBaseActivity<ResourceMaturitySearchPresenter>(), GetContract.View<List<ResourceMaturitySearchBean>> {

    /**
     * Sent unchanged on every request; nothing in this class sets its fields, so each retry asks
     * for the same data.
     */
    private var mParam = ResourceSearchParam()

    /**
     * 列表适配器
     * */
    private val adapter: ResourceMaturitySearchAdapter by lazy { ResourceMaturitySearchAdapter() }

    /**
     * Format string id; getSuccess fills it with the number of items returned.
     */
    private var mHintId = R.string.resource_total_result_count

    /**
     * Flags for showLayout; each one matches exactly one of the three panels.
     */
    companion object {

        private const val SHOW_CONTENT_LAYOUT = 0

        private const val SHOW_RETRY_LAYOUT = 1

        private const val SHOW_EMPTY_LAYOUT = 2
    }

    override fun newP() = ResourceMaturitySearchPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.resource_activity_resource_maturity_search)

        /*应用内状态栏、设置状态栏的字体颜色*/
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        //设置状态栏的字体颜色
        StatusBarModeUtil.StatusBarLightMode(this)

        initView()
        initEvent()
        // The first load goes through the same path as the retry button.
        onRetry()
    }

    private fun initView() = findViewById<RecyclerView>(R.id.mRecyclerView).apply {
        adapter = this@ResourceMaturitySearchActivity.adapter
    }.also {
        findViewById<TextView>(R.id.mTextTitle).text = getString(R.string.expire_house)
        findViewById<TextView>(R.id.mTextInfo).text = getString(R.string.expire_house_info)
    }


    private fun initEvent() {
        // getItem may return null, and then the tap does nothing; otherwise the item is passed
        // under the key "intent_data_key".
        adapter.setDelayOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            item?.let {
                AnkoInternals.internalStartActivity(this@ResourceMaturitySearchActivity,
                        ResourceUnitDetailsActivity::class.java, arrayOf("intent_data_key" to it))
                JumpAnimUtils.jumpTo(this@ResourceMaturitySearchActivity)
            }
        }
        findViewById<View>(R.id.rl_retry).setOnDelayClickListener {
            onRetry()
        }
        findViewById<ImageView>(R.id.mImageViewBack).setOnDelayClickListener {
            finish()
        }
    }

    override fun getSuccess(data: List<ResourceMaturitySearchBean>) {
        // data is typed non-null, so this check only catches an empty list.
        if (data.isNullOrEmpty()) {
            showLayout(SHOW_EMPTY_LAYOUT)
        } else {
            showLayout(SHOW_CONTENT_LAYOUT)
            // All three spans run from index 1 to length - 1 with an exclusive end, so the first
            // and last characters stay plain. For a text of length 10, characters 1 to 8 become
            // black, 1.3 times larger and bold.
            SpannableString(getString(mHintId, data.size)).apply {
                setSpan(ForegroundColorSpan(Color.BLACK), 1, this.length - 1, SPAN_INCLUSIVE_INCLUSIVE)
                setSpan(RelativeSizeSpan(1.3.toFloat()), 1, this.length - 1, SPAN_INCLUSIVE_INCLUSIVE)
                setSpan(TypefaceSpan("default-bold"), 1, this.length - 1, SPAN_INCLUSIVE_INCLUSIVE)
                findViewById<TextView>(R.id.mTextSearchResult).text = this
            }
            adapter.setNewData(data)
        }
    }

    override fun onFail(error: NetError) {
        super.onFail(error)
        showToast(error.message)
        // The retry panel's click handler calls onRetry again.
        showLayout(SHOW_RETRY_LAYOUT)
    }

    private fun showLayout(flag: Int) {
        // Closes the loading dialog from onRetry on both the success and the failure path.
        dismissDialog()
        findViewById<View>(R.id.ll_search).visibilityOrGone(flag == SHOW_CONTENT_LAYOUT)
        findViewById<View>(R.id.ll_retry).visibilityOrGone(flag == SHOW_RETRY_LAYOUT)
        findViewById<View>(R.id.ll_empty).visibilityOrGone(flag == SHOW_EMPTY_LAYOUT)
    }

    override fun onRetry() {
        showLoadingDialog(getString(R.string.please_waiting), true)
        // When this chain yields null, such as when getP() returns null, showEmpty runs instead of
        // a request.
        getP()?.getData(mParam)
                ?:let {
            showEmpty()
        }
    }

}
