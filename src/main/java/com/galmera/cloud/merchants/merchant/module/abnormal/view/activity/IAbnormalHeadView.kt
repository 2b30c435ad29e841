/*
 * Lets a list view receive header summary text from its presenter after a successful load.
 */
package com.galmera.cloud.merchants.merchant.module.abnormal.view.activity

interface IAbnormalHeadView {
    fun onHeadRefreshSuccess(str: String)
}
