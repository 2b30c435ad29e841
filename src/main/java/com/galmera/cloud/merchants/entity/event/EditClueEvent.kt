package com.galmera.cloud.merchants.entity.event

/**
 * 编辑线索界面事件
 */
class EditClueEvent @JvmOverloads constructor(
        var isEdit: Boolean = false)
