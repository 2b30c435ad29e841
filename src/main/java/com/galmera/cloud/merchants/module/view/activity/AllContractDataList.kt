/*
 * Lambda returning a new ArrayList of three contract labels per call.
 */
package com.galmera.cloud.merchants.module.view.activity

internal val AllContractDataList = {
    arrayListOf(
        "全部合同",
        "产业合同",
        "商业合同"
    )
}
