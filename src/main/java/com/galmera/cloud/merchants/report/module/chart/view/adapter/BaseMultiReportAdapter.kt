/*
 * Turns each Component in a report list into one chart row by choosing a view type for it and
 * handing it to the item provider registered for that type. Providers are registered once, during
 * construction. getViewType then routes every item: components with missing or blank data go to
 * one of two empty-state types, many resourceId values map to dedicated chart types, and anything
 * left keeps its own componentType. Values given to providers at registration are fixed then,
 * except projectName, which BossBarProvider reads through a lambda.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.provider.extend.isIn
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.AgeDistributionProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.AggregateProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.BossBarProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.BossCombinedBarProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.BossSocialValueBarProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.ClientFollowMainChart
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.ClientRecycleMainChart
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.ClientReturnMainChart
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.CombinedBarProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.CustomerProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.EmptyProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.EmptyResProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.GenderProportionProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.HorizontalBarProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.ImportanceClientMainProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.LeaseBarProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.LeaseInvestmentWeeklyProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.PieProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.PoliticsFaceProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.RentContractAnalyseProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.RentFinanceAgingProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.RentYearReturnProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.ResourceCheckListProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.ResourceProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.SaleRankingListProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.SaleStackedBarProviderCopy
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.StackedBarProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.StockpileAnalyseMainProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.TalentLabelProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.TalentStaticsProvider
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.WorkTermProvider

import java.math.BigDecimal

/**
 * Constructor properties are assigned before the init block runs, so projectName and the
 * intentionalPhase values already hold the caller's values when the providers are built. mPotion
 * is not a property, and its value is kept only by being copied into mPosition.
 */
