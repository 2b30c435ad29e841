package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 * 选择时间
 */
data class SelectTimeBean(var itemName: String = "",
                          var startMouth: String = "",
                          var endMouth: String = "",
                          var endYear: String = "",
                          var startYear: String = "") : Serializable
