/*
 * Runs a resource search through ResourceSearchPresenter and lists the results in
 * ResourceSearchAdapterV2. mParam is the single search state. It starts as a default object and is
 * replaced by an intent extra in onCreate and by onSearchParamResult. Each replacement is followed
 * by onRetry, which sends the current mParam to the presenter. Tapping a result opens the unit
 * details screen with a shared-element transition.
 */
package com.galmera.cloud.merchants.resource.view.activity

import android.os.Bundle
import android.util.Pair

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galmera.cloud.merchants.entity.param.ResourceSearchParam
import com.galmera.cloud.merchants.resource.presenter.ResourceSearchPresenter
import com.galmera.cloud.merchants.resource.view.adapter.ResourceSearchAdapterV2

import java.util.ArrayList

/**
 *  描述：搜索
 */
class ResourceSearchActivity :
    AbstractSearchActivityV2<ResourceSearchPresenter, MultiItemEntity, ResourceSearchAdapterV2>() {

    override fun getAdapter(): ResourceSearchAdapterV2 = ResourceSearchAdapterV2()

    override fun newP() = ResourceSearchPresenter(this)

    override fun getRequestCode(): Int {
        return 101
    }

    private var mParam = ResourceSearchParam()

    override fun getSearchParam(): ResourceSearchParam {
        return mParam
    }

    override fun onSearchParamResult(it: ResourceSearchParam) {
        mParam = it
        onRetry()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (intent.getSerializableExtra("intent_data_key") as? ResourceSearchParam)?.let {
            mParam = it
        }

        initListener()
        onRetry()
    }

    private fun initListener() {

        mAdapter.setOnItemClick { view, bean ->
            startActivityFromSharedElementsTransition(
                ResourceUnitDetailsActivity::class.java,
                bean,
                Pair(view, "resource_transition_image")
            )
        }
    }

    override fun onRetry() {
        super.onRetry()
        // No request is sent while the presenter is null.
        p?.getData(mParam)
    }

    override fun getSuccess(data: ArrayList<MultiItemEntity>) {
        super.getSuccess(data)
        // The count shown comes from the presenter's searchResultSize, not from the size of data.
        getSearchResultText().text = p?.searchResultSize.toString()
    }
}
