package com.galmera.cloud.merchants.entity.event

/**
 * 功能作用：主菜单打开事件
 */

class MainMenuOpenEvent
