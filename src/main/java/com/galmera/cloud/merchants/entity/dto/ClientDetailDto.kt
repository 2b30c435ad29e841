package com.galmera.cloud.merchants.entity.dto

/**
 * desc;客户列表入口直接添加客户
 */
class ClientDetailDto
