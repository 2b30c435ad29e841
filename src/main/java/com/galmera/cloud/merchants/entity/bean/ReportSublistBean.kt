/*
 * Holds one row of report figures as a plain mutable bag of properties, with no logic of its own.
 * Nearly every value is a nullable String that defaults to null, so counts, areas, amounts and
 * rates arrive as text and are never parsed or checked here. Three rate properties are Double and
 * default to 0.0, and two type names default to a non-null empty string. Callers build an empty
 * instance, assign whichever properties a report needs, and must parse and null-check values
 * themselves before doing any arithmetic.
 */
package com.galmera.cloud.merchants.entity.bean

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * BaseParamsInfo is named without a constructor call, which Kotlin allows only for an interface.
 * The class has no constructor parameters, so every property starts at its default until assigned.
 */
class ReportSublistBean : BaseParamsInfo {

    var  projectName : String? = null
    var  useType : String? = null
    var  useTypeDesc : String? = null
    /**
     * Unlike useType and useTypeDesc, this starts non-null, so a check that only looks for null
     * treats it as already set.
     */
    var  useTypeName : String? = ""
    //业务类型
    var  businessType : String? = null
    /**
     * Numeric-looking properties are Strings, so text such as "12" or "3.5" passes through
     * unchanged; anything that sums or compares them must convert first and handle null or
     * non-numeric text.
     */
    var  withInFiveHCustTotal : String? = null
    var  withInFiveHConTotal : String? = null
    var  withInFiveHAreaTotal : String? = null
    var  withInThree : String? = null
    var  threeToSix : String? = null
    var  sixToTwelve : String? = null
    var  fiveHToTCustTotal : String? = null
    var  fiveHToTConTotal : String? = null
    var  fiveHToTAreaTotal : String? = null
    var  twelveMonthMore : String? = null

    var  toBeFollowedUpTotal : String? = null
            var  followedUpTotal : String? = null

    var  thisMonthTotal : String? = null
    var  thisDayTotal : String? = null
    var  thisWeekTotal : String? = null

    var  thisYearTotal : String? = null
    /**
     * Rate Strings carry no fixed format here, so whether a value includes a percent sign depends
     * on whoever assigns it.
     */
    var  rate : String? = null
    //本月跟进率
    var  thisMonthRate : String? = null

    var  thisWeekRate : String? = null

    var  thisYearRate : String? = null

    //动线统计
    var  thisDayfirstVistNum : String? = null
    var  thisDayRepeatVistNum : String? = null
    var  thisMonthfirstVistNum : String? = null
    var  thisMonthRepeatVistNum : String? = null

    var  thisWeekfirstVistNum : String? = null
    var  thisWeekRepeatVistNum : String? = null
    //跟进统计
    var  total : String? = null
    var  todayRate : String? = null
    var  todayTotal : String? = null

    /**
     * Being Double with a 0.0 default, an unassigned totalRate reads as 0.0 and cannot be told
     * apart from a real zero; only an explicit null assignment makes it null.
     */
    var  totalRate : Double? = 0.0

    var  totalCust : String? = null
    var  curYearRate : Double? = 0.0

    var  curYearCust : String? = null

    var  lastYearCust : String? = null
    var  lastYearRate : Double? = 0.0

    var  reletLeaseArea : String? = null
    var  reletContractNum : String? = null

    var  secondToBeFollowedUpTotal : String? = null
    var  secondFollowedUpTotal : String? = null
    var  secondRate : String? = null

    var  thirdToBeFollowedUpTotal : String? = null
    var  thirdFollowedUpTotal : String? = null
    var  thirdRate : String? = null
    var  nonFollowCnt : String? = null
    var  recycledCnt : String? = null
    //待收回总数
    var  soonRecyleCnt : String? = null

    var  totalLeaseCust : String? = null
    var  curYearLeaseCust : String? = null
    var  lastYearLeaseCust : String? = null

    var  totalSaleCust : String? = null
    var  curYearSaleCust : String? = null

    var  lastYearSaleCust : String? = null

    var  totalSaleAndLeaseCust : String? = null

    var  curYearSaleAndLeaseCust : String? = null

    var  lastYearSaleAndLeaseCust : String? = null

    var  totalDealCust : String? = null

    var  dealLastYear : String? = null

    var  dealThisYear : String? = null

    var  totalLeaseArea : String? = null

    var  totalArea : String? = null


    /**
     * These period rates are Strings, unlike the Double rates above, so comparing the two kinds
     * requires parsing these first.
     */
    var  monthRate : String? = null
    var  quarterRate : String? = null

    var  yearRate : String? = null

    /**
     * The month, quarter, year and history groups each have WaitMoney, ShouldPay and ReturnMoney
     * properties; nothing in the class keeps them consistent with each other or with the matching
     * rate.
     */
    var  monthWaitMoney : String? = null
    var  monthShouldPay : String? = null
    var  monthReturnMoney : String? = null

