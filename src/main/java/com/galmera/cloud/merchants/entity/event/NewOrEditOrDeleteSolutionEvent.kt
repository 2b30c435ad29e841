package com.galmera.cloud.merchants.entity.event

/**
 * @description ：新建或编辑同款方案，刷新同款方案列表,详情
 */
data class NewOrEditOrDeleteSolutionEvent(var type: Int)
