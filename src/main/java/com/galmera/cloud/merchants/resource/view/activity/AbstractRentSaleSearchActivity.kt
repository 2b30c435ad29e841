/*
 * Base rent and sale search screen. Subclasses supply the layout, a request code and the current
 * search parameters, and receive updated parameters back. onCreate makes the status bar
 * translucent in light mode, sets the subclass layout and only then wires the back and filter
 * views, because every view getter uses findViewById and needs that layout in place. Tapping the
 * filter icon opens the /Resource/ResourceFilter route for a result and passes it the request code
 * and current params. onActivityResult passes a returned ResourceSearchParam on only when the
 * request code matches and the result is RESULT_OK.
 */
package com.galmera.cloud.merchants.resource.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.td.framework.expand.navigationActivityFromPairForResult
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.param.ResourceSearchParam
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.provider.ui.ShadowAngleConstraintLayout
import com.galmera.cloud.merchants.resource.R

abstract class AbstractRentSaleSearchActivity<P, B : MultiItemEntity, T : BaseMultiItemQuickAdapter<B, *>> : AppMvpBaseActivity<P>(),
    GetContract.View<ArrayList<B>> {
    open fun getSearchResultText(): TextView = findViewById(R.id.mTextSearchResult)
    open fun getFilterIconView(): View = findViewById(R.id.mScreenIcon)
    open fun getBackView(): View = findViewById(R.id.mImageBack)
    /**
     * Returns null when the view is missing or is not a ShadowAngleConstraintLayout, so the shadow
     * step in onCreate is simply skipped.
     */
    open fun getShadowAppBar(): ShadowAngleConstraintLayout? =
        findViewById<View>(R.id.mShadowAppBarLayout) as? ShadowAngleConstraintLayout
    abstract fun getInflateLayout(): Int
    abstract fun getRequestCode(): Int
    abstract fun getSearchParam(): ResourceSearchParam
    abstract fun onSearchParamResult(it: ResourceSearchParam)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(mActivity)
        setContentView(getInflateLayout())
        initScreenEvent()
        getShadowAppBar()?.setShadowAlpha(0.05f)
    }

    /**
     * Ignores the delivered list; nothing in this class displays results.
     */
    override fun getSuccess(data: ArrayList<B>) {
    }

    private fun initScreenEvent() {
        getBackView().setDelayOnClickListener {
            finish()
        }
        getFilterIconView().setOnDelayClickListener {
            navigationActivityFromPairForResult("/Resource/ResourceFilter", getRequestCode(),
                "intent_data_key" to getRequestCode(), "intent_data_key2" to getSearchParam())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == getRequestCode()) {
            // A true is-check on the safe call also proves data is non-null, which lets the next
            // line read it without another null check.
            if (data?.getSerializableExtra("intent_data_key") is ResourceSearchParam && resultCode == Activity.RESULT_OK) {
                onSearchParamResult(data.getSerializableExtra("intent_data_key") as ResourceSearchParam)
            }
        }
    }
}
