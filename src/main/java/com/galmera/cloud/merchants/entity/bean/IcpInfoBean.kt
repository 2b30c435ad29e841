package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.imodel.ICustomerFromModel
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel

/**
 * equals and hashCode use only the constructor fields, so isEdit, keyName and additional never
 * affect equality.
 */
data class IcpInfoBean(
    val auditTime: String?,//审核时间
    val domainName: String?,//域名
    val homePage: String?,//网站首页
    val icpNumber: String?,//备案号
    val icpStatus: String?,//状态
    val id: Int,
    val unitProperties: String?,//单位性质
    val websiteName: String?//网站名称
) : ICustomerItemModel, ICustomerFromModel {
    override var isEdit: Boolean = false//是否编辑状态

    // The stored value is ignored; the key is always derived from id
    override var keyId: String = ""
        get() = id.toString()
    /**
     * Unlike keyId and value, keyName and additional keep whatever is assigned to them.
     */
    override var keyName: String = ""

    // The stored value is ignored; the value is always the website name
    override var value: String = ""
        get() = websiteName ?: ""
    override var additional: String = ""
    /**
     * Builds a new list of seven rows, in a fixed order, on every call. A null field becomes an
     * empty string; auditTime goes through getDate.
     */
    override fun toListItemModel(): ArrayList<ICustomerItemModel> {
        return arrayListOf<ICustomerItemModel>().apply {
            // Every row carries its field name and Chinese caption and uses itemType 11.
            add(
                MerchantClientDetailsBean(
                    "auditTime",
                    (auditTime ?: "").getDate(),
                    "审核时间",
                    itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
                )
            )
            add(
                MerchantClientDetailsBean(
                    "websiteName",
                    websiteName ?: "",
                    "网站名称",
                    itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
                )
            )
            add(
                MerchantClientDetailsBean(
                    "homePage",
                    homePage ?: "",
                    "网站首页",
                    itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
                )
            )
            add(
                MerchantClientDetailsBean(
                    "domainName",
                    domainName ?: "",
                    "域名",
                    itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
                )
            )
            add(
                MerchantClientDetailsBean(
                    "icpNumber",
                    icpNumber ?: "",
                    "备案号",
                    itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
                )
            )
            add(
                MerchantClientDetailsBean(
                    "icpStatus",
                    icpStatus ?: "",
                    "状态",
                    itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
                )
            )
            add(
                MerchantClientDetailsBean(
                    "unitProperties",
                    unitProperties ?: "",
                    "单位性质",
                    itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
                )
            )
        }
    }
}