class BaseMultiReportAdapter(datas: MutableList<Component>?, var intentionalPhaseMainList: List<String>?, var intentionalPhaseMainPosition: Int? = 0,mPotion:Int? = 0, var projectName: String? = null) :
    MultipleItemRvAdapter<Component, BaseViewHolder>(datas) {


    /**
     * Starts at 0 from this initializer and is overwritten with mPotion in init.
     * ClientFollowMainChart receives whatever it holds at registration, so assigning it after
     * construction does not reach that provider.
     */
    var mPosition: Int? = 0

    init {
        mPosition = mPotion
        // finishInitialize is the library step that calls registerItemProvider, so mPosition must
        // be assigned on the line above first. Without this call, no providers would be registered
        // for getViewType's results.
        finishInitialize()
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(AggregateProvider())
        mProviderDelegate.registerProvider(EmptyProvider())
        mProviderDelegate.registerProvider(EmptyResProvider())
        mProviderDelegate.registerProvider(LeaseInvestmentWeeklyProvider())
        mProviderDelegate.registerProvider(SaleStackedBarProviderCopy())
        mProviderDelegate.registerProvider(StackedBarProvider())
        mProviderDelegate.registerProvider(CustomerProvider())
        // The lambda re-reads projectName each time it is invoked, so a later assignment is seen,
        // with null turned into an empty string.
        mProviderDelegate.registerProvider(BossBarProvider { projectName ?: "" })
        mProviderDelegate.registerProvider(LeaseBarProvider())
        mProviderDelegate.registerProvider(PieProvider())
        mProviderDelegate.registerProvider(ResourceProvider())
        mProviderDelegate.registerProvider(HorizontalBarProvider())
        mProviderDelegate.registerProvider(CombinedBarProvider())
        mProviderDelegate.registerProvider(BossSocialValueBarProvider())
        mProviderDelegate.registerProvider(BossCombinedBarProvider())
        mProviderDelegate.registerProvider(SaleRankingListProvider())
        mProviderDelegate.registerProvider(ResourceCheckListProvider())
        mProviderDelegate.registerProvider(RentYearReturnProvider())
        mProviderDelegate.registerProvider(RentFinanceAgingProvider())
        mProviderDelegate.registerProvider(RentContractAnalyseProvider())
        mProviderDelegate.registerProvider(TalentStaticsProvider())
        mProviderDelegate.registerProvider(GenderProportionProvider())
        mProviderDelegate.registerProvider(AgeDistributionProvider())
        mProviderDelegate.registerProvider(PoliticsFaceProvider())
        mProviderDelegate.registerProvider(WorkTermProvider())
        mProviderDelegate.registerProvider(TalentLabelProvider())
        mProviderDelegate.registerProvider(IncubatedEnterpriseProvider())
        mProviderDelegate.registerProvider(StockpileAnalyseMainProvider())
        mProviderDelegate.registerProvider(ClientReturnMainChart())
        mProviderDelegate.registerProvider(ImportanceClientMainProvider())
        // These three values are passed as they stand at registration; reassigning the properties
        // afterwards is not passed on to this provider.
        mProviderDelegate.registerProvider(ClientFollowMainChart(mPosition,intentionalPhaseMainPosition,intentionalPhaseMainList))
        mProviderDelegate.registerProvider(ClientRecycleMainChart())
    }

    /**
     * Branches are tested top to bottom and the first match wins, so the empty-data checks shadow
     * the resourceId mappings below them, except CLIENT_FOLLOW. For example, a non-aggregate
     * component with resourceId "talent_age" and an empty dataList returns TYPE_EMPTY, not
     * AGE_DISTRIBUTION.
     */
    override fun getViewType(entity: Component): Int {
        // True when dataList is null or has no elements.
        val isFinished = entity.dataList?.run {
            isEmpty()
        } ?: true
        // getOrNull yields null when the list is null or too short, so a missing first or second
        // element counts as empty for these six flags.
        val isLeaseLoss = entity?.dataList?.getOrNull(0)?.finnish.isNullOrEmpty()
        val isLeaseRe = entity?.dataList?.getOrNull(0)?.unFinished.isNullOrEmpty()
        val isAreaLoss = entity?.dataList?.getOrNull(1)?.finnish.isNullOrEmpty()
        val isAreaRe = entity?.dataList?.getOrNull(1)?.unFinished.isNullOrEmpty()
        val isCompleteSales = entity?.dataList?.getOrNull(0)?.finishCount.isNullOrEmpty()
        val isLeaseSales = entity?.dataList?.getOrNull(1)?.planCount.isNullOrEmpty()
        return when {
            // Pies with no data, or whose percents sum to zero or less, and stacked bars with no
            // finnish or unFinished values in their first two elements, get TYPE_EMPTY_RES. The
            // three listed stacked-bar resourceIds are left out so they reach the next empty check
            // instead.
            entity.componentType == ChartTypeConstant.TYPE_PIE && (isFinished || isEmptyValue(entity)) ||
            entity.componentType == ChartTypeConstant.TYPE_STACKED_BAR && isLeaseLoss && isAreaRe && isLeaseRe && isAreaLoss &&
                !entity.resourceId.isIn("project_area_rate", "h_contract_area_reduction_rate-42", "h_contract_amount_reduction_rate-42") -> ChartTypeConstant.TYPE_EMPTY_RES
            // Tested before the TYPE_EMPTY branch, so this resource keeps CLIENT_FOLLOW even with
            // an empty dataList, unless it was already caught as an empty pie or stacked bar.
            entity.resourceId == "web_project_customer_follow_up_analysis" -> ChartTypeConstant.CLIENT_FOLLOW
            // Aggregates never land here. For other types, an empty dataList, an all-empty stacked
            // bar, or a combined bar with no first-element finishCount and no second-element
            // planCount gives TYPE_EMPTY. Example: a stacked bar "project_area_rate" with all four
            // fields empty lands here; with any field filled it falls through to
            // TYPE_SALE_STACKED_BAR. "rent_expire_contract_statistic" skips the combined-bar test
            // so it can reach TYPE_RENT_CONTRACT_ANALYSE, though an empty dataList still gives
            // TYPE_EMPTY.
            entity.componentType != ChartTypeConstant.TYPE_AGGREGATE && (isFinished ||
                    entity.componentType == ChartTypeConstant.TYPE_STACKED_BAR && isLeaseLoss && isAreaRe && isLeaseRe && isAreaLoss ||
                    entity.componentType == ChartTypeConstant.TYPE_COMBINED_BAR && (isCompleteSales && isLeaseSales && entity.resourceId != "rent_expire_contract_statistic")) -> ChartTypeConstant.TYPE_EMPTY
            // Only these two resourceIds with the customer component type get the boss bar type;
            // other customer components go on to later branches.
            entity.componentType == ChartTypeConstant.TYPE_CUSTOMER && entity.resourceId.isIn("h_financial_payment_collection_forecast-41", "h_financial_forecast_of_rent_collection-41") -> ChartTypeConstant.TYPE_BOSS_BAR
            entity.resourceId == "rental_Resource_Audit" -> ChartTypeConstant.TYPE_RESOURCE_CHECK
            entity.resourceId == "talent_statics" -> ChartTypeConstant.TALENT_STATICS
            entity.resourceId == "talent_sex_mix" -> ChartTypeConstant.GENDER_GENDER
            entity.resourceId == "talent_age" -> ChartTypeConstant.AGE_DISTRIBUTION
            entity.resourceId == "talent_political_outlook" -> ChartTypeConstant.POLITICS_FACE
            entity.resourceId == "talent_service_years" -> ChartTypeConstant.WORK_TERM
            entity.resourceId == "talent_tag" -> ChartTypeConstant.TALENT_LABEL
            entity.resourceId == "incubated_enterprise_classification" -> ChartTypeConstant.INCUBATED_ENTERPRISE
            entity.componentType == ChartTypeConstant.TYPE_COMBINED_BAR && entity.resourceId.isIn(
                "h_customer_dynamic_tracing-43", "h_customer_renewal_analysis-43",
                "h_financial_analysis_transaction_rent-43", "h_contract_area_reduction_rate-43",
                "h_contract_amount_reduction_rate-43", "h_contract_annual_rental_rate-43",
                "h_contract_rental_rate-43", "h_resource_selling_value_tracking-43")-> ChartTypeConstant.TYPE_BOSS_COMBINED_BAR
            entity.resourceId == "rent_yearly_income_collection" -> ChartTypeConstant.TYPE_RENT_YEAR_RETURNED
            entity.resourceId == "finance_debt_age_statistics" -> ChartTypeConstant.TYPE_RENT_FINANCE_AGING
            entity.resourceId == "rent_expire_contract_statistic" -> ChartTypeConstant.TYPE_RENT_CONTRACT_ANALYSE
            entity.resourceId == "customer_storage_analysis_project_page" -> ChartTypeConstant.STOCKPILE_ANALYSE
            entity.resourceId == "customer_followUp_statics_project_page" -> ChartTypeConstant.CLIENT_RETURN
            entity.resourceId == "web_project_key_customer_ratio" -> ChartTypeConstant.IMPORTANCE_CLIENT
            entity.resourceId == "customer_recyle_anal_pro" -> ChartTypeConstant.CLIENT_RECYCLE
            // Customer components not taken above are split between the social-value and lease bar
            // types by resourceId; one matching no branch keeps its componentType through the
            // fallback.
            entity.componentType == ChartTypeConstant.TYPE_CUSTOMER && entity.resourceId.isIn("h_social_output_value-41", "h_social_boost_employment-41", "h_social_tax-41") -> ChartTypeConstant.TYPE_BOSS_SOCIAL_VALUE_BAR
            entity.componentType == ChartTypeConstant.TYPE_CUSTOMER && entity.resourceId.isIn("forecast_amount_of_refund", "statement_of_contract_number", "statement_of_contract_area") -> ChartTypeConstant.TYPE_LEASE_BAR
            // Reached only when at least one of the four stacked-bar fields is filled, since the
            // all-empty case was taken by TYPE_EMPTY.
            entity.componentType == ChartTypeConstant.TYPE_STACKED_BAR && entity.resourceId.isIn("project_area_rate", "h_contract_area_reduction_rate-42", "h_contract_amount_reduction_rate-42") -> ChartTypeConstant.TYPE_SALE_STACKED_BAR
            (entity.componentType == ChartTypeConstant.TYPE_LEASE_INVESTMENT_WEEKLY || entity.componentType == ChartTypeConstant.TYPE_HORIZONTAL_BAR) &&
                entity.resourceId.isIn("lease_money_plan_rate", "sales_transaction_money", "sales_transaction_area", "lease_return_money") -> ChartTypeConstant.TYPE_SALE_RANKING_LIST
            else -> entity.componentType
        }
    }

    /**
     * A null or empty dataList counts as empty. Otherwise it sums each element's percent, with
     * null taken as "0", and reports empty when the sum is at most zero: "0", null and "0.00" give
     * 0.0 and true, while one "12.5" gives false. Only called for pies with a non-empty dataList,
     * since the || above short-circuits.
     */
    private fun isEmptyValue(entity: Component) = entity.dataList?.run {
        var total = 0.0
        forEach {
            // A percent that is not a valid decimal string makes BigDecimal throw
            // NumberFormatException out of getViewType.
            total += BigDecimal(it.percent ?: "0").toDouble()
        }
        total <= 0
    } ?: true
}
