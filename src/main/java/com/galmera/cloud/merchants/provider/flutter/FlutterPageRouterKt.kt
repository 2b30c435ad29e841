package com.galmera.cloud.merchants.provider.flutter

/**
 * flutter 页面路由使用的缓存引擎 id
 */
const val NATIVE_MIDDLEWARE = "NativeMiddleware"
