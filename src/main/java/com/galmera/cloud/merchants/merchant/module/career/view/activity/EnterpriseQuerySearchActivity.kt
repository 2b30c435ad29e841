/*
 * Runs an enterprise keyword search and shows the results as a paged list. A keyword can come from
 * three places: the intent extra, the keyboard's search action, or a tap on an entry in the
 * history fragment. Each one goes through beginToLoad. beginToLoad sets up the list once, stores
 * the keyword in the shared search param, hides the history, asks the presenter to refresh, and
 * saves any non-empty keyword as a search record. The result count is shown by the
 * EnterpriseCountsEvent subscriber. Item taps either open the detail screen, saving a browse
 * record, or open the add-clue screen.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.biz.NetError
import com.td.framework.expand.closeKeyboard
import com.td.framework.expand.contentText
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.mvp.comm.RequestType
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.refresh.RefreshLayout
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.SpannableStringUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.bean.EnterpriseHistoryLookBean
import com.galmera.cloud.merchants.entity.bean.EnterpriseHistorySearchBean
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryBean
import com.galmera.cloud.merchants.entity.event.EnterpriseCountsEvent
import com.galmera.cloud.merchants.entity.param.EnterpriseQuerySearchParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.career.presenter.EnterpriseQuerySearchPresenter
import com.galmera.cloud.merchants.merchant.module.career.view.adapter.EnterpriseQuerySearchAdapter
import com.galmera.cloud.merchants.merchant.module.career.view.fragment.EnterpriseQueryHistoryFragment
import com.galmera.cloud.merchants.merchant.module.search.db.EnterpriseQueryDao
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.merchants.ui.TopDecoration
import kotlinx.android.synthetic.main.activity_enterprise_query_search.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 * describe : 企业查询搜索
 */
class EnterpriseQuerySearchActivity : AppMvpLoadListDataBaseActivity<EnterpriseQuerySearchPresenter, EnterpriseQueryBean>() {

