package com.galmera.cloud.merchants.entity.event

/**
 *@ClassName: ShowHideEvent
 *@Description: 页面显示隐藏
 */
data class ShowHideEvent(val isShow: Boolean)
