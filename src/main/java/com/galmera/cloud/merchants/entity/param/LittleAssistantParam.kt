package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.entity.bean.AssistantLeaseBean
import com.galmera.cloud.merchants.entity.bean.AssistantSelectBean
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import java.io.Serializable

/**
 * 小助手
 */
class LittleAssistantParam : BaseParamsInfo, Serializable {
    /* 租赁开始日期 */
    var leaseStartDate: Long? = null
    /* 租赁结束日期 */
    var leaseEndDate: Long? = null
    /* 免租期结束日期 */
    var freeRentEndDate: Long? = null
    /* 免租期开始日期 */
    var freeRentStartDate: Long? = null
    /* 租金优惠(元/㎡/天) */
    var rentReduction: Double? = 0.0
    /* 物业费优惠(元/㎡/天) */
    var propertyFeeReduction: Double? = 0.0
    /* 点位标准单价 */
    var positionStandardPrice: Double? = 0.0
    /* 物业费单价(元/㎡/天) */
    var propertyUnitPrice: Double? = 0.0
    /* 租金单价(元/㎡/天) */
    var rentUnitPrice: Double? = 0.0
    /* 租赁面积(㎡) */
    var leaseArea: Double? = 0.0
    /* 递增比例 */
    var risingProportion: Int? = 0
    /* 租赁计费方式 - 1.按日 2.按月 */
    var rentChargeType: Int? = 2
    /* 租金模式 - 1.保底租金 2.(保地租金 + 浮动)保底抽成 3.保地租金 */
    var rentModelType: Int? = 3
    /* 租金类型 - 0.常规费 1.点位费 */
    var rentType: Int? = 0
    /* 点位数 */
    var positionNumber: Int? = 0
    /* 租赁计费类型 - 1.自然月 2.合同约定月 */
    var leaseCalcuType: Int? = 1
    /* 计费方式 - 0.默认 1.账期租金递增 2.包年包租 3.自定义账单 */
    var calculationMethod: Int? = 0
    /* 账单周期类型 - 1.月度账单 2.季度账单 3.年度账单 */
    var payPeriodType: Int? = 1
    /* 账期尾期月处理 - 1.单独生成 2.合并到上期 */
    var periodTailHandle: Int? = 1
    /* 租金递增是否需要确认 - 0.不需要 1.需要 */
    var rentIncreaseFlag: Int? = 0
    /* 代管费 - 租赁代缴费 默认1.不校验 2.校验 */
    var leaseType: Int? = 1
    /* 小数位数 - 0.不保留 1.保留一位 2.保留两位  */
    var decimalScale: Int? = 2
    /* 房间/车位计费方式 -  1.按计租面积 2.按建筑面积 */
    var roomRentType: Int? = 1
    /* 免租期天数 */
    var rentFreeDays: Int = 0
    /* 租金时期 */
    var periodList: List<AssistantLeaseBean>? = null
    /* 资源单元 */
    var resourceUnits: List<AssistantSelectBean>? = null
    /* 请求编号 */
    var callerType: Int = 2
    /**
     * Read from TokenHelper once, when the instance is built, so a later project switch leaves
     * this value unchanged. Unlike most fields above, it is declared non-null, so it can never
     * hold null.
     */
    var projectName: String = TokenHelper.projectName

    /**
     * Lists every field except resourceUnits and projectName, so those two never appear in this
     * text. periodList prints through its elements' own toString.
     */
    override fun toString(): String {
        return "LittleAssistantParam(leaseStartDate=$leaseStartDate, leaseEndDate=$leaseEndDate, freeRentEndDate=$freeRentEndDate, freeRentStartDate=$freeRentStartDate, rentReduction=$rentReduction, propertyFeeReduction=$propertyFeeReduction, positionStandardPrice=$positionStandardPrice, propertyUnitPrice=$propertyUnitPrice, rentUnitPrice=$rentUnitPrice, leaseArea=$leaseArea, risingProportion=$risingProportion, rentChargeType=$rentChargeType, rentModelType=$rentModelType, rentType=$rentType, positionNumber=$positionNumber, leaseCalcuType=$leaseCalcuType, calculationMethod=$calculationMethod, payPeriodType=$payPeriodType, periodTailHandle=$periodTailHandle, rentIncreaseFlag=$rentIncreaseFlag, leaseType=$leaseType, decimalScale=$decimalScale, roomRentType=$roomRentType, rentFreeDays=$rentFreeDays, periodList=$periodList, callerType=$callerType)"
    }

}
