package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.imodel.ICustomerFromModel
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.provider.extend.defaultText

data class SoftwareCopyrightBean(val id: Int, val name: String?,
                                 val abbreviation: String?,
                                 val approvalTime: String?,
                                 val registrationNumber: String?,
                                 val classNumber: String?,
                                 val versionNumber: String?)
    : ICustomerItemModel, ICustomerFromModel {

    /**
     * Builds a new list on every call in a fixed order: name title, registration number, version,
     * class number, approval date, abbreviation. Null text fields go through defaultText.
     */
    override fun toListItemModel(): ArrayList<ICustomerItemModel> {
        return arrayListOf<ICustomerItemModel>().apply {
            add(MerchantClientDetailsBean("name", name.defaultText(), "", itemType = ICustomerItemModel.TYPE_SOFT_COPYRIGHT_TITLE))
            add(
                MerchantClientDetailsBean(
                    "registrationNumber",
                    registrationNumber.defaultText(), "登记号", itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT)
            )
            add(
                MerchantClientDetailsBean(
                    "versionNumber",
                    versionNumber.defaultText(), "版本号", itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT)
            )
            add(
                MerchantClientDetailsBean(
                    "classNumber",
                    classNumber.defaultText(), "分类号", itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT)
            )
            // A null approval time is replaced with "--" before getDate runs, so getDate always
            // receives a non-null string.
            add(
                MerchantClientDetailsBean(
                    "approvalTime",
                    (approvalTime?: "--").getDate(), "批准日期", itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT)
            )
            add(
                MerchantClientDetailsBean(
                    "abbreviation",
                    abbreviation.defaultText(), "软件简称", itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT)
            )
        }
    }

    /**
     * isEdit, keyName and additional are plain stored values starting as false or empty. keyId and
     * value are computed from id and name, so assigning to them does not change what is read back.
     */
    override var isEdit = false

    /**
     * 这个值对应键在服务器返回的异常中的key，
     * 比如身份证 idCard
     * keyId=idCard
     * 服务器返回异常：Json异常信息：
     * {"idCard":"xxxxxxxxx"}
     */
    override var keyId = ""
        get() = id.toString()

    override var keyName = ""

    /**
     * 当前页面展示的值
     */
    override var value = ""
        get() = name ?: ""

    /**
     * 特殊情况 - 附带的数据
     */
    override var additional = ""
}
