package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 *搜索
 */
class CustomerSearchBean : Serializable
