/*
 * Base activity for a searchable, filterable list. onCreate sets a translucent status bar with
 * dark text, inflates getInflateLayout, binds the RecyclerView to the adapter and attaches the
 * back and filter-icon clicks. The filter icon opens the filter route for a result and passes the
 * request code and the current getSearchParam. A matching RESULT_OK reply hands the returned
 * ResourceSearchParam to onSearchParamResult. Loaded data comes back through getSuccess, which
 * fills the adapter or shows the empty layout. The view getters call findViewById on each call, so
 * they only work after setContentView.
 */
package com.galmera.cloud.merchants.resource.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.td.framework.expand.dp2px
import com.td.framework.expand.navigationActivityFromPairForResult
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.param.ResourceSearchParam
import com.galmera.cloud.merchants.provider.adapter.PeddingDividingDecoration
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.extend.visibilityOrGone
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.provider.ui.ShadowAngleConstraintLayout
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.view.decoration.ResourceSearchV2Decoration

/**
 * <pre>
 *     desc: 支持筛选
 * </pre>
 */
abstract class AbstractSearchActivityV2<P, B : MultiItemEntity, T : BaseMultiItemQuickAdapter<B, *>> :
    AppMvpBaseActivity<P>(), GetContract.View<ArrayList<B>> {

    open fun getInflateLayout() = R.layout.resource_activity_resource_base_search

    open fun getStageAndBuildingText(): TextView {
        return findViewById<TextView>(R.id.mStageAndBuildingText)
    }

    open fun getSearchResultText(): TextView {
        return findViewById<TextView>(R.id.mTextSearchResult)
    }

    open fun getRecyclerView(): RecyclerView {
        return findViewById<RecyclerView>(R.id.mRecyclerView)
    }

    open fun getScreenIconView(): View {
        return findViewById<ImageView>(R.id.mScreenIcon)
    }

    open fun getBackView(): View {
        return findViewById<ImageView>(R.id.mImageBack)
    }

    /**
     * Returns null when no view has that id or the view is not a ShadowAngleConstraintLayout, so
     * onCreate then skips setting the shadow.
     */
    open fun getShadowAppBar(): ShadowAngleConstraintLayout? {
        return findViewById<View>(R.id.mShadowAppBarLayout) as? ShadowAngleConstraintLayout
    }

    abstract fun getAdapter(): T

    abstract fun getRequestCode(): Int

    abstract fun getSearchParam(): ResourceSearchParam

    abstract fun onSearchParamResult(it: ResourceSearchParam)

    override fun getRootEmptyLayoutId(): Int {
        return com.galmera.cloud.merchants.provider.R.layout.loding_search_base_empty_app_white
    }

    /**
     * getAdapter is called once, on first access in initFilterData; every later read reuses that
     * instance.
     */
    protected val mAdapter: T by lazy {
        getAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //内容在状态栏里面, 但是状态栏文字的颜色为黑色。
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        //设置状态栏文字的颜色为黑色。
        StatusBarModeUtil.StatusBarLightMode(mActivity)
        // Must run before initFilterData and initScreenEvent, since both look views up by id in
        // this content.
        setContentView(inflateView(getInflateLayout()))
        initFilterData()
        initScreenEvent()
        getShadowAppBar()?.setShadowAlpha(0.05F)
    }

    private fun initScreenEvent() {
        getBackView().setDelayOnClickListener {
            finish()
        }
        getScreenIconView().setOnDelayClickListener {
            // The same request code is both the result code and the first extra, and the current
            // search param goes with it as the second extra.
            navigationActivityFromPairForResult(
                "/Resource/ResourceFilter",
                getRequestCode(),
                "intent_data_key" to getRequestCode(),
                "intent_data_key2" to getSearchParam()
            )
        }
    }

    protected open fun initFilterData() {
        //列表
        getRecyclerView().let {
            val layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.VERTICAL, false)
            it.layoutManager = layoutManager
            it.adapter = mAdapter
            // ResourceSearchV2Decoration gets the stage-and-building label, the same view
            // getSuccess and onRetry show or hide.
            it.addItemDecoration(
                ResourceSearchV2Decoration(it.context, getStageAndBuildingText()))
            // 16 dp is converted to pixels for the context's screen density before it reaches the
            // divider decoration.
            val topSpanSize = it.dp2px(16)
            it.addItemDecoration(PeddingDividingDecoration(0, topSpanSize, 0, 0))
        }
    }

    override fun getSuccess(data: ArrayList<B>) {
        showContent()
        // The label shows only for a non-empty list. For example, an empty list hides it, sets the
        // count text to "0" and shows the empty layout, while the adapter keeps its previous
        // items.
        getStageAndBuildingText().visibilityOrGone(data.isNotEmpty())
        getSearchResultText().text = data.size.toString()
        if (data.isNotEmpty()) {
            mAdapter.setNewData(data)
        } else {
            showEmpty()
        }
    }

    override fun onRetry() {
        super.onRetry()
        // Stays hidden until the next getSuccess sets its visibility again.
        getStageAndBuildingText().visibilityOrGone(false)
        showLoading()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All three checks must pass: a cancelled result, another request code or a null intent is
        // ignored. An extra that is not a ResourceSearchParam is also dropped without a call.
        if (requestCode == getRequestCode()
            && null != data && resultCode == Activity.RESULT_OK) {
            (data.getSerializableExtra("intent_data_key") as? ResourceSearchParam)?.let {
                onSearchParamResult(it)
            }
        }
    }
}
