package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.imodel.ICustomerFromModel
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.provider.extend.defaultText

data class WorksCopyrightBean(
    val id: Int,
    val name: String?,                //作品名称
    val registrationNumber: String?,               //登记号
    val type: String?,                //类型
    val creationTime: String?,             //创作完成日期
    val registrationTime: String?,                //登记日期
    val firstReleaseTime: String?              //首次发布日期
) : ICustomerItemModel, ICustomerFromModel {

    /**
     * Starts false, and nothing in this class sets it.
     */
    override var isEdit: Boolean = false

    // The displayed value always comes from the name
    override var value: String = ""
        get() = name ?: ""

    // The key always comes from the id
    override var keyId: String = ""
        get() = id.toString()

    /**
     * Unlike value and keyId, these two start empty and keep whatever is assigned to them.
     */
    override var keyName: String = ""
    override var additional: String = ""

    /**
     * Builds a new list on each call, and the order of the add calls below fixes the row order.
     */
    override fun toListItemModel(): ArrayList<ICustomerItemModel> {
        val list = arrayListOf<ICustomerItemModel>()
        // Only this row passes 21 as the last argument; the other rows pass
        // ICustomerItemModel.TYPE_KEY_VALUE_TEXT.
        list.add(
            MerchantClientDetailsBean(
                "name",
                this.name.defaultText(),
                "作品名称",
                null,
                false,
                21
            )
        )
        // Plain text fields pass the nullable value straight to defaultText, with no null check
        // here.
        list.add(
            MerchantClientDetailsBean(
                "registrationNumber",
                this.registrationNumber.defaultText(),
                "登记号",
                null,
                false,
                ICustomerItemModel.TYPE_KEY_VALUE_TEXT
            )
        )
        list.add(
            MerchantClientDetailsBean(
                "type",
                this.type.defaultText(),
                "类别",
                null,
                false,
                ICustomerItemModel.TYPE_KEY_VALUE_TEXT
            )
        )
        // A non-null date goes through getDate; a missing date is shown as "--".
        list.add(
            MerchantClientDetailsBean(
                "creationTime",
                this.creationTime?.getDate() ?: "--",
                "创作完成日期",
                null,
                false,
                ICustomerItemModel.TYPE_KEY_VALUE_TEXT
            )
        )
        list.add(
            MerchantClientDetailsBean(
                "registrationTime",
                this.registrationTime?.getDate() ?: "--",
                "登记日期",
                null,
                false,
                ICustomerItemModel.TYPE_KEY_VALUE_TEXT
            )
        )
        list.add(
            MerchantClientDetailsBean(
                "firstReleaseTime",
                this.firstReleaseTime?.getDate() ?: "--",
                "首次发布日期",
                null,
                false,
                ICustomerItemModel.TYPE_KEY_VALUE_TEXT
            )
        )
        // The list always holds six rows, even when every field is null, since each add runs
        // unconditionally.
        return list
    }
}
