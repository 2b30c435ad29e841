/*
 * Base search screen that lists results in a vertical RecyclerView, with a count label and a stage
 * and building header. onCreate sets a translucent light status bar, inflates the layout through
 * inflateView, builds the list and then attaches click handlers. All view getters rely on that
 * layout being set first. Results arrive through getSuccess, which updates the count and either
 * fills the adapter or shows the empty state. The filter icon opens the /Resource/ResourceFilter
 * route for a result, and a matching RESULT_OK reply carrying a ResourceSearchParam goes to
 * onSearchParamResult.
 */
package com.galmera.cloud.merchants.resource.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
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

abstract class AbstractSearchActivity<P, B, T : BaseQuickAdapter<B, *>> :
    AppMvpBaseActivity<P>(), GetContract.View<ArrayList<B>> {
    open fun getInflateLayout() = R.layout.resource_activity_resource_base_search
    open fun getStageAndBuildingText(): TextView = findViewById(R.id.mStageAndBuildingText)
    open fun getSearchResultText(): TextView = findViewById(R.id.mTextSearchResult)
    open fun getRecyclerView(): RecyclerView = findViewById(R.id.mRecyclerView)
    open fun getScreenIconView(): View = findViewById(R.id.mScreenIcon)
    open fun getBackView(): View = findViewById(R.id.mImageBack)
    open fun getShadowAppBar(): ShadowAngleConstraintLayout? =
        findViewById<View>(R.id.mShadowAppBarLayout) as? ShadowAngleConstraintLayout
    /**
     * Created by getAdapter on first access, which happens in initFilterData during onCreate; that
     * one instance then receives every later result.
     */
    protected val mAdapter: T by lazy { getAdapter() }
    override fun getRootEmptyLayoutId(): Int =
        com.galmera.cloud.merchants.provider.R.layout.loding_search_base_empty_app_white
    abstract fun getAdapter(): T
    abstract fun getRequestCode(): Int
    abstract fun onSearchParamResult(it: ResourceSearchParam)
    abstract fun getSearchParam(): ResourceSearchParam

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(mActivity)
        setContentView(inflateView(getInflateLayout()))
        initFilterData()
        initScreenEvent()
        getShadowAppBar()?.setShadowAlpha(0.05f)
    }

    private fun initScreenEvent() {
        getBackView().setDelayOnClickListener {
            finish()
        }
        getScreenIconView().setOnDelayClickListener {
            // Also forwards the caller's intent_data_key3 flag to the filter screen, defaulting to
            // true when the launching intent did not set it.
            navigationActivityFromPairForResult("/Resource/ResourceFilter", getRequestCode(),
                "intent_data_key" to getRequestCode(),
                "intent_data_key2" to getSearchParam(),
                "intent_data_key3" to intent.getBooleanExtra("intent_data_key3",true))
        }
    }

    protected open fun initFilterData() {
        getRecyclerView().also {
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
            it.adapter = mAdapter
            // Gives the header decoration the stage and building TextView, the same view that
            // getSuccess hides for an empty list.
            it.addItemDecoration(
                ResourceSearchV2Decoration(it.context, getStageAndBuildingText())
            )
            // Passes 8 dp, converted to pixels, as the top value of the divider decoration.
            it.addItemDecoration(
                PeddingDividingDecoration(top = it.dp2px(8))
            )
        }
    }

    override fun getSuccess(data: ArrayList<B>) {
        showContent()
        // Example: an empty list hides the header, sets the count to 0 and switches to the empty
        // layout, while the adapter keeps whatever data it held before.
        getStageAndBuildingText().visibilityOrGone(data.isNotEmpty())
        getSearchResultText().text = data.size.toString()
        if (data.isNotEmpty()){
            mAdapter.setNewData(data)
        } else {
            showEmpty()
        }
    }

    override fun onRetry() {
        // Hides the header before loading starts again, so the old stage and building label does
        // not show during the reload.
        super.onRetry()
        getStageAndBuildingText().visibilityOrGone(false)
        showLoading()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == getRequestCode()) {
            // As in the rent and sale base class, a true is-check here also smart-casts data to
            // non-null for the following line.
            if (data?.getSerializableExtra("intent_data_key") is ResourceSearchParam && resultCode == Activity.RESULT_OK) {
                onSearchParamResult(data.getSerializableExtra("intent_data_key") as ResourceSearchParam)
            }
        }
    }
}
