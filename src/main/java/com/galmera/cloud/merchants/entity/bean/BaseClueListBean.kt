package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 * 线索列表Bean
 */
class BaseClueListBean : Serializable {
}
