/*
 * Abstract base for search list entries, holding the search text, a numeric item type and a test
 * flag that subclass constructors may set.
 */
package com.galmera.cloud.merchants.merchant.module.general.entity.bean

import com.td.framework.mvp.model.BaseParamsInfo

abstract class SearchBaseBean: BaseParamsInfo {

    var searchName: String = ""
    var itemType: Int = 0
    var isTest: Boolean = false

    override fun toString(): String {
        return "SearchBaseBean(searchName=$searchName, itemType=$itemType, isTest=$isTest)"
    }
}
