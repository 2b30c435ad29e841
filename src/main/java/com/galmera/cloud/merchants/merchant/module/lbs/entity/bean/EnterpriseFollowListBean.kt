package com.galmera.cloud.merchants.merchant.module.lbs.entity.bean

import java.io.Serializable

/**
 * @description: 个人企业跟进记录  列表展示
 */
class EnterpriseFollowListBean : Serializable {
}
