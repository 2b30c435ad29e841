/*
 * Flat row type shared by the report widgets. Each report fills only the properties it uses, and
 * the rest stay null. Figures are nullable strings, so a widget that sums or compares them must
 * parse the text and handle null or non-numeric values first. Names that differ only by case,
 * spelling or style are still separate properties.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 * 报表组件的一行数据(Component.dataList). 不同报表(业务编码)用不同的字段, 服务端按文本下发数值;
 * 序列数据为 key-value 列表, 头像性别(gender)是数字, isRealData 标出图表补位的空数据.
 */
class ReportData : Serializable {
    var accumulate_debt: String? = null
    var amount: String? = null
    var area: String? = null
    var aThousandMore: String? = null
    var channelName: String? = null
    var contractCustTotal: String? = null
    var contractTotal: String? = null
    var count: String? = null
    var customerTotal: String? = null
    /**
     * customeTotal is a separate property from customerTotal, so a value set on one does not
     * appear on the other.
     */
    var customeTotal: String? = null
    var expiredIndex: String? = null
    var firstVistCustomerNum: String? = null
    var fiveHundredToThousand: String? = null
    var followedUpTotal: String? = null
    var followUpCustomerNum: String? = null
    /**
     * formatCount is its own property beside count; nothing here derives one from the other.
     */
    var formatCount: String? = null
    var img: String? = null
    var industryName: String? = null
    var leaseContractCustTotal: String? = null
    var leasedBusinessArea: String? = null
    var leasedRate: String? = null
    var manageName: String? = null
    /**
     * Separate from manageName above; the two do not share a value.
     */
    var managerName: String? = null
    var manCount: String? = null
    var maxDebtProjectName: String? = null
    var month_already_pay: String? = null
    var month_should_pay: String? = null
    var more_than_twelve_month_debt: String? = null
    var moreFortyFive: String? = null
    var nonFollowCnt: String? = null
    var percent: String? = null
    var projectName: String? = null
    var projectStageName: String? = null
    var quarter_year_already_pay: String? = null
    var quarter_year_should_pay: String? = null
    /**
     * percent, rate and returnRate are independent strings, and no format is enforced on them
     * here.
     */
    var rate: String? = null
    var realName: String? = null
    var recycledCnt: String? = null
    var reletIndex: String? = null
    var rent_pay_rate: String? = null
    var rentAbleArea: String? = null
    /**
     * rentableArea and rentAbleArea differ only in case and hold separate values.
     */
    var rentableArea: String? = null
    var rentedArea: String? = null
    var rentedRateThisYear: String? = null
    var rentRateAvg: String? = null
    var repeatVistCustomerNum: String? = null
    var returnMoney: String? = null
    var returnRate: String? = null
    var saleAbleArea: String? = null
    var saleAndLeaseContractCustTotal: String? = null
    var saleContractCustTotal: String? = null
    var saledArea: String? = null
    var saleRateAvg: String? = null
    var shouldPay: String? = null
    var showCount: String? = null
    var six_twelve_month_debt: String? = null
    var sixToTwelve: String? = null
    var soonRecyleCnt: String? = null
    var sub_project_stage: String? = null
    var thirtyOneToThirtyFive: String? = null
    var thirtySixToFortyFive: String? = null
    var three_six_month_debt: String? = null
    var threeToSix: String? = null
    var toBeFollowedUpTotal: String? = null
    var total: String? = null
    var totalArchitectureArea: String? = null
    var totalLeaseArea: String? = null
    var twelveMonthMore: String? = null
    var twentySixToThirty: String? = null
    var twentyToTwentyFive: String? = null
    var two_month_debt: String? = null
    var two_three_month_debt: String? = null
    var typeName: String? = null
    var typeNum: String? = null
    var vacancyArea: String? = null
    var waitMoneyAmount: String? = null
    var withInFiveHundred: String? = null
    var withInThree: String? = null
    var womanCount: String? = null
    var xName: String? = null
    /**
     * Due and paid figures come as separate strings for each period (month, quarter_year, year).
     * For example, year_should_pay "200" and year_already_pay "150" give a paid share of 150/200 =
     * 0.75 once both are parsed and the due figure is non-zero.
     */
    var year_already_pay: String? = null
    var year_should_pay: String? = null
    /** 各项的 key-value 序列(横轴为 key) */
    var finishCount: MutableList<Finnish>? = null
    /**
     * Same Finnish list type as finishCount; each list is independent and may be null or empty.
     */
    var planCount: MutableList<Finnish>? = null
    var finnish: MutableList<Finnish>? = null
    var unFinished: MutableList<Finnish>? = null
    var expire_area: MutableList<Finnish>? = null
    var percentage: MutableList<Finnish>? = null
    /** 去化分析: 各项目和各意向阶段的统计 */
    var projectStatics: MutableList<StockpileAnalyseItem>? = null
    var intentionStatics: MutableList<StockpileAnalyseHeadItem>? = null
    /**
     * A boxed Int, so a row with no gender set reads null rather than 0.
     */
    var gender: Int? = null
    /** false: 图表为对齐补上的空数据 */
    var isRealData: Boolean = true
    // 人才年龄分布: share of each age band
    var twentyToTwentyFiveRate: String? = null
    /**
     * Each …Rate property has a twin of the same stem, such as twentySixToThirty, and the two are
     * set independently.
     */
    var twentySixToThirtyRate: String? = null
    var thirtyOneToThirtyFiveRate: String? = null
    var thirtySixToFortyFiveRate: String? = null
    var moreFortyFiveRate: String? = null
    // 租赁合同分析: series per month and the totals row
    var increase_area: MutableList<Finnish>? = null
    var net_increase_area: MutableList<Finnish>? = null
    /**
     * expireArea is a single text value, separate from the expire_area list above; increaseArea
     * and increase_area, and netIncreaseArea and net_increase_area, split the same way.
     */
    var expireArea: String? = null
    var increaseArea: String? = null
    var netIncreaseArea: String? = null
    // 资源售租概况
    var totalArea: String? = null
    var stockValue: String? = null
    // 类型汇总: icon and the line under the figure
    var imgUrl: String? = null
    var underTitle: String? = null
    // 人才统计: counts by qualification and incubated enterprises
    var masterCount: String? = null
    var drCount: String? = null
    var overseaCount: String? = null
    var treatiseCount: String? = null
    var honorsCount: String? = null
    /**
     * Three independent strings; how the total relates to its two parts is up to whoever fills
     * them.
     */
    var incubatedTotal: String? = null
    var incubatedGarden: String? = null
    var incubatedNoGarden: String? = null
}
