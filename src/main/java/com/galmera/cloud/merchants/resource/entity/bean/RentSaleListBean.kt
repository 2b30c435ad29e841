/*
 * Serializable list entry that always reports COMMON_BEAN as its item type, whatever its
 * rentStatus holds.
 */
package com.galmera.cloud.merchants.resource.entity.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

class RentSaleListBean:Serializable,MultiItemEntity{

    var rentStatus: Int = 0 //租售状态
    /**
     * A multi-item adapter therefore sees every entry as one view type.
     */
    override fun getItemType(): Int {
        return RentSaleListBean.COMMON_BEAN
    }

    companion object {
        const val COMMON_BEAN = 1
    }

}
