/*
 * Abstract enterprise search screen: a search starts from the launching intent, the keyboard's
 * search action or a tapped history record. Every search goes through beginToLoad. It sets up the
 * adapter once, writes the keyword into mParam, hides the history fragment, shows loading, asks
 * the presenter to refresh and saves nonempty keywords. On success the "found N companies" header
 * is updated, either directly or by posting an EnterpriseCountsEvent to EventBus subscribers such
 * as setResultCount. Subclasses supply the adapter and the history fragment.
 */
package com.galmera.cloud.merchants.merchant.module.base

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.closeKeyboard
import com.td.framework.expand.contentText
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.openKeyboard
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.SpannableStringUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.bean.EnterpriseHistorySearchBean
import com.galmera.cloud.merchants.entity.event.EnterpriseCountsEvent
import com.galmera.cloud.merchants.entity.param.EnterpriseQuerySearchParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.career.view.fragment.EnterpriseQueryHistoryFragment
import com.galmera.cloud.merchants.merchant.module.lbs.presenter.NearbyEnterpriseSearchPresenter
import com.galmera.cloud.merchants.merchant.module.search.db.EnterpriseQueryDao
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.merchants.ui.TopDecoration

import kotlinx.android.synthetic.main.activity_enterprise_query_search.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 企业搜索公共activity
 * @param T List<T> in BaseQuickAdapter
 */
abstract class BaseEnterpriseSearchActivity<P : GeneralLoadDataContract.GeneralLoadDataPresenter<*, *, *>, T :
Any> : AppMvpLoadListDataBaseActivity<P, T>() {

    /**
     * Guards the one-time setup in beginToLoad; without it every search would add another header
     * and another item decoration.
     */
    var init: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_enterprise_query_search))

        isCreate = false

        initView()

        // Runs before addListener, so an intent query is searched directly; setText alone does not
        // trigger the editor's search action.
        initData()

        addListener()
    }

    //初始化view
    fun initView() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(this)
        (findViewById<View>(R.id.tv_load_empty) as? TextView)?.text = "          没有找到相关结果~    \n" +
                "输入准确的关键字，重新搜索\n"
        // A null fragment from the subclass skips this check, and a fragment with no records
        // starts hidden.
        getHistoryFragment()?.let {
            //没有历史记录不需要展示fragment
            if (!it.checkHasRecord()) {
                hideFragment()
            }
        }
        //自动弹出键盘
        mEditTextSearch.post {
            mEditTextSearch.requestFocus()
            mEditTextSearch.openKeyboard()
        }
    }

    //隐藏历史记录fragment
    fun hideFragment() {
        // Fragment transactions commit asynchronously, so the hide takes effect on a later
        // main-loop pass; with a null fragment nothing happens.
        getHistoryFragment()?.let { supportFragmentManager?.beginTransaction()?.hide(it)?.commit() }
    }

    fun initData() {
        // A missing or empty extra means no automatic search on open.
        val query = intent.getStringExtra("intent_data_key")
        if (!TextUtils.isEmpty(query)) {
            mEditTextSearch.setText(query)
            beginToLoad(query.toString())
        }
    }

    private fun addListener() {
        // Only the IME search action is consumed; returning false leaves other actions to default
        // handling.
        mEditTextSearch.setOnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                mEditTextSearch.closeKeyboard()
                val query = mEditTextSearch.contentText()
                beginToLoad(query)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        mTextCancelBack.setOnDelayClickListener {
            finish()
        }
        getHistoryFragment()?.setOnSearchRecordsClickListener {
            mEditTextSearch.setText(it)
            // An empty record only fills the box and starts no search.
            if (!TextUtils.isEmpty(it)) {
                mEditTextSearch.setText(it)
                beginToLoad(it.toString())
            }
        }
    }

    /*刷新页面*/
    private fun beginToLoad(name: String) {
        if (!init) {
            init = true
            initAdapter()
            // Inflated with the RecyclerView as parent but not attached, so its layout params
            // apply while the adapter owns the view.
            mAdapter?.addHeaderView(
                    layoutInflater.inflate(R.layout.layout_enterprise_search_header, rv_enterprise_query_search, false))
            rv_enterprise_query_search.addItemDecoration(TopDecoration(DensityUtils.dp2px(this, 16f), 1))
        }
        (mParam as EnterpriseQuerySearchParam).name = name
        hideFragment()
        showLoading()
        // The cast matches the type built in getParam, so it holds unless a subclass returns a
        // different param type.
        p?.refreshData(mParam as EnterpriseQuerySearchParam)
        //保存搜索记录
        if (!TextUtils.isEmpty(name)) {
            // Blank keywords are never stored in history.
            EnterpriseQueryDao.saveSearchRecord(EnterpriseHistorySearchBean().apply { tag = name })
        }
    }

    abstract fun getHistoryFragment(): EnterpriseQueryHistoryFragment?

    override fun refreshSuccess(datas: MutableList<out T>) {
        super.refreshSuccess(datas)
        // An empty result posts a count of 0 to subscribers. Otherwise the count is set directly
        // from the presenter's totalRecord, or 0 when the presenter is not a
        // NearbyEnterpriseSearchPresenter. For example, totalRecord 37 shows "搜索到 37 个公司" with 37
        // colored, bold and scaled to 1.3 times.
        if (datas.isNullOrEmpty()) {
            postEvent(EnterpriseCountsEvent(0))
        } else {
            setResultCount(EnterpriseCountsEvent((p as? NearbyEnterpriseSearchPresenter)?.totalRecord ?: 0))
        }
    }

    /**
     * Main thread delivery is required because the handler writes to a TextView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setResultCount(event: EnterpriseCountsEvent) {
        val builder = SpannableStringUtils.getBuilder("搜索到 ")
                .append(event.count.toString()).setForegroundColor(getColorCompat(R.color.lv1TextColor))
                .setProportion(1.3f).setBold()
                .append(" 个公司")
                .create()
        findViewById<TextView>(R.id.mTextCount).text = builder
    }

    override fun getSwipeRefreshLayout(): View = rl_enterprise_query_search

    override fun getRecyclerView(): RecyclerView = rv_enterprise_query_search

    /**
     * Starts with an empty name; beginToLoad overwrites it before every request.
     */
    override fun getParam(): BaseParamsInfo = EnterpriseQuerySearchParam("")

    /**
     * Re-declared abstract so each subclass must provide the adapter that initAdapter uses.
     */
    abstract override fun getAdapter(): BaseQuickAdapter<T, *>

}
