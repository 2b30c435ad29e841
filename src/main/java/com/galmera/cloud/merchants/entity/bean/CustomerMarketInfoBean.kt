/*
 * Describes a customer's market situation and expands it into seven key-value text rows for
 * display. Unlike the other customer beans, it is only a form model and is not a list item itself,
 * and it is Serializable.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.imodel.ICustomerFromModel
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.provider.extend.defaultText
import java.io.Serializable

class CustomerMarketInfoBean(
    var id : Int = 0,
    var marketPosition: String? = "",
    var marketCapacity: String? = "",
    var trendGrowth: String? = "",
    var upstreamIndustry: String? = "",
    var downstreamIndustry: String? = "",
    var serviceContent: String? = "",
    var description: String? = ""
) : ICustomerFromModel, Serializable {

    /**
     * Rows follow the constructor order. A null field shows as "--". A non-null field, including
     * an empty string, goes through defaultText, so the "--" fallback applies only when the field
     * is null or defaultText returns null.
     */
    override fun toListItemModel(): ArrayList<ICustomerItemModel> =
        arrayListOf<ICustomerItemModel>().apply {
            add(MerchantClientDetailsBean("marketPosition", marketPosition?.defaultText() ?: "--", "市场地位", itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
            add(MerchantClientDetailsBean("marketCapacity", marketCapacity?.defaultText() ?: "--", "市场容量", itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
            add(MerchantClientDetailsBean("trendGrowth", trendGrowth?.defaultText() ?: "--", "增长趋势", itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
            add(MerchantClientDetailsBean("upstreamIndustry", upstreamIndustry?.defaultText() ?: "--", "上游产业", itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
            add(MerchantClientDetailsBean("downstreamIndustry", downstreamIndustry?.defaultText() ?: "--", "下游产业", itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
            add(MerchantClientDetailsBean("serviceContent", serviceContent?.defaultText() ?: "--", "产品与服务", itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
            add(MerchantClientDetailsBean("description", description?.defaultText() ?: "--", "其他描述", itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
        }
}
