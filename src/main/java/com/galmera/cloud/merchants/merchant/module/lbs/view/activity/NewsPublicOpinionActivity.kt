/*
 * Shows a paged, refreshable list of news items for one company. The company name and info type
 * come from the intent extras "intent_data_key" and "intent_data_key2". They are copied into the
 * request param that NewsPublicOpinionPresenter loads with. Tapping a child view of an item opens
 * NewsPublicOpinionShareWebActivity on that item's URL. After each successful refresh, the header
 * shows the total record count held by the presenter.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.mvp.base.MvpLoadListDataBaseActivity
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.refresh.RefreshLayout
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.NewsPublicOpinionBean
import com.galmera.cloud.merchants.merchant.entity.param.EnterpriseBaseParam
import com.galmera.cloud.merchants.merchant.module.lbs.presenter.NewsPublicOpinionPresenter
import com.galmera.cloud.merchants.merchant.module.lbs.view.adapter.NewsPublicOpinionAdapter

/**
 * Describe: 新闻舆情
 */
class NewsPublicOpinionActivity :
    MvpLoadListDataBaseActivity<NewsPublicOpinionPresenter, NewsPublicOpinionBean>() {

    /**
     * Both extras are read once on first access and stay null if the launching intent did not
     * supply them.
     */
    private val companyName: String? by lazy { intent?.getStringExtra("intent_data_key") }
    private val infoType: String? by lazy { intent?.getStringExtra("intent_data_key2") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.customer_activity_news_public_opinion))
    }

    override fun newP(): NewsPublicOpinionPresenter =
        NewsPublicOpinionPresenter(this)

    override fun getSwipeRefreshLayout(): View =
        findViewById<RefreshLayout>(R.id.mNewsPublicOpinionRl)

    override fun getAdapter(): BaseQuickAdapter<NewsPublicOpinionBean, *> =
        NewsPublicOpinionAdapter(mDatas)

    override fun getRecyclerView(): RecyclerView =
        findViewById(R.id.mNewsPublicOpinionRv)

    /**
     * A fresh param is built on each call, so name and type are passed through as they are, null
     * included.
     */
    override fun getParam(): BaseParamsInfo =
        EnterpriseBaseParam().apply {
            name = companyName
            type = infoType
        }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: NewsPublicOpinionBean) {
        // The item URL travels as the intent's data URI, and the "title" extra is what the share
        // screen later reads as the share title.
        val intent = Intent(this, NewsPublicOpinionShareWebActivity::class.java)
        intent.data = Uri.parse(data.url)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("title", data.title)
        intent.putExtra("need_menu", true)
        startActivity(intent)
    }

    override fun refreshSuccess(datas: MutableList<NewsPublicOpinionBean>) {
        super.refreshSuccess(datas)
        // The count shown is the presenter's totalRecord, not the size of datas, so it reflects
        // all records rather than the loaded page.
        findViewById<TextView>(R.id.mNewsTitleTv).text = "新闻舆情(${p?.totalRecord})"
    }
}
