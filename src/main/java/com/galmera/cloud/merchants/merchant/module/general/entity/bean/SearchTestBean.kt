/*
 * Search entry with optional text whose constructor always sets the inherited test flag.
 */
package com.galmera.cloud.merchants.merchant.module.general.entity.bean

data class SearchTestBean(var content: String? = ""): SearchBaseBean() {

    init {
        isTest = true
    }
}
