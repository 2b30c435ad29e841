/*
 * Holds a required refresh type and an optional customer id.
 */
package com.galmera.cloud.merchants.entity.event

data class NewOrEditOrDeleteDemandEvent(var type: Int, //刷新类型
                                        val customerId: String = "")
