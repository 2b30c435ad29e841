/*
 * Describes a title row in a customer item list. It reports the description-title item type, and
 * its keyName starts as the title, or as an empty string when the title is null.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel

class MerchantClientDescTitleBean(
    val title: String? = null,        //标题
    var showSpaceView: Boolean = false, //是否显示底部间距
    var showSubTitle: Boolean = false,  //是否显示subTitle
    var subTitleText: String = ""      //subTitle文字
) : ICustomerItemModel {
    override var isEdit: Boolean = false

    var mCustomerId = 0 // 客户id

    override var keyId: String = ""
    override var keyName: String = title ?: ""
    override var value: String = ""
    override var additional: String = ""

    var isViewAll: Int = 2              //是否查看全部 1全部2不全部

    override fun getItemType(): Int = ICustomerItemModel.TYPE_DESC_TITLE
}
