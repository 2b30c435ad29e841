package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 * 电费欠款测算信息
 */
class PowerArrearsBean : Serializable {


}
