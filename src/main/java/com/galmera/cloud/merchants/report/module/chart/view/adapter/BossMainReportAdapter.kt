/*
 * Shows report sections as a list with several row types. Each item's businessCode, minus its
 * first character, is parsed into a view type, and that type picks one of five registered
 * providers. The shared bindData extension fills a section row with a title, an icon picked from
 * the same code, and a nested list of child components shown by BossChildReportAdapter. The outer
 * adapter holds the fragment manager, project ids and project name, and copies them into each
 * child adapter when rows bind, so they must be set before binding.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.td.framework.ui.adapter.FullyLinearLayoutManager
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.HeightLeveBean

class BossMainReportAdapter<T>(datas : List<T>) : MultipleItemRvAdapter<T, BaseViewHolder>(datas) {

    companion object {

        /**
         * Each constant equals the number parsed from a businessCode, and getImgRes maps the same
         * values to icons.
         */
        const val BOSS_RESOURCE = 312//资源概况

        const val BOSS_CUSTOMER = 316
        const val BOSS_FINANCE = 320//财务情况
        const val BOSS_CONTRACT = 326//合约信息
        const val BOSS_SOCIAL_VALUE = 329//社会价值

    }

    var fragmentManager : FragmentManager? = null
    var projectIds : String? = null
    var projectName : String? = null

    init {
        // Runs in the constructor so the multi-type base calls registerItemProvider and builds its
        // provider lookup before any item is bound.
        finishInitialize()
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(BossResourceProvider(this))
        mProviderDelegate.registerProvider(BossCustomerProvider(this))
        mProviderDelegate.registerProvider(BossFinanceProvider(this))
        mProviderDelegate.registerProvider(BossContractProvider(this))
        mProviderDelegate.registerProvider(BossSocialValueProvider(this))
    }

    override fun getViewType(t: T): Int {
        // Throws ClassCastException if an item is not a ComponentVOListBean.
        val businessCode = (t as HeightLeveBean.ComponentVOListBean).businessCode
        // Drops the first character and parses the rest, so a code whose tail is "320" maps to
        // BOSS_FINANCE; a null code gives 0, and a non-numeric tail throws NumberFormatException.
        return businessCode?.substring(1, businessCode.length)?.toInt() ?: 0
    }

}

internal fun BaseViewHolder.bindData(
    item: HeightLeveBean.ComponentVOListBean?,
    bossAdapter: BossMainReportAdapter<*>,
    mContext: Context
) {
    addOnClickListener(R.id.mSettingTv)
        .setText(R.id.mTitleTv, item?.firstTitle ?: "")

    val businessCode = item?.businessCode
    setImageResource(
        R.id.mTitileIconIv,
        getImgRes(businessCode?.substring(1, businessCode.length)?.toInt() ?: 0)
    )
    // The inner adapter is reused when the row view is recycled; on reuse only the project ids,
    // the name and the data are refreshed, and the fragment manager stays as set at creation.
    val rv = getView<RecyclerView>(R.id.mRv)
    var mRvAdapter: BossChildReportAdapter? = rv.adapter as? BossChildReportAdapter
    // A new layout manager is set on every bind, whether the inner adapter is new or reused.
    rv.layoutManager = FullyLinearLayoutManager(mContext)
    if(mRvAdapter == null){
        mRvAdapter = BossChildReportAdapter(item?.componentV2DTO?.toMutableList())
        mRvAdapter.fragmentManager = bossAdapter.fragmentManager
        mRvAdapter.projectIds = bossAdapter.projectIds
        mRvAdapter.projectName = bossAdapter.projectName
        rv.adapter = mRvAdapter
    }else{
        mRvAdapter.projectIds = bossAdapter.projectIds
        mRvAdapter.projectName = bossAdapter.projectName
        mRvAdapter.setNewData(item?.componentV2DTO)
    }
}

/**
 * Returns 0 for any code outside the five constants.
 */
private fun getImgRes(type:Int):Int{
    return when(type){
        BossMainReportAdapter.BOSS_RESOURCE -> R.mipmap.icon_resource
        BossMainReportAdapter.BOSS_CUSTOMER -> R.mipmap.icon_customer
        BossMainReportAdapter.BOSS_FINANCE -> R.mipmap.icon_money
        BossMainReportAdapter.BOSS_CONTRACT -> R.mipmap.icon_contract
        BossMainReportAdapter.BOSS_SOCIAL_VALUE -> R.mipmap.icon_social_values
        else -> 0
    }
}
