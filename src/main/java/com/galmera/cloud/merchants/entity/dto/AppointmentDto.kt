package com.galmera.cloud.merchants.entity.dto

import java.io.Serializable

/**
 * desc:处理预约公用参数
 */
class AppointmentDto(var id: String? = null, var typeFrom: Int = 0, var isPubResPool: Boolean? = false, var appointmentStatus: Int = 1,var destTab: Int? = 0): Serializable
