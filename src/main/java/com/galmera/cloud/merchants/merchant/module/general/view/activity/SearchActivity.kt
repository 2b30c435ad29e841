/*
 * Runs a search screen where the user picks one of eight category labels, or arrives with a
 * category already chosen, then loads matching results into a list. The chosen category and the
 * typed text are written into the SearchParam held in mParam, and refresh() reloads the list with
 * those values. The category panel and the result list are never shown together;
 * updateSearchTypeUI switches between them.
 */
package com.galmera.cloud.merchants.merchant.module.general.view.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.expand.contentText
import com.td.framework.expand.closeKeyboard
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.ClearEditText
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.general.entity.bean.SearchBaseBean
import com.galmera.cloud.merchants.merchant.module.general.entity.param.SearchParam
import com.galmera.cloud.merchants.merchant.module.general.presenter.SearchPresenter
import com.galmera.cloud.merchants.merchant.module.general.view.adapter.BaseSearchTypeListAdapter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseActivity
import kotlinx.android.synthetic.main.activity_search_my.*

class SearchActivity : AppMvpLoadListDataBaseActivity<SearchPresenter, SearchBaseBean>(),
        TextView.OnEditorActionListener {


    // Each label's displayed text is turned into the param's type when that label is tapped.
    private val itemTypeList: List<TextView> by lazy { listOf<TextView>(tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8) }

    // Defaults to -1 when no extra is passed, which lies outside 2..9, so the category panel is
    // shown.
    private val targetSearchType by lazy { intent.getIntExtra("intent_data_key", -1) }

    // Types 2..9 open the search for a single, preselected category
    private val showSingleSelectedUI by lazy { targetSearchType in 2..9 }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView and initEvent, because both reach the layout's
        // views.
        setContentView(R.layout.activity_search_my)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(this)
        initView()
        initEvent()
    }

    private fun initView() {
        updateSearchTypeUI(!showSingleSelectedUI)
        if (showSingleSelectedUI) {
            // Uses an empty name when mParam is not a SearchParam, leaving only the hint prefix.
            val typeName = (mParam as? SearchParam)?.covertChinaName(targetSearchType) ?: ""
            updateSearchTitle(typeName)
        }
    }

    // Clears old text, builds the hint from a fixed prefix plus the name, and maps the name to a
    // type; an empty name leaves only the prefix in the hint.
    private fun updateSearchTitle(typeName: String) {
        mEditTextSearch.setText("")
        mEditTextSearch.hint = String.format("搜索%s", typeName)
        (mParam as? SearchParam)?.type = (mParam as? SearchParam)?.covertItemType(typeName)
    }

    private fun initEvent() {

        itemTypeList.forEach {
            it.setOnDelayClickListener {
                updateSearchTypeUI(false)
                val typeName = (it as TextView).text.toString()
                updateSearchTitle(typeName)
                // Drops rows from the previous category so they do not stay mixed with the new
                // results.
                mDatas.clear()
                refresh()
            }
        }

        mEditTextSearch.setOnEditorActionListener(this@SearchActivity)
        mTextCancelBack.setOnDelayClickListener {
            // Closes the screen when it was opened for one category or the panel is already
            // showing; otherwise it returns from the results to the panel and resets the title.
            if (showSingleSelectedUI || searchType.visibility == View.VISIBLE) {
                finish()
            } else {
                updateSearchTypeUI(true)
                updateSearchTitle("")
            }
        }

    }

    private fun updateSearchTypeUI(showItemType: Boolean) {
        searchType.visibilityOrGone(showItemType)
        searchRecycle.visibilityOrGone(!showItemType)
    }

    override fun getAdapter(): BaseQuickAdapter<SearchBaseBean, *> =
            BaseSearchTypeListAdapter().apply {
                setDelayOnItemClickListener { _, _, _ ->
                }
            }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: SearchBaseBean) {
    }

    override fun getLoadMoreView(): LoadMoreView? = null

    override fun getParam(): BaseParamsInfo = SearchParam(resources = resources)

    override fun getRecyclerView(): RecyclerView? = searchRecycle

    override fun getSwipeRefreshLayout(): View? = null

    override fun newP(): SearchPresenter = SearchPresenter(this)

    // Returns true, consuming the event, only for the keyboard's search action; other actions fall
    // through to default handling.
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return (actionId == EditorInfo.IME_ACTION_SEARCH).apply {
            if (this) {
                startSearch()
            }
        }
    }

    private fun startSearch() {
        mEditTextSearch.closeKeyboard()
        updateSearchTypeUI(false)
        (mParam as? SearchParam)?.searchContent = mEditTextSearch.contentText()
        refresh()
    }

}
