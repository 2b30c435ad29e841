package com.galmera.cloud.merchants.home.auth.data.dto

/**
 * 权限接口的接收体：与 provider 的 AuthenticationDto 是同一个类
 */
typealias AuthenticationDto = com.galmera.cloud.merchants.provider.entity.bean.AuthenticationDto
