/*
 * Holds one employee that a clue can be assigned to, as a Serializable data class whose getTarget
 * text comes from the employee's real name.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.provider.ui.suspension.BaseIndexPinyinBean

import java.io.Serializable

/**
 * 类的介绍：分配线索
 */
data class DispenseClueBean(
        /**
         * 员工头像
         */
        var headPhoto: String = "",
        /**
         * 员工ID
         */
        var id: String = "",
        /**
         * 手机号
         */
        var mobile: String = "",
        /**
         * 员工名称
         */
        var realName: String? = "",
        /**
         * 员工编号
         */
        var managerNo: String = "",
        var entitySortKey: String = ""
) : BaseIndexPinyinBean(), Serializable {
    /**
     * Falls back to an empty string when realName is null, so this never returns null.
     */
    override fun getTarget(): String {
        return this.realName ?: ""
    }
}
