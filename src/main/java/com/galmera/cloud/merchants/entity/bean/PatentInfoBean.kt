/*
 * Holds one patent record and shows it through two customer interfaces: as a single key/value text
 * row whose key is the id and whose value is the name, or as four detail rows built by
 * toListItemModel.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.imodel.ICustomerFromModel
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.provider.extend.defaultText

/** 专利信息实体类 */
data class PatentInfoBean(
  val id: Int,
  /** 申请日期 */
  val applicationDate: String?,
  /** 专利名称 */
  val name: String?,
  /** 专利注册号 */
  val registrationNumber: String?,
  /** 申请公布号 */
  val publishNumber: String?,
): ICustomerItemModel, ICustomerFromModel {

  override var isEdit: Boolean = false

  /**
   * Not a constructor property, so it is set after creation and is ignored by equals, hashCode,
   * copy and toString.
   */
  var summaryDescription: String = ""

  /**
   * Reads always return id as text, whatever was assigned: id 42 gives "42".
   */
  override var keyId: String = ""
    get() = id.toString()
  override var keyName: String = ""
  override var value: String = ""
    get() = name?: ""
  override var additional: String = ""

  override fun getItemType(): Int {
    return ICustomerItemModel.TYPE_KEY_VALUE_TEXT
  }

  /**
   * Builds four rows in a fixed order: name, publish number, application date, summary. A null
   * application date shows "--" and getDate is not called.
   */
  override fun toListItemModel(): ArrayList<ICustomerItemModel> {
    return ArrayList<ICustomerItemModel>().apply {
      this.add(
        MerchantClientDetailsBean(
          keyId = "patentType",
          value = name.defaultText(),
          keyName = "专利类型",
          itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
        )
      )
      this.add(
        MerchantClientDetailsBean(
          keyId = "publishNumber",
          value = publishNumber.defaultText(),
          keyName = "申请公布号",
          itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
        )
      )
      this.add(
        MerchantClientDetailsBean(
          keyId = "applicationDate",
          value = applicationDate?.getDate() ?: "--",
          keyName = "发布日期",
          itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
        )
      )
      // Only the summary row uses the TEXT_MORE item type; the three rows above use plain
      // key/value text.
      this.add(
        MerchantClientDetailsBean(
          keyId = "summaryDescription",
          value = summaryDescription.defaultText(),
          keyName = "概要描述",
          itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT_MORE
        )
      )
    }
  }

}
