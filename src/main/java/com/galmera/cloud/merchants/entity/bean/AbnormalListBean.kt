/*
 * Adapts a repeated-customer response to ListDataModel, reading the items and the total from the
 * nested detail list.
 */
package com.galmera.cloud.merchants.entity.bean

import com.td.framework.model.bean.ListDataModel

import java.io.Serializable

class AbnormalListBean<T>: Serializable, ListDataModel<T> {
    var code: Int = 0
        private set
    var data: AbnormalDataBean<T>? = null
        private set
    val message: String = ""

    /**
     * Any null link in the chain yields an empty list.
     */
    override fun getList(): List<T> = data?.repeatCustomerDetailVOList?.data ?: mutableListOf()

    override fun getMaxPage(): Int = data?.repeatCustomerDetailVOList?.total ?: 0
}
