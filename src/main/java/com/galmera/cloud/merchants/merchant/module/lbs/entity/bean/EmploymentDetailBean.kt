package com.galmera.cloud.merchants.merchant.module.lbs.entity.bean

import java.io.Serializable

/**
 * @description: 单条招聘详情返回bean
 */
class EmploymentDetailBean : Serializable {
}
