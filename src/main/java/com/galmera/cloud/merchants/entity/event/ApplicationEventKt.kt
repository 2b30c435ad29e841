/*
 * Integer event codes, exposed to Java under the ApplicationEventKt class name.
 */
@file:JvmName("ApplicationEventKt")

package com.galmera.cloud.merchants.entity.event

/**
 * 程序第一条启动事件
 */
const val INIT_SDK_APPLICATION_EVENT = 100

const val SWITCH_DEVELOP_APPLICATION_EVENT = 101
