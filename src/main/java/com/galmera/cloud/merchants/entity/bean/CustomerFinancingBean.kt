/*
 * Models one financing requirement as both a form model and a list-item model. toListItemModel
 * expands its five nullable fields into display rows and turns each null into empty text, so every
 * row is present. getItemType tags the whole record as a single financing item. Each row's key
 * matches the name of the field it came from.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.imodel.ICustomerFromModel
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel

/**
 * 融资需求
 */
class CustomerFinancingBean(
        var id: Int = 0,
        override var isEdit: Boolean = false,
        override var keyId: String = "",
        override var keyName: String = "",
        override var value: String = "",
        override var additional: String = "",

        /**
         * 概要描述
         */
        var description: String? = "",
        /**
         * 融资金额
         */
        var financingAmount: String? = "",
        /**
         * 融资阶段
         */
        var financingStage: String? = "",
        /**
         * 融资时间
         */
        var financingTime: String? = "",
        /**
         * 出让股份占比
         */
        var stockPropotion: String? = ""
) : ICustomerFromModel, ICustomerItemModel {

    /**
     * Builds five rows in a fixed order: stage, amount, share, time, then description. Only the
     * description uses the big-text row type; the other four use plain key/value text.
     */
    override fun toListItemModel(): ArrayList<ICustomerItemModel> {
        return arrayListOf<ICustomerItemModel>().also {
            it.add(
                    MerchantClientDetailsBean(
                            "financingStage",
                            financingStage ?: "",
                            "阶段",
                            itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT)
            )

            // A null amount is formatted as an empty string before the ¥ prefix is added, so the
            // row still shows the symbol.
            it.add(
                    MerchantClientDetailsBean(
                            "financingAmount",
                            "¥${(financingAmount ?: "").toIntFormat()}",
                            "融资金额",
                            itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT)
            )

            it.add(
                    MerchantClientDetailsBean(
                            "stockPropotion",
                            stockPropotion ?: "",
                            "出让股份占比",
                            itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT)
            )

            // The time is shown only after passing through getDate, and a null time reaches
            // getDate as an empty string rather than being skipped.
            it.add(
                    MerchantClientDetailsBean(
                            "financingTime",
                            (financingTime ?: "").getDate(),
                            "融资时间",
                            itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT)
            )
            it.add(
                    MerchantClientDetailsBean(
                            "description",
                            description ?: "",
                            "概要描述",
                            itemType = ICustomerItemModel.TYPE_KEY_VALUE_BIG_TEXT)
            )
        }
    }

    /**
     * Returns the same type for every instance, whatever the field values are.
     */
    override fun getItemType(): Int {
        return ICustomerItemModel.TYPE_SOFT_FINANCING_ITEM
    }
}
