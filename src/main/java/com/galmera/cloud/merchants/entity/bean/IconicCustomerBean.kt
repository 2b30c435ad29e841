/*
 * Holds four required read-only strings; as a plain class, equality uses identity.
 */
package com.galmera.cloud.merchants.entity.bean

class IconicCustomerBean(
    val constantsType: String,
    val constantsValue: String,
    val constantsValueDesc: String,
    val constantsTypeDesc: String
)
