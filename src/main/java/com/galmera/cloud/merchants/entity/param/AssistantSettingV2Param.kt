/*
 * Holds the settings for a lease and rent calculation request: date ranges, period and resource
 * lists, reductions, prices and a set of integer mode codes. Every property has a default, so a
 * new instance needs only the values that differ from those defaults. It is Serializable. It reads
 * the project name from TokenHelper once, when the instance is constructed.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.entity.bean.AssistantLeaseBean
import com.galmera.cloud.merchants.entity.bean.AssistantSelectBean
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

import java.io.Serializable

/**
 * 搞定小助手设置V2接口参数
 */
class AssistantSettingV2Param : BaseParamsInfo, Serializable {

    /**
     * The four date bounds are nullable Longs defaulting to null. Nothing here checks that a start
     * comes before its end.
     */
    var freeRentEndDate: Long? = null

    var freeRentStartDate: Long? = null

    var leaseEndDate: Long? = null

    var leaseStartDate: Long? = null

    var periodList: List<AssistantLeaseBean>? = null

    /**
     * Unlike most numeric settings, rentFreeDays is a non-null Int starting at 0.
     */
    var rentFreeDays: Int = 0

    var resourceUnits: List<AssistantSelectBean>? = null

    /**
     * The reductions and prices default to 0.0 rather than null, so an untouched instance holds
     * zero, not an absent value.
     */
    var rentReduction: Double? = 0.0

    var propertyFeeReduction: Double? = 0.0

    var positionStandardPrice: Double? = 0.0

    var propertyUnitPrice: Double? = 0.0

    //计算方式为：指定单价
    var rentUnitPrice: Double? = 0.0

    //计算方式为：指定面积
    var leaseArea: Double? = 0.0

    var risingProportion: Int? = 0

    //计费方式 1.计租 2.不计租
    var rentChargeType: Int? = 2

    //租金模式 租升版
    var rentModelType: Int? = 3

    //租升版使用--固定格式传0即可
    var rentType: Int? = 0

    //是否按单元收租, 1:是, 0:否；默认是0
    var positionNumber: Int? = 0

    //租期计算方式 1非租升版 租升版使用
    var leaseCalcuType: Int? = 1

    //租期计算方式 1自然日 2月2天 3月半月
    var calculationMethod: Int? = 0

    /**
     *  付款周期  2：年 1：季 4：月 3：半年
     */
    //默认季
    var payPeriodType: Int? = 1

    //租期换算方式 1不折算尾期 2折算尾期
    var periodTailHandle: Int? = 1

    //不设置续租价格
    var rentIncreaseFlag: Int? = 0

    //线上时此值为1
    var leaseType: Int? = 1

    var decimalScale: Int? = 2

    //写死1
    var roomRentType: Int? = 1

    /**
     * 1:意向预定列表转账单; 2:卡券发放; 3:订单列表转协议
     * 当前是卡券发放【2】
     */
    //写死的值
    var callerType: Int = 2

    /**
     * 申请账单请求中包含项目名称
     */
    var projectName: String = TokenHelper.getProjectName()

    /**
     * Lists the settings but leaves out resourceUnits and projectName.
     */
    override fun toString(): String {
        return "LittleAssistantParam(leaseStartDate=$leaseStartDate, leaseEndDate=$leaseEndDate, freeRentEndDate=$freeRentEndDate, freeRentStartDate=$freeRentStartDate, rentReduction=$rentReduction, propertyFeeReduction=$propertyFeeReduction, positionStandardPrice=$positionStandardPrice, propertyUnitPrice=$propertyUnitPrice, rentUnitPrice=$rentUnitPrice, leaseArea=$leaseArea, risingProportion=$risingProportion, rentChargeType=$rentChargeType, rentModelType=$rentModelType, rentType=$rentType, positionNumber=$positionNumber, leaseCalcuType=$leaseCalcuType, calculationMethod=$calculationMethod, payPeriodType=$payPeriodType, periodTailHandle=$periodTailHandle, rentIncreaseFlag=$rentIncreaseFlag, leaseType=$leaseType, decimalScale=$decimalScale, roomRentType=$roomRentType, rentFreeDays=$rentFreeDays, periodList=$periodList, callerType=$callerType)"
    }
}
