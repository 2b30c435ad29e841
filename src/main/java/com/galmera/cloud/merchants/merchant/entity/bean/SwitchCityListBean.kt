package com.galmera.cloud.merchants.merchant.entity.bean

import java.io.Serializable

/**
 * 切换城市的列表
 */
class SwitchCityListBean : Serializable
