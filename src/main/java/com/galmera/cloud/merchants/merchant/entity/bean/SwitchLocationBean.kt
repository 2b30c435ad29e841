package com.galmera.cloud.merchants.merchant.entity.bean

import java.io.Serializable

/**
 * 切换定位的实体类
 */
class SwitchLocationBean : Serializable