    var  quarterWaitMoney : String? = null
    var  quarterShouldPay : String? = null
    var  quarterReturnMoney : String? = null

    var  yearWaitMoney : String? = null
    var  yearShouldPay : String? = null
    var  yearReturnMoney : String? = null

    var  historyWaitMoney : String? = null
    var  historyShouldPay : String? = null
    var  historyReturnMoney : String? = null

    var  historyRate : String? = null
    var  customeTotal : String? = null
    var  intentionName : String? = null
            var  dealTotalRate : String? = null
    var  dealThisYearRate : String? = null

    var  dealLastYearRate : String? = null

    var  increaseThisYear : String? = null
    var  increaseThisYearRate : String? = null
    var  increaseLastYear : String? = null
    var  increaseLastYearRate : String? = null
    var  currentTotalRate : String? = null
    //本年成交率
    var  dealRateThisYear : String? = null
    //去年成交率
    var  dealRateLastYear : String? = null
    //平均成交率
    var  dealRateAvg : String? = null
    //累计
    var  accumulateTotal : String? = null
    //成交率
    var  accumulateRate : String? = null
    var  expiredContractNum : String? = null
    var  expiredLeaseArea : String? = null
    //合同数
    var  contractTotal : String? = null
    //签约率
    var  contractNumRate : String? = null
    var  leaseAreaRate : String? = null
    var   aTMoreCustTotal  : String? = null
    var   aTMoreConTotal  : String? = null
    var   aTMoreCAreaTotal  : String? = null
    var stockValue : String? = null

    var amountShouldPay : String? = null
    var amountReturnMoney: String? = null
    var amountDebt: String? = null
    /**
     * contractSign, sign and orderSign each have twelve properties, covering Amount, Returned and
     * Area for Current, ThisYear, ThisQuarter and ThisMonth. No period is derived from another, so
     * each must be assigned on its own.
     */
    var contractSignAmountCurrent: String? = null
    var contractSignAmountThisYear: String? = null
    var contractSignAmountThisQuarter: String? = null
    var contractSignAmountThisMonth: String? = null
    var contractSignReturnedCurrent: String? = null
    var contractSignReturnedThisYear: String? = null
    var contractSignReturnedThisQuarter: String? = null
    var contractSignReturnedThisMonth: String? = null
    var contractSignAreaCurrent: String? = null
    var contractSignAreaThisYear: String? = null
    var contractSignAreaThisQuarter: String? = null
    var contractSignAreaThisMonth: String? = null
    var signAmountCurrent: String? = null
    var signAmountThisYear: String? = null
    var signAmountThisQuarter: String? = null
    var signAmountThisMonth: String? = null
    var signReturnedCurrent: String? = null
    var signReturnedThisYear: String? = null
    var signReturnedThisQuarter: String? = null
    var signReturnedThisMonth: String? = null
    var signAreaCurrent: String? = null
    var signAreaThisYear: String? = null
    var signAreaThisQuarter: String? = null
    var signAreaThisMonth: String? = null
    var orderSignAmountCurrent: String? = null
    var orderSignAmountThisYear: String? = null
    var orderSignAmountThisQuarter: String? = null
    var orderSignAmountThisMonth: String? = null
    var orderSignReturnedCurrent: String? = null
    var orderSignReturnedThisYear: String? = null
    var orderSignReturnedThisQuarter: String? = null
    var orderSignReturnedThisMonth: String? = null
    var orderSignAreaCurrent: String? = null
    var orderSignAreaThisYear: String? = null
    var orderSignAreaThisQuarter: String? = null
    var orderSignAreaThisMonth: String? = null
    /**
     * Channel properties are independent Strings; ratio is not computed from channelCurrentTotal
     * and channelDealTotal here.
     */
    var channelName:String? = null
    var channelCurrentTotal: String? = null
    var channelDealTotal: String? =null
    var ratio:String? = null
    var industryName: String? = null
    var curYearDealCust: String? = null
    var lastYearDealCust: String? = null
    /**
     * Sale and rent area properties and their average rates are stored separately, so a rate may
     * disagree with the areas beside it.
     */
    var saleVacancyArea: String? = null
    var saledArea: String? = null
    var saleAbleArea: String? = null
    var saleRateAvg: String? = null
    var rentVacancyArea: String? = null
    var rentedArea: String? = null
    var rentAbleArea: String? = null
    var rentRateAvg: String? = null
    var rentedRateThisYear: String? = null
    var rentedRateLastYear: String? = null
    /**
     * Like useTypeName, this defaults non-null, while businessType stays null until it is
     * assigned.
     */
    var contractBusinessType : String? = ""
    
}
