/*
 * A single-method contract: each implementer returns one non-null String.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

/**
 * 设置列表下拉框的字符串参数
 * 可实现此接口来设置列表
 */
interface PopupStringEntry{
    fun getPopupString() : String
}
