/*
 * Message-only throwable that InterfaceErrorInterface posts to CrashReport, carrying serialized
 * API error info.
 */
package com.galmera.cloud.merchants.biz.interceptor

class ApiReportErrorInfoException(message: String) : Throwable(message)
