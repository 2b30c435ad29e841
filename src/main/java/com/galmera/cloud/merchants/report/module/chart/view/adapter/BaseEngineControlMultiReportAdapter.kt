/*
 * A multi-type RecyclerView adapter that draws one chart component per row and picks the provider
 * for each Component by its resourceId. The constructor copies its filter arguments into fields.
 * finishInitialize() then calls registerItemProvider, which builds each provider with those field
 * values. getViewType maps known resourceId strings to ChartTypeConstant types and falls back to
 * the component's own componentType for any other id.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.ClientFollowChart
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.ClientIndustryConstructionProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.ClientRecycleChart
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.ClientReturnChart
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.ClientSourceChannelAnalyseProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.CustomerTransformChart
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.FinanceReceivableChart
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.ImportanceClientProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.LeaseExpireProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.LeaseSignedStatProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.OverdueDebtProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.ResourceSellingOverview2Chart
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.SellSignedStatProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.StockpileAnalyseProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.YearExpiredChart

/**
 * Providers receive these values once, when they are registered. Changing a field later does not
 * reach providers that are already built. The exception is intentionalPhaseList, whose reference
 * is passed on to ClientFollowChart.
 */
class BaseEngineControlMultiReportAdapter(data: MutableList<Component>?, mPotion: Int, isDeal: Boolean, isIndustryDeal: Boolean, saleSignedType: Int, financeType: Int
                                           , overdueType: Int, yearExpiredType: Int, contractBusinessType: String, intentionalPhaseList: MutableList<String>?, intentionalPhasePosition: Int) :
        MultipleItemRvAdapter<Component, BaseViewHolder>(data) {
    var projectName: String? = null//项目名称
    /**
     * Except for projectName, these initial values are overwritten in init by the constructor
     * arguments. For example, saleSignedType starts at 2 but ends up with whatever was passed in.
     */
    var mPosition = 0//当前position
    var clientSourceIsDeal = false//客源是否是成交客源
    var industryIsDeal = false//行业是否是成交客源
    var saleSignedType = 2//销售签约，1组别统计 2员工统计

    var financeType = 1//应收账款，1年份统计  2员工统计
    var overdueType = 1//过期负债，1年份统计 2月份统计
    var YearExpiredType = 1//年内到期,1组别 2员工
    var contractBusinessType = "all"//合同签约类型
    var intentionalPhaseList: MutableList<String>? = null      //意向阶段
    var intentionalPhasePosition = 0 //公司客户跟进情况

    /**
     * Property initializers run before this block, so these assignments win.
     */
    init {
        mPosition = mPotion
        clientSourceIsDeal = isDeal
        industryIsDeal = isIndustryDeal
        // The `this.` prefix is required because the constructor parameter has the same name and
        // shadows the property. mPotion, isDeal and isIndustryDeal have different names, so they
        // need no prefix.
        this.saleSignedType = saleSignedType
        this.financeType = financeType
        this.overdueType = overdueType
        this.YearExpiredType = yearExpiredType
        this.contractBusinessType = contractBusinessType
        this.intentionalPhaseList = intentionalPhaseList
        this.intentionalPhasePosition = intentionalPhasePosition
        // This must stay the last step. It triggers registerItemProvider, which reads the fields
        // above. If it were called earlier, providers would get the defaults, such as financeType
        // 1, instead of the passed values.
        finishInitialize()
    }

    /**
     * This registers fifteen providers. A row is drawn by the provider whose view type equals the
     * value getViewType returns for that row's Component.
     */
    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(ResourceSellingOverview2Chart())
        mProviderDelegate.registerProvider(LeaseExpireProvider())
        mProviderDelegate.registerProvider(CustomerTransformChart())
        // The same mPosition goes to every provider that takes a position argument. Each of those
        // providers also gets the one filter value that applies to its chart.
        mProviderDelegate.registerProvider(ClientSourceChannelAnalyseProvider(mPosition, clientSourceIsDeal))
        mProviderDelegate.registerProvider(ClientIndustryConstructionProvider(mPosition, industryIsDeal))
        mProviderDelegate.registerProvider(LeaseSignedStatProvider(mPosition, contractBusinessType))
        mProviderDelegate.registerProvider(SellSignedStatProvider(mPosition, saleSignedType))
        mProviderDelegate.registerProvider(YearExpiredChart(mPosition, YearExpiredType))
        mProviderDelegate.registerProvider(FinanceReceivableChart(mPosition, financeType))
        mProviderDelegate.registerProvider(OverdueDebtProvider(mPosition, overdueType))
        mProviderDelegate.registerProvider(StockpileAnalyseProvider())
        mProviderDelegate.registerProvider(ClientReturnChart())
        mProviderDelegate.registerProvider(ImportanceClientProvider())
        mProviderDelegate.registerProvider(ClientFollowChart(mPosition, intentionalPhasePosition, intentionalPhaseList))
        mProviderDelegate.registerProvider(ClientRecycleChart())
    }

    /**
     * The branches are checked top to bottom, and the first exact, case-sensitive match wins. For
     * example, "finance_debt_static" gives OVERDUE_DEBT.
     */
    override fun getViewType(entity: Component): Int {
        return when {
            entity.resourceId == "resource_selling_rate_static" -> ChartTypeConstant.RESOURCE_SELLING_RATE_STATIC
            entity.resourceId == "source_channel_analysis" -> ChartTypeConstant.CLIENT_SOURCE_CHANNEL_ANALYSE
            entity.resourceId == "industry_statistics" -> ChartTypeConstant.CLIENT_INDUSTRY_CONSTRUCTION
            entity.resourceId == "trade_sign_statistics" -> ChartTypeConstant.LEASE_SIGNED_STAT
            entity.resourceId == "sales_sign_statistics" -> ChartTypeConstant.SELL_SIGNED_STAT
            entity.resourceId == "finance_bill_static" -> ChartTypeConstant.FINANCE_RECEIVABLE
            entity.resourceId == "finance_debt_static" -> ChartTypeConstant.OVERDUE_DEBT
            entity.resourceId == "lease_expire_resource_statistic" -> ChartTypeConstant.LEASE_EXPIRE
            entity.resourceId == "customer_transform_rate_statistics" -> ChartTypeConstant.CUSTOMER_TRANSFORM
            entity.resourceId == "year_expired_relet_contract_statistic" -> ChartTypeConstant.YEAR_EXPIRED
            entity.resourceId == "customer_storage_analysis" -> ChartTypeConstant.STOCKPILE_ANALYSE
            // Only this exact spelling maps to CLIENT_RETURN. A different casing such as
            // "customer_followup_statics" matches nothing and falls through to componentType.
            entity.resourceId == "customer_followUp_statics" -> ChartTypeConstant.CLIENT_RETURN
            entity.resourceId == "web_key_customer_ratio" -> ChartTypeConstant.IMPORTANCE_CLIENT
            entity.resourceId == "web_customer_follow_up_analysis" -> ChartTypeConstant.CLIENT_FOLLOW
            entity.resourceId == "customer_recyle_anal" -> ChartTypeConstant.CLIENT_RECYCLE

            else -> entity.componentType
        }
    }
}
