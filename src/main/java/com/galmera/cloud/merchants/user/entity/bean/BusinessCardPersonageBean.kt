/*
 * One profile template: an id and its text, both null until set.
 */
package com.galmera.cloud.merchants.user.entity.bean

import java.io.Serializable

/**
 * 个人简介模板（queryPersonInfoTemplates）
 */
class BusinessCardPersonageBean : Serializable {
    var id: Int? = null
    var profile: String? = null
}
