/*
 * A serializable dynamic entry for one enterprise. Its kind is computed from dynamicTypeKey rather
 * than stored, so only the key decides how the row is treated.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.entity.bean

import java.io.Serializable

/**
 * @description: 个人企业中的动态tabfragment，（变更、异常、舆情、失执）
 */
class EnterpriseMomentsListBean :Serializable{

    /**
     * Nullable Int id, unlike the String ids in the other beans.
     */
    var id: Int? = null

    /** type类型由dynamicTypeKey决定，未知类型按企业变更处理 **/
    var type = 0
        get() = when (dynamicTypeKey) {
            "enterprise_change_records" -> TYPE_ENTERPRISE_CHANGE
            "abnormal_records" -> TYPE_MANAGE_EXCEPTION
            "news" -> TYPE_PUBLIC_VOICE
            "execution" -> TYPE_LOSE_PROMISE
            "executed" -> TYPE_EXECUTED
            "financing" -> TYPE_FINANCING
            "recruit" -> TYPE_RECRUIT
            else -> TYPE_ENTERPRISE_CHANGE
        }

    /**
     * Changing this key changes what type returns. Example: "financing" maps to 6, while null or
     * an unlisted key falls back to 1.
     */
    var dynamicTypeKey: String? = null //动态类型唯一标识

    var dynamicTypeName: String? = null //动态类型名称

    var createTime: String? = null //动态时间

    var content: String? = null //动态说明

    /**
     * Stays null for list rows and is filled only for a single entry.
     */
    var changeDate: String? = null  //单条数据的变更日期，列表页无该字段

    var logo: String? = null //图标

    /**
     * A Boolean here, whereas EnterpriseListBean keeps isMyCustomer as a nullable Int.
     */
    var isMyCustomer: Boolean? = null

    var companyName: String? = null //公司名称

    /**
     * Codes 1 to 7 are distinct, and code 1 also covers unknown keys.
     */
    companion object {

        /**  动态类型唯一标识，企业变更 */
        const val TYPE_ENTERPRISE_CHANGE = 1
        /**  动态类型唯一标识，经营异常 */
        const val TYPE_MANAGE_EXCEPTION = 2
        /**  动态类型唯一标识，舆情监控 */
        const val TYPE_PUBLIC_VOICE = 3
        /**  动态类型唯一标识，失信被执行人 */
        const val TYPE_LOSE_PROMISE = 4
        /**  动态类型唯一标识，被执行人 */
        const val TYPE_EXECUTED = 5
        /**  动态类型唯一标识，融资信息 */
        const val TYPE_FINANCING = 6
        /**  动态类型唯一标识，招聘信息 */
        const val TYPE_RECRUIT = 7
    }
}
