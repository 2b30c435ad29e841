/*
 * Models a home-page menu group that holds a nullable list of child menu entries. Each child
 * reports its own layoutType as its item type, so a multi-item list adapter can pick a layout per
 * entry.
 */
package com.galmera.cloud.merchants.entity.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.util.ArrayList

/**
 * 首页数据集
 */
class MerchantMainViewBean {

    var authType: String? = null
    var cn_name: String? = null
    var es_name: String? = null
    var isHasAuth: Boolean = false
    var operationCode: String? = null
    var layoutType: Int = 1

    /**
     * Stays null until assigned, so readers must handle a missing list as well as an empty one.
     */
    var child: ArrayList<MerchantMainChildMenuBean>? = null

    class MerchantMainChildMenuBean : MultiItemEntity {
        var authType: String? = null
        var cn_name: String? = null
        var dataType: String? = null
        var goneNumber: Boolean = false
        var icon: String? = null
        var operationCode: String? = null
        var router: String = ""

        /**
         * "cn_name": "测试用约见单",
         * "dataType": "string",
         * "icon": "string",
         * "operationCode": "string",
         * "router": "string"
         */
        var desCount: String? = "999,999,999"
        var layoutType: Int = 1

        /**
         * Returns layoutType unchanged, so setting that field (default 1) changes the view type
         * the adapter uses for this entry.
         */
        override fun getItemType(): Int = layoutType
    }
}
