package com.galmera.cloud.merchants.merchant.module.lbs.entity.bean

import java.io.Serializable

/**
 * @description: 企业动态 (个案) - 列表
 */
class SingleEnterpriseMomentsBean : Serializable {
}
