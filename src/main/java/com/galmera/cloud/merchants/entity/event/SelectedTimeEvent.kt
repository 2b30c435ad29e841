package com.galmera.cloud.merchants.entity.event

import com.galmera.cloud.merchants.entity.bean.SelectTimeBean

/**
 *@ClassName: SelectedTimeEvent
 */
data class SelectedTimeEvent(var index: Int, var bean: SelectTimeBean)
