/*
 * Holds one constant entry: its parent type and description, plus the specific item value and its
 * description.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

class TypeItem {
    /**
     * 常量名称，父级常量类型
     */
    var constantsType: String? = null

    /**
     * 项目类型：银行机构，征信机构
     */
    var constantsTypeDesc: String? = null

    /**
     * 常量key 具体的项目名称
     */
    var constantsValue: String? = null

    /**
     * 常量key 具体项目类型
     */
    var constantsValueDesc: String? = null
}
