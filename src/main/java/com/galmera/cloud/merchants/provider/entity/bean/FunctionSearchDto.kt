/*
 * Carries a version, a change log and a list of FunctionBean records for function search.
 */
package com.galmera.cloud.merchants.provider.entity.bean

/**
 * 功能搜索dto
 */
class FunctionSearchDto {
    var version: String = ""
    var changeLog: String = ""
    var applications: ArrayList<FunctionBean> = ArrayList()
}
