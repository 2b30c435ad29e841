/*
 * Multi-type list entity whose item type is always the fixed value 1.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class MerchantClientBaseInfoContentBean : MultiItemEntity {
    override fun getItemType(): Int {
        return 1
    }
}
