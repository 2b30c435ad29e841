package com.galmera.cloud.merchants.merchant.module.client.view.activity

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.ClearEditText
import com.td.framework.ui.refresh.RefreshLayout
import com.galmera.cloud.merchants.entity.bean.CustomerSearchBean
import com.galmera.cloud.merchants.entity.param.CustomerSearchParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.presenter.CustomerSearchPresenter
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
        searchEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) p?.refreshData(mParam)
            false
        }
        findViewById<TextView>(R.id.tv_search).setOnDelayClickListener { p?.refreshData(mParam) }
    }

    override fun newP() = CustomerSearchPresenter(this)

    override fun getParam(): BaseParamsInfo = CustomerSearchParam()

    override fun getSwipeRefreshLayout(): View = findViewById<RefreshLayout>(R.id.rl_search_customer)

    override fun getRecyclerView(): RecyclerView = findViewById(R.id.rv_search_customer)

    override fun getAdapter(): BaseQuickAdapter<CustomerSearchBean, *> =
        object : BaseQuickAdapter<CustomerSearchBean, BaseViewHolder>(R.layout.item_customer_search, mDatas) {
            override fun convert(helper: BaseViewHolder?, item: CustomerSearchBean?) {}
        }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: CustomerSearchBean) {}

    override fun isInitToolBar(): Boolean = false
}
