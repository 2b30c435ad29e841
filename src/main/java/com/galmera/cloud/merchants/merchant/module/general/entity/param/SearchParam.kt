/*
 * Holds a global search's type code and text, and converts between BaseSearchTypeListAdapter type
 * codes and their localized labels. A private insertion-ordered map pairs each label's string
 * resource id with a type code. isSearchKnownSingleType needs no instance, while both convert
 * methods use this instance's Resources to resolve labels.
 */
package com.galmera.cloud.merchants.merchant.module.general.entity.param

import android.content.res.Resources

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.general.view.adapter.BaseSearchTypeListAdapter

/**
 * 全局搜索参数
 */
class SearchParam(
    var type: Int? = EMPTY_ITEM_TYPE,
    var searchContent: String? = EMPTY_TITLE,
    var resources: Resources
): BaseParamsInfo {

    companion object {

        const val EMPTY_TITLE = ""

        const val EMPTY_ITEM_TYPE = -1

        // 搜索功能类型key
        private val adapterItemTypeMap = linkedMapOf(
            R.string.search_name_type to BaseSearchTypeListAdapter.SEARCH_CUSTOMER_TYPE,
            R.string.search_contact_list_type to BaseSearchTypeListAdapter.SEARCH_CONTACT_LIST_TYPE,
            R.string.search_function_type to BaseSearchTypeListAdapter.SEARCH_FUNCTION_TYPE,
            R.string.search_resources_type to BaseSearchTypeListAdapter.SEARCH_RESOURCES_TYPE,
            R.string.search_order_type to BaseSearchTypeListAdapter.SEARCH_ORDER_TYPE,
            R.string.search_contract_type to BaseSearchTypeListAdapter.SEARCH_CONTRACT_TYPE,
            R.string.search_address_type to BaseSearchTypeListAdapter.SEARCH_ORGANIZATION_ADDRESS_BOOK_TYPE,
            R.string.search_policy_type to BaseSearchTypeListAdapter.SEARCH_POLICY_TYPE
        )

        val itemTypeMap: LinkedHashMap<Int, Int>
            get() = adapterItemTypeMap

        /**
         * Checks the map's values only, so null or a code that is not listed returns false.
         */
        fun isSearchKnownSingleType(type: Int?): Boolean {
            return adapterItemTypeMap.values.contains(type)
        }
    }

    /**
     * Scans the map in declaration order and returns the label of the first entry whose code
     * equals targetType, which defaults to type; null or an unlisted code gives an empty string.
     */
    fun covertChinaName(targetType: Int? = type): String {
        itemTypeMap.forEach {
            if (targetType != null) {
                if (targetType == it.value) {
                    return resources.getString(it.key)
                }
            }
        }
        return ""
    }

    /**
     * Resolves each label and compares it by exact text, e.g. the resolved search_order_type label
     * yields SEARCH_ORDER_TYPE; no match yields EMPTY_ITEM_TYPE (-1).
     */
    fun covertItemType(value: String): Int {
        itemTypeMap.forEach {
            if (resources.getString(it.key) == value) {
                return it.value
            }
        }
        return EMPTY_ITEM_TYPE
    }


    override fun toString(): String {
        return "SearchParam(type=$type, searchContent=$searchContent, resources=$resources)"
    }

}