    /**
     * Resolved on first use from the fragment placed in mHistoryFragmentLayout. The cast throws if
     * that container holds any other fragment type.
     */
    private val mHistoryFragment by lazy { supportFragmentManager.findFragmentById(R.id.mHistoryFragmentLayout) as EnterpriseQueryHistoryFragment }
    /**
     * Set on the first beginToLoad so the adapter, header and item decoration are set up exactly
     * once. Later searches only swap the keyword and refresh.
     */
    private var init = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_enterprise_query_search))
        isCreate = false
        initView()
        initData()
        addListener()
    }

    private fun initData() {
        val intent = intent
        // A non-empty "intent_data_key" extra both fills the search box and starts the search at
        // once. A missing or empty extra leaves the screen waiting for input.
        val value = intent.getStringExtra("intent_data_key")
        if (!TextUtils.isEmpty(value)) {
            mEditTextSearch.setText(value)
            // Once the emptiness check has passed, value is known to be non-null, so toString only
            // satisfies the String parameter.
            beginToLoad(value.toString())
        }
    }

    private fun initView() {
        StatusBarUtil.setTranslucentForImageView(this as Activity?, 0, null)
        StatusBarModeUtil.StatusBarLightMode(this)
        (findViewById<View>(R.id.tv_load_empty) as? TextView)?.apply {
            // Replaces the shared empty-state text with a hint to retry with a more exact keyword.
            text = "          没有找到相关结果~    \n输入准确的关键字，重新搜索\n"
        }
        // If no search record exists, the history panel is hidden up front so an empty panel is
        // never shown.
        if (!mHistoryFragment.checkHasRecord()) {
            hideFragment()
        }
    }

    private fun hideFragment() {
        // Hiding keeps the fragment attached, so it can still be used later, for example by its
        // click listener.
        supportFragmentManager.beginTransaction().hide(mHistoryFragment).commit()
    }

    private fun addListener() {
        // Returning true consumes only the search action. Any other IME action returns false and
        // keeps its default handling.
        mEditTextSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mEditTextSearch.closeKeyboard()
                val value = mEditTextSearch.contentText()
                beginToLoad(value)
                true
            } else {
                false
            }
        }
        mTextCancelBack.setOnDelayClickListener { finish() }
        // Tapping a history record fills the box and reruns that keyword. Empty records are not
        // searched.
        mHistoryFragment.setOnSearchRecordsClickListener { value ->
            mEditTextSearch.setText(value)
            if (!TextUtils.isEmpty(value)) {
                mEditTextSearch.setText(value)
                beginToLoad(value)
            }
        }
    }

    override fun getRootEmptyLayoutId(): Int =
            com.galmera.cloud.merchants.provider.R.layout.loding_search_base_empty_app_gray

    /**
     * On the first call, initAdapter runs before the header and decoration are added, because
     * mAdapter has to exist for addHeaderView.
     */
    private fun beginToLoad(value: String) {
        if (!init) {
            init = true
            this.initAdapter()
            mAdapter?.addHeaderView(
                    layoutInflater.inflate(R.layout.layout_enterprise_search_header,
                            rv_enterprise_query_search, false))
            rv_enterprise_query_search.addItemDecoration(TopDecoration(DensityUtils.dp2px(this, 16f), LinearLayout.VERTICAL))
        }
        (mParam as EnterpriseQuerySearchParam).name = value
        // The history panel is hidden as soon as any search starts, so results take its place.
        hideFragment()
        this.showLoading()
        p?.refreshData(mParam as EnterpriseQuerySearchParam)
        // An empty keyword is still sent to the presenter but is not stored as a history record.
        if (!TextUtils.isEmpty(value)) {
            val bean = EnterpriseHistorySearchBean()
            bean.tag = value
            EnterpriseQueryDao.saveSearchRecord(bean)
        }
    }


    /**
     * Builds the count label on the main thread. For example, a count of 25 renders as "搜索到 25
     * 个公司", with 25 coloured and scaled to 1.3 times the text size.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setResultCount(event: EnterpriseCountsEvent) {
        val builder = SpannableStringUtils
                .getBuilder("搜索到 ")
                .append(event.count.toString())
                .setForegroundColor(getColorCompat(R.color.lv1TextColor))
                .setProportion(1.3f)
                .append(" 个公司")
                .create()
        findViewById<TextView>(R.id.mTextCount).text = builder
    }

    override fun newP(): EnterpriseQuerySearchPresenter {
        return EnterpriseQuerySearchPresenter(this)
    }

    override fun getSwipeRefreshLayout(): View? {
        return rl_enterprise_query_search
    }

    override fun getAdapter(): BaseQuickAdapter<EnterpriseQueryBean, *> {
        return EnterpriseQuerySearchAdapter(mDatas)
    }

    /**
     * An empty refresh posts a count of 0 itself, so the label is reset through setResultCount and
     * does not keep the previous search's number.
     */
    override fun refreshSuccess(datas: MutableList<EnterpriseQueryBean>) {
        super.refreshSuccess(datas)
        if (datas.isEmpty()) {
            postEvent(EnterpriseCountsEvent(0))
        }
    }

    override fun getRecyclerView(): RecyclerView? {
        return rv_enterprise_query_search
    }

    /**
     * The name starts empty and is filled in by beginToLoad before each refresh.
     */
    override fun getParam(): BaseParamsInfo {
        return EnterpriseQuerySearchParam("")
    }

    override fun handlerFail(error: NetError) {
        // Errors of type 98 are handled here and all others go to the base handler. The message is
        // toasted. A failed load-more is marked on the adapter footer, while a failed refresh
        // stops the spinner and shows the retry view.
        if (error.errorType == 98) {
            showToast(error.message)
            if (error.requestType == RequestType.LOAD_MORE_LIST) {
                mAdapter?.loadMoreFail()
            } else {
                (swipeRefreshLayout as? RefreshLayout)?.isRefreshing = false
                showRetry()
            }
        } else {
            super.handlerFail(error)
        }
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: EnterpriseQueryBean) {
        when (view.id) {
            R.id.content -> {
                // The detail screen gets the enterprise name. A browse record keyed by reg_no and
                // labelled with the name is then saved.
                navigationActivityFromPair("/Merchant/EnterpriseQueryDetail", "intent_data_key" to data.name)
                //添加浏览记录
                val bean = EnterpriseHistoryLookBean()
                bean.enterpriseId = data.reg_no
                bean.tag = data.name
                EnterpriseQueryDao.saveLook(bean)
            }
            R.id.mItemAddClueTv -> {
                // The add-clue screen receives only the enterprise name.
                navigationActivityFromPair("/Merchant/NewOrEditClue", "intent_data_key" to data.name)
            }
        }
    }

    /**
     * Returns true so this activity takes part in EventBus and the setResultCount subscriber can
     * receive count events.
     */
    override fun useEventBus(): Boolean =
            true
}
