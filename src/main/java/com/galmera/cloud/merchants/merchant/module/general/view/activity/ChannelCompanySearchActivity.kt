/*
 * Shows a searchable list of channel companies and hands the picked one back to the caller. Every
 * edit in the search box and each press of the keyboard's search key write the current text into
 * the shared query parameter as its keyword and ask the presenter to refresh the list. The
 * parameter starts from the two launch extras read in getParam. A tapped row is put into the
 * activity's own launching intent and returned with RESULT_OK before the screen closes.
 */
package com.galmera.cloud.merchants.merchant.module.general.view.activity

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.getResourceColor
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.ClearEditText
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.general.entity.bean.ChannelCompanyBean
import com.galmera.cloud.merchants.merchant.module.general.entity.param.ChannelCompanyQueryParam
import com.galmera.cloud.merchants.merchant.module.general.presenter.ChannelCompanySearchPresenter
import com.galmera.cloud.merchants.merchant.module.general.view.adapter.ChannelCompanySearchAdapter
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseActivity

import kotlinx.android.synthetic.main.customer_activity_channel_company_search.*

class ChannelCompanySearchActivity :
    AppMvpLoadListDataBaseActivity<ChannelCompanySearchPresenter, ChannelCompanyBean>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.customer_activity_channel_company_search))

        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(this)
        (findViewById<View>(R.id.mEditSearch) as ClearEditText).setHint(getString(R.string.please_input_channel_company_name))
        // The empty state stays visible until a query returns rows.
        showEmpty()
        addListener()
    }

    private fun addListener() {
        mImageBack.setDelayOnClickListener { finish() }
        //监听输入框输入内容，进行动态查询
        (findViewById<View>(R.id.mEditSearch) as ClearEditText).addTextChangedListener(object : TextWatcher {
            // Runs after every change, so typing and clearing both start a new refresh with the
            // whole current text as the keyword; the cast holds only while mParam is the
            // ChannelCompanyQueryParam type that getParam builds.
            override fun afterTextChanged(s: Editable?) {
                var param = mParam as ChannelCompanyQueryParam
                param.keyword = s.toString()
                p?.refreshData(param)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        //监听输入法搜索键，点击搜索
        (findViewById<View>(R.id.mEditSearch) as ClearEditText).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The search key repeats the query the text watcher already ran, using the text of
                // the view that fired the action.
                var param = mParam as ChannelCompanyQueryParam
                param.keyword = v.getText().toString()
                p?.refreshData(param)
                // Returning true consumes the search action; any other action returns false and is
                // left to the default handling.
                true
            } else {
                false
            }
        }
    }


    override fun newP(): ChannelCompanySearchPresenter {
        return ChannelCompanySearchPresenter(this)
    }

    override fun getSwipeRefreshLayout(): View {
        return mChannelCompanySearchRl
    }

    override fun getAdapter(): BaseQuickAdapter<ChannelCompanyBean, *> {
        return ChannelCompanySearchAdapter(mDatas).apply {
            setDelayOnItemClickListener { _, _, position ->
                intent.putExtra("intent_data_key", getItem(position))
                // The bean is stored under the same key that getParam reads for sourceChannelId,
                // so it replaces that extra in the launching intent before that intent is
                // returned.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    // Clicks on child views inside a row do nothing; whole-row taps are handled by the listener
    // set in getAdapter.
    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: ChannelCompanyBean) {
    }

    override fun getListLoadMoreLayoutBackgroundColor(): Int? {
        return getResourceColor(R.color.white)
    }

    override fun getRecyclerView(): RecyclerView {
        return mChannelCompanySearchRv
    }

    override fun getParam(): BaseParamsInfo {
        return ChannelCompanyQueryParam().apply {
            // A missing extra becomes 0, and any extra present must hold a decimal number, since
            // toLong throws for other text; a missing channelId becomes an empty string.
            sourceChannelId = (intent?.getStringExtra("intent_data_key") ?: "0").toLong()
            channelId = intent?.getStringExtra("intent_data_key2") ?: ""
        }
    }

}
