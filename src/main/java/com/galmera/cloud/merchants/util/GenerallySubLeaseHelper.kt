/*
 * Splits a lease into yearly periods with a rising daily rent, formats a time span as years and
 * days, and picks a DecimalFormat for a given number of decimals. generateLeaseLists steps two
 * Calendars forward one year at a time and counts the days left with numberDaysBasedOnTime. From
 * the startSubLease-th period on, it multiplies the rent by the increase rate, and it emits one
 * AssistantLeaseBean per full year plus one for any leftover days. getTimeDifference uses the same
 * day count, corrected for leap days, to build its label.
 */
package com.galmera.cloud.merchants.util

import android.text.TextUtils

import com.galmera.cloud.merchants.entity.bean.AssistantLeaseBean

import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Calendar

object GenerallySubLeaseHelper {

    /**
     * 通用方法，更根据选择的日期  租期，租金，物业费，物业统一的租金递增比例 ，物业统一的保留小数位
     * 进行遍历生成一个年租的数据集合，并计算出租金递增后的每年租金   [开始时间,结束时间)
     * @param startDate long 租约开始时间   毫秒/ms
     * @param endDate long 租约结束时间   毫秒/ms
     * @param rentalPrice double 每日租金
     * @param propertyPrice double 每日物业费
     * @param increaseProportion String  递增比例 如 “10”  代表  10%
     * @param rentDecimal int 保留小数的位数
     * @param startSubLease int 从该年数开始进行租金递增  默认第二年开始进行租金递增
     */
    fun generateLeaseLists(
        startDate: Long,
        endDate: Long,
        rentalPrice: Double,
        propertyPrice: Double,
        increaseProportion: String,
        rentDecimal: Int,
        startSubLease: Int = 2
    ): MutableList<AssistantLeaseBean> {
        //1.创建事先需要的实例和变量初始化
        val leaseList = mutableListOf<AssistantLeaseBean>()
        val calendarEnd = Calendar.getInstance()
        val calendarStart = Calendar.getInstance()
        // Built from the string form, so the BigDecimal holds the decimal as written, e.g. 1.1,
        // and not its binary double value.
        var rentalInstance = BigDecimal(rentalPrice.toString())//bigDecimal 计算的时候
        // A proportion of "10" gives a rate of 1.1; a non-numeric string throws
        // NumberFormatException.
        val rateValue = 1 + increaseProportion.toDouble() / 100 //租金的递增比率
        val subLeaseInstance = BigDecimal(rateValue.toString())//把递增比率包装成Bigdecimal
        calendarEnd.timeInMillis = startDate
        calendarStart.timeInMillis = startDate
        calendarEnd.add(Calendar.YEAR, 1)
        //2.需要本次数据项的总的天数
        var days = numberDaysBasedOnTime(startDate, endDate)
        var loopCount = 0 //循环的次数 本次循环 或者还未循环
        //3.循环（本次起始时间+1年） 生成年租金递增的数据
        while (days > 364) {
            // Subtracts the real length of this year-long span, 365 or 366 days.
            days -= numberDaysBasedOnTime(
                calendarStart.timeInMillis,
                calendarEnd.timeInMillis
            )//剪去一年的天数一年有365天
            //从第二年的时候，后续每年递增
            if (loopCount + 1 >= startSubLease) {
                // With startSubLease 2, rate 1.1 and rent 10, period 1 stays at 10, period 2 pays
                // 11 and period 3 pays 12.1.
                rentalInstance = rentalInstance.multiply(subLeaseInstance)
            }
            loopCount++
            val endYear = calendarEnd[Calendar.YEAR]
            val endMonth = calendarEnd[Calendar.MONTH]
            val endDay = calendarEnd[Calendar.DAY_OF_MONTH]
            // True when this period's end falls on 28 February of a leap year, so the next day is
            // 29 February.
            val isCrossLeapYear =
                ((endYear % 4 == 0 && endYear % 100 != 0 || endYear % 400 == 0) && endMonth == 1) && endDay == 28//判断是否循环的开始到当日期到2月的29号
            // Otherwise the end moves back one day to sit just before the next start, e.g. a
            // period starting 1 Mar 2023 ends 29 Feb 2024.
            if (!isCrossLeapYear) {
                //不是跨闰年的第二年的初始日期 需要-1天
                calendarEnd.add(Calendar.DAY_OF_YEAR, -1)
            }
            val leaseBean = AssistantLeaseBean()
            leaseBean.periodStartDate = calendarStart.timeInMillis//租期开始时间（点击时间的弹框的时间）
            leaseBean.periodEndDate= calendarEnd.timeInMillis//租期结束时间（点击时间的弹框的时间）
            // rentUnitPrice keeps full precision, and rentUnitPriceShow is rounded half-up to
            // rentDecimal places.
            leaseBean.rentUnitPrice= rentalInstance.toDouble()//递增的租金
            leaseBean.rentUnitPriceShow=
                rentalInstance.setScale(rentDecimal, BigDecimal.ROUND_HALF_UP).toDouble()//递增的租金 显示的租金
            leaseBean.propertyUnitPrice=propertyPrice//物业费（不存在递增的说法）
            leaseList.add(leaseBean)
            // For a crossing period, the next start is pushed one more day so it begins on 29
            // February, and that day is also taken from days.
            calendarStart.add(Calendar.YEAR, 1)//下一个循环项到开始时间，与gChar的结束时间同步
            //如果是p循环周期内包含了闰年（第二年的跨闰年 index==0） 那么下一个循环project的开始时间需要+1天
            if (isCrossLeapYear) {
                days--
                calendarStart.add(Calendar.DAY_OF_YEAR, 1)
            }
            //下一个循环的结束时间
            calendarEnd.add(Calendar.DAY_OF_YEAR, 1)
            calendarEnd.add(Calendar.YEAR, 1)
        }
        //4.循环结束后，还有一个不足一年的，通常>0 ,多一天都不行，
        if (days > 0) {
            //（最后一个租约）最后租约；跨闰年 的1年周期内 只看最后一个租约
            if (loopCount + 1 >= startSubLease) {
                calendarEnd.add(Calendar.DAY_OF_YEAR, -1) //主要是递增后 积租递减 天数大约积租一年365天
                // The leftover period gets one more increase, e.g. after full years at 10 and 11
                // it pays 12.1.
                rentalInstance = rentalInstance.multiply(subLeaseInstance)
            }
            val lastLeaseBean = AssistantLeaseBean()
            lastLeaseBean.periodStartDate= calendarStart.timeInMillis
            // Ends exactly at endDate, while the full periods take their ends from the calendar.
            lastLeaseBean.periodEndDate= endDate
            lastLeaseBean.rentUnitPrice= rentalInstance.toDouble()
            lastLeaseBean.rentUnitPriceShow = rentalInstance.setScale(rentDecimal, BigDecimal.ROUND_HALF_UP)
                .toDouble()//递增的租金 显示的租金
            lastLeaseBean.propertyUnitPrice=propertyPrice
            leaseList.add(lastLeaseBean)
        }
        return leaseList
    }

