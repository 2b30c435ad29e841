/*
 * Holds a single nullable leasOrSale code for a demand.
 */
package com.galmera.cloud.merchants.entity.bean

class NewOrEditDemand {

    var leasOrSale: String? = ""
}
