/*
 * Search screen for customers by name. Submitting from the keyboard or tapping the search text
 * writes the trimmed keyword into the shared query parameter and asks the presenter to reload. The
 * base list activity drives loading through the refresh layout, recycler view and adapter returned
 * here. Tapping a row opens that customer's detail screen.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.ClearEditText
import com.td.framework.ui.refresh.RefreshLayout
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.entity.bean.CustomerSearchBean
import com.galmera.cloud.merchants.entity.param.CustomerSearchParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.presenter.CustomerSearchPresenter
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseActivity

/**
 * 旧版客户列表的搜索页（/Merchant/ClientSearch），结果由 CustomerSearchPresenter 提供
 */
class CustomerSearchActivity : AppMvpLoadListDataBaseActivity<CustomerSearchPresenter, CustomerSearchBean>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_search_customer_total))
        findViewById<ImageView>(R.id.mBackIV).setOnDelayClickListener { finish() }
        val searchEt = findViewById<ClearEditText>(R.id.mSearchProductET)
        // Returning false leaves the editor action unconsumed, so the view's default handling
        // still runs after the search starts.
        searchEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search(searchEt.text.toString())
            false
        }
        findViewById<TextView>(R.id.tv_search).setOnDelayClickListener { search(searchEt.text.toString()) }
    }

    /** Searches the customers by the typed name (an empty box searches them all). */
    private fun search(keyword: String) {
        (mParam as CustomerSearchParam).name = keyword.trim().ifEmpty { null }
        // The keyword was trimmed and empty text became null, so input such as "  " clears the
        // name filter instead of searching for blanks.
        showLoading()
        p?.refreshData(mParam)
    }

    /**
     * The presenter gets this activity as its view and reports results back to it.
     */
    override fun newP() = CustomerSearchPresenter(this)

    // the legacy customer list's defaults: unmarked customers, everyone's
    override fun getParam(): BaseParamsInfo = CustomerSearchParam().apply { allotStatus = 1 }

    /**
     * The base list class uses this view for pull-to-refresh, so the id must exist in
     * activity_search_customer_total.
     */
    override fun getSwipeRefreshLayout(): View = findViewById<RefreshLayout>(R.id.rl_search_customer)

    override fun getRecyclerView(): RecyclerView = findViewById(R.id.rv_search_customer)

    /**
     * The adapter is built on mDatas, the base list's data. Only ll_item_root is registered as a
     * child click, which is what reaches onRecyclerViewItemChildClick.
     */
    override fun getAdapter(): BaseQuickAdapter<CustomerSearchBean, *> =
        object : BaseQuickAdapter<CustomerSearchBean, BaseViewHolder>(R.layout.item_customer_search, mDatas) {
            override fun convert(helper: BaseViewHolder?, item: CustomerSearchBean?) {
                // A null processorName still shows the "招商经理：" label, with nothing after it.
                helper?.setText(R.id.mTextCustomerName, item?.name)
                    ?.setText(R.id.mTextFollowPerson, "招商经理：${item?.processorName ?: ""}")
                    ?.addOnClickListener(R.id.ll_item_root)
            }
        }

    /** Opens the customer, as the legacy customer list's rows do. */
    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: CustomerSearchBean) {
        // The detail opens as the user's own customer only when managerNo belongs to the current
        // user; otherwise it is marked as another person's customer.
        navigationActivityFromPair(this, "/Merchant/ClientDetail", "intent_data_key" to CustomerDetailDto().apply {
            type = if (TokenHelper.isCurrentUserData(data.managerNo)) CustomerDetailDto.SELF_CUSTOMER else CustomerDetailDto.OTHER_CUSTOMER
            customerId = data.id.toLong()
        }, "intent_data_key2" to true)
    }

    /**
     * The layout has its own back button, mBackIV, so the base toolbar is not set up.
     */
    override fun isInitToolBar(): Boolean = false
}
