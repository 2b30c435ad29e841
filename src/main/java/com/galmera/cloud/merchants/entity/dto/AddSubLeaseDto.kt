/*
 * Serializable sub-lease input with start and end dates, unit prices and price-conflict switches,
 * the switches defaulting to on.
 */
package com.galmera.cloud.merchants.entity.dto

import java.io.Serializable

/**
 * desc:添加租期信息
 */
class AddSubLeaseDto :Serializable{
    var rentalPriceFlag: Boolean = true//租金价格冲突开关
    var propertyPriceFlag: Boolean = true//物业费价格冲突开关
    var rentDecimal: Int = 2
    var periodStartDate: Long = 0//租期开始时间
    var periodEndDate :Long = 0//租期结束时间
    var propertyUnitPrice = 0.0//物业费单价
    var rentUnitPrice = 0.0//租金单价
}
