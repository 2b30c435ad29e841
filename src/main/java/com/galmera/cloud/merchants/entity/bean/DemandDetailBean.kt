/*
 * Holds one demand record as strings, mostly nullable or empty by default. Properties declared in
 * the class body filter their stored value only when read. Numeric fields return "" when
 * StringFilterUtil.isValidNumStr rejects them. Other fields return "" or "1" when isInvalidStr
 * flags them. statusDesc turns demandStatus into a label, and ignoreField marks fields that the
 * GetFieldMap parent should skip.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.provider.util.StringFilterUtil
import java.io.Serializable
import java.lang.reflect.Field

/**
 * Only the constructor properties take part in the generated equals, hashCode, toString and copy.
 * The body properties, such as expertNeedFlag and demandArea, are left out, so two beans differing
 * only there compare equal.
 */
data class DemandDetailBean(
    /** 需求ID */
    var id: String = "",
    /** 客户名称 */
    var companyName: String? = "",
    /** 需求名称 */
    var demandName: String? = "",
    /** 设备类型 */
    var deviceFocusType: String = "",
    /** 需求状态  */
    var demandStatus: String? = "",
    /** 政策关注 */
    var policyFocusType: String = "",
    /** 服务关注 */
    var serviceFocusType: String = "",
    /** 支持关注 */
    var supportFocusType: String = "",
    /** 人流量关注 */
    var trafficFocusType: String = "",
    /** 其他需求描述 */
    var otherNeedDescription: String = "",
    /** 租赁期 */
    var leasePeriod: String = "",
    /** 创建人 */
    var creator: String = "--",
    /** 需求编号 */
    var demandNo: String = "",
    /** 房源类型描述 */
    var houseTypeName: String = "",
    var houseTypeId: String = "",
    var customerId: String = "",

    var createTimeShow: String? = "",
    var lastConfirmTimeShow: String? = "",
    var leaseStartDateShow: String? = "",
    var intentionalUseType: String? = "",
    var intentionalUseTypeDesc: String? = ""
) : GetFieldMap(), Serializable {
    /**
     * 是否专家需求
     */
    var expertNeedFlag: String? = null

    /**
     * 是否精装修
     */
    var refinedDecorationFlag: String? = null

    /** 需求面积 */
    var demandArea: String = ""
        get() {
            // The stored value is never changed; a non-numeric value stays in the field but reads
            // back as "".
            return if (!StringFilterUtil.isValidNumStr(field)) "" else field
        }

    /** 租赁价格 */
    var intentionRentFee: String = ""
        get() {
            return if (!StringFilterUtil.isValidNumStr(field)) "" else field
        }

    /** 租金总包 */
    var intentionalTotalPrice: String = ""
        get() {
            return if (!StringFilterUtil.isValidNumStr(field)) "" else field
        }

    /** 到访人数 */
    var attendNumber: String = ""
        get() {
            // Date and count fields use isInvalidStr rather than the numeric check, so any string
            // it accepts passes through unchanged.
            return if (StringFilterUtil.isInvalidStr(field)) "" else field
        }

    /** 租赁日期 */
    var leaseStartDate: String = ""
        get() {
            return if (StringFilterUtil.isInvalidStr(field)) "" else field
        }

    /** 最后跟进时间 */
    var lastConfirmTime: String = ""
        get() {
            return if (StringFilterUtil.isInvalidStr(field)) "" else field
        }

    /** 创建时间 */
    var createTime: String = ""
        get() {
            return if (StringFilterUtil.isInvalidStr(field)) "" else field
        }


    /**
     * 商务类型，无效时为 1
     */
    var businessType: String = "1"
        get() {
            // An invalid stored value reads as "1", the same as the default, so callers never see
            // an empty business type.
            return if (StringFilterUtil.isInvalidStr(field)) "1" else field
        }

    /**
     * 洽谈方式，无效时为 1
     */
    var solutionFlag: String = "1"
        get() {
            return if (StringFilterUtil.isInvalidStr(field)) "1" else field
        }

    val statusDesc: String
        get() {
            // There is no backing field, so the label is recomputed on each read. A null
            // demandStatus or any code other than "1" to "4" gives "--".
            return when (demandStatus) {
                "1" -> "需求确认"
                "2" -> "方案报价"
                "3" -> "签订订单"
                "4" -> "签订合同"
                else -> "--"
            }
        }

    /**
     * 忽略字段
     */
    override fun ignoreField(field: Field): Boolean {
        // Synthetic fields are not declared in this source, so they are always skipped.
        if (field.isSynthetic) return true
        // Names are matched against backing field names. "createTime" excludes only that field,
        // while createTimeShow is still included.
        return field.name == "serialVersionUID"
                || field.name == "creator" || field.name == "createTime"
    }

}