    /**
     * 根据两个时间戳计算之间的天数
     *传入的参数都需要是毫秒
     */
     private fun numberDaysBasedOnTime(start: Long, end: Long): Int {
        // Sub-second parts are dropped, and integer division drops partial days, so 47 hours count
        // as 1 day.
        val startMillis = start - start % 1000
        val endMillis = end - end % 1000
        return ((endMillis - startMillis) / (1000 * 3600 * 24)).toInt()
    }

    /**
     * 根据间距计算年和天
     */
    fun getTimeDifference(
        start: Long,
        end: Long,
        patch: Int = 0
    ): String {
        // patch is added to the raw day count before the leap-day corrections.
        var dayCount = numberDaysBasedOnTime(start, end) + patch
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = start
        val startYear = calendar[Calendar.YEAR]
        calendar.timeInMillis = end
        val endYear = calendar[Calendar.YEAR]
        if (startYear <= endYear) {
            // Takes one day off for each leap year in the range, so that each year can later count
            // as 365 days.
            for (i in startYear..endYear) {
                if (isLeapYear(i)) {
                    --dayCount
                }
            }
        }
        // Adds the day back when the range starts on or after 29 February of a leap start year,
        // since that leap day lies outside the range.
        if (isLeapYear(startYear)) {
            calendar[startYear, 1] = 29
            if (start >= calendar.timeInMillis) {
                ++dayCount
            }
        }
        // Likewise adds it back when the range ends on or before 29 February of a leap end year.
        if (isLeapYear(endYear)) {
            calendar[endYear, 1] = 29
            if (end <= calendar.timeInMillis) {
                ++dayCount
            }
        }
        var result = ""
        // E.g. 400 days gives "1年35天", 365 gives "1年", and 0 gives "0天".
        if (dayCount >= 365) {
            result = (dayCount / 365).toString() + "年"
            dayCount %= 365
        }
        // The day part is left out when it is zero, unless no year part was written.
        if (dayCount > 0 || TextUtils.isEmpty(result)) {
            result += dayCount.toString() + "天"
        }
        return result
    }

    private fun isLeapYear(year: Int): Boolean {
        if (year % 4 == 0 && year % 100 != 0) {
            return true
        }
        if (year % 400 == 0) {
            return true
        }
        return false
    }

    /**
     * 根据保留小数点位数的设定（0--5位）
     * 生成对应到decimalFormat（java类型）
     * @param rentDecimal int
     * @return DecimalFormat
     */
    fun getJavaEditLeaseDecimalFormat(rentDecimal: Int): DecimalFormat {
        var dataFormat = "##0.00000"
        // Values outside 0 to 5 keep the five-decimal default.
        when (rentDecimal) {
            0 -> {
                dataFormat = "##0"
            }
            1 -> {
                dataFormat = "##0.0"
            }
            2 -> {
                dataFormat = "##0.00"
            }
            3 -> {
                dataFormat = "##0.000"
            }
            4 -> {
                dataFormat = "##0.0000"
            }
            5 -> {
                dataFormat = "##0.00000"
            }
        }
        return DecimalFormat(dataFormat)
    }
}
