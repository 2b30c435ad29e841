/*
 * Wraps a demand, a config map and house-style constants, and turns each into string lists keyed
 * for display; each getter builds a fresh collection on every read.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.provider.entity.bean.MerchantGeneralConstantBean

import java.io.Serializable

class NewOrEditDemandGeneralBean(
    var demand: NewOrEditDemand? = null,
    var configType: Map<String, String>? = null,
    var demandHouseStyleList: List<MerchantGeneralConstantBean>? = null
) : Serializable {

    private val leaseStr = "租赁"
    private val salesStr = "销售"

    /**
     * Each config entry becomes a one-element list under the same key, with LinkedHashMap keeping
     * input order; a null configType gives an empty map.
     */
    val configTypeMap: Map<String, List<String>>
        get() {
            val map: MutableMap<String, List<String>> = LinkedHashMap()
            if (configType != null) {
                for ((key, value) in configType!!.entries) {
                    map[key] = listOf(value)
                }
            }
            return map
        }

    /**
     * Keys by the raw leasOrSale value: "3" yields {"3": [leaseStr, salesStr]}, "2" yields
     * salesStr alone, and any other value falls to leaseStr; a null demand or code leaves the map
     * empty.
     */
    val leaseMap: Map<String, List<String>>
        get() {
            val map: MutableMap<String, List<String>> = LinkedHashMap()
            val list = mutableListOf<String>()
            if (demand != null && demand!!.leasOrSale != null) {
                val type = demand!!.leasOrSale!!
                when (type) {
                    "3" -> {
                        list.add(leaseStr)
                        list.add(salesStr)
                    }
                    "2" -> list.add(salesStr)
                    else -> list.add(leaseStr)
                }
                map[type] = list
            }
            return map
        }

    val demandHouseStyleListData: List<String>
        get() {
            val list = mutableListOf<String>()
            if (demandHouseStyleList != null) {
                for (bean in demandHouseStyleList!!) {
                    list.add(bean.name)
                }
            }
            return list
        }

    companion object {
        val TYPE_LEASE = "1"
        val TYPE_SALE = "2"
        val TYPE_BOTH = "3"
    }
}
