/*
 * Shows a searchable, multi-select list of assistant items and returns the chosen ones to the
 * caller. It loads through AssistantSelectPresenter using a ResourceSearchParam that starts from
 * the launching intent and is replaced whenever the search screen reports a new one. The adapter
 * reports the selection count, which drives the confirm bar. Confirming packs the adapter's
 * selected items into the result intent under "intent_data_key" and closes the screen.
 */
package com.galmera.cloud.merchants.assistant.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.visibilityOrGone
import com.td.framework.utils.L
import com.galmera.cloud.merchants.assistant.presenter.AssistantSelectPresenter
import com.galmera.cloud.merchants.assistant.view.adapter.AssistantSelectAdapter
import com.galmera.cloud.merchants.entity.bean.AssistantSelectBean
import com.galmera.cloud.merchants.entity.param.ResourceSearchParam
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.view.activity.AbstractSearchActivity
import kotlinx.android.synthetic.main.resource_activity_resource_assistant_select.*

import java.util.ArrayList

class AssistantSelectActivity : AbstractSearchActivity<AssistantSelectPresenter, AssistantSelectBean, AssistantSelectAdapter>() {

    override fun getInflateLayout(): Int = R.layout.resource_activity_resource_assistant_select

    override fun getStageAndBuildingText(): TextView = mStageAndBuildingText

    override fun getSearchResultText(): TextView = mTextSearchResult

    override fun getRecyclerView(): RecyclerView = mRecyclerView

    override fun getScreenIconView(): View = mScreenIcon

    override fun getAdapter(): AssistantSelectAdapter = AssistantSelectAdapter()

    override fun getBackView(): View = mImageBack

    override fun newP() = AssistantSelectPresenter(this)

    /**
     * Every reload goes through here, whether it is the first load, a retry or a new search, and
     * it always asks the presenter for data with the current mParam; if the presenter is null,
     * nothing is requested.
     */
    override fun onRetry() {
        super.onRetry()
        p?.getData(mParam)
    }

    /**
     * Holds the active search criteria: a default instance until onCreate or onSearchParamResult
     * replaces it.
     */
    private var mParam = ResourceSearchParam()

    override fun getSearchParam() = mParam

    /**
     * Adopts the new criteria before reloading, so onRetry requests data with them rather than the
     * old ones.
     */
    override fun onSearchParamResult(it: ResourceSearchParam) {
        mParam = it
        onRetry()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (intent.getSerializableExtra("intent_data_key") as? ResourceSearchParam)?.let { mParam = it }
        L.i("sdl-param: ${Gson().toJson(mParam)}")

        initListener()

        // Runs after initListener, so the selection callback is already attached when the first
        // data arrives.
        onRetry()
    }

    private fun initListener() {
        mConfirm.setOnDelayClickListener {
            // Copies the selected items into a list, in the set's iteration order, so they can be
            // passed as an intent argument.
            val list = mAdapter.selectSet.toList()
            setResult(Activity.RESULT_OK, Intent().apply {
                AnkoInternals.fillIntentArguments(this, arrayOf("intent_data_key" to list))
            })
            finish()
        }
        // Show the confirm bar only while something is selected, with the selected count
        mAdapter.setOnSelectFunction {
            mConfirmLayout.visibilityOrGone(it > 0)
            mConfirm.text = getString(R.string.resource_assistant_splicing_int_confirm_selected, it)
        }
    }

    override fun getSuccess(data: ArrayList<AssistantSelectBean>) {
        super.getSuccess(data)
        // Hides the confirm bar after each successful load, whatever was selected before; it only
        // reappears when the adapter reports a count above zero.
        mConfirmLayout.visibilityOrGone(false)
    }

    override fun getRequestCode() = 103
}
