package com.galmera.cloud.merchants.entity.event

/**
 * Description:新建或编辑线索，刷新线索列表
 */
class NewOrEditClueEvent
