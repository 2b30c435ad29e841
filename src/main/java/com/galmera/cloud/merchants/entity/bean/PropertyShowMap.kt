/*
 * Holds one group of figures under an XName label; every field, counts and areas included, is a
 * mutable String, so numeric use needs parsing.
 */
package com.galmera.cloud.merchants.entity.bean

data class PropertyShowMap(var count: String,
                           var percent: String,
                           var XName: String,
                           var finnish: String,
                           var finishCount: String,
                           var planCount: String,
                           var unFinished: String,
                           var expire_area: String,
                           var increase_area: String,
                           var net_increase_area: String
)
