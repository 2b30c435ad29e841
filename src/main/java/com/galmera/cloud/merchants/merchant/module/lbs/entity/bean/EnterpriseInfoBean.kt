package com.galmera.cloud.merchants.merchant.module.lbs.entity.bean

import java.io.Serializable

/**
 * @description: 企业信息bean
 */
class EnterpriseInfoBean : Serializable {
}
