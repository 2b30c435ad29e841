package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 * fieldsOptions and optionConfigVos have no defaults and must be passed even when null.
 * maxInputLength falls back to 10, and isRequired to 0.
 */
data class FieldsByCustomerBean(
    //字段id
    var id: String,
    //字段名称
    var fieldName: String,
    //1:联系方式   3：客户地址   4：客户标签',
    var context: String,
    //修改传入key
    var fieldKey: String,
    //字段组件：1：输入组件   2：单选   3：多选',
    var fieldComponent: Int,
    //1、文本 ,2,只读简要 3.只读详细
    var fieldType: Int,
    //输入内容最大值
    var maxInputLength: Int = 10,
    //是否必填   0表示非必填,1 表示必填
    var isRequired: Int = 0,
    //item集合
    var fieldsOptions: MutableList<ChooseBean>?,
    //只读简要
    var isText: Boolean = false, //只读
    var isEditText: Boolean = true,//可编辑
    var chooseText: String? = null,
    var optionConfigVos: MutableList<ChooseBeanVos>?
) : Serializable
