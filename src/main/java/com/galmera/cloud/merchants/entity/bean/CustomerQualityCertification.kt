/*
 * Models one qualification certificate of a customer and exposes it in two ways: as a single
 * key/value/image row through the ICustomerItemModel overrides, and as a detail form through
 * toListItemModel. The overridden keyId, keyName, value and additional have custom getters that
 * read id and the certificate fields on every access, so a value assigned to them is not what a
 * later read returns.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.imodel.ICustomerFromModel
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.provider.extend.defaultText

import java.io.Serializable

/**
 *客户信息资质证书
 */
class CustomerQualityCertification : Serializable, ICustomerItemModel, ICustomerFromModel {
    /**
     * Source of keyId, which reads as its decimal string; for example, 12 gives "12".
     */
    var id = 0//证书id
    override var isEdit: Boolean = false
    override var keyId: String = ""
        get() = id.toString()
    override var keyName: String = ""
        get() = certificateType ?: ""
    override var value: String = ""
        get() = "证书编号: $certificateNumber"
    override var additional: String = ""
        get() = certificatePicture ?: ""
    var certificateNumber: String? = ""//证书编号
    var certificatePicture: String? = ""//证书图片
    var certificateTime: String? = ""//发证日期
    var certificateType: String? = ""//证书类型
    var dueTime: String? = ""//截止日期


    override fun getItemType(): Int {
        return ICustomerItemModel.TYPE_KEY_VALUE_IMAGE
    }

    /**
     * Builds six rows in a fixed order. The name and business-scope rows always carry "--", and a
     * null date becomes "--" before getDate is applied.
     */
    override fun toListItemModel(): ArrayList<ICustomerItemModel> {
        val list = arrayListOf<ICustomerItemModel>()
        // Uses item type 21, unlike the text rows after it.
        val businessQualification = MerchantClientDetailsBean(keyId = "name", value = "--", keyName = "证书名称", itemType = 21)
        list.add(businessQualification)
        list.add(MerchantClientDetailsBean(keyId = "certificateType", value = certificateType.defaultText(), keyName = "证书类型", itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
        list.add(MerchantClientDetailsBean(keyId = "certificateNumber", value = certificateNumber.defaultText(), keyName = "证书编号", itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
        list.add(MerchantClientDetailsBean(keyId = "certificateTime", value = (certificateTime ?: "--").getDate(), keyName = "发证日期", itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
        list.add(MerchantClientDetailsBean(keyId = "dueTime", value = (dueTime ?: "--").getDate(), keyName = "截止日期", itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
        list.add(MerchantClientDetailsBean(keyId = "businessScope", value = "--", keyName = "经营范围", itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
        return list
    }

}
