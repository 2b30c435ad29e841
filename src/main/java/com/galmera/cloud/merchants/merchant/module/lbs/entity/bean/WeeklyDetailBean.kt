package com.galmera.cloud.merchants.merchant.module.lbs.entity.bean

import java.io.Serializable

/**
 * @description:  单条周报详情返回
 */
class WeeklyDetailBean : Serializable{
}
