/*
 * Serializable BaseParamsInfo carrying an optional id and an optional list of BusinessCardBean.Tag
 * entries.
 */
package com.galmera.cloud.merchants.user.entity.bean

import com.td.framework.mvp.model.BaseParamsInfo

import java.io.Serializable
import java.util.ArrayList

/**
 * 自定义标签
 *
 * @Description 自定义标签
 *
 */
class CustomLabelBean : Serializable, BaseParamsInfo {

    var id: Int? = null
    var tags: ArrayList<BusinessCardBean.Tag>? = null
}
