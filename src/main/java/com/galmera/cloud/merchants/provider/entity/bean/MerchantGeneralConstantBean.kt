/*
 * Holds one constant entry: its type, value, their descriptions and a selection flag. As a
 * BaseIndexPinyinBean, it offers constantsValueDesc as its target text.
 */
package com.galmera.cloud.merchants.provider.entity.bean

import com.galmera.cloud.merchants.provider.ui.suspension.BaseIndexPinyinBean

import java.io.Serializable

data class MerchantGeneralConstantBean(
    var isSelected: Boolean = false,
    /**
     * 类型字段
     */
    var constantsType: String = "",

    /**
     * 类型描述
     */
    var constantsTypeDesc: String = "",

    /**
     * 常量字段
     */
    var constantsValue: String = "",
    /**
     * 常量描述
     */
    var constantsValueDesc: String = "",

    /**
     * 要显示的String
     */
    var name: String = "",

    /**
     * 对应id
     */
    var id: String = "",


    ) : BaseIndexPinyinBean(), Serializable {

    /**
     * Returns constantsValueDesc, which is an empty string unless it was set.
     */
    override fun getTarget(): String {
        return this.constantsValueDesc
    }
}
